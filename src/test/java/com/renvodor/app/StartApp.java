/*
 * Starts the stub servers, launches SplashActivity through Robolectric and prints the visible text
 * of the activity window and then of its dialog, as a console walk-through with no assertions.
 */
package com.renvodor.app;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvodor.app.activites.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: the stub servers come up on localhost, SplashActivity starts as the
 * launcher does, and the text of what the screen shows is printed. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestApp.servers();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The looper clock moves 50 ms per round so delayed posts fire, until the latest dialog is
        // showing or ten seconds pass.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), Duration.ofMillis(50));
        System.out.println("== " + splash.getClass().getSimpleName());
        print(splash.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== dialog");
        print(dialog.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree, so text inside an
        // invisible container is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons count as TextViews here; empty ones print nothing, and output follows
        // depth-first child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
