/*
 * Covers hashtag and place pages, each showing a top grid and a recent list that pages on scroll.
 * It also covers opening a post from the grid and resolving a mention into a profile. pagesOnce
 * checks the counts of the first load, of one bottom reach, and of a second reach that must add
 * nothing. The last test builds four pages up front, then stops the server halfway so two of them
 * meet a failed pull-to-refresh before their bottom reaches.
 */
package com.renvodor.app.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.TestApp;
import com.renvodor.app.activites.HashtagActivity;
import com.renvodor.app.activites.MentionActivity;
import com.renvodor.app.activites.PlacetagActivity;
import com.renvodor.app.activites.PostViewActivity;
import com.renvodor.app.activites.ProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Tag and place pages with paging, one post, a mention. */
@RunWith(RobolectricTestRunner.class)
public class TagPlaceTest {

    @Before
    public void signIn() throws Exception {
        TestApp.signIn("sara", "sara123");
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void tagAndPlacePagesShowTopAndRecentAndPageOnce() throws Exception {
        Activity tag = Robolectric.buildActivity(HashtagActivity.class,
                new Intent().putExtra("tag", "travel")).setup().get();
        // For tag "travel": 3 top posts, 4 recent posts at first and 5 after the next page.
        pagesOnce(tag, 3, 4, 5);
        Activity place = Robolectric.buildActivity(PlacetagActivity.class,
                new Intent().putExtra("id", "3001").putExtra("name", "x")).setup().get();
        // Place 3001 gives the same 3/4/5 counts; its name extra is never checked.
        pagesOnce(place, 3, 4, 5);

        // a grid cell opens the post, which shows it as a feed row
        ((RecyclerView) tag.findViewById(R.id.recycleTop)).getChildAt(0).findViewById(R.id.imgPhoto).performClick();
        Intent open = shadowOf(tag).getNextStartedActivity();
        assertEquals(PostViewActivity.class.getName(), open.getComponent().getClassName());
        final Activity post = Robolectric.buildActivity(PostViewActivity.class, open).setup().get();
        final RecyclerView feed = post.findViewById(R.id.recycleFeeds);
        TestApp.await(() -> feed.getAdapter() != null);
        settle();
        // The post's first feed row shows its author's username.
        assertEquals("omid", ((TextView) feed.getChildAt(0).findViewById(R.id.lblUserName)).getText().toString());
    }

    @Test
    public void mentionOpensTheProfile() throws Exception {
        final Activity mention = Robolectric.buildActivity(MentionActivity.class,
                new Intent().putExtra("username", "omid")).setup().get();
        // The wait ends when the activity is finishing, by which point the profile intent has
        // already been started.
        TestApp.await(mention::isFinishing);
        Intent open = shadowOf(mention).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), open.getComponent().getClassName());
        // The profile intent carries the resolved pk 1002 along with the username given to
        // MentionActivity.
        assertEquals("1002", open.getStringExtra("userpk"));
        assertEquals("omid", open.getStringExtra("username"));
    }

    /**
     * Waits for the first page, scrolls to the bottom and waits for the one next page, whose last
     * post is drawn as a photo.
     */
    private void pagesOnce(Activity page, int top, int first, int all) throws Exception {
        final RecyclerView recent = page.findViewById(R.id.recycleFeeds);
        TestApp.await(() -> recent.getAdapter() != null);
        // The top counts are read as soon as the recent adapter appears, so the top grid must be
        // filled by then.
        assertEquals(top, ((RecyclerView) page.findViewById(R.id.recycleTop)).getAdapter().getItemCount());
        assertEquals(first, recent.getAdapter().getItemCount());
        settle();
        NestedScrollView scroll = page.findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, 100000);
        // back up at once, so that a relayout while the page loads does not reach the bottom again
        scroll.scrollTo(0, 0);
        // 1.1 s of looper time lets delayed work posted by the scroll handling run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TestApp.await(() -> recent.getAdapter().getItemCount() == all);
        // This second reach comes after page two is shown; the count must stay at all, so no
        // further page is asked for.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
        assertEquals(all, recent.getAdapter().getItemCount());
        // The holder at the last position must contain imgPhoto, so the appended post is bound
        // with the photo layout.
        assertNotNull(recent.findViewHolderForAdapterPosition(all - 1).itemView.findViewById(R.id.imgPhoto));
    }

    private void settle() {
        // 100 ms of simulated looper time, the same step SearchTest uses after each action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // bottom reaches while the next tag or place page loads ask for it once; a pull to refresh
    // that fails stops its spinner, and a bottom reach after it asks nothing
    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void tagAndPlaceAskEachPageOnceAndSurviveAFailedRefresh() throws Exception {
        // All four pages are created before any server is stopped, so each one starts its first
        // load against a running server.
        Activity[] pages = new Activity[4];
        for (int i = 0; i < 4; i++) {
            pages[i] = i % 2 == 0
                    ? Robolectric.buildActivity(HashtagActivity.class, new Intent().putExtra("tag", "travel")).setup().get()
                    : Robolectric.buildActivity(PlacetagActivity.class,
                    new Intent().putExtra("id", "3001").putExtra("name", "x")).setup().get();
        }
        for (int round = 0; round < 4; round++) {
            Activity page = pages[round];
            RecyclerView recent = page.findViewById(R.id.recycleFeeds);
            TestApp.await(() -> recent.getAdapter() != null);
            settle();
            NestedScrollView scroll = page.findViewById(R.id.nestedScrollView);
            // From round 2 the server is down. setRefreshing(true) only shows the spinner without
            // calling the listener, so the listener is read from the private mListener field and
            // invoked directly to start a refresh that fails.
            if (round >= 2) {
                StubServers.stop();
                SwipeRefreshLayout pull = page.findViewById(R.id.pullToRefresh);
                pull.setRefreshing(true);
                Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
                // The failed refresh must turn the spinner off.
                TestApp.await(() -> !pull.isRefreshing());
            }
            // Offsets alternating between 0 and 100000 reach the bottom three times in one burst.
            for (int i = 0; i < 6; i++) {
                scroll.scrollTo(0, (i % 2) * 100000);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            // Rounds 0 and 1 expect the first four rows plus one appended page, 5. Rounds 2 and 3
            // expect the first page alone, 4, since nothing can load with the server down.
            final int least = round < 2 ? 5 : 4;
            TestApp.await(() -> recent.getAdapter().getItemCount() >= least);
            // The wait allows more rows. The 300 ms sleep and a settle then give a second request
            // time to land before the exact count is checked.
            Thread.sleep(300);
            settle();
            assertEquals(least, recent.getAdapter().getItemCount());
        }
    }
}
