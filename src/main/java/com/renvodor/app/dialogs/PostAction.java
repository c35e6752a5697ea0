/*
 * An activity shown as an options dialog for a feed post. onCreate copies the post fields from the
 * starting intent and initView wires three labels. Download queues the file with the system
 * DownloadManager, copy puts the caption on the clipboard, and profile opens ProfileActivity.
 * Every choice finishes the activity afterwards, and download checks that fileUrl and mediaType
 * are present before acting.
 */
package com.renvodor.app.dialogs;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.activites.ProfileActivity;
import com.renvodor.app.utility.app.Config;

import ir.renvodor.utility.DevTools;

/**
 * Options of a feed post: download its file, copy its caption, open its owner's profile.
 */
public class PostAction extends Activity {
    TextView lblDownload, lblCopy, lblProfile;
    String mediaId, fileUrl, userPk, username, caption, mediaType;

    private void initView() {
        lblDownload = (TextView) findViewById(R.id.lblDownload);
        lblDownload.setTypeface(Config.iranSansNormal);
        lblDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download();
                // finish runs as soon as the request is queued; the download goes on in the system
                // service, and the toasts use the application context.
                finish();
            }
        });
        lblCopy = (TextView) findViewById(R.id.lblCopy);
        lblCopy.setTypeface(Config.iranSansNormal);
        lblCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("caption", caption));
                DevTools.ShowToastTypeFace("متن پست کپی شد", getApplicationContext(), Config.iranSansLight);
                finish();
            }
        });
        lblProfile = (TextView) findViewById(R.id.lblProfile);
        lblProfile.setTypeface(Config.iranSansNormal);
        lblProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PostAction.this, ProfileActivity.class);
                // Passed on under the lower-case key "userpk", while this activity receives it as
                // "userPk".
                intent.putExtra("userpk", userPk);
                intent.putExtra("username", username);
                startActivity(intent);
                finish();
            }
        });
    }

    private void download() {
        // Only photos ("jpg") and videos ("mp4") have one file to fetch.
        if (fileUrl == null || mediaType == null || mediaType.equals("")) {
            DevTools.ShowToastTypeFace("دریافت این پست ممکن نیست", getApplicationContext(), Config.iranSansLight);
            return;
        }
        try {
            // The file name is the media id with the type as extension, for example id 123 and
            // "mp4" give 123.mp4, saved under InstaFarsi/Videos/ in Downloads; any other type goes
            // under InstaFarsi/Photos/.
            String fileName = mediaId + "." + mediaType;
            // trim drops surrounding whitespace before the URL is parsed.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl.trim()));
            request.setTitle(fileName);
            request.setDescription("در حال دریافت");
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, (mediaType.equals("mp4") ? "InstaFarsi/Videos/" : "InstaFarsi/Photos/") + fileName);
            // The notification stays visible while downloading and after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        } catch (Exception e) {
            // A failure while building or queuing the request, such as the destination folder not
            // being creatable, ends in this error toast instead of a crash.
            DevTools.ShowToastTypeFace("خطا در دریافت فایل", getApplicationContext(), Config.iranSansLight);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_post_action);
        // Extras that are absent stay null; the listeners read these fields when a label is
        // tapped, not when they are created.
        mediaId = getIntent().getStringExtra("mediaId");
        fileUrl = getIntent().getStringExtra("fileUrl");
        userPk = getIntent().getStringExtra("userPk");
        username = getIntent().getStringExtra("username");
        caption = getIntent().getStringExtra("caption");
        mediaType = getIntent().getStringExtra("mediaType");
        initView();
    }
}
