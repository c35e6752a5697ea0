/*
 * Runs the app's startup screen. onCreate fills shared Config state (database handler, device
 * tools, fonts, image cache, a stored random id) and wires an update button. onResume then either
 * unpacks the bundled database in the background or goes straight to the lock check, which also
 * fires a version query that may reveal the update button. A lock reply of "0" opens a bottom
 * sheet that keeps coming back until its payment button is pressed; any other reply routes to
 * login when no account is stored, or otherwise to the auth or main screen after one second.
 * Tapping update first needs storage write permission, and the grant callback builds media folders
 * and repeats the tap so the download service starts.
 */
package com.renvodor.app.activites;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import co.ronash.pushe.Pushe;

import com.renvodor.app.R;
import com.renvodor.app.database.DBHandler;
import com.renvodor.app.instagram.DeviceTools;
import com.renvodor.app.retrofit.ApiInterface;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.services.DownloadApkService;
import com.renvodor.app.utility.app.Config;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import ir.renvodor.utility.DevTools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends Activity {

    ImageView imgSplash;
    ProgressBar progressBar;
    Button btnUpdateMe;
    /**
     * Set only by checkVersion when the server reports a newer version; until then it is null, and
     * it is passed to the download service as its url.
     */
    String appUrl;
    /**
     * Reset to false each time ShowPayment builds the sheet and set true only by the payment
     * button, so the dismiss listener can tell a payment tap from a back press or an outside tap.
     */
    boolean isClicked;
    Dialog bottomDialog;
    /**
     * Shared by ShowPayment's delayed shows; RunSplash uses its own local handler instead.
     */
    Handler handler = new Handler();
    Runnable runnable;
    /**
     * Built in onCreate and again at the start of getLockState; checkVersion reads it, so it must
     * be set before that call.
     */
    ApiInterface apiInterface;

    /**
     * Builds a cancelable, full-width sheet pinned to the bottom and shows it 700 ms later. Every
     * dismiss without a payment tap posts the same show again, so only the payment button ends the
     * loop, and that path opens the unlock page with this device's id.
     */
    private void ShowPayment() {

        final String paymentUrl = "http://api.app-service.example/Unlock.aspx?devid=" + DevTools.getDeviceID(getApplicationContext());
        isClicked = false;
        bottomDialog = new Dialog(this, R.style.MaterialDialogSheet);
        bottomDialog.setContentView(R.layout.dialog_buyapp); // your custom view.
        bottomDialog.setCancelable(true);
        bottomDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);

        runnable = new Runnable() {
            @Override
            public void run() {
                bottomDialog.show();
            }
        };
        // Re-show the dialog unless the payment button was pressed
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isClicked) {
                    handler.postDelayed(runnable, 300);
                } else {
                    // Reached only after the click handler has set the flag and dismissed the
                    // sheet, so the page opens once the sheet is gone.
                    DevTools.OpenURL(SplashActivity.this, paymentUrl);
                }
            }
        });
        // The same runnable serves both the first show and every re-show.
        handler.postDelayed(runnable, 700);
        Button btnPayment = (Button) bottomDialog.findViewById(R.id.btnPayment);
        btnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClicked = true;
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * Starts two independent asynchronous calls, the version check and the lock query, whose
     * callbacks may finish in either order. The lock reply body is compared as plain text: exactly
     * "0" means locked, and any other text, such as "1", counts as unlocked.
     */
    private void getLockState() {
        apiInterface = ApiProvider.initInterface(false, true);
        // Runs whatever the lock outcome is, so the update button can appear even while the
        // payment sheet is showing.
        checkVersion();
        final Call<ResponseBody> Result = apiInterface.getLock(
                Config.getUserAgent()
                , "lock"
                , DevTools.getDeviceID(getApplicationContext())
                , DevTools.getDeviceBrand()
                , DevTools.getDeviceModel());

        Result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String val = response.body().string();
                    if (val.equals("0")) {
                        ShowPayment();
                    } else {
                        // With no stored account the user is sent to login; finishing first
                        // removes this screen from the back stack so Back does not return to the
                        // splash.
                        if (Config.dbHandler.getAccountCount() < 1) {
                            finish();
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        } else {
                            RunSplash();
                        }
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    // Asks the maker's server for the newest version; when newer, offers the update button.
    private void checkVersion() {
        apiInterface.getVersion(Config.getUserAgent(), "getVersion").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // Compares the server's integer "version" with the installed versionCode:
                    // server 12 against installed 11 reveals the button, while equal or lower
                    // leaves it hidden. A missing key or non-JSON body throws and is ignored, so
                    // the button stays hidden.
                    if (json.getInt("version") > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                        appUrl = json.getString("appUrl");
                        btnUpdateMe.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * After one second loads the default account, stores its id and matching user pk in Config,
     * then opens the auth screen when login is enabled, otherwise the main screen. getLockState
     * calls this only when at least one account exists.
     */
    private void RunSplash() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                Cursor cursor = Config.dbHandler.getDefaultAccount();
                // The numeric id is kept as text, so a row id of 3 becomes "3", which is then the
                // key passed to getUserPk.
                Config.accountId = String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")));
                cursor.close();
                Config.userPk = Config.dbHandler.getUserPk(Config.accountId);
                if (Config.getUseLogin()) {
                    finish();
                    startActivity(new Intent(SplashActivity.this, AuthActivity.class));
                } else {
                    finish();
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }
            }
        };
        handler.postDelayed(runnable, 1000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Pushe.initialize(this, true);
        apiInterface = ApiProvider.initInterface(false, true);
        imgSplash = (ImageView) findViewById(R.id.imgSplash);
        Config.context = getApplicationContext();
        Config.dbHandler = new DBHandler(getApplicationContext());
        Config.deviceTools = new DeviceTools(getApplicationContext());
        Config.googleMaterial = Config.getMaterial();
        Config.iranSansBold = Config.getIranSans(true, true);
        Config.iranSansNormal = Config.getIranSans(true, false);
        Config.iranSansLight = Config.getInranSansLight();
        Config.roboto = Config.getRoboto();


        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        // Installs a process-wide image loader with a fresh memory cache and then empties it.
        // Setting the singleton throws when one is already installed, for example when this
        // activity is created again, and the catch keeps that from stopping startup.
        try {
            Picasso.Builder builder = new Picasso.Builder(this);
            LruCache picassoCache = new LruCache(this);
            builder.memoryCache(picassoCache);
            Picasso picasso = builder.build();
            Picasso.setSingletonInstance(picasso);
            picassoCache.clear();
        } catch (Exception ignored) {

        }

        btnUpdateMe = (Button) findViewById(R.id.btnUpdateMe);
        btnUpdateMe.setTypeface(Config.iranSansBold);

        btnUpdateMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When permission is still missing this tap only asks for it and starts nothing.
                if (initPermission()) {
                    Intent intent = new Intent(SplashActivity.this, DownloadApkService.class);
                    intent.putExtra("downloadUrl", appUrl);
                    intent.putExtra("fileName", "InstaFarsi_NewVersion");
                    startService(intent);
                }
            }
        });

        // A random UUID replaces the stored id only while it reads "0", so later launches keep the
        // first one generated.
        if (Config.getUuId().equals("0")) {
            Config.setUuId(UUID.randomUUID().toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!Config.getDbState()) {
            new initDatabase().execute();
        } else {
            getLockState();
        }
    }

    /**
     * Below Android 6 the permission is granted at install, so it returns true at once. Otherwise
     * it returns false while the request is pending, using request code 200, which the result
     * callback matches.
     */
    public boolean initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        200);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 200:
                    // The root folder is created first because mkdir makes only one level, and
                    // each subfolder's mkdir needs its parent to exist.
                    String path = Environment.getExternalStorageDirectory().toString();
                    File directory = new File(path, "InstaFarsi");
                    if (!directory.exists()) {
                        directory.mkdir();
                    }

                    File videoDirectory = new File(path + "/InstaFarsi", "Videos");
                    if (!videoDirectory.exists()) {
                        videoDirectory.mkdir();
                    }

                    File photoDirectory = new File(path + "/InstaFarsi", "Photos");
                    if (!photoDirectory.exists()) {
                        photoDirectory.mkdir();
                    }

                    File profilesDirectory = new File(path + "/InstaFarsi", "Profiles");
                    if (!profilesDirectory.exists()) {
                        profilesDirectory.mkdir();
                    }

                    File StoriesDirectory = new File(path + "/InstaFarsi", "Story");
                    if (!StoriesDirectory.exists()) {
                        StoriesDirectory.mkdir();
                    }

                    File ScreenshotsDirectory = new File(path + "/InstaFarsi", "Screenshots");
                    if (!ScreenshotsDirectory.exists()) {
                        ScreenshotsDirectory.mkdir();
                    }

                    File puzzleDirectory = new File(path + "/InstaFarsi", "Puzzle");
                    if (!puzzleDirectory.exists()) {
                        puzzleDirectory.mkdir();
                    }

                    // the update tap that asked for the permission starts its download now
                    btnUpdateMe.performClick();
                    break;

                default:
                    DevTools.ShowToastTypeFace("\u062e\u0637\u0627 \u0645\u062c\u0648\u0632 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u06af\u0627\u0644\u0631\u06cc", getApplicationContext(), Config.iranSansLight);
                    break;
            }
        } else {
            DevTools.ShowToastTypeFace("\u062e\u0637\u0627 \u0645\u062c\u0648\u0632 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u06af\u0627\u0644\u0631\u06cc", getApplicationContext(), Config.iranSansLight);
        }

    }

    /**
     * doInBackground makes sure the databases folder exists and unpacks the bundled archive there;
     * onPostExecute, on the main thread, marks the database ready and continues startup through
     * getLockState. Copy only prints IO errors, so the ready flag is set even when unpacking
     * failed partway.
     */
    public class initDatabase extends AsyncTask<Void, Void, String> {

        // Extracts the bundled database archive from assets into the app's databases folder
        @SuppressLint("SdCardPath")
        private void Copy(String From, String to) {
            ZipInputStream zipIs = null;
            try {
                zipIs = new ZipInputStream(getAssets().open(From));
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            ZipEntry zEntry;
            try {
                while ((zEntry = zipIs.getNextEntry()) != null) {
                    // Each entry is placed under its own name inside the folder that holds
                    // Data.db, so an entry named Data.db replaces the app's database file.
                    File InnerFile = new File(getDatabasePath("Data.db").getParent(), zEntry.getName());

                    if (!zEntry.isDirectory()) {
                        long unCompressedSize = zEntry.getSize();
                        FileOutputStream fos = new FileOutputStream(InnerFile);
                        BufferedOutputStream bos = new BufferedOutputStream(fos, 8192);
                        int len;
                        Integer Progress = 0;
                        Integer OldProgress = 0;
                        int totalSizeEntry = 0;
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the current entry rather than the whole
                        // archive, which lets the outer loop move on to the next entry.
                        while ((len = zipIs.read(buffer, 0, 8192)) != -1) {
                            bos.write(buffer, 0, len);
                            totalSizeEntry += len;
                            Progress = (int) (totalSizeEntry / unCompressedSize * 100L);
                            if (Progress > OldProgress) {
                                OldProgress = Progress;
                            }
                        }
                        bos.close();
                    } else {
                        InnerFile.mkdirs();
                    }
                    // Closing the entry positions the stream so the next getNextEntry reads the
                    // following entry.
                    zipIs.closeEntry();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                zipIs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            // The databases folder may not exist on a first install, and opening a
            // FileOutputStream inside a missing folder fails, so it is created before copying.
            File pathFile = new File(getDatabasePath("Data.db").getParent());
            if (pathFile.isDirectory() == false) {
                pathFile.mkdir();
            }
            Copy("Data.zip", "Data.db");

            return "";
        }

        @Override
        protected void onPostExecute(String Result) {
            // The flag is stored before getLockState so that the next onResume goes straight to
            // the lock check instead of unpacking again.
            Config.setDbState(true);
            getLockState();
        }
    }

}
