/*
 * Shows a paged list of accounts a user follows, with two levels of paging. getFollowings fetches
 * a page from the API. A first page of more than 150 users is kept whole in temp while only its
 * first 150 go into list, and loadBig later copies further 150-user slices from temp into list
 * after a one-second delay. The scroll listener calls loadBig while hasMore says temp still has
 * unshown users, and otherwise requests the next server page while hasMoreNext allows it; later
 * pages are appended to list in full. onDestroy cancels requests and any pending slice load.
 */
package com.renvodor.app.activites;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvodor.app.R;
import com.renvodor.app.adapters.FollowingsAdapter;
import com.renvodor.app.models.instagram.followings.FollowingsModel;
import com.renvodor.app.models.instagram.followings.FollowingsUser;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.retrofit.ApiInterface;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.utility.app.AdMobTools;
import com.renvodor.app.utility.app.Config;
import com.renvodor.app.utility.ui.TrackerClass;
import com.renvodor.app.utility.widget.DividerItemDecorationTransparent;
import com.google.android.gms.ads.AdView;

import ir.renvodor.utility.DevTools;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FollowingActivity extends Activity {
    ImageView imgLoading;
    ApiInterface apiInterface;
    RecyclerView recycleData;
    ProgressBar progressBar;
    TextView lblBack, lblTitle, lblLoading;
    RelativeLayout relLoading, relData;
    FollowingsAdapter adapter;
    NestedScrollView nestedScrollView;
    /**
     * list backs the adapter; temp holds the latest fetched page, from which loadBig takes slices.
     */
    List<FollowingsUser> list, temp;
    /**
     * Index in temp of the next user loadBig will show; a first page of more than 150 users sets
     * it to 150.
     */
    int collect = 200;
    /**
     * Running count of users received across all pages, compared with the parsed total.
     */
    int fetched = 0;
    String total = "";
    String userpk = "";
    String max_id = "";
    /**
     * hasMore: temp still has users not yet in list. hasMoreNext: the server reports another page
     * and no next-page request is in flight.
     */
    boolean hasMore = true, hasMoreNext = true;
    Runnable bigLoadRunnable;
    Handler bigLoadHandler = new Handler();
    CompositeSubscription subscriptions = new CompositeSubscription();

    private void initView() {
        // Created first so that temp is an empty list, not null, before any response arrives.
        temp = new ArrayList<>();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        if (Config.getDarkTheme()) {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        relLoading = (RelativeLayout) findViewById(R.id.relLoading);
        relLoading.setVisibility(View.GONE);
        relData = (RelativeLayout) findViewById(R.id.relData);
        relData.setVisibility(View.GONE);
        imgLoading = (ImageView) findViewById(R.id.imgLoading);
        imgLoading.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.loading).asGif().into(imgLoading);

        list = new ArrayList<>();
        apiInterface = ApiProvider.initInterface(true, false);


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


        lblLoading = (TextView) findViewById(R.id.lblLoading);
        lblLoading.setTypeface(Config.iranSansNormal);

        LinearLayoutManager verticalUsers = new LinearLayoutManager(FollowingActivity.this, LinearLayoutManager.VERTICAL, false);
        recycleData = (RecyclerView) findViewById(R.id.recycleData);
        recycleData.setLayoutManager(verticalUsers);
        recycleData.setItemAnimator(new DefaultItemAnimator());
        recycleData.addItemDecoration(new DividerItemDecorationTransparent(getResources()));
        recycleData.setNestedScrollingEnabled(false);


        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);

                // Zero only at the very end of the scroll: the content's bottom equals the view
                // height plus scrollY.
                int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));

                // Local slices take priority, so a server page is requested only once temp is used
                // up.
                if (diff == 0) {
                    if (hasMore) {
                        loadBig();
                    } else {
                        if (hasMoreNext) {
                            getFollowings();
                        }
                    }
                }
            }
        });


        userpk = getIntent().getStringExtra("pk");
        total = getIntent().getStringExtra("total");
        getFollowings();
    }


    // Shows the next 150 users from the already fetched batch in temp
    private void loadBig() {
        relLoading.setVisibility(View.VISIBLE);
        // The size is captured now; the runnable reads it one second later.
        final int totalSize = temp.size();
        bigLoadRunnable = new Runnable() {
            @Override
            public void run() {
                Log.e(Config.tag, "loadingBig");
                try {
                    // Trace for a 400-user first page with collect 150: the first run adds
                    // 150..299 and sets collect to 300. The second run adds 300..399, meets i =
                    // 400..449 past the end so hasMore becomes false, and sets collect to 450.
                    if (collect < totalSize) {
                        hasMore = true;
                        for (int i = collect; i < collect + 150; i++) {
                            if (i < totalSize) {
                                list.add(temp.get(i));
                            } else {
                                hasMore = false;
                            }
                        }
                        collect += 150;
                        adapter.notifyDataSetChanged();
                    } else {
                        hasMore = false;
                    }
                } catch (Exception e) {
                    Log.e(Config.tag, String.valueOf(e.getMessage()));
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        relLoading.setVisibility(View.GONE);
                    }
                });
            }
        };
        // The handler was created on the main thread, so the slice is added there after one
        // second.
        bigLoadHandler.postDelayed(bigLoadRunnable, 1 * 1000);
    }


    private void getFollowings() {
        // An empty cursor selects the first page. Later calls happen only while hasMoreNext is
        // true, which requires a non-null max_id.
        if (max_id.equals("")) {
            subscriptions.add(apiInterface.getFollowings_First(ApiConfig.userAgent,
                    "application/x-www-form-urlencoded;charset=UTF-8",
                    userpk).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FollowingsModel>() {
                        @Override
                        public void onCompleted() {
                            Log.i(Config.tag, "Done.");
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Log.e(Config.tag, String.valueOf(e.getMessage()));
                            imgLoading.setVisibility(View.GONE);
                            DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
                        }

                        @Override
                        public void onNext(FollowingsModel model) {
                            temp = model.getUsers();
                            max_id = model.getNextMaxId();
                            fetched += model.getUsers().size();
                            // Both branches set hasMore to true here; the size check below decides
                            // its final value for the first page.
                            if (fetched < Integer.parseInt(total) && max_id != null) {
                                hasMoreNext = true;
                                hasMore = true;
                            } else {
                                hasMoreNext = false;
                                hasMore = true;
                            }


                            // A page of up to 150 users is shown whole and nothing is left for
                            // loadBig; for example, 120 users are all bound and hasMore becomes
                            // false.
                            if (model.getUsers().size() <= 150) {
                                hasMore = false;
                                list = model.getUsers();
                                adapter = new FollowingsAdapter(FollowingActivity.this, list);
                                recycleData.setAdapter(adapter);

                                relData.setVisibility(View.VISIBLE);
                                imgLoading.setVisibility(View.GONE);
                            } else {
                                // For a page of over 150 users, such as 400, indices 0..149 are
                                // copied into list and collect is set to 150, so loadBig continues
                                // at index 150.
                                hasMore = true;
                                for (int i = 0; i < 150; i++) {
                                    list.add(model.getUsers().get(i));
                                }
                                collect = 150;
                                adapter = new FollowingsAdapter(FollowingActivity.this, list);
                                recycleData.setAdapter(adapter);

                                relData.setVisibility(View.VISIBLE);
                                imgLoading.setVisibility(View.GONE);
                            }

                        }
                    }));
        } else {
            relLoading.setVisibility(View.VISIBLE);
            // Cleared before the request so further bottom scrolls don't start a second one;
            // onNext or onError sets it again.
            hasMoreNext = false;
            subscriptions.add(apiInterface.getFollowings_Next(ApiConfig.userAgent,
                    "application/x-www-form-urlencoded;charset=UTF-8",
                    userpk, max_id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FollowingsModel>() {
                        @Override
                        public void onCompleted() {
                            Log.i(Config.tag, "Done.");
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Log.e(Config.tag, String.valueOf(e.getMessage()));
                            // Restores hasMoreNext so the next bottom scroll retries with the same
                            // max_id.
                            hasMoreNext = true;
                            relLoading.setVisibility(View.GONE);
                            DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
                        }

                        @Override
                        public void onNext(FollowingsModel model) {
                            // The whole page goes straight into list below, but temp is still
                            // replaced, so a later loadBig compares collect with this page's size.
                            temp = model.getUsers();
                            max_id = model.getNextMaxId();
                            fetched += model.getUsers().size();
                            // Here hasMore follows hasMoreNext. When it is true, the next bottom
                            // scroll runs loadBig, which adds nothing if collect is at least
                            // temp's size and only clears hasMore, so the scroll after that
                            // fetches the next page.
                            if (fetched < Integer.parseInt(total) && max_id != null) {
                                hasMoreNext = true;
                                hasMore = true;
                            } else {
                                hasMoreNext = false;
                                hasMore = false;
                            }

                            for (int i = 0; i < model.getUsers().size(); i++) {
                                list.add(model.getUsers().get(i));
                            }
                            adapter.notifyDataSetChanged();


                            relLoading.setVisibility(View.GONE);

                        }
                    }));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dark style is applied before setContentView so the inflated layout picks up its
        // attributes.
        if (Config.getDarkTheme()) {
            getTheme().applyStyle(R.style.myThemeDark, true);
            setContentView(R.layout.activity_followings_dark);
        } else {
            setContentView(R.layout.activity_followings);
        }
        initView();
        TrackerClass.getTrack(FollowingActivity.this, "FollowingActivity", "pageLoad");
        // Ads are initialised only when Config.AdsAdMob is positive; otherwise the ad view is
        // hidden.
        if (Config.AdsAdMob > 0) {
            AdMobTools.initAdMob(FollowingActivity.this, R.id.adView);
        } else {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        // Unsubscribing keeps responses away from destroyed views, and removing callbacks drops a
        // pending slice load.
        subscriptions.unsubscribe();
        bigLoadHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
