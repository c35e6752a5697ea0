/*
 * Starts SplashActivity against the stub servers and follows two startup outcomes. The first test
 * covers a refused lock check: the database is extracted, fonts and a uuid are set, and the
 * payment dialog keeps coming back after dismissal until its payment button opens the unlock page
 * through a view intent. The second covers a newer version reported by the server. There the
 * update button appears and asks for storage permission; once that is granted it starts
 * DownloadApkService, which queues the apk with the system DownloadManager.
 */
package com.renvodor.app.activites;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.renvodor.app.R;
import com.renvodor.app.TestApp;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.services.DownloadApkService;
import com.renvodor.app.utility.app.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Application app;

    /**
     * Only the servers are started; unlike TestApp.prepare, this leaves the database and Config
     * for SplashActivity itself to set up.
     */
    @Before
    public void setUp() {
        TestApp.servers();
        app = RuntimeEnvironment.getApplication();
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog also yields null, so the waits check that a dialog is showing, not
        // just that one was created.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void refusedLockKeepsPaymentDialogUntilItsButton() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Stepping 50 ms per round lets Splash's delayed posts run while waiting.
        TestApp.await(() -> shownDialog() != null, Duration.ofMillis(50));

        // the database came out of Data.zip and fonts, uuid are in place
        assertTrue(activity.getDatabasePath("Data.db").exists());
        assertEquals(0, Config.dbHandler.getAccountCount());
        assertNotNull(Config.googleMaterial);
        assertNotNull(Config.iranSansLight);
        assertFalse(Config.getUuId().equals("0"));

        // dismissing brings it back after the delay
        Dialog dialog = shownDialog();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The plain idle above showed the dialog does not return at once; 300 ms of looper time is
        // enough for the re-show delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(dialog.isShowing());

        // the payment button opens the payment page and ends the re-show
        dialog.findViewById(R.id.btnPayment).performClick();
        // Two seconds of looper time, well past the 300 ms re-show delay, show that the dialog
        // stays dismissed after the payment button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().startsWith("http://api.app-service.example/Unlock.aspx?devid="));
    }

    @Test
    public void newerVersionOffersUpdateThatDownloadsTheApk() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View btnUpdateMe = activity.findViewById(R.id.btnUpdateMe);
        TestApp.await(() -> btnUpdateMe.getVisibility() == View.VISIBLE, Duration.ofMillis(50));

        // the tap asks for storage first; granting it starts the download
        btnUpdateMe.performClick();
        // Without the permission the tap only requests it, so no service has started yet.
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting the shadow permission alone starts nothing; the activity acts only when its
        // result callback is invoked with request code 200.
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), service.getComponent().getClassName());
        String url = service.getStringExtra("downloadUrl");
        // The expected address is the service base url with a trailing api/ removed and app.apk
        // appended, so a base ending in /api/ becomes the same base ending in /app.apk.
        assertEquals(ApiConfig.serviceUrl.replaceFirst("api/$", "") + "app.apk", url); // the stub's appUrl

        // The intent service is run by hand, because Robolectric only records started services and
        // does not run them.
        Robolectric.buildIntentService(DownloadApkService.class, service).create().handleIntent();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(url, request.getUri().toString());
        assertTrue(request.getDestination().getPath().endsWith("/InstaFarsi/InstaFarsi_NewVersion.apk"));
    }
}
