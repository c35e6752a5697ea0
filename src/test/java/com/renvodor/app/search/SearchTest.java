/*
 * Drives the search tab of MainActivity. openSearch signs in, opens the tab and keeps the
 * fragment's root view in page, which every other helper reads, so it must run first in each test.
 * search types into the box and taps search. rows switches to a result page by its label and lists
 * the texts of the laid-out rows. open taps a page's first row and returns the intent that row
 * started.
 */
package com.renvodor.app.search;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.TestApp;
import com.renvodor.app.activites.HashtagActivity;
import com.renvodor.app.activites.MainActivity;
import com.renvodor.app.activites.PlacetagActivity;
import com.renvodor.app.activites.PostViewActivity;
import com.renvodor.app.activites.ProfileActivity;
import com.renvodor.app.fragments.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The search tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Set by openSearch and null until then, like page.
     */
    MainActivity main;
    View page;

    @Test
    public void searchFindsUsersTagsPlacesAndRowsOpenTheirScreens() throws Exception {
        openSearch();
        final RecyclerView explore = page.findViewById(R.id.recycleExplore);
        TestApp.await(() -> explore.getAdapter() != null && explore.getAdapter().getItemCount() > 0);
        // the grid ends with the last of the ten posts, which opens like the others
        assertEquals(10, explore.getAdapter().getItemCount());
        // Position 9 only has a view holder to click once the grid has been laid out.
        settle();
        explore.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.imgPhoto).performClick();
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(PostViewActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("2000_1006", post.getStringExtra("id"));

        // an empty box does not search
        search("  ");
        // A blank query leaves the result tabs hidden and the explore grid showing.
        assertEquals(View.GONE, page.findViewById(R.id.linTabs).getVisibility());
        assertEquals(View.VISIBLE, explore.getVisibility());

        search("ar");
        assertEquals(View.GONE, explore.getVisibility());
        // "ar" matches two users and one tag but no place. The empty place list checks that a page
        // with no results still shows its RecyclerView with an adapter.
        assertEquals(list("sara", "arash"), rows(R.id.lblUsers, R.id.recycleUsers, R.id.lblUserName));
        assertEquals(list("art"), rows(R.id.lblTags, R.id.recycleTags, R.id.lblName));
        assertEquals(list(), rows(R.id.lblPlaces, R.id.recyclePlace, R.id.lblName));
        // the tags page made again shows the results it holds
        FragmentManager fm = main.getSupportFragmentManager().findFragmentById(R.id.frameContainer).getChildFragmentManager();
        Fragment tags = fm.findFragmentById(R.id.frameTags);
        // commitNow runs the detach and the attach synchronously, so the tags page's view is
        // destroyed and rebuilt before rows reads it again.
        fm.beginTransaction().detach(tags).commitNow();
        fm.beginTransaction().attach(tags).commitNow();
        assertEquals(list("art"), rows(R.id.lblTags, R.id.recycleTags, R.id.lblName));
        // open clicks the first row, so the intents checked are for the tag "art" and for the
        // first user row, pk 1001.
        Intent tag = open(R.id.lblTags, R.id.recycleTags);
        assertEquals(HashtagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("art", tag.getStringExtra("tag"));
        Intent user = open(R.id.lblUsers, R.id.recycleUsers);
        assertEquals(ProfileActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("1001", user.getStringExtra("userpk"));

        search("حافظ");
        // This query finds no users and a single place, whose intent carries both its id and its
        // name.
        assertEquals(list(), rows(R.id.lblUsers, R.id.recycleUsers, R.id.lblUserName));
        assertEquals(list("حافظیه"), rows(R.id.lblPlaces, R.id.recyclePlace, R.id.lblName));
        Intent place = open(R.id.lblPlaces, R.id.recyclePlace);
        assertEquals(PlacetagActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("3003", place.getStringExtra("id"));
        assertEquals("حافظیه", place.getStringExtra("name"));

        // a place search that fails stops its spinner with a message
        StubServers.stop();
        search("تهران");
        final View placeSpinner = page.findViewById(R.id.framePlaces).findViewById(R.id.progressBar);
        // Exactly one toast means the failed place search reported once, alongside its spinner
        // turning GONE.
        TestApp.await(() -> placeSpinner.getVisibility() == View.GONE && ShadowToast.shownToastCount() == 1);
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void reachingTheEndOfTagsTwiceAsksForTheNextPageOnce() throws Exception {
        openSearch();
        search("a");
        assertEquals(4, rows(R.id.lblTags, R.id.recycleTags, R.id.lblName).size());
        NestedScrollView scroll = page.findViewById(R.id.frameTags).findViewById(R.id.nestedScrollView);
        // Each bottom reach is scrolled straight back up, so both happen before the first
        // next-page request can return.
        for (int reach = 0; reach < 2; reach++) {
            scroll.scrollTo(0, 100000);
            scroll.scrollTo(0, 0);
        }
        final RecyclerView tags = page.findViewById(R.id.recycleTags);
        // The wait accepts six or more rows. The 300 ms real-time sleep and a settle then let any
        // duplicate response arrive, so the exact six-item list proves page two was asked for once
        // and appended after the first four.
        TestApp.await(() -> tags.getAdapter().getItemCount() >= 6);
        Thread.sleep(300);
        settle();
        assertEquals(list("tehran", "football", "isfahan", "travel", "shiraz", "art"), rows(R.id.lblTags, R.id.recycleTags, R.id.lblName));
    }

    private void openSearch() throws Exception {
        TestApp.signIn("sara", "sara123");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lblSearch).performClick();
        settle();
        page = main.getSupportFragmentManager().findFragmentById(R.id.frameContainer).getView();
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
        // Only attached children are read, not the adapter's items, so the list holds just the
        // rows that have been laid out.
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
        // 100 ms of simulated looper time runs posted UI work; it does not wait for background
        // threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static List<String> list(String... items) {
        List<String> out = new ArrayList<>();
        for (String s : items) out.add(s);
        return out;
    }
}
