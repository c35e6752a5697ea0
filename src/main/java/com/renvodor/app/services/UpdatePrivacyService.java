/*
 * Switches the account between public and private on the worker thread. The extra chooses the
 * endpoint name, the session JSON is signed by ApiBuilder, and the call runs synchronously with
 * execute(). Only the outcome is logged.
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
 * Sets the account public or private from the "privacy" extra ("public" / "private").
 */
public class UpdatePrivacyService extends IntentService {

    public UpdatePrivacyService() {
        super("UpdatePrivacyService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Anything other than exactly "public" picks set_private, including a missing extra;
            // for example, "Public" becomes set_private.
            String action = "public".equals(intent.getStringExtra("privacy")) ? "set_public" : "set_private";
            JSONObject body = new JSONObject();
            body.put("_uuid", Config.getUuId());
            body.put("_uid", Config.userPk);
            body.put("_csrftoken", Config.getTData());
            // The body carries only the session fields; the action value alone decides public or
            // private.
            boolean ok = ApiProvider.initInterface(true, false).setPrivacy(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", action,
                    ApiBuilder.requestBuilder(ApiBuilder.queryBuilder(body.toString()))).execute().isSuccessful();
            Log.i(Config.tag, "UpdatePrivacyService: " + action + " " + ok);
        } catch (Exception e) {
            Log.e(Config.tag, "UpdatePrivacyService: " + e);
        }
    }
}
