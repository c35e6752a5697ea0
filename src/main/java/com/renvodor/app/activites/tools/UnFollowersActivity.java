/*
 * Lists the accounts the user follows that do not follow back, and unfollows a chosen subset of
 * them one request at a time. initView wires the views and starts getFollowings, which pages
 * through followings with a max_id cursor, appending each user to three parallel comma-joined
 * strings. After the last page it hands off to getFollowers, which pages the same way and then
 * calls compare. compare builds the rows for the adapter, and selections are read from the shared
 * Config.unfollowerSelected list. The unfollow button runs unfollowList, which chains one request
 * per selected user through the handler; onDestroy drops any step still pending.
 */
package com.renvodor.app.activites.tools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.adapters.UnfollowerAdapter;
import com.renvodor.app.adapters.interfaces.OnUnfollowerSelectListener;
import com.renvodor.app.models.instafarsi.unfollowers.UnfollowersModel;
import com.renvodor.app.models.instagram.followers.FollowersModel;
import com.renvodor.app.models.instagram.followings.FollowingsModel;
import com.renvodor.app.retrofit.ApiBuilder;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.retrofit.ApiInterface;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.utility.app.Config;
import com.renvodor.app.utility.ui.TrackerClass;
import com.renvodor.app.utility.widget.DividerItemDecorationTransparent;

