/*
 * Finds the ad view by id in the activity's current layout and makes it visible.
 */
package com.renvodor.app.utility.app;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * Shows the page's ad view; the ads stand-in is a plain view, so nothing is loaded into it.
 */
public class AdMobTools {

    public static void initAdMob(Activity activity, int adViewResId) {
        // The cast throws ClassCastException if the id names some other view type, and a null
        // result from an id missing from the layout throws NullPointerException on the next line.
        AdView adView = (AdView) activity.findViewById(adViewResId);
        adView.setVisibility(View.VISIBLE);
    }
}
