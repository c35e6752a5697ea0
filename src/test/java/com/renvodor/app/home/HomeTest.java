/*
 * Signs in as sara, opens MainActivity and waits until the home feed and the story tray both have
 * adapters. The tests cover the first page with its ad row and the ad button modes, double-tap
 * likes, and paging on scroll. They also cover per-row like, bookmark and option actions, the
 * story viewer's wrap-around and single-user navigation, and how refreshes and failures end their
 * loading. Robolectric does not run started services, so run executes each one by hand, and
 * StubServers.network then shows what the server recorded.
 */
package com.renvodor.app.home;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.TestApp;
import com.renvodor.app.activites.MainActivity;
import com.renvodor.app.activites.ProfileActivity;
import com.renvodor.app.activites.StoryActivity;
import com.renvodor.app.activites.StoryViewActivity;
import com.renvodor.app.database.DBHandler;
import com.renvodor.app.dialogs.PostAction;
import com.renvodor.app.services.DownloadApkService;
import com.renvodor.app.services.LikeService;
import com.renvodor.app.services.SaveMediaService;
import com.renvodor.app.services.UnlikeService;
import com.renvodor.app.utility.app.BookMarkConfig;
import com.renvodor.app.utility.app.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed and tray in MainActivity, post actions, the story viewer. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Rebuilt before every test; feed and tray are reassigned inside awaits whenever the fragment
     * recreates its views.
     */
    Activity main;
    RecyclerView feed, tray;

    @Before
    public void openHome() throws Exception {
        TestApp.signIn("sara", "sara123");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fields are assigned inside the condition so the latest views are captured; because
        // of the short-circuit, the tray is looked up only once the feed has an adapter.
        TestApp.await(() -> (feed = main.findViewById(R.id.recycleFeeds)) != null && feed.getAdapter() != null
                && (tray = main.findViewById(R.id.recycleStory)).getAdapter() != null);
        // Lets posted layout work finish before rows are looked up by adapter position.
        settle();
    }

    @Test
    public void feedTrayAdAndPagesUntilTheEnd() throws Exception {
        // page one: 4 posts with the maker's ad before the second-to-last
        assertEquals(5, feed.getAdapter().getItemCount());
        assertTrue(Config.feedItems.get(2).isAds());
        assertEquals("omid", text(feed, 0, R.id.lblUserName));
        assertEquals(3, tray.getAdapter().getItemCount());
        assertEquals("omid", text(tray, 0, R.id.lblUserName));
        // the ad's button runs its mode, read at tap time: "dl" downloads, "page" opens the profile
        View ad = feed.findViewHolderForAdapterPosition(2).itemView;
        ad.findViewById(R.id.btnAction).performClick();
        assertEquals(DownloadApkService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        Config.feedItems.get(2).setMode("page");
        // Page data is a user pk and a username joined by a comma; the pk becomes the userpk
        // extra.
        Config.feedItems.get(2).setData("1005,mina");
        ad.findViewById(R.id.btnAction).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1005", page.getStringExtra("userpk"));
        // an sms ad with a number alone opens the messages with that number
        Config.feedItems.get(2).setMode("sms");
        Config.feedItems.get(2).setData("09120000000");
        ad.findViewById(R.id.btnAction).performClick();
        assertEquals("sms:09120000000", shadowOf(main).getNextStartedActivity().getDataString());
        // a double tap likes a post, but not once its holder shows the ad
        RecyclerView.ViewHolder holder = feed.getAdapter().createViewHolder(feed, 0);
        feed.getAdapter().bindViewHolder(holder, 3);
        // Two down/up pairs 100 ms apart on the photo make up a double tap.
        doubleTap(holder.itemView.findViewById(R.id.imgPhoto));
        assertEquals(LikeService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        feed.getAdapter().bindViewHolder(holder, 2);
        doubleTap(holder.itemView.findViewById(R.id.imgPhoto));
        // Once the holder is rebound to the ad, the earlier post's double-tap like must not fire,
        // so no service starts.
        assertNull(shadowOf(main).getNextStartedService());
        NestedScrollView scroll = main.findViewById(R.id.nestedScrollView);
        // The page rounds add 5, 5 and then 3 rows, and the last round proves nothing more is
        // appended once the feed has ended at 18.
        for (final int count : new int[]{10, 15, 18, 18}) {
            // reaching the bottom twice while a page loads asks for it once
            for (int reach = 0; reach < 2; reach++) {
                // If the second reach also sent a request, the count would overshoot the expected
                // value and the await would time out.
                scroll.scrollTo(0, 100000);
                scroll.scrollTo(0, 0);
            }
            // Moves the looper clock past delayed work posted by the scrolls, then polls for the
            // new count.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            TestApp.await(() -> feed.getAdapter().getItemCount() == count);
            settle();
        }
        // the end of the feed asks for nothing more, and its final post is drawn as a post
        assertEquals(18, Config.feedItems.size());
        assertEquals(Config.feedItems.get(17).getUserName(), text(feed, 17, R.id.lblUserName));
    }

    @Test
    public void likeBookmarkAndOptionsFromARow() throws Exception {
        View row = feed.findViewHolderForAdapterPosition(3).itemView;   // post 2010 of reza, liked by nobody
        String id = Config.feedItems.get(3).getId();
        row.findViewById(R.id.lblLikeIcon).performClick();
        // The like count changes at the tap, before the like service has run.
        assertEquals("1", text(row, R.id.lblLikeCount));
        run(LikeService.class);
        // 1001 is sara's pk, so the stub network records her like under it.
        assertTrue(StubServers.network().isLiked(id, "1001"));
        row.findViewById(R.id.lblLikeIcon).performClick();
        run(UnlikeService.class);
        assertFalse(StubServers.network().isLiked(id, "1001"));

        row.findViewById(R.id.lblBookMark).performClick();
        run(SaveMediaService.class);
        assertTrue(StubServers.network().isSaved(id, "1001"));
        // BookMarkConfig checks through Config.dbHandler, which is first replaced with a handler
        // opened after the service wrote its row.
        Config.dbHandler = new DBHandler(main.getApplication());
        assertTrue(BookMarkConfig.isBookMarked(id));

        row.findViewById(R.id.lblOption).performClick();
        Intent options = shadowOf(main).getNextStartedActivity();
        assertEquals(PostAction.class.getName(), options.getComponent().getClassName());
        // isOwn is false for another user's post; the true default makes a missing extra fail this
        // check.
        assertFalse(options.getBooleanExtra("isOwn", true));
        // PostAction is an activity, so it is built from the captured intent and acts on the same
        // post.
        Activity dialog = Robolectric.buildActivity(PostAction.class, options).setup().get();
        dialog.findViewById(R.id.lblCopy).performClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("بازی دیشب #football #tehran", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying the caption also closes the options screen, so the download check below needs a
        // second instance.
        assertTrue(dialog.isFinishing());
        dialog = Robolectric.buildActivity(PostAction.class, options).setup().get();
        dialog.findViewById(R.id.lblDownload).performClick();
        // Unlike the story viewer's download, this one runs without storage permission being
        // granted first.
        assertEquals(1, downloads());
    }

    @Test
    public void trayOpensTheViewerWhichWalksItemsAndUsers() throws Exception {
        tray.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(StoryViewActivity.class.getName(), open.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(StoryViewActivity.class, open).setup().get();
        // The viewer opens on the first tray user at the first of that user's items.
        showsUser(viewer, "omid");
        // omid has two items, neda and reza one each; next wraps to the first user and goes on,
        // previous steps back from the last user
        for (String user : new String[]{"omid", "neda", "reza"})
            step(viewer, R.id.lblNext, user);
        // Trace: the first Next stays on omid for his second item, then neda, then reza; Prev
        // returns to neda, Next reaches reza, and Next past reza wraps to omid's first item, his
        // second, then neda.
        step(viewer, R.id.lblPrev, "neda");
        step(viewer, R.id.lblNext, "reza");
        step(viewer, R.id.lblNext, "omid");
        step(viewer, R.id.lblNext, "omid");
        step(viewer, R.id.lblNext, "neda");
        // Granted up front so the viewer's download goes straight to DownloadManager.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.findViewById(R.id.lblDownload).performClick();
        assertEquals(1, downloads());

        // The camera label on the home screen starts StoryActivity.
        main.findViewById(R.id.lblCamera).performClick();
        assertEquals(StoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // opened from a profile while the tray is empty (as home leaves it when the tray request
    // fails), the viewer starts that user's story again past either end
    @Test
    public void profileStoryWithAnEmptyTrayStaysOnItsUser() throws Exception {
        // With an empty tray, the viewer has only the pk extra to work from.
        Config.storyItems = new ArrayList<>();
        // singelMode with pk 1002 opens omid's story by itself.
        Intent open = new Intent(main, StoryViewActivity.class).putExtra("singelMode", true).putExtra("pk", "1002");
        final Activity viewer = Robolectric.buildActivity(StoryViewActivity.class, open).setup().get();
        showsUser(viewer, "omid");
        // Each tap past an end reloads the same story; the wait for the progress bar to go lets
        // the last reload finish before the name is read.
        for (int label : new int[]{R.id.lblNext, R.id.lblNext, R.id.lblPrev}) {
            viewer.findViewById(label).performClick();
        }
        TestApp.await(() -> viewer.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("omid", text(viewer.getWindow().getDecorView(), R.id.lblUserName));
    }

    @Test
    public void refreshAndFailuresEndTheirLoading() throws Exception {
        // a bottom reach during a pull-to-refresh asks for nothing, and the first page comes again
        final RecyclerView.Adapter old = feed.getAdapter();
        refresh();
        ((NestedScrollView) main.findViewById(R.id.nestedScrollView)).scrollTo(0, 100000);
        TestApp.await(() -> !refreshing() && feed.getAdapter() != old);
        assertEquals(5, feed.getAdapter().getItemCount());
        // the home view made again shows the first page in its own list
        FragmentManager fm = ((MainActivity) main).getSupportFragmentManager();
        Fragment home = fm.findFragmentById(R.id.frameContainer);
        // Detaching and attaching destroys and rebuilds the fragment's view, so the feed must be
        // looked up again.
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();
        TestApp.await(() -> (feed = main.findViewById(R.id.recycleFeeds)).getAdapter() != null && feed.getAdapter().getItemCount() == 5);
        settle();
        // a failed page or sync ends its loading with a message; a later bottom reach asks again
        StubServers.stop();
        NestedScrollView scroll = main.findViewById(R.id.nestedScrollView);
        // The second reach proves that the failed page ended its loading state; had loading stayed
        // on, no second request and no second toast would follow.
        for (int reach = 1; reach <= 2; reach++) {
            scroll.scrollTo(0, 100000);
            scroll.scrollTo(0, 0);
            final int toasts = reach;
            // ShadowToast counts from the start of the test, so the expected count equals the
            // reach number.
            TestApp.await(() -> ShadowToast.shownToastCount() == toasts, Duration.ofMillis(100));
        }
        refresh();
        // The failed refresh must stop the spinner and add the third toast.
        TestApp.await(() -> !refreshing() && ShadowToast.shownToastCount() == 3);
    }

    /**
     * Simulates a pull: SwipeRefreshLayout has no public getter for its listener, so the private
     * mListener field is read by reflection and called after setRefreshing(true).
     */
    private void refresh() throws Exception {
        SwipeRefreshLayout pull = main.findViewById(R.id.pullToRefresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
    }

    private boolean refreshing() {
        return ((SwipeRefreshLayout) main.findViewById(R.id.pullToRefresh)).isRefreshing();
    }

    private static void doubleTap(View view) {
        // Both taps share down time t; event times step 100 ms between taps and 10 ms from down to
        // up, well inside the platform's double-tap timeout.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100 + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        }
    }

    private void step(Activity viewer, int label, String user) throws Exception {
        viewer.findViewById(label).performClick();
        showsUser(viewer, user);
    }

    private void showsUser(final Activity viewer, final String user) throws Exception {
        // Polls the viewer's window for the username, then settles so delayed posts finish.
        TestApp.await(() -> user.equals(text(viewer.getWindow().getDecorView(), R.id.lblUserName)));
        settle();
    }

    private int downloads() {
        return shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }

    /**
     * Takes the next started service intent, checks its class and runs the IntentService
     * synchronously; the raw Class cast satisfies buildIntentService's type bound.
     */
    private void run(Class<?> service) {
        Intent intent = shadowOf(main).getNextStartedService();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService((Class) service, intent).create().handleIntent();
    }

    private static String text(RecyclerView list, int position, int id) {
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void settle() {
        // 100 ms of looper time lets posted UI work such as binds run; it does not wait for
        // background threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
