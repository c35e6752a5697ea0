/*
 * Runs on the IntentService worker thread. It reads the media and comment ids from the intent,
 * builds the session JSON, signs it with ApiBuilder and sends the delete call synchronously. The
 * outcome is only logged and nothing is returned to the caller; any exception, whether from JSON,
 * a null id or the network, ends as one error log line.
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
 * Deletes the comment "commentId" of the post "mediaId".
 */
public class DeleteCommentService extends IntentService {

    public DeleteCommentService() {
        super("DeleteCommentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String mediaId = intent.getStringExtra("mediaId");
            String commentId = intent.getStringExtra("commentId");
            // Only the session fields go into the body; both ids travel in the URL path.
            JSONObject body = new JSONObject();
            body.put("_uuid", Config.getUuId());
            body.put("_uid", Config.userPk);
            body.put("_csrftoken", Config.getTData());
            // execute() blocks, which is allowed here because onHandleIntent runs off the main
            // thread; isSuccessful is true only for a 2xx HTTP status.
            boolean ok = ApiProvider.initInterface(true, false).deleteComment(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", mediaId, commentId,
                    ApiBuilder.requestBuilder(ApiBuilder.queryBuilder(body.toString()))).execute().isSuccessful();
            Log.i(Config.tag, "DeleteCommentService: " + commentId + " " + ok);
        } catch (Exception e) {
            Log.e(Config.tag, "DeleteCommentService: " + e);
        }
    }
}
