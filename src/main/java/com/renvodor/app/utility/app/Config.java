/*
 * Holds process-wide static state that the rest of the app reads directly: the context, database
 * handler and device tools, the active account id and user pk, loaded typefaces, flags passed
 * between screens, and the shared feed and story lists. Config.context must be assigned before any
 * typeface or settings method runs, because each of them dereferences it. TestApp.prepare
 * therefore sets it first and then fills the typeface fields from the getters. Every setting lives
 * in one private preferences file, and the token getters read the active account's row through
 * dbHandler using accountId.
 */
package com.renvodor.app.utility.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.renvodor.app.database.DBHandler;
import com.renvodor.app.instagram.DeviceTools;
import com.renvodor.app.models.instafarsi.advertise.AdvertiseModel;
import com.renvodor.app.models.instafarsi.localfeed.LocalFeedModel;
import com.renvodor.app.models.instafarsi.unfollowers.UnfollowersModel;
import com.renvodor.app.models.instagram.story.StoryTray;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state: typefaces, runtime values and the settings kept in the "settings" preferences.
 */
public class Config {

    /**
     * Log tag that TrackerClass writes every tracking line under.
     */
    public static String tag = "renvodor";

    /**
     * Assigned once at startup; every font and settings method below throws a NullPointerException
     * while it is still null.
     */
    public static Context context;
    public static DBHandler dbHandler;
    public static DeviceTools deviceTools;
    /**
     * Row id of the active account, kept as text; getTData and getFData look tokens up by it, and
     * TestApp.signIn sets it from the default account's _id column.
     */
    public static String accountId;
    public static String userPk;

    public static Typeface googleMaterial;
    public static Typeface iranSansBold;
    public static Typeface iranSansNormal;
    public static Typeface iranSansLight;
    public static Typeface roboto;

    public static String filePath = "";
    public static String mediaId;
    public static boolean isEdited;
    public static boolean needRefresh;
    public static boolean isDeleted;

    public static int AdsAdMob;
    public static int AdsMode;
    public static AdvertiseModel advertiseModel;

    /**
     * The feed rows the home adapter shows, with ads inserted into the same list, so positions
     * count ads too: in HomeTest index 2 of page one is an ad, and 18 rows equal 18 list entries.
     */
    public static ArrayList<LocalFeedModel> feedItems = new ArrayList<>();
    /**
     * Tray users the story viewer walks; HomeTest swaps in an empty list to exercise the viewer's
     * single-user path.
     */
    public static List<StoryTray> storyItems = new ArrayList<>();
    public static List<Object> localStoryItems = new ArrayList<>();
    public static List<UnfollowersModel> unfollowerSelected = new ArrayList<>();

    // Typefaces
    public static Typeface getMaterial() {
        // Each call reads the file from assets again and builds a new Typeface, which is why
        // TestApp stores the results in googleMaterial and the fields beside it.
        return Typeface.createFromAsset(context.getAssets(), "fonts/material.ttf");
    }

    public static Typeface getIranSans(boolean isFa, boolean bold) {
        return Typeface.createFromAsset(context.getAssets(), bold ? "fonts/iransans_bold.ttf" : "fonts/iransans.ttf");
    }

    public static Typeface getInranSansLight() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/iransans_light.ttf");
    }

    public static Typeface getRoboto() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/roboto.ttf");
    }

    // Settings
    private static SharedPreferences prefs() {
        // The context is asked for the preferences again on each call; every key below shares this
        // one private file named settings, so a new key must not reuse an existing name.
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean getDarkTheme() {
        return prefs().getBoolean("darkTheme", false);
    }

    public static boolean getAutoLike() {
        return prefs().getBoolean("autoLike", false);
    }

    public static boolean getUseLogin() {
        return prefs().getBoolean("useLogin", false);
    }

    /**
     * TestApp.prepare sets this true right after extracting Data.zip, as Splash does.
     */
    public static boolean getDbState() {
        return prefs().getBoolean("dbState", false);
    }

    public static void setDbState(boolean value) {
        // apply writes to disk in the background, so a read right after already sees the new value
        // in memory, but a process kill before the write finishes can lose it.
        prefs().edit().putBoolean("dbState", value).apply();
    }

    public static String getUuId() {
        // The "0" default means no uuid has been stored; SplashActivityTest checks that startup
        // replaced it.
        return prefs().getString("uuid", "0");
    }

    public static void setUuId(String value) {
        prefs().edit().putString("uuid", value).apply();
    }

    public static String getEmail() {
        return prefs().getString("email", "");
    }

    public static void setEmail(String value) {
        prefs().edit().putString("email", value).apply();
    }

    public static String getUserGuid() {
        return prefs().getString("userGuid", "");
    }

    public static void setUserGuid(String value) {
        prefs().edit().putString("userGuid", value).apply();
    }

    public static String getLogin() {
        // Stays "0" after a refused sign-in; AuthActivity stores "1" on success, as AccountsTest
        // checks.
        return prefs().getString("login", "0");
    }

    public static void setLogin(String value) {
        prefs().edit().putString("login", value).apply();
    }

    public static void setFeedLastSeen(String mediaId) {
        prefs().edit().putString("feedLastSeen", mediaId).apply();
    }

    // User agent sent to the maker's server
    public static String getUserAgent() {
        return "Renvodor/1 (Android " + android.os.Build.VERSION.RELEASE + ")";
    }

    // Active account's csrftoken and cookies, "" when there is none
    public static String getTData() {
        try {
            // The stored bytes are decoded with the platform default charset, and any exception,
            // such as a null array reaching new String, yields the empty string instead.
            return new String(dbHandler.getTdata(accountId));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFData() {
        try {
            // Same decoding and empty-string fallback as getTData.
            return new String(dbHandler.getFdata(accountId));
        } catch (Exception e) {
            return "";
        }
    }
}
