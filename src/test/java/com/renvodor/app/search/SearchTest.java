package com.renvodor.app.search;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.TestApp;
import com.renvodor.app.activites.HashtagActivity;
import com.renvodor.app.activites.MainActivity;
import com.renvodor.app.activites.PlacetagActivity;
import com.renvodor.app.activites.ProfileActivity;
import com.renvodor.app.fragments.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the search tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    MainActivity main;
    View page;

    @Test
    public void searchFindsUsersTagsPlacesAndRowsOpenTheirScreens() throws Exception {
        TestApp.signIn("sara", "sara123");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lblSearch).performClick();
        settle();
        page = main.getSupportFragmentManager().findFragmentById(R.id.frameContainer).getView();
        final RecyclerView explore = page.findViewById(R.id.recycleExplore);
        TestApp.await(() -> explore.getAdapter() != null && explore.getAdapter().getItemCount() > 0);

        // an empty box does not search
        search("  ");
        assertEquals(View.GONE, page.findViewById(R.id.linTabs).getVisibility());
        assertEquals(View.VISIBLE, explore.getVisibility());

        search("ar");
        assertEquals(View.GONE, explore.getVisibility());
        assertEquals(list("sara", "arash"), rows(R.id.lblUsers, R.id.recycleUsers, R.id.lblUserName));
        assertEquals(list("art"), rows(R.id.lblTags, R.id.recycleTags, R.id.lblName));
        assertEquals(list(), rows(R.id.lblPlaces, R.id.recyclePlace, R.id.lblName));
        Intent tag = open(R.id.lblTags, R.id.recycleTags);
        assertEquals(HashtagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("art", tag.getStringExtra("tag"));
        Intent user = open(R.id.lblUsers, R.id.recycleUsers);
        assertEquals(ProfileActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("1001", user.getStringExtra("userpk"));

        search("حافظ");
        assertEquals(list(), rows(R.id.lblUsers, R.id.recycleUsers, R.id.lblUserName));
        assertEquals(list("حافظیه"), rows(R.id.lblPlaces, R.id.recyclePlace, R.id.lblName));
        Intent place = open(R.id.lblPlaces, R.id.recyclePlace);
        assertEquals(PlacetagActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("3003", place.getStringExtra("id"));
        assertEquals("حافظیه", place.getStringExtra("name"));
    }

    private void search(String text) throws Exception {
        ((EditText) page.findViewById(R.id.txtSearch)).setText(text);
        page.findViewById(R.id.lblSearch).performClick();
        settle();
    }

    /** Shows a page by its label and returns the texts of its rows once loaded. */
    private List<String> rows(int label, int recycler, int text) throws Exception {
        page.findViewById(label).performClick();
        final RecyclerView rv = page.findViewById(recycler);
        TestApp.await(() -> rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null);
        settle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            out.add(((TextView) rv.getChildAt(i).findViewById(text)).getText().toString());
        return out;
    }

    private Intent open(int label, int recycler) throws Exception {
        page.findViewById(label).performClick();
        settle();
        ((RecyclerView) page.findViewById(recycler)).getChildAt(0).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static List<String> list(String... items) {
        List<String> out = new ArrayList<>();
        for (String s : items) out.add(s);
        return out;
    }
}
