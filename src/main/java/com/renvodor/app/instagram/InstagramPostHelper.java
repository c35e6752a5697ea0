/*
 * Sends the active account's uploads over blocking OkHttp calls: changing the profile picture, and
 * posting a photo to the timeline or to a story. Posting takes two steps: uploadPhoto sends the
 * image file and gets an upload id back, then configure sends that id with the account fields from
 * base to a configure path and reads the new media id. Every request goes through post, which adds
 * the user agent and cookie header and turns an answer without a 2xx status into null.
 */
package com.renvodor.app.instagram;

import com.renvodor.app.retrofit.ApiBuilder;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.utility.app.Config;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Synchronous uploads for the active account: profile picture, timeline post, story.
 * Run them off the main thread.
 */
public class InstagramPostHelper {
    /**
     * Made on the first getInstance call, so callers share one instance and one OkHttpClient.
     */
    private static InstagramPostHelper instance;
    private OkHttpClient client = new OkHttpClient();

    public static InstagramPostHelper getInstance() {
        if (instance == null) instance = new InstagramPostHelper();
        return instance;
    }

    // "ok" when the new picture is set
    public String changeProfileImage(File file) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("_csrftoken", Config.getTData())
                .addFormDataPart("_uuid", Config.getUuId())
                .addFormDataPart("_uid", Config.userPk)
                .addFormDataPart("profile_pic", "profile_pic.jpg",
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        JSONObject result = post("accounts/change_profile_picture/", body);
        // "ok" only means a 2xx answer with a JSON body; the body itself isn't inspected.
        return result != null ? "ok" : "no";
    }

    // media id of the new post, or "no"; the flag is kept for the callers
    public String uploadTimeline(String caption, String filePath, boolean isPhoto) throws Exception {
        // A null id means the server refused the upload; network and JSON exceptions propagate to
        // the caller.
        String uploadId = uploadPhoto(filePath);
        if (uploadId == null) return "no";
        JSONObject body = base();
        body.put("upload_id", uploadId);
        body.put("caption", caption);
        body.put("source_type", "4");
        return configure("media/configure/", body);
    }

    // media id of the new story item, or "no"
    public String uploadStory(String filePath) throws Exception {
        String uploadId = uploadPhoto(filePath);
        if (uploadId == null) return "no";
        JSONObject body = base();
        body.put("upload_id", uploadId);
        body.put("source_type", "4");
        return configure("media/configure_to_story/", body);
    }

    private String uploadPhoto(String filePath) throws Exception {
        // The local id is the current time in milliseconds and also goes into the file name as
        // pending_media_<id>.jpg.
        String uploadId = String.valueOf(System.currentTimeMillis());
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("upload_id", uploadId)
                .addFormDataPart("_uuid", Config.getUuId())
                .addFormDataPart("_csrftoken", Config.getTData())
                .addFormDataPart("image_compression", "{\"lib_name\":\"jt\",\"lib_version\":\"1.3.0\",\"quality\":\"87\"}")
                .addFormDataPart("photo", "pending_media_" + uploadId + ".jpg",
                        RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath)))
                .build();
        JSONObject result = post("upload/photo/", body);
        // Returns the upload_id from the server's answer; getString throws if that key is missing.
        return result == null ? null : result.getString("upload_id");
    }

    private String configure(String path, JSONObject body) throws Exception {
        // The JSON body is passed as a string through ApiBuilder.queryBuilder and
        // ApiBuilder.requestBuilder to form the request body.
        JSONObject result = post(path, ApiBuilder.requestBuilder(ApiBuilder.queryBuilder(body.toString())));
        // Reads media.id from the answer and throws a JSONException if a 2xx answer lacks it.
        return result == null ? "no" : result.getJSONObject("media").getString("id");
    }

    private JSONObject base() throws Exception {
        // Account fields sent by both configure calls.
        JSONObject body = new JSONObject();
        body.put("_uuid", Config.getUuId());
        body.put("_uid", Config.userPk);
        body.put("_csrftoken", Config.getTData());
        return body;
    }

    // the answer's JSON, or null when the server refused
    private JSONObject post(String path, RequestBody body) throws Exception {
        Request request = new Request.Builder()
                .url(ApiConfig.apiUrl + path)
                .header("User-Agent", ApiConfig.userAgent)
                .header("Cookie", ApiProvider.cookieHeader())
                .post(body)
                .build();
        // execute blocks the calling thread until the answer arrives.
        Response response = client.newCall(request).execute();
        // string reads the whole body before the status is checked, so the body is consumed even
        // when the answer is refused.
        String result = response.body().string();
        // A 2xx answer whose body isn't valid JSON makes the JSONObject constructor throw.
        return response.isSuccessful() ? new JSONObject(result) : null;
    }
}
