/*
 * Saves one media item for the account on the worker thread: it builds session JSON with media_id,
 * signs it with ApiBuilder, sends the request with a blocking execute() and logs the success flag.
 */
package com.renvodor.app.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.renvodor.app.retrofit.ApiBuilder;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.utility.app.Config;

import org.json.JSONObject;

/**
 * Calls the network API's save for the "mediaId" extra.
 */
public class SaveMediaService extends IntentService {

    public SaveMediaService() {
        super("SaveMediaService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String id = intent.getStringExtra("mediaId");
            JSONObject body = new JSONObject();
            body.put("_uuid", Config.getUuId());
            body.put("_uid", Config.userPk);
            body.put("_csrftoken", Config.getTData());
            // The same id is sent in the body and in the URL path.
            body.put("media_id", id);
            // Failures such as a null id or a network error are only logged; the caller is never
            // told.
            boolean ok = ApiProvider.initInterface(true, false).save(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", id,
                    ApiBuilder.requestBuilder(ApiBuilder.queryBuilder(body.toString()))).execute().isSuccessful();
            Log.i(Config.tag, "SaveMediaService: " + id + " " + ok);
        } catch (Exception e) {
            Log.e(Config.tag, "SaveMediaService: " + e);
        }
    }
}
