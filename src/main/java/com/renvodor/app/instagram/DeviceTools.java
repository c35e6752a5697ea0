/*
 * Stores and reads the app's login state on the device. A user id, a token and a random install
 * UUID live in the private "prefs" file, and cookies are Java-serialized, Base64-encoded and kept
 * as one "cookies" string. The constructor makes sure a UUID exists before any other call, so
 * getSessionKey always has one to append. isLoggedIn combines getToken and getUserId, and logout
 * undoes it by writing user id 0 and clearing the cookie string. loadCookies decodes the same
 * Base64-over-serialized-array format that saveCookies produces, but takes its text from
 * Config.getFData().
 */
package com.renvodor.app.instagram;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import com.renvodor.app.utility.app.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.cookie.Cookie;

/**
 * Keeps login state in the private "prefs" file. saveCookies and clearCookies use the default
 * shared preferences, while loadCookies reads the active account's cookies from the database.
 */
public class DeviceTools {
    private Context context;

    public DeviceTools(Context context) {
        this.context = context;

        // This runs on every construction but only writes the first time, so the install UUID
        // stays the same across instances and restarts until the prefs file is cleared.
        if (getUuid() == null) {
            saveUuid(generateUuid(true));
        }
    }

    /**
     * With dashes the result is the standard 36-character form. With dashes=false the four dashes
     * are removed, leaving 32 hex characters.
     */
    public static String generateUuid(boolean dashes) {
        String uuid = UUID.randomUUID().toString();
        if (!dashes) return uuid.replaceAll("-", "");
        return uuid;
    }

    /**
     * putLong takes a primitive, so a null userId throws NullPointerException on unboxing. commit
     * writes synchronously, so a getUserId call right after sees the new value.
     */
    public void saveUserId(Long userId) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
        editor.putLong("userId", userId);
        editor.commit();
    }

    public void saveToken(String token) {

        SharedPreferences.Editor editor =
                context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
        editor.putString("token", token);
        editor.commit();
    }

    /**
     * Each Cookie is wrapped in SerializableCookie because the array is written with Java object
     * serialization. The bytes are then Base64-encoded with Base64.DEFAULT, which wraps lines, and
     * stored as a string. An empty list still stores an encoded empty array, and on IOException
     * nothing is stored.
     */
    public void saveCookies(List<Cookie> cookieList) {
        SerializableCookie[] cookies = new SerializableCookie[cookieList.size()];
        for (int i = 0; i < cookieList.size(); i++) {
            cookies[i] = new SerializableCookie(cookieList.get(i));
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(byteArrayOutputStream);
            oos.writeObject(cookies);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            oos.close();
            byteArrayOutputStream.close();
            // A fresh buffer collects the Base64 text. It is read only after b64os.close, because
            // closing flushes the final padded block.
            byteArrayOutputStream = new ByteArrayOutputStream();
            Base64OutputStream b64os = new Base64OutputStream(byteArrayOutputStream,
                    Base64.DEFAULT);
            b64os.write(bytes);
            b64os.close();
            byteArrayOutputStream.close();
            editor.putString("cookies", new String(byteArrayOutputStream.toByteArray()));
            // apply writes asynchronously, unlike the commit calls used elsewhere in this class.
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isLoggedIn() {
        // logout keeps the token but resets the user id, and that alone makes this return false.
        return (getToken() != null && getUserId() != 0);
    }

    public String getToken() {
        SharedPreferences prefs =
                context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        return prefs.getString("token", null);
    }

    public void saveUuid(String uuid) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
        editor.putString("uuid", uuid);
        editor.commit();
    }

    public Long getUserId() {
        SharedPreferences prefs =
                context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // The default 0 means no user, which is also the value logout writes.
        return prefs.getLong("userId", 0);
    }

    public String getUuid() {
        SharedPreferences prefs =
                context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        return prefs.getString("uuid", null);
    }

    /**
     * Joins the user id and install UUID with an underscore, e.g. user 42 and UUID "ab-cd" give
     * "42_ab-cd". A logged-out user gives "0_" followed by the UUID.
     */
    public String getSessionKey() {
        return getUserId() + "_" + getUuid();
    }

    public void logout() {
        saveUserId(0L);
        clearCookies();
    }

    /**
     * Storing null under "cookies" makes SharedPreferences remove the key.
     */
    public void clearCookies() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cookies", null);
        editor.commit();
    }


    /**
     * Returns null when there is nothing to decode or the stream cannot be read, and a list
     * otherwise. If a class in the stream cannot be resolved, the result is an empty list rather
     * than null.
     */
    public List<Cookie> loadCookies() {
        byte[] bytes =Config.getFData().getBytes();
            // an empty value or an empty pair of quotes means nothing was stored
            if(bytes.length==0||bytes.length==2) return null;
            Base64InputStream base64InputStream = new Base64InputStream(
                    new ByteArrayInputStream(bytes), Base64.DEFAULT);

            List<Cookie> cookieList = new ArrayList<Cookie>();
            try {
                // Base64 decoding happens lazily as ObjectInputStream pulls bytes, so malformed
                // text surfaces here as an IOException.
                ObjectInputStream ois = new ObjectInputStream(base64InputStream);
                SerializableCookie[] cookies = (SerializableCookie[]) ois.readObject();
                for (int i = 0; i < cookies.length; i++) {
                    cookieList.add(cookies[i].getCookie());
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return cookieList;


    }

}
