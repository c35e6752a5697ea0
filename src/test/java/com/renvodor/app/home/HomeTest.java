package com.renvodor.app.home;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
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

import java.time.Duration;
import java.util.ArrayList;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4-6: the home feed and tray in MainActivity, post actions, the story viewer. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Activity main;
    RecyclerView feed, tray;

    @Before
    public void openHome() throws Exception {
        TestApp.signIn("sara", "sara123");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.await(() -> (feed = main.findViewById(R.id.recycleFeeds)) != null && feed.getAdapter() != null
                && (tray = main.findViewById(R.id.recycleStory)).getAdapter() != null);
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
        Config.feedItems.get(2).setData("1005,mina");
        ad.findViewById(R.id.btnAction).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1005", page.getStringExtra("userpk"));
        NestedScrollView scroll = main.findViewById(R.id.nestedScrollView);
        for (final int count : new int[]{10, 15, 18, 18}) {
            scroll.scrollTo(0, 100000);
            // back up at once, so that a relayout while the page loads does not reach the bottom again
            scroll.scrollTo(0, 0);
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
        assertEquals("1", text(row, R.id.lblLikeCount));
        run(LikeService.class);
        assertTrue(StubServers.network().isLiked(id, "1001"));
        row.findViewById(R.id.lblLikeIcon).performClick();
        run(UnlikeService.class);
        assertFalse(StubServers.network().isLiked(id, "1001"));

        row.findViewById(R.id.lblBookMark).performClick();
        run(SaveMediaService.class);
        assertTrue(StubServers.network().isSaved(id, "1001"));
        Config.dbHandler = new DBHandler(main.getApplication());
        assertTrue(BookMarkConfig.isBookMarked(id));

        row.findViewById(R.id.lblOption).performClick();
        Intent options = shadowOf(main).getNextStartedActivity();
        assertEquals(PostAction.class.getName(), options.getComponent().getClassName());
        assertFalse(options.getBooleanExtra("isOwn", true));
        Activity dialog = Robolectric.buildActivity(PostAction.class, options).setup().get();
        dialog.findViewById(R.id.lblCopy).performClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("بازی دیشب #football #tehran", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(dialog.isFinishing());
        dialog = Robolectric.buildActivity(PostAction.class, options).setup().get();
        dialog.findViewById(R.id.lblDownload).performClick();
        assertEquals(1, downloads());
    }

    @Test
    public void trayOpensTheViewerWhichWalksItemsAndUsers() throws Exception {
        tray.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(StoryViewActivity.class.getName(), open.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(StoryViewActivity.class, open).setup().get();
        showsUser(viewer, "omid");
        // omid has two items, neda and reza one each; next wraps to the first user and goes on,
        // previous steps back from the last user
        for (String user : new String[]{"omid", "neda", "reza"})
            step(viewer, R.id.lblNext, user);
        step(viewer, R.id.lblPrev, "neda");
        step(viewer, R.id.lblNext, "reza");
        step(viewer, R.id.lblNext, "omid");
        step(viewer, R.id.lblNext, "omid");
        step(viewer, R.id.lblNext, "neda");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.findViewById(R.id.lblDownload).performClick();
        assertEquals(1, downloads());

        main.findViewById(R.id.lblCamera).performClick();
        assertEquals(StoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // opened from a profile while the tray is empty (as home leaves it when the tray request
    // fails), the viewer starts that user's story again past either end
    @Test
    public void profileStoryWithAnEmptyTrayStaysOnItsUser() throws Exception {
        Config.storyItems = new ArrayList<>();
        Intent open = new Intent(main, StoryViewActivity.class).putExtra("singelMode", true).putExtra("pk", "1002");
        final Activity viewer = Robolectric.buildActivity(StoryViewActivity.class, open).setup().get();
        showsUser(viewer, "omid");
        for (int label : new int[]{R.id.lblNext, R.id.lblNext, R.id.lblPrev}) {
            viewer.findViewById(label).performClick();
        }
        TestApp.await(() -> viewer.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("omid", text(viewer.getWindow().getDecorView(), R.id.lblUserName));
    }

    private void step(Activity viewer, int label, String user) throws Exception {
        viewer.findViewById(label).performClick();
        showsUser(viewer, user);
    }

    private void showsUser(final Activity viewer, final String user) throws Exception {
        TestApp.await(() -> user.equals(text(viewer.getWindow().getDecorView(), R.id.lblUserName)));
        settle();
    }

    private int downloads() {
        return shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
