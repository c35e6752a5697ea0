/*
 * Writes each tracked screen and action as one info log line under Config.tag.
 */
package com.renvodor.app.utility.ui;

import android.content.Context;
import android.util.Log;

import com.renvodor.app.utility.app.Config;

/**
 * Page and action tracking. The analytics service is not part of this build, so it only logs.
 */
public class TrackerClass {

    public static void getTrack(Context context, String screen, String action) {
        Log.i(Config.tag, "track " + screen + " " + action);
    }
}
