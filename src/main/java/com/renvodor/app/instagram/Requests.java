/*
 * Performs login and profile edits as blocking OkHttp calls, each on a fresh OkHttpClient, so
 * callers must run them off the main thread. login posts the credentials plus the device ids from
 * Config, then copies the response cookies into Apache cookie objects and stores them with the
 * user id and csrftoken through Config.deviceTools. It also keeps the id and token on this
 * instance. EditProfile takes its identity from Config and its Cookie header from ApiProvider, not
 * from this instance's fields, so it depends on that shared state being filled.
 */
package com.renvodor.app.instagram;

import android.content.Context;
import android.preference.PreferenceManager;

import com.renvodor.app.retrofit.ApiBuilder;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.utility.app.Config;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Synchronous account calls to the network's API (run them off the main thread).
 */
public class Requests {
    private Context context;
    /**
     * Empty until login succeeds, and left unchanged by a failed login.
     */
    private String userPk = "";
    /**
     * Keeps the last csrftoken seen. If the login response sets none, the value from an earlier
     * call or "" remains.
     */
    private String csrfToken = "";

    public Requests(Context context) {
        this.context = context;
    }

    /**
     * Posts accounts/login/. On success keeps the cookies (DeviceTools), the user id and the
     * csrftoken, and returns true.
     */
    public boolean login(String username, String password) throws Exception {
        JSONObject body = new JSONObject();
        body.put("username", username);
        body.put("password", password);
        body.put("device_id", "android-" + Config.getUuId());
        body.put("_uuid", Config.getUuId());
        body.put("login_attempt_count", "0");
        Request request = new Request.Builder()
                .url(ApiConfig.apiUrl + "accounts/login/")
                .header("User-Agent", ApiConfig.userAgent)
                .post(ApiBuilder.requestBuilder(ApiBuilder.queryBuilder(body.toString())))
                .build();
        // Blocks until the server answers. Network failures surface as IOException through the
        // declared Exception.
        Response response = new OkHttpClient().newCall(request).execute();
        // The body is read before the status check because string() consumes the body and closes
        // it, so both branches end with the response closed.
        String result = response.body().string();
        if (!response.isSuccessful()) return false;

        List<org.apache.http.cookie.Cookie> cookies = new ArrayList<>();
        // Cookies without a Domain attribute take the host of the request URL.
        for (okhttp3.Cookie c : okhttp3.Cookie.parseAll(request.url(), response.headers())) {
            BasicClientCookie cookie = new BasicClientCookie(c.name(), c.value());
            cookie.setDomain(c.domain());
            cookie.setPath(c.path());
            // Session cookies get no expiry date.
            if (c.persistent()) cookie.setExpiryDate(new Date(c.expiresAt()));
            cookies.add(cookie);
            if (c.name().equals("csrftoken")) csrfToken = c.value();
        }
        // Throws JSONException if logged_in_user or pk is missing. In that case nothing is saved,
        // although csrfToken may already have been updated.
        long pk = new JSONObject(result).getJSONObject("logged_in_user").getLong("pk");
        userPk = String.valueOf(pk);
        Config.deviceTools.saveCookies(cookies);
        Config.deviceTools.saveUserId(pk);
        Config.deviceTools.saveToken(csrfToken);
        return true;
    }

    public String getUserPk() {
        return userPk;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    // what DeviceTools.saveCookies stored (Base64 of the serialized cookies)
    public String getCookieData() {
        // Returns "" when nothing has been stored under "cookies".
        return PreferenceManager.getDefaultSharedPreferences(context).getString("cookies", "");
    }

    /**
     * Posts accounts/edit_profile/ for the active account; gender is "1" male, "2" female, "3" none.
     */
    public boolean EditProfile(String firstName, String website, String gender, String phone, String username,
                               String bio, String email) throws Exception {
        JSONObject body = new JSONObject();
        body.put("_uuid", Config.getUuId());
        body.put("_uid", Config.userPk);
        body.put("_csrftoken", Config.getTData());
        body.put("first_name", firstName);
        body.put("external_url", website);
        body.put("gender", gender);
        body.put("phone_number", phone);
        body.put("username", username);
        body.put("biography", bio);
        body.put("email", email);
        Request request = new Request.Builder()
                .url(ApiConfig.apiUrl + "accounts/edit_profile/")
                .header("User-Agent", ApiConfig.userAgent)
                .header("Cookie", ApiProvider.cookieHeader())
                .post(ApiBuilder.requestBuilder(ApiBuilder.queryBuilder(body.toString())))
                .build();
        Response response = new OkHttpClient().newCall(request).execute();
        // The status code is already in hand, so closing first still lets isSuccessful report it.
        response.close();
        return response.isSuccessful();
    }
}
