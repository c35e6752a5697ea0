/*
 * Hands one download per intent to the system DownloadManager and returns without waiting;
 * progress and completion appear in the system notification.
 */
package com.renvodor.app.services;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.renvodor.app.utility.app.Config;

/**
 * Hands the "downloadUrl" extra to DownloadManager, saved as Downloads/InstaFarsi/<fileName>.apk.
 */
public class DownloadApkService extends IntentService {

    public DownloadApkService() {
        super("DownloadApkService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("downloadUrl");
        // A missing fileName extra yields "null.apk", because string concatenation prints null.
        String fileName = intent.getStringExtra("fileName") + ".apk";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes into a subfolder of the public Downloads directory, and the same name is
        // shown as the notification title.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "InstaFarsi/" + fileName);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once and the system service keeps downloading after this
        // IntentService stops; the logged id is the only handle to the download.
        long id = manager.enqueue(request);
        Log.i(Config.tag, "DownloadApkService: " + url + " -> " + id);
    }
}
