/*
 * Looks up a user by the "username" extra, then hands off to ProfileActivity and closes itself. It
 * never calls setContentView, so it only routes. The request runs on the io scheduler and its
 * callbacks run on the main thread, which the toast and startActivity need. The activity finishes
 * whichever way the lookup ends, on a found user or on an error.
 */
package com.renvodor.app.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renvodor.app.models.instagram.users.UserInfo;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.utility.app.Config;

import ir.renvodor.utility.DevTools;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Finds the user of an @mention (extra "username") and opens that profile; shows no screen of
 * its own.
 */
public class MentionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name is passed exactly as the intent holds it, with nothing stripped or checked
        // here. An unknown name or a failed request reaches onError.
        ApiProvider.initInterface(true, false)
                .getUserInfoByName(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", getIntent().getStringExtra("username"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onCompleted() {
                        Log.i(Config.tag, "Done.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(Config.tag, String.valueOf(e.getMessage()));
                        // The application context is used for the toast because the activity
                        // finishes on the next line and the toast outlives it.
                        DevTools.ShowToastTypeFace("کاربر یافت نشد", getApplicationContext(), Config.iranSansLight);
                        finish();
                    }

                    @Override
                    public void onNext(UserInfo info) {
                        Intent intent = new Intent(MentionActivity.this, ProfileActivity.class);
                        // The pk goes in as a String because ProfileActivity reads "userpk" with
                        // getStringExtra and compares it to Config.userPk as a string.
                        intent.putExtra("userpk", String.valueOf(info.getUser().getPk()));
                        intent.putExtra("username", info.getUser().getUsername());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
