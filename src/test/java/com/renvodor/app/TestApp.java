/*
 * Repeats the startup work SplashActivity does, so tests can open other screens directly. prepare
 * restarts the stub servers, copies the database files out of the bundled zip, and fills Config's
 * context, handlers, typefaces and database flag. signIn builds on prepare: it logs in against the
 * stub network and stores the account as the active one. The two await methods drive Robolectric's
 * main looper in a polling loop until a condition holds, which is how tests wait for background
 * replies to reach the UI thread.
 */
package com.renvodor.app;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import com.renvodor.app.database.DBHandler;
import com.renvodor.app.instagram.DeviceTools;
import com.renvodor.app.instagram.Requests;
import com.renvodor.app.utility.app.Config;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stubserver.StubServers;

import static org.robolectric.Shadows.shadowOf;

/** What SplashActivity leaves behind the licence gate, for tests that start another screen. */
public final class TestApp {

    private TestApp() {
    }

    public static StubServers servers() {
        return StubServers.start();
    }

    /**
     * Restarts the stub servers from their seed, extracts assets/Data.zip as Splash does and sets
     * the Config state Splash sets.
     */
    public static Application prepare() throws Exception {
        StubServers.stop();
        servers();
        Application app = RuntimeEnvironment.getApplication();
        // The entries are written next to Data.db in the databases directory, which may not exist
        // yet in a fresh Robolectric app, hence mkdirs.
        File dir = app.getDatabasePath("Data.db").getParentFile();
        dir.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(app.getAssets().open("Data.zip"))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                // Each entry becomes a file of that name under dir, truncated and rewritten if it
                // exists, so a repeated prepare replaces the previous test's database.
                try (FileOutputStream out = new FileOutputStream(new File(dir, entry.getName()))) {
                    int len;
                    // read returns only the current entry's bytes and -1 at its end, so each file
                    // receives just its own entry.
                    while ((len = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
        // Config.context is set first because the typeface getters and setDbState below all read
        // it.
        Config.context = app;
        Config.dbHandler = new DBHandler(app);
        Config.deviceTools = new DeviceTools(app);
        Config.googleMaterial = Config.getMaterial();
        Config.iranSansBold = Config.getIranSans(true, true);
        Config.iranSansNormal = Config.getIranSans(true, false);
        Config.iranSansLight = Config.getInranSansLight();
        Config.roboto = Config.getRoboto();
        Config.setDbState(true);
        return app;
    }

    /** Signs the user in against the stub server and stores the account as LoginActivity does. */
    public static void signIn(String username, String password) throws Exception {
        Application app = prepare();
        Requests requests = new Requests(app);
        if (!requests.login(username, password)) {
            throw new AssertionError("stub login refused " + username);
        }
        // The tokens are stored as the raw bytes of their strings, which Config.getTData and
        // getFData decode back; the remaining columns are left null.
        Config.dbHandler.addAccount(username, requests.getUserPk(), requests.getCsrfToken().getBytes(),
                requests.getCookieData().getBytes(), null, null, null, null, null, null);
        // The default account is read back from the database instead of assumed, so accountId and
        // userPk match whatever row is marked default after the insert.
        Cursor cursor = Config.dbHandler.getDefaultAccount();
        Config.accountId = String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")));
        Config.userPk = Config.dbHandler.getUserPk(Config.accountId);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        await(condition, Duration.ZERO);
    }

    /** As await, moving the looper's clock on by step each round, for delayed posts. */
    public static void await(Callable<Boolean> condition, Duration step) throws Exception {
        // The ten-second limit is wall-clock time, not looper time, so long idleFor steps count
        // only the real time they take.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            if (step.isZero()) {
                // A zero step runs only tasks that are already due; a nonzero step moves the fake
                // clock forward so delayed posts become due.
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            // The short sleep gives background threads, such as calls to the stub servers, time to
            // post their results to the looper.
            Thread.sleep(20);
        }
    }
}