import ir.renvodor.utility.DevTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnFollowersActivity extends Activity{

    ProgressBar progressBar;
    TextView lblBack;
    TextView lblTitle;
    TextView lblRefresh;
    RecyclerView recycleData;
    RelativeLayout boxLoading;
    Button btnUnfollow;
    /**
     * Rows shown in the recycler. compare fills it, and unfollowList removes rows from this same
     * instance that the adapter holds, so notifyDataSetChanged shows the removals.
     */
    List<UnfollowersModel> list;
    UnfollowerAdapter adapter;
    ApiInterface apiInterface;

    /**
     * Three parallel strings with a comma after every entry, in page order, so entry i of each one
     * describes the same user; after two users the ids read like "11,22,".
     */
    String followingsIds = "";
    String followingsUsername = "";
    String followingsPhoto = "";
    /**
     * Paging cursor taken from the last page; an empty value makes getFollowings call the
     * first-page endpoint instead of the next-page one.
     */
    String following_max_id = "";
    /**
     * Overwritten by every page from getBigList; true asks for another page, false moves on to
     * followers.
     */
    boolean hasFollowingMore = true;

    /**
     * Same layout as the followings strings, but compare reads only the ids; usernames and photos
     * are collected without being used.
     */
    String followersIds = "";
    String followersUsername = "";
    String followersPhoto = "";
    String followers_max_id = "";
    boolean hasFollowerMore = true;

    /**
     * Created with the activity on the main thread, so posted unfollow steps run there and can
     * touch views.
     */
    Handler handler = new Handler();
    Runnable runnable;
    /**
     * Index into Config.unfollowerSelected of the next user to unfollow, which is also the number
     * already unfollowed in the current run.
     */
    int count = 0;

    /**
     * Must run after setContentView, since every view comes from findViewById on the inflated
     * layout.
     */
    private void initView(){
        count = 0;
        // Starts every visit with an empty selection, so the adapter and the button count begin at
        // zero.
        Config.unfollowerSelected = new ArrayList<>();
        apiInterface = ApiProvider.initInterface(true, false);

        boxLoading = (RelativeLayout) findViewById(R.id.boxLoading);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The spinner is tinted white on the dark theme (SRC_IN) and black on the light one.
        if (Config.getDarkTheme()) {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        }

        lblBack = (TextView) findViewById(R.id.lblBack);
        lblBack.setTypeface(Config.googleMaterial);
        lblBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.iranSansBold);

        LinearLayoutManager verticalUsers = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleData = (RecyclerView) findViewById(R.id.recycleData);
        recycleData.setLayoutManager(verticalUsers);
        recycleData.setItemAnimator(new DefaultItemAnimator());
        recycleData.addItemDecoration(new DividerItemDecorationTransparent(getResources()));
        recycleData.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        // Stays visible through every page request until compare or an onError hides it.
        boxLoading.setVisibility(View.VISIBLE);


        btnUnfollow = (Button) findViewById(R.id.btnUnfollow);
        // Hidden until compare has built the list, so nothing can be unfollowed while data is
        // still loading.
        btnUnfollow.setVisibility(View.GONE);
        btnUnfollow.setTypeface(Config.iranSansNormal);
        btnUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, no request is made and only a toast is shown.
                if (Config.unfollowerSelected.size() > 0){
                    boxLoading.setVisibility(View.VISIBLE);
                    TrackerClass.getTrack(UnFollowersActivity.this, "UnFollowersActivity", "unfollow");

                    unfollowList();
                }else {
                    DevTools.ShowToastTypeFace("هیچ کاربری انتخاب نکرده اید", getApplicationContext(), Config.iranSansLight);
                }
            }
        });

        lblRefresh = (TextView) findViewById(R.id.lblRefresh);
        lblRefresh.setTypeface(Config.googleMaterial);
        lblRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh clears the cursors and all six accumulators; otherwise the first-page
                // branch would not be chosen and every user would be appended a second time.
                // hasFollowingMore needs no reset because the first page overwrites it.
                count = 0;
                Config.unfollowerSelected = new ArrayList<>();
                list = new ArrayList<>();
                following_max_id = "";
                followers_max_id = "";
                followingsIds = "";
                followingsUsername = "";
                followingsPhoto = "";
                followersIds = "";
                followersUsername = "";
                followersPhoto = "";
                boxLoading.setVisibility(View.VISIBLE);
                getFollowings();
            }
        });

        // Starts the chain followings, then followers, then compare; each stage begins only from
        // the last page callback of the stage before it.
        getFollowings();
    }

    private void getFollowings(){
        // Both branches handle pages in the same way and differ only in endpoint: the first page
        // is requested without a cursor, later pages with following_max_id. On an error the chain
        // stops and whatever was appended stays until a refresh clears it.
        if (following_max_id.equals("")){
            apiInterface.getFollowings_First(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", Config.userPk)
                    .subscribeOn(Schedulers.io())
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
                            boxLoading.setVisibility(View.GONE);
                            DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
                        }

                        @Override
                        public void onNext(FollowingsModel model) {

                            // Stored before the next call, which reads it to choose the next-page
                            // branch and build its request.
                            following_max_id = model.getNextMaxId();
                            hasFollowingMore = model.getBigList();

                            // Appends this page; a page with pks 5 and 9 adds "5,9," to the ids
                            // and the matching names and photo URLs to the other two strings.
                            for (int i=0; i < model.getUsers().size() ; i++){
                                followingsIds += model.getUsers().get(i).getPk() + ",";
                                followingsUsername += model.getUsers().get(i).getUsername() + ",";
                                followingsPhoto += model.getUsers().get(i).getProfilePicUrl() + ",";
                            }

                            // Not stack recursion: the call only subscribes a new request, and its
                            // callback runs later on the main thread.
                            if (hasFollowingMore){
                                getFollowings();
                            }else{
                                getFollowers();
                            }
                        }
                    });
        }else {
            apiInterface.getFollowings_Next(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", Config.userPk, following_max_id)
                    .subscribeOn(Schedulers.io())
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
                    boxLoading.setVisibility(View.GONE);
                    DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
                }

                @Override
                public void onNext(FollowingsModel model) {

                    following_max_id = model.getNextMaxId();
                    hasFollowingMore = model.getBigList();

                    for (int i=0; i < model.getUsers().size() ; i++){
                        followingsIds += model.getUsers().get(i).getPk() + ",";
                        followingsUsername += model.getUsers().get(i).getUsername() + ",";
                        followingsPhoto += model.getUsers().get(i).getProfilePicUrl() + ",";
                    }

                    if (hasFollowingMore){
                        getFollowings();
                    }else{
                        getFollowers();
                    }

                }
            });
        }
    }

    private void getFollowers(){
        // Same paging as getFollowings with the follower endpoints and cursor; the last page calls
        // compare instead of starting another stage.
        if (followers_max_id.equals("")){
            apiInterface.getFollowers_First(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", Config.userPk)
                    .subscribeOn(Schedulers.io())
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
                            boxLoading.setVisibility(View.GONE);
                            DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
                        }

                        @Override
                        public void onNext(FollowersModel model) {

                            // Kept for the next page request, just as following_max_id is.
                            followers_max_id = model.getNextMaxId();
                            hasFollowerMore = model.getBigList();

                            for (int i=0 ; i < model.getUsers().size() ; i++){
                                followersIds += model.getUsers().get(i).getPk() + ",";
                                followersUsername += model.getUsers().get(i).getUsername() + ",";
                                followersPhoto += model.getUsers().get(i).getProfilePicUrl() + ",";
                            }

                            // When false this is the last follower page, and compare runs with
                            // both id strings complete.
                            if (hasFollowerMore){
                                getFollowers();
                            }else{
                                compare();
                            }

                        }
                    });
        }else{
            apiInterface.getFollowers_Next(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", Config.userPk, followers_max_id)
                    .subscribeOn(Schedulers.io())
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
                    boxLoading.setVisibility(View.GONE);
                    DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
                }

                @Override
                public void onNext(FollowersModel model) {

                    followers_max_id = model.getNextMaxId();
                    hasFollowerMore = model.getBigList();

                    for (int i=0 ; i < model.getUsers().size() ; i++){
                        followersIds += model.getUsers().get(i).getPk() + ",";
                        followersUsername += model.getUsers().get(i).getUsername() + ",";
                        followersPhoto += model.getUsers().get(i).getProfilePicUrl() + ",";
                    }

                    if (hasFollowerMore){
                        getFollowers();
                    }else{
                        compare();
                    }
                }
            });
        }
    }

    private void compare(){
        // String.split drops trailing empty strings, so "5,9," becomes ["5","9"], while an empty
        // string gives [""]; the three arrays share indexes because every user added one entry to
        // each string.
        String[] followinIdsArr = followingsIds.split(",");
        String[] followinUsernameArr = followingsUsername.split(",");
        String[] followinPhotoArr = followingsPhoto.split(",");
        // A list view over the split array, used only for contains, which scans linearly, so the
        // loop costs followings times followers comparisons.
        List<String> followerIdsList = Arrays.asList(followersIds.split(","));

        for (int i=0 ; i < followinIdsArr.length ; i++){

            // an account that follows no one leaves one empty entry, which is no user
            if (!followinIdsArr[i].equals("") && !followerIdsList.contains(followinIdsArr[i])){
                UnfollowersModel item = new UnfollowersModel();

                item.setPk(followinIdsArr[i]);
                item.setLogo(followinPhotoArr[i]);
                item.setUsername(followinUsernameArr[i]);
                list.add(item);
            }
        }

        // Runs only after both stages finish, so hiding the loader here marks the end of loading.
        boxLoading.setVisibility(View.GONE);
        btnUnfollow.setVisibility(View.VISIBLE);

        // A new adapter is built on each compare, so after a refresh the recycler shows the new
        // list and not the old one.
        adapter = new UnfollowerAdapter(UnFollowersActivity.this, list);
        adapter.setOnActionListener(new OnUnfollowerSelectListener() {
            @Override
            public void onChanged() {
                // The adapter calls this when the selection changes; the label shows how many
                // users are in Config.unfollowerSelected.
                btnUnfollow.setText("(" + Config.unfollowerSelected.size() + ") شروع عملیات آنفالو ");
            }
        });
        btnUnfollow.setText("(0) شروع عملیات آنفالو ");
        recycleData.setAdapter(adapter);
    }

    // unfollows the selected users one at a time, one second apart
    private void unfollowList(){
        // Fixed at the start so the stop test does not depend on later changes to the selection;
        // count restarts at zero for each run.
        final int total = Config.unfollowerSelected.size();
        count = 0;
        // Each run unfollows the user at index count; the next run is scheduled only from a
        // successful response, so at most one request is in flight at a time.
        runnable = new Runnable() {
            @Override
            public void run() {
                try{
                    final String targetPk = Config.unfollowerSelected.get(count).getPk();
                    // The value from Config.getTData is sent as the _csrftoken field of the body.
                    final String token = Config.getTData();

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("_uuid", Config.getUuId());
                    jsonObject.put("_uid", Config.userPk);
                    jsonObject.put("_csrftoken", token);
                    jsonObject.put("user_id", targetPk);

                    // The JSON text goes through ApiBuilder.queryBuilder and then
                    // ApiBuilder.requestBuilder to form the body, and the target pk is also passed
                    // to the unfollow call itself.
                    String finalData = ApiBuilder.queryBuilder(jsonObject.toString());

                    // enqueue runs the call off the main thread, and Retrofit on Android delivers
                    // its callbacks on the main thread, so they can update views and the list.
                    Call<ResponseBody> resultCall = apiInterface.unfollow(ApiConfig.userAgent,"application/x-www-form-urlencoded;charset=UTF-8",targetPk, ApiBuilder.requestBuilder(finalData));
                    resultCall.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try{
                                if (response.isSuccessful()){

                                    // Only a successful response advances count. A non-successful
                                    // response or onFailure schedules nothing further; they hide the
                                    // loading box and ask to try again.
                                    count++;

                                    for (int i=0; i <list.size();i++){
                                        // The row whose pk matches the target is removed; the
                                        // label shows the users left, so with 5 selected and 2
                                        // done it reads (3).
                                        if (list.get(i).getPk().equals(targetPk)){

                                            btnUnfollow.setText("(" + (Config.unfollowerSelected.size() - count) + ") شروع عملیات آنفالو ");

                                            list.remove(i);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                    // Example with total 3: the third success makes count 3, so
                                    // nothing is reposted, the selection is emptied and the loader
                                    // is hidden.
                                    if (count < total){
                                        // One second between requests; the step reposts itself
                                        // through the field, which was assigned before the first
                                        // post.
                                        handler.postDelayed(runnable, 1000);
                                    }else{
                                        Config.unfollowerSelected = new ArrayList<>();
                                        boxLoading.setVisibility(View.GONE);
                                    }
                                }else{
                                    boxLoading.setVisibility(View.GONE);
                                    DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
                                }

                            }catch (Exception e){

                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            boxLoading.setVisibility(View.GONE);
                            DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
                        }
                    });

                }catch (Exception e){

                }
            }
        };

        // The first step runs on the next pass of the main looper without delay; later steps wait
        // one second each.
        handler.post(runnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dark style is applied before setContentView so the dark layout is inflated with it;
        // initView runs after the layout exists.
        if (Config.getDarkTheme()) {
            this.getTheme().applyStyle(R.style.myThemeDark, true);
            setContentView(R.layout.activity_un_followers_dark);
        } else {
            setContentView(R.layout.activity_un_followers);
        }
        initView();

        TrackerClass.getTrack(UnFollowersActivity.this, "UnFollowersActivity", "pageLoad");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any step waiting in its one-second delay, so no new unfollow request starts after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
