/*
 * Robolectric tests of the tools screens reached from MainActivity: the unfollowers list, the
 * nine-tile puzzle and the arts list. Before each test, setUp calls TestApp.servers and then signs
 * in as sara. Each test then drives the real activities by clicks and waits for their background
 * work with TestApp.await. The unfollowers and puzzle tests check the outcome against
 * StubServers.network(): who 1001 still follows, and which bytes were uploaded. The last test
 * stops the servers and checks that each screen ends its loading when its requests fail.
 */
package com.renvodor.app.tools;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.TestApp;
import com.renvodor.app.activites.MainActivity;
import com.renvodor.app.activites.ProfileActivity;
import com.renvodor.app.activites.tools.ArtsActivity;
import com.renvodor.app.activites.tools.PuzzleActivity;
import com.renvodor.app.activites.tools.UnFollowersActivity;
import com.renvodor.app.models.instagram.home.FeedModel;
import com.renvodor.app.models.instagram.media.MediaItem;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.retrofit.ApiInterface;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.models.instafarsi.unfollowers.UnfollowersModel;
import com.renvodor.app.utility.app.Config;
import com.yashoid.instacropper.InstaCropperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.NetworkStore;
import stubserver.StubServers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode makes Bitmaps hold real pixels, so the puzzle test can draw a picture and
 * read back tile colours with getPixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {
    /**
     * Form content type sent with the feed calls in the puzzle test.
     */
    static final String CT = "application/x-www-form-urlencoded;charset=UTF-8";

    @Before
    public void setUp() throws Exception {
        // Servers come first, then the session; every test and openTool need both.
        TestApp.servers();
        TestApp.signIn("sara", "sara123");
    }

    // opens a tile of the tools page in MainActivity and starts the activity it asks for
    private <T extends Activity> T openTool(int tileId, Class<T> cls) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tools tab has to be open before its tiles can be clicked.
        main.findViewById(R.id.lblTools).performClick();
        // Running the queued main-thread work lets the tools page appear before the tile is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(tileId).performClick();
        // The tile only asks MainActivity to start the tool, so the intent is read from the shadow
        // and checked against cls.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        while (shadowOf(main).getNextStartedActivityForResult() != null) ;
        // The loop above empties main's queue of activities started for a result. The tool is then
        // built from the same intent, so any extras MainActivity put in reach it, and setup takes
        // it through create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        // Creates and binds a new holder for the position instead of reading laid-out children, so
        // any row can be reached whether or not it is on screen. Clicks on its itemView go to the
        // listeners the adapter binds.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void unfollowersListSelectAndUnfollow() throws Exception {
        NetworkStore store = StubServers.network();
        Set<String> expected = new TreeSet<>();
        // Expected users are pks 1000 to 1099 that 1001 follows but that do not follow 1001 back.
        // A TreeSet is used so that the comparison ignores order.
        for (int pk = 1000; pk < 1100; pk++)
            if (store.isFollowing("1001", "" + pk) && !store.isFollowing("" + pk, "1001")) expected.add("" + pk);
        // At least two are needed, because two rows stay selected further on.
        assertTrue(expected.size() >= 2);

        UnFollowersActivity activity = openTool(R.id.unfollowers, UnFollowersActivity.class);
        final RecyclerView rv = activity.findViewById(R.id.recycleData);
        // The adapter is set only once the list has loaded.
        TestApp.await(() -> rv.getAdapter() != null);
        TextView btn = activity.findViewById(R.id.btnUnfollow);
        btn.performClick();
        // With nothing selected, the button only shows a toast saying no user was chosen.
        assertEquals("هیچ کاربری انتخاب نکرده اید", ShadowToast.getTextOfLatestToast());

        // selecting every row gives exactly the expected users; then keep the first two
        final int n = rv.getAdapter().getItemCount();
        // Each row click adds its user to Config.unfollowerSelected.
        for (int i = 0; i < n; i++) row(rv, i).itemView.performClick();
        Set<String> found = new TreeSet<>();
        for (UnfollowersModel m : Config.unfollowerSelected) found.add(m.getPk());
        assertEquals(expected, found);
        // Clicking rows 2 to n-1 again takes them out of the selection, so only rows 0 and 1 stay
        // selected. The button label then shows the count 2.
        for (int i = 2; i < n; i++) row(rv, i).itemView.performClick();
        assertEquals("(2) شروع عملیات آنفالو ", btn.getText().toString());
        List<String> chosen = new ArrayList<>();
        // The chosen pks are copied before the button is clicked, since the test reads them after
        // the unfollow.
        for (UnfollowersModel m : Config.unfollowerSelected) chosen.add(m.getPk());

        btn.performClick();
        // Both unfollowed rows leave the list, so the count drops from n to n-2.
        TestApp.await(() -> rv.getAdapter().getItemCount() == n - 2, Duration.ofMillis(200));
        for (String pk : chosen) {
            // The store confirms the unfollows on the server side, not just in the list.
            assertFalse(store.isFollowing("1001", pk));
        }
    }

    @Test
    public void puzzleCutsAPictureAndUploadsNineTiles() throws Exception {
        // FileProvider keeps the roots of an earlier test's storage folder in a static cache
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        final PuzzleActivity activity = openTool(R.id.puzzle, PuzzleActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        // a gallery pick whose file is gone shows no puzzle and asks to try again
        activity.findViewById(R.id.relEmpty).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fake cursor answers the media query with a path under DCIM that does not exist. It
        // gives the same string for every column.
        shadowOf(activity.getContentResolver()).setCursor(new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return 0; }
            public String getString(int index) { return Environment.getExternalStorageDirectory() + "/DCIM/gone.jpg"; }
            public void close() { }
        });
        // The gallery request is answered with a content URI; the cursor above resolves it to the
        // missing file.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/7")));
        // The missing file ends in a try-again toast, and the puzzle area stays hidden.
        TestApp.await(() -> "دوباره تلاش نمایید".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.relPuzzle).getVisibility());

        activity.findViewById(R.id.relEmpty).performClick();
        // The negative button starts the camera, whose request is read next.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the camera "takes" a 300x300 picture of nine coloured squares
        int[] colors = new int[9];
        // The picture is a 3x3 grid of 100-pixel squares. Square i sits at column i % 3 and row i
        // / 3, with colour rgb(28i, 255-28i, (i%3)*120). For example, i = 4 is the centre square,
        // from 100 to 200 on both axes, in rgb(112, 143, 120).
        Bitmap made = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(made);
        Paint paint = new Paint();
        for (int i = 0; i < 9; i++) {
            colors[i] = Color.rgb(i * 28, 255 - i * 28, (i % 3) * 120);
            paint.setColor(colors[i]);
            canvas.drawRect(i % 3 * 100, i / 3 * 100, i % 3 * 100 + 100, i / 3 * 100 + 100, paint);
        }
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        // The camera writes to the URI in EXTRA_OUTPUT and returns no data, so the picture is
        // saved there and the result below carries null.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            made.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // leaving the crop screen ends the loading
        shadow.receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, activity.findViewById(R.id.boxLoading).getVisibility());
        // The stub cropper is run on the activity's own crop intent to produce the result it would
        // return.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(InstaCropperActivity.class, crop).setup().get());
        assertEquals(Activity.RESULT_OK, cropper.getResultCode());
        shadow.receiveResult(crop, Activity.RESULT_OK, cropper.getResultIntent());
        // The puzzle area becomes visible once the tiles have been cut.
        TestApp.await(() -> activity.findViewById(R.id.relPuzzle).getVisibility() == View.VISIBLE);

        File dir = new File(Environment.getExternalStorageDirectory(), "InstaFarsi/Puzzle");
        for (int i = 0; i < 9; i++) {
            // Tile files are numbered 1 to 9 row by row, so Puzzle_(i+1) must show colour i. The
            // centre pixel is compared with a tolerance of 12 per channel, because the tiles are
            // JPEGs and lossy.
            Bitmap tile = BitmapFactory.decodeFile(new File(dir, "Puzzle_" + (i + 1) + ".jpg").getPath());
            int c = tile.getPixel(tile.getWidth() / 2, tile.getHeight() / 2);
            assertTrue("tile " + i, Math.abs(Color.red(c) - Color.red(colors[i])) < 12
                    && Math.abs(Color.green(c) - Color.green(colors[i])) < 12 && Math.abs(Color.blue(c) - Color.blue(colors[i])) < 12);
        }

        // A successful post shows the puzzle-sent toast.
        post(activity, "عکس پازلی ارسال گردید");

        // the newest nine posts of the user are the tiles, Puzzle_1 (posted last) first
        ApiInterface api = ApiProvider.initInterface(true, false);
        List<MediaItem> items = new ArrayList<>();
        // The feed is paged until at least nine posts are in hand, in case the first page holds
        // fewer.
        FeedModel page = api.getUserFeed_First(ApiConfig.userAgent, CT, "1001").toBlocking().first();
        items.addAll(page.getItems());
        while (items.size() < 9) {
            page = api.getUserFeed_Next(ApiConfig.userAgent, CT, "1001", page.getNextMaxId()).toBlocking().first();
            items.addAll(page.getItems());
        }
        for (int i = 0; i < 9; i++) {
            String url = items.get(i).getImageVersions2().getCandidates().get(0).getUrl();
            // Each post's first image candidate is fetched from the stub server and must equal the
            // tile file byte for byte. So items[0] being Puzzle_1 means tile 1 was posted last.
            byte[] uploaded = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
            assertArrayEquals("tile " + (i + 1), Files.readAllBytes(new File(dir, "Puzzle_" + (i + 1) + ".jpg").toPath()), uploaded);
        }

        // a tile that is gone, or that the server refuses (empty), fails the post after earlier tiles went
        File tile = new File(dir, "Puzzle_5.jpg");
        // Tile 5 is removed, then written back empty, so the file exists but has no bytes. Both
        // posts must end in the try-again toast.
        tile.delete();
        post(activity, "دوباره تلاش نمایید");
        new FileOutputStream(tile).close();
        post(activity, "دوباره تلاش نمایید");
    }

    private static void post(Activity activity, String toast) throws Exception {
        // Resetting first means the wait below sees only toasts from this click.
        ShadowToast.reset();
        activity.findViewById(R.id.btnPost).performClick();
        TestApp.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void artsListsTheArtistsAndOpensAProfile() throws Exception {
        ArtsActivity activity = openTool(R.id.arts, ArtsActivity.class);
        final RecyclerView rv = activity.findViewById(R.id.recycleData);
        TestApp.await(() -> rv.getAdapter() != null);
        // The artists come in the seeded order; the adapter must show exactly these four names.
        String[] names = {"مینا صادقی", "امید کریمی", "رضا موسوی", "آرش نوری"};
        assertEquals(names.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++)
            assertEquals(names[i], ((TextView) row(rv, i).itemView.findViewById(R.id.lblName)).getText().toString());

        // Row 1 belongs to the second artist, whose profile opens with pk 1002 and username omid.
        row(rv, 1).itemView.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1002", profile.getStringExtra("userpk"));
        assertEquals("omid", profile.getStringExtra("username"));
    }

    // a failed unfollow, a failed page (on refresh) and a failed arts list end their loading
    @Test
    public void toolsEndTheirLoadingWhenRequestsFail() throws Exception {
        // The activity is built directly rather than through openTool; the test only needs its
        // list.
        UnFollowersActivity activity = Robolectric.buildActivity(UnFollowersActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.recycleData);
        final View box = activity.findViewById(R.id.boxLoading);
        TestApp.await(() -> rv.getAdapter() != null);
        // One row is selected so that the unfollow click sends a request rather than showing the
        // nothing-selected toast.
        row(rv, 0).itemView.performClick();
        // Stopping the servers makes every later request in this test fail.
        StubServers.stop();
        activity.findViewById(R.id.btnUnfollow).performClick();
        TestApp.await(() -> box.getVisibility() == View.GONE, Duration.ofMillis(200));
        activity.findViewById(R.id.lblRefresh).performClick();
        // Refresh shows the loading box at once, before its failed page returns and hides it
        // again.
        assertEquals(View.VISIBLE, box.getVisibility());
        TestApp.await(() -> box.getVisibility() == View.GONE);

        ArtsActivity arts = Robolectric.buildActivity(ArtsActivity.class).setup().get();
        // With the servers down, the arts list hides its progress bar and shows the try-again
        // toast.
        TestApp.await(() -> arts.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("دوباره تلاش نمایید", ShadowToast.getTextOfLatestToast());
    }
}
