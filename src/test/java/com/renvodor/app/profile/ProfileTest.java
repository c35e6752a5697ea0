/*
 * Exercises the profile screens of the signed-in user and of another user, the followers and
 * followings lists with scroll-triggered paging, and the edit-profile screen's save and failure
 * paths. Every test starts from the @Before sign-in and builds activities through open. Navigation
 * is checked by reading the next started intent from a shadow. Saved edits are read back through a
 * blocking API call in currentUser, while save runs the service the screen starts synchronously.
 * Two tests call StubServers.stop() so that loads fail.
 */
package com.renvodor.app.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.TestApp;
import com.renvodor.app.activites.CommentsActivity;
import com.renvodor.app.activites.EditProfileActivity;
import com.renvodor.app.activites.FollowersActivity;
import com.renvodor.app.activites.FollowingActivity;
import com.renvodor.app.activites.ProfileActivity;
import com.renvodor.app.models.instagram.editprofile.User;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.services.UpdatePrivacyService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void signIn() throws Exception {
        TestApp.signIn("sara", "sara123");
    }

    /**
     * extras are read as key/value pairs: ("pk", "1002", "total", "5") puts two string extras, and
     * an odd count makes extras[i + 1] throw ArrayIndexOutOfBoundsException.
     */
    private static <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // setup() drives the activity through create, start, resume and visible, so views are laid
        // out before they are read.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Own and another user's profile, list and grid, counts -> followers; comments of the
    // other user's post open without delete labels
    @Test
    public void profilesShowPostsAndCounts() throws Exception {
        ProfileActivity own = open(ProfileActivity.class, "userpk", "1001", "username", "sara");
        RecyclerView list = own.findViewById(R.id.recycleFeeds), grid = own.findViewById(R.id.recycleGrid);
        // The grid count and the post-count label are both required, so the header is bound as
        // well as the posts.
        TestApp.await(() -> grid.getAdapter().getItemCount() == 2 && text(own, R.id.lblPosts).startsWith("2"));
        assertEquals(3, list.getAdapter().getItemCount()); // the last row is the loading row
        // Switching to the grid must also hide the list, not just show the grid.
        own.findViewById(R.id.lblGrid).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        own.findViewById(R.id.lblEdit).performClick();
        // On the own profile the edit label starts EditProfileActivity; on userpk 1002 below it is
        // GONE.
        assertEquals(EditProfileActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());

        ProfileActivity other = open(ProfileActivity.class, "userpk", "1002", "username", "omid");
        RecyclerView otherGrid = other.findViewById(R.id.recycleGrid);
        TestApp.await(() -> otherGrid.getAdapter().getItemCount() == 4 && text(other, R.id.lblFullName).contains("امید"));
        assertEquals(View.GONE, other.findViewById(R.id.lblEdit).getVisibility());
        RecyclerView otherList = other.findViewById(R.id.recycleFeeds);
        // The comment icon of the other user's first post starts CommentsActivity. That intent is
        // built into a real activity so the rows' delete labels can be inspected.
        otherList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lblCommentIcon).performClick();
        Activity comments = Robolectric.buildActivity(CommentsActivity.class, shadowOf(other).getNextStartedActivity()).setup().get();
        RecyclerView rows = comments.findViewById(R.id.recycleComments);
        TestApp.await(() -> rows.getAdapter().getItemCount() > 1 && rows.findViewHolderForAdapterPosition(0) != null);
        // Without the owner flag, the delete label on a row stays GONE.
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lblDelete).getVisibility());

        other.findViewById(R.id.lblFollowers).performClick();
        Intent next = shadowOf(other).getNextStartedActivity();
        assertEquals(FollowersActivity.class.getName(), next.getComponent().getClassName());
        // The followers label passes the profile pk and the total as string extras, the same keys
        // open() supplies in the paging tests.
        assertEquals("1002", next.getStringExtra("pk"));
        assertEquals("5", next.getStringExtra("total"));
    }

    // omid's five followers and sara's five followings come as a page of four and, on
    // scroll, a second page
    @Test
    @Config(qualifiers = "w360dp-h200dp")
    public void followersAndFollowingsPageOnScroll() throws Exception {
        // On the short w360dp-h200dp screen, both lists must page past four rows by scrolling.
        pagesOnScroll(open(FollowersActivity.class, "pk", "1002", "total", "5"));
        pagesOnScroll(open(FollowingActivity.class, "pk", "1001", "total", "5"));
    }

    private static void pagesOnScroll(Activity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.recycleData);
        // The adapter is null-checked because it may be absent until the first response is shown.
        TestApp.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4);
        NestedScrollView scroll = a.findViewById(R.id.nestedScrollView);
        // scrollTo only moves once the content is taller than the viewport; otherwise the offset
        // would stay 0.
        TestApp.await(() -> scroll.getChildAt(0).getHeight() > scroll.getHeight());
        // NestedScrollView clamps the large offset to its maximum, which is the bottom.
        scroll.scrollTo(0, 100000);
        // Advances the main looper one second of simulated time so scroll callbacks and the work
        // they post can run.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Five rows means the second page, holding the fifth entry, was appended.
        TestApp.await(() -> rv.getAdapter().getItemCount() == 5);
    }

    // Text, gender, privacy and photo are saved and read back from the stub
    @Test
    public void editProfileSavesToStore() throws Exception {
        // The photo step writes to external storage, so the write permission is granted before the
        // activity is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditProfileActivity a = open(EditProfileActivity.class);
        EditText name = a.findViewById(R.id.txtName), bio = a.findViewById(R.id.txtBio);
        // relData becomes visible once the user's data has loaded, so the old values read next are
        // the stored ones.
        TestApp.await(() -> a.findViewById(R.id.relData).getVisibility() == View.VISIBLE);
        // The original name and bio are kept so they can be restored, and that second save also
        // exercises the other gender and public branches.
        String oldName = name.getText().toString(), oldBio = bio.getText().toString();
        name.setText("سارا تست");
        bio.setText("بیو تازه");
        a.findViewById(R.id.rbtnMale).performClick();
        a.findViewById(R.id.rbtnPrivate).performClick();
        save(a);
        User user = currentUser();
        assertEquals("سارا تست", user.getFullName());
        assertEquals("بیو تازه", user.getBiography());
        // Choosing male is stored as gender 1.
        assertEquals(1, user.getGender());
        // Privacy is not read from the user object but from the server's network state for pk
        // 1001.
        assertTrue(StubServers.network().isPrivate("1001"));

        // the seed values again: the other gender and the public branch
        name.setText(oldName);
        bio.setText(oldBio);
        a.findViewById(R.id.rbtnFemale).performClick();
        a.findViewById(R.id.rbtnPublic).performClick();
        save(a);
        assertEquals(oldName, currentUser().getFullName());
        assertTrue(!StubServers.network().isPrivate("1001"));

        // The URL from the first read-back is the baseline the new photo must differ from.
        String oldPic = user.getProfilePicUrl();
        a.findViewById(R.id.lblEditPhoto).performClick();
        // The negative button of the photo dialog leads to the camera here. Idling the looper lets
        // the click's work run before the started activity is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(a.getMainLooper()).idle();
        Intent camera = shadowOf(a).getNextStartedActivity();
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is named after the last segment of the EXTRA_OUTPUT URI and placed in external
        // storage, so content exists where the activity told the camera to write.
        try (FileOutputStream o = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), out.getLastPathSegment()))) {
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // The result carries null data, so the activity has to use the output location it chose
        // rather than anything in the intent.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The URL is polled from the server, so the assertion only passes once the upload is
        // stored.
        TestApp.await(() -> !currentUser().getProfilePicUrl().equals(oldPic));
    }

    // A failed load ends the loading image and asks to try again
    @Test
    public void editProfileLoadFailureEndsTheLoading() throws Exception {
        // Stopping the servers before the activity opens makes its first load fail.
        StubServers.stop();
        EditProfileActivity a = open(EditProfileActivity.class);
        // imgLoading turning GONE shows the failure path ends the loading animation instead of
        // leaving it running.
        TestApp.await(() -> a.findViewById(R.id.imgLoading).getVisibility() == View.GONE);
        assertEquals("دوباره تلاش نمایید", ShadowToast.getTextOfLatestToast());
    }

    private static void save(EditProfileActivity a) throws Exception {
        // isEdited is cleared first so the final assertTrue proves that this save set it, not an
        // earlier one.
        com.renvodor.app.utility.app.Config.isEdited = false;
        a.findViewById(R.id.lblSave).performClick();
        // The save click starts UpdatePrivacyService from the application context. Running it with
        // handleIntent applies the privacy change before anything is read back.
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(UpdatePrivacyService.class, privacy).create().handleIntent();
        // lblSave is visible again once the save request has finished, which is the point where
        // read-back is valid.
        TestApp.await(() -> a.findViewById(R.id.lblSave).getVisibility() == View.VISIBLE);
        assertTrue(com.renvodor.app.utility.app.Config.isEdited);
    }

    private static User currentUser() {
        // A blocking first() on getInfoForEdit returns the stored user without involving any
        // activity.
        return ApiProvider.initInterface(true, false)
                .getInfoForEdit(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", true)
                .toBlocking().first().getUser();
    }

    // Bottom reaches while a page loads ask for it once; a last page without a cursor ends
    // paging though the given total (6) is larger; a failed first page ends the loading animation
    @Test
    @Config(qualifiers = "w360dp-h200dp")
    public void followersAndFollowingsAskEachPageOnceAndStop() throws Exception {
        // Both lists are opened with total 6 while only five entries exist, so paging must stop
        // because of the missing cursor, not the total.
        for (Activity a : new Activity[]{open(FollowersActivity.class, "pk", "1002", "total", "6"),
                open(FollowingActivity.class, "pk", "1001", "total", "6")}) {
            RecyclerView rv = a.findViewById(R.id.recycleData);
            TestApp.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4);
            NestedScrollView scroll = a.findViewById(R.id.nestedScrollView);
            TestApp.await(() -> scroll.getChildAt(0).getHeight() > scroll.getHeight());
            // The offsets alternate 0, 100000, 0 and so on, reaching the bottom three times before
            // the looper runs; only one request for page two may result.
            for (int i = 0; i < 6; i++) {
                scroll.scrollTo(0, (i % 2) * 100000);
            }
            shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The wait accepts 5 or more, so a duplicate append does not stall here and is caught
            // by the exact check below.
            TestApp.await(() -> rv.getAdapter().getItemCount() >= 5);
            // Four more attempts, two of them at the bottom, each after a short real-time sleep
            // for background work and with a second of looper time; the count must stay 5.
            for (int i = 0; i < 4; i++) {
                Thread.sleep(100);
                scroll.scrollTo(0, (i % 2) * 100000);
                shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            assertEquals(5, rv.getAdapter().getItemCount());
        }
        // With the servers stopped, the followers list's first page fails the same way the
        // edit-profile load does.
        StubServers.stop();
        Activity failed = open(FollowersActivity.class, "pk", "1002", "total", "5");
        TestApp.await(() -> failed.findViewById(R.id.imgLoading).getVisibility() == View.GONE);
        assertEquals("دوباره تلاش نمایید", ShadowToast.getTextOfLatestToast());
    }
}
