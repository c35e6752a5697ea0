/*
 * Shows a three-column grid of art items loaded from the API. onCreate picks the dark or light
 * layout and calls initView, which binds the header and the list and then calls getList. getList
 * starts a single request and keeps its subscription in a composite that onDestroy cancels. A
 * response becomes a new ArtsAdapter on the grid, and a failure is logged and shown as a retry
 * toast.
 */
package com.renvodor.app.activites.tools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.adapters.ArtsAdapter;
import com.renvodor.app.models.instafarsi.arts.ArtsModel;
import com.renvodor.app.retrofit.ApiInterface;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.utility.app.Config;
import com.renvodor.app.utility.ui.TrackerClass;
import com.renvodor.app.utility.widget.DividerItemDecorationTransparent;

import ir.renvodor.utility.DevTools;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ArtsActivity extends Activity {

    /**
     * Built in initView with ApiProvider.initInterface(false, true); getList uses it for the one
     * arts request.
     */
    ApiInterface apiInterface;

    ProgressBar progressBar;
    TextView lblBack, lblTitle;
    RecyclerView recycleData;
    /**
     * Holds the request subscription from getList; onDestroy unsubscribes it so no callback
     * reaches the views after the activity is gone.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    private void initView() {

        //init interface
        apiInterface = ApiProvider.initInterface(false, true);

        //loading
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The dark layout gets a white spinner tinted with SRC_IN; the light one is multiplied
        // with black.
        if (Config.getDarkTheme()) {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        }

        //back button
        lblBack = (TextView) findViewById(R.id.lblBack);
        lblBack.setTypeface(Config.googleMaterial);
        lblBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //title
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.iranSansBold);

        //listdata
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recycleData = (RecyclerView) findViewById(R.id.recycleData);
        recycleData.setLayoutManager(layoutManager);
        recycleData.setItemAnimator(new DefaultItemAnimator());
        recycleData.addItemDecoration(new DividerItemDecorationTransparent(getResources()));
        recycleData.setNestedScrollingEnabled(false);

        //init list
        getList();

    }

    /**
     * Shows the spinner, then asks for the full ("all") list, sending the user agent and the
     * device id, brand and model.
     */
    private void getList() {

        progressBar.setVisibility(View.VISIBLE);
        // The spinner is hidden in onNext and in onError. The request runs on the io scheduler,
        // and results come back on the main thread because they touch views.
        subscriptions.add(apiInterface.getArtsList(Config.getUserAgent(),"all",DevTools.getDeviceID(getApplicationContext()),DevTools.getDeviceBrand(),DevTools.getDeviceModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArtsModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(Config.tag, "Done.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e(Config.tag, String.valueOf(e.getMessage()));
                        progressBar.setVisibility(View.GONE);
                        DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
                    }

                    @Override
                    public void onNext(ArtsModel model) {
                        progressBar.setVisibility(View.GONE);
                        // Each response builds a new adapter over model.getItems(), replacing
                        // whatever the grid showed before.
                        ArtsAdapter artsAdapter = new ArtsAdapter(ArtsActivity.this, model.getItems());
                        recycleData.setAdapter(artsAdapter);
                    }
                }));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dark style is applied before setContentView so the dark layout inflates with it.
        if (Config.getDarkTheme()) {
            getTheme().applyStyle(R.style.myThemeDark, true);
            setContentView(R.layout.activity_arts_dark);
        } else {
            setContentView(R.layout.activity_arts);
        }
        // initView must follow setContentView, since it looks up the views and then starts the
        // request.
        initView();
        TrackerClass.getTrack(this, "ArtsActivity", "pageLoad");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }

    /**
     * finish() after the default back handling closes the activity; the back label in the header
     * calls this method too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
