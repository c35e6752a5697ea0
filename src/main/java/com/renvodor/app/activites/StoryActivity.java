/*
 * Lets the user pick a gallery image and posts it as a story. The button opens the system picker.
 * onActivityResult copies the picked content into a cache file on a background thread, passes its
 * path to InstagramPostHelper.uploadStory, and posts the outcome back to the main thread. While
 * the copy and upload run, the spinner shows and the button is disabled, so this screen starts
 * only one upload at a time.
 */
package com.renvodor.app.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.instagram.InstagramPostHelper;
import com.renvodor.app.utility.app.Config;

import ir.renvodor.utility.DevTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Posts a photo picked from the gallery to the user's story.
 */
public class StoryActivity extends Activity {
    /**
     * Request code for the picker; onActivityResult ignores every other code.
     */
    private static final int PICK = 1;
    TextView lblTitle;
    Button btnSelect;
    ProgressBar progressBar;

    private void initView() {
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.iranSansBold);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        btnSelect = (Button) findViewById(R.id.btnSelect);
        btnSelect.setTypeface(Config.iranSansNormal);
        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns on a cancelled pick, a different request, or a missing URI, leaving the screen
        // as it was.
        if (requestCode != PICK || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        progressBar.setVisibility(View.VISIBLE);
        // Disabling the button blocks a second pick and upload while this one is running.
        btnSelect.setEnabled(false);
        final android.net.Uri uri = data.getData();
        // The copy and upload run off the main thread, and views are touched only inside
        // runOnUiThread below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    // The picked image is copied to a file, since the upload takes a path.
                    File file = new File(getCacheDir(), "story.jpg");
                    InputStream in = getContentResolver().openInputStream(uri);
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1)
                        out.write(buffer, 0, len);
                    in.close();
                    out.close();
                    result = InstagramPostHelper.getInstance().uploadStory(file.getPath());
                } catch (Exception e) {
                    // Any exception during the copy or the upload is treated like the helper's
                    // failure result "no".
                    result = "no";
                }
                // Success means a non-null result that is neither "no" nor the empty string.
                final boolean ok = result != null && !result.equals("no") && !result.equals("");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        btnSelect.setEnabled(true);
                        DevTools.ShowToastTypeFace(ok ? "استوری با موفقیت ارسال شد" : "خطا در ارسال استوری", getApplicationContext(), Config.iranSansLight);
                        // On success the screen closes; on failure it stays open so the user can
                        // pick again.
                        if (ok)
                            finish();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Config.getDarkTheme())
            getTheme().applyStyle(R.style.myThemeDark, true);
        setContentView(R.layout.activity_story);
        initView();
    }
}
