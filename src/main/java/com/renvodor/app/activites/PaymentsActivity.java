/*
 * Shows the device's payment records. After the layout is set, initView binds the header and the
 * RecyclerView, then starts getList. getList asks the server for payments using the device's id,
 * brand and model. The reply is handled on the main thread, which hides the progress bar and
 * builds a PaymentsAdapter over the returned items. Errors are only logged.
 */
package com.renvodor.app.activites;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.adapters.PaymentsAdapter;
import com.renvodor.app.models.instafarsi.payments.PaymentsModel;
import com.renvodor.app.retrofit.ApiInterface;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.utility.app.Config;

import ir.renvodor.utility.DevTools;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The device's payment records from the maker's server.
 */
public class PaymentsActivity extends Activity {

    /**
     * These views are bound once in initView. getList's callback uses progressBar and recycleData,
     * so they must be bound before any reply can arrive.
     */
    ProgressBar progressBar;
    TextView lblBack, lblTitle;
    RecyclerView recycleData;

    private void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        lblBack = (TextView) findViewById(R.id.lblBack);
        lblBack.setTypeface(Config.googleMaterial);
        lblBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.iranSansBold);
        recycleData = (RecyclerView) findViewById(R.id.recycleData);
        // The layout manager is set before any adapter arrives, because a RecyclerView without one
        // lays out no rows.
        recycleData.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // This is called last so that every view the callback touches is already bound.
        getList();
    }

    private void getList() {
        ApiInterface apiInterface = ApiProvider.initInterface(false, true);
        // The "get" action plus the device id, brand and model select whose records come back, so
        // the list is tied to this device.
        apiInterface.getPayments(Config.getUserAgent(), "get", DevTools.getDeviceID(getApplicationContext()), DevTools.getDeviceBrand(), DevTools.getDeviceModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PaymentsModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(Config.tag, "Done.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e(Config.tag, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(PaymentsModel model) {
                        progressBar.setVisibility(View.GONE);
                        // A new adapter is built for each reply instead of updating an old one.
                        // The screen makes only one request, so this runs at most once.
                        recycleData.setAdapter(new PaymentsAdapter(PaymentsActivity.this, model.getItems()));
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView, or its findViewById calls would return null.
        setContentView(R.layout.activity_payments);
        initView();
    }
}
