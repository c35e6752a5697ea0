/*
 * Shows a paged list of a user's followers. onCreate picks the themed layout, and initView wires
 * the views, reads the "pk" and "total" extras and calls getFollowers, which binds the first page
 * to a FollowersAdapter. Scrolling the NestedScrollView to its exact bottom calls loadMore, which
 * calls getFollowers again after a one-second delay. Because max_id is then non-empty, that call
 * requests the next page with it and appends the result to the same list. The fields fetched,
 * max_id and hasMore carry the paging state between responses, and onDestroy cancels both pending
 * requests and delayed calls.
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
import com.renvodor.app.adapters.FollowersAdapter;
import com.renvodor.app.models.instagram.followers.FollowersModel;
import com.renvodor.app.models.instagram.followers.FollowersUser;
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

public class FollowersActivity extends Activity {
    ImageView imgLoading;
    ApiInterface apiInterface;
    RecyclerView recycleData;
    ProgressBar progressBar;
    TextView lblBack, lblTitle, lblLoading;
    RelativeLayout relLoading, relData;
    FollowersAdapter adapter;
    NestedScrollView nestedScrollView;
    List<FollowersUser> list;
    /**
     * Running count of users received across all pages, compared with total to decide whether more
     * pages exist.
     */
    int fetched = 0;
    /**
     * Expected follower count from the "total" extra; each response parses it with
     * Integer.parseInt, so it must hold a decimal integer.
     */
    String total = "";
    String userpk = "";
    /**
     * Paging cursor: empty selects the first-page request in getFollowers; after that it holds the
     * next max id from the latest response, which is null on the last page.
     */
    String max_id = "";
    /**
     * Gate for the scroll listener; loadMore clears it while a fetch is pending and the response
     * callbacks set it again.
     */
    boolean hasMore = true;
    CompositeSubscription subscriptions = new CompositeSubscription();
    Handler handler = new Handler();

    private void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Dark theme tints the spinner white with SRC_IN; light theme darkens it with MULTIPLY.
        if (Config.getDarkTheme()) {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        // Both content panels start hidden while the animated loading gif shows, until the first
        // page arrives.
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

        LinearLayoutManager verticalUsers = new LinearLayoutManager(FollowersActivity.this, LinearLayoutManager.VERTICAL, false);
        recycleData = (RecyclerView) findViewById(R.id.recycleData);
        recycleData.setLayoutManager(verticalUsers);
        recycleData.setItemAnimator(new DefaultItemAnimator());
        recycleData.addItemDecoration(new DividerItemDecorationTransparent(getResources()));
        recycleData.setNestedScrollingEnabled(false);


        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child of the scroll view holds the content, so its bottom edge is
                // compared with the bottom edge of the visible area.
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);

                // Zero only when scrolled to the very end: a child bottom of 2400, a view height
                // of 800 and scrollY of 1600 give 2400 - (800 + 1600) = 0.
                int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));

                if (diff == 0) {
                    if (hasMore) {
                        loadMore();
                    }
                }
            }
        });


        // Must be read before getFollowers, which sends userpk and parses total.
        userpk = getIntent().getStringExtra("pk");
        total = getIntent().getStringExtra("total");
        getFollowers();
    }


    private void getFollowers() {
        // An empty max_id means no page has loaded yet, so the first-page call is used. loadMore
        // only runs while hasMore is true, which requires a non-null max_id, so this check never
        // sees null.
        if (max_id.equals("")) {
            subscriptions.add(apiInterface.getFollowers_First(ApiConfig.userAgent,
                    "application/x-www-form-urlencoded;charset=UTF-8",
                    userpk).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FollowersModel>() {
                        @Override
                        public void onCompleted() {
                            Log.i(Config.tag, "Done.");
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Log.e(Config.tag, String.valueOf(e.getMessage()));
                            // On a first-page failure only the gif is hidden and relData stays
                            // hidden.
                            imgLoading.setVisibility(View.GONE);
                            DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
                        }

                        @Override
                        public void onNext(FollowersModel model) {
                            max_id = model.getNextMaxId();
                            fetched += model.getUsers().size();
                            // Example: total "500" and a first page of 200 users give fetched 200
                            // < 500, so with a non-null cursor hasMore is true; a null cursor or
                            // reaching the total ends paging.
                            if (fetched < Integer.parseInt(total) && max_id != null) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            // The first page replaces list and a new adapter is built on it, so
                            // later pages append to this same list instance.
                            list = model.getUsers();
                            adapter = new FollowersAdapter(FollowersActivity.this, list);
                            recycleData.setAdapter(adapter);

                            relData.setVisibility(View.VISIBLE);
                            imgLoading.setVisibility(View.GONE);

                        }
                    }));
        } else {
            subscriptions.add(apiInterface.getFollowers_Next(ApiConfig.userAgent,
                    "application/x-www-form-urlencoded;charset=UTF-8",
                    userpk, max_id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FollowersModel>() {
                        @Override
                        public void onCompleted() {
                            Log.i(Config.tag, "Done.");
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Log.e(Config.tag, String.valueOf(e.getMessage()));
                            // Restores hasMore, which loadMore cleared, so the next bottom scroll
                            // retries with the same max_id.
                            hasMore = true;
                            relLoading.setVisibility(View.GONE);
                            DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
                        }

                        @Override
                        public void onNext(FollowersModel model) {
                            max_id = model.getNextMaxId();
                            fetched += model.getUsers().size();
                            if (fetched < Integer.parseInt(total) && max_id != null) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }


                            // Each user of the new page is appended to list, then
                            // notifyDataSetChanged redraws and the footer loader shown by loadMore
                            // is hidden.
                            for (int i = 0; i < model.getUsers().size(); i++) {
                                list.add(model.getUsers().get(i));
                            }
                            adapter.notifyDataSetChanged();


                            relLoading.setVisibility(View.GONE);

                        }
                    }));
        }
    }


    private void loadMore() {
        // Cleared before the delay so further bottom-scroll events during the wait don't schedule
        // another fetch; onNext or onError sets it again.
        hasMore = false;
        relLoading.setVisibility(View.VISIBLE);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                getFollowers();
            }
        };
        // The one-second delay keeps the footer loader visible first; onDestroy drops the runnable
        // if it is still pending.
        handler.postDelayed(runnable, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dark style is applied before setContentView so the inflated layout picks up its
        // attributes.
        if (Config.getDarkTheme()) {
            getTheme().applyStyle(R.style.myThemeDark, true);
            setContentView(R.layout.activity_followers_dark);
        } else {
            setContentView(R.layout.activity_followers);
        }
        initView();
        TrackerClass.getTrack(FollowersActivity.this, "FollowersActivity", "pageLoad");
        // Ads are initialised only when Config.AdsAdMob is positive; otherwise the ad view is
        // hidden.
        if (Config.AdsAdMob > 0) {
            AdMobTools.initAdMob(FollowersActivity.this, R.id.adView);
        } else {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        // Unsubscribing stops responses from reaching views after destruction, and removing the
        // handler callbacks drops a pending delayed fetch.
        subscriptions.unsubscribe();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
