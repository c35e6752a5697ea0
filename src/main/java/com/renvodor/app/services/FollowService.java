/*
 * Follows one user on the worker thread: the session fields and the target id go into JSON,
 * ApiBuilder signs it, and the request is posted with a blocking execute(); the result is only
 * logged.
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
 * Calls the network API's follow for the "userPk" extra.
 */
public class FollowService extends IntentService {

    public FollowService() {
        super("FollowService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String id = intent.getStringExtra("userPk");
            JSONObject body = new JSONObject();
            body.put("_uuid", Config.getUuId());
            body.put("_uid", Config.userPk);
            body.put("_csrftoken", Config.getTData());
            // The same id is sent both in the path and as user_id in the signed body.
            body.put("user_id", id);
            // A null userPk extra makes Retrofit reject the path value, and the catch below logs
            // that failure like any other.
            boolean ok = ApiProvider.initInterface(true, false).follow(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", id,
                    ApiBuilder.requestBuilder(ApiBuilder.queryBuilder(body.toString()))).execute().isSuccessful();
            Log.i(Config.tag, "FollowService: " + id + " " + ok);
        } catch (Exception e) {
            Log.e(Config.tag, "FollowService: " + e);
        }
    }
}
