/*
 * Drives the comments screen of a post owned by the signed-in user through sending, replying and
 * deleting. Each step is checked twice: on the visible RecyclerView rows through caption, and on
 * the server's list for the same media id through stored.
 */
package com.renvodor.app.profile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.TestApp;
import com.renvodor.app.activites.CommentsActivity;
import com.renvodor.app.models.instagram.comments.Comment;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.services.DeleteCommentService;
import com.renvodor.app.utility.app.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    // sara's own post: seeded comment, new comment, reply, empty not sent, delete
    @Test
    public void commentsShowSendReplyAndDelete() throws Exception {
        TestApp.signIn("sara", "sara123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("id", "2011_1001").putExtra("isown", true);
        CommentsActivity a = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        // Opening the activity copies the id extra into the static Config.mediaId.
        assertEquals("2011_1001", Config.mediaId);
        RecyclerView rv = a.findViewById(R.id.recycleComments);
        EditText box = a.findViewById(R.id.txtComment);
        // caption yields an empty string while row 0 has no view holder, so this wait also covers
        // the row being bound, not just counted.
        TestApp.await(() -> rv.getAdapter().getItemCount() == 1 && caption(rv, 0).equals("نوش جان"));

        box.setText("  ");
        a.findViewById(R.id.lblSend).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.lblSend).getVisibility()); // blank text: no request
        box.setText("ممنون");
        a.findViewById(R.id.lblSend).performClick();
        TestApp.await(() -> rv.getAdapter().getItemCount() == 2 && caption(rv, 1).equals("ممنون"));

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lblReply).performClick();
        // Reply on row 0, the seeded comment, fills the box with a mention of its author followed
        // by a space, so append adds the reply after it.
        assertEquals("@omid ", box.getText().toString());
        box.append("خوشحالم");
        a.findViewById(R.id.lblSend).performClick();
        TestApp.await(() -> rv.getAdapter().getItemCount() == 3 && caption(rv, 2).equals("@omid خوشحالم"));
        // The server now holds the seeded comment, the plain comment and the reply.
        assertEquals(3, stored().size());

        // on an own post the new comments can be deleted
        for (int left = 2; left >= 1; left--) {
            final int size = left;
            TestApp.await(() -> rv.getAdapter().getItemCount() == size + 1 && rv.findViewHolderForAdapterPosition(1) != null);
            rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lblDelete).performClick();
            // The delete click starts DeleteCommentService, so its intent is taken from the
            // activity shadow and run synchronously with handleIntent before the stored count is
            // read.
            Intent delete = shadowOf(a).getNextStartedService();
            Robolectric.buildIntentService(DeleteCommentService.class, delete).create().handleIntent();
            assertEquals(size, stored().size());
        }
        assertEquals("نوش جان", stored().get(0).getText());
    }

    private static String caption(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // Returns "" instead of throwing when the position has no holder yet, which lets await
        // conditions poll it.
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.lblCaption)).getText().toString();
    }

    private static List<Comment> stored() {
        // Fetches the first page of comments for the media id with a blocking call, independent of
        // the adapter.
        return ApiProvider.initInterface(true, false)
                .getComments_First(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", "2011_1001")
                .toBlocking().first().getComments();
    }
}
