/*
 * An options dialog for a comment's author. onCreate reads userPk, username and the comment text
 * from the intent, then initView shows the username and wires two labels. One opens
 * ProfileActivity for that user, the other copies the comment text to the clipboard and shows a
 * toast; both finish the activity.
 */
package com.renvodor.app.dialogs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.activites.ProfileActivity;
import com.renvodor.app.utility.app.Config;

import ir.renvodor.utility.DevTools;

/**
 * Options of a comment's author: open the profile, copy the comment text.
 */
public class UserInCommentAction extends Activity {
    TextView lblUserName, lblProfile, lblCopy;
    /**
     * caption holds the comment text, read from the "caption" extra and copied under the clip
     * label "comment".
     */
    String userPk, username, caption;

    private void initView() {
        lblUserName = (TextView) findViewById(R.id.lblUserName);
        lblUserName.setTypeface(Config.roboto);
        lblUserName.setText(username);
        lblProfile = (TextView) findViewById(R.id.lblProfile);
        lblProfile.setTypeface(Config.iranSansNormal);
        lblProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserInCommentAction.this, ProfileActivity.class);
                // Received as "userPk" but passed on under "userpk", as in PostAction.
                intent.putExtra("userpk", userPk);
                intent.putExtra("username", username);
                startActivity(intent);
                finish();
            }
        });
        lblCopy = (TextView) findViewById(R.id.lblCopy);
        lblCopy.setTypeface(Config.iranSansNormal);
        lblCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("comment", caption));
                DevTools.ShowToastTypeFace("متن نظر کپی شد", getApplicationContext(), Config.iranSansLight);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_in_comment);
        // Read before initView, which puts the username on its label at once.
        userPk = getIntent().getStringExtra("userPk");
        username = getIntent().getStringExtra("username");
        caption = getIntent().getStringExtra("caption");
        initView();
    }
}
