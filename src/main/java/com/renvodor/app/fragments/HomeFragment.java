/*
 * Shows a home screen with a horizontal story strip above a vertical feed that loads more pages as
 * the user scrolls to the bottom. Creating the view starts a chain: initView calls getSettings,
 * and either outcome of that request leads to syncData. A successful sync then starts getStory and
 * getHome side by side. getHome fetches the first page or the next one depending on max_next_id,
 * and appends the converted items to the shared Config.feedItems list. The fields adapter,
 * max_next_id, hasMore and refreshState carry paging state between the scroll listener, loadMore,
 * getHome and pull to refresh.
 */
package com.renvodor.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.activites.StoryActivity;
import com.renvodor.app.adapters.HomeAdapter;
import com.renvodor.app.adapters.StoryAdapter;
import com.google.gson.Gson;
import com.renvodor.app.models.instafarsi.advertise.AdvertiseModel;
import com.renvodor.app.models.instafarsi.localfeed.LocalFeedModel;
import com.renvodor.app.models.instagram.home.FeedModel;
import com.renvodor.app.models.instagram.story.StoryModel;
import com.renvodor.app.retrofit.ApiBuilder;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.retrofit.ApiInterface;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.services.LikeService;
import com.renvodor.app.utility.app.Config;
import com.renvodor.app.utility.widget.DividerItemDecorationTransparent;

import ir.renvodor.utility.DevTools;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragment extends Fragment {
    TextView lblCamera, lblLock;
    RecyclerView recycleFeeds, recycleStory;
    HomeAdapter adapter;
    ProgressBar progressBar;
    SwipeRefreshLayout pullToRefresh;
    /**
     * True only after a page reported more items and also gave a cursor. The scroll listener calls
     * loadMore only while this is true.
     */
    boolean hasMore = false;
    /**
     * Cursor for the next feed page. The empty string makes getHome ask for the first page. It is
     * overwritten by each page response, and a page without a cursor sets it to null, which also
     * clears hasMore.
     */
    String max_next_id = "";
    /**
     * Set by pull to refresh and never cleared in this class. Once a refresh has happened, every
     * later page that arrives also calls setRefreshing(false).
     */
    boolean refreshState = false;
    ApiInterface apiInterface;
    /**
     * Rebuilt on each getHome call. When AdsMode is 1 it is filled from the first advertise item
     * and inserted into each page of the feed.
     */
    LocalFeedModel adsItem;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();

        // The argument bundle is empty, so this is the same as calling the constructor, except
        // that getArguments() is non-null.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks up and configures every view and then starts loading with getSettings. It runs from
     * onCreateView, so all view fields are set before any network callback touches them.
     */
    private void initView(View view) {
        // Built here, not in the constructor; the network API requests of this fragment share it.
        apiInterface = ApiProvider.initInterface(true, false);
        //Camera Button
        lblCamera = (TextView) view.findViewById(R.id.lblCamera);
        lblCamera.setTypeface(Config.googleMaterial);
        lblCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens StoryActivity. FLAG_ACTIVITY_NEW_TASK is added to the intent even though
                // it is started from this fragment.
                Intent intent = new Intent(getActivity(), StoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        //ProgressBar
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Tints the spinner for the theme: white with SRC_IN on the dark layout, and black with
        // MULTIPLY otherwise.
        if (Config.getDarkTheme()) {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        //SwipeRefresh
        pullToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Dropping the adapter and the cursor makes the next page act as a first page,
                // which builds a new HomeAdapter over the fresh list. refreshState lets that page
                // stop the refresh spinner. syncData repeats these resets.
                max_next_id = "";
                adapter = null;
                refreshState = true;
                Config.feedItems=new ArrayList<>();
                Config.storyItems=new ArrayList<>();
                syncData();
            }
        });

        //Story Recycle
        recycleStory = (RecyclerView) view.findViewById(R.id.recycleStory);
        //Feed Recycle
        recycleFeeds = (RecyclerView) view.findViewById(R.id.recycleFeeds);

        // The story strip scrolls sideways, while the feed list below uses a vertical manager.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycleStory.setLayoutManager(horizontalLayoutManagaer);
        recycleStory.setItemAnimator(new DefaultItemAnimator());
        recycleStory.addItemDecoration(new DividerItemDecorationTransparent(getResources()));
        // Nested scrolling is turned off on both lists, so they scroll along with the enclosing
        // NestedScrollView. That view's listener is what drives paging.
        recycleStory.setNestedScrollingEnabled(false);

        LinearLayoutManager vertical = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleFeeds.setLayoutManager(vertical);
        recycleFeeds.setItemAnimator(new DefaultItemAnimator());
        recycleFeeds.addItemDecoration(new DividerItemDecorationTransparent(getResources()));
        recycleFeeds.setNestedScrollingEnabled(false);

        //Load More
        final NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View child = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                // The distance from the visible bottom edge to the bottom of the scroll content.
                // For example, a child bottom of 2400 with a view height of 1600 and scrollY 800
                // gives 0, which means the end has been reached.
                int diff = (child.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                // Fires on every scroll event that lands exactly at the bottom while more pages
                // remain; loadMore clears hasMore until its page answers.
                if (diff == 0 && hasMore) {
                    loadMore();
                }
            }
        });

        //Sync
        getSettings();


    }

    /**
     * Expects the adapter to exist, so it relies on the first page having been shown. The footer
     * is removed when getHome's page arrives.
     */
    private void loadMore() {
        //Add Loading Footer
        adapter.addLoadingFooter();
        // No further page is asked for until this one answers.
        hasMore = false;
        //Load More
        Handler h = new Handler();
        // Handler() binds to the looper of the scroll callback's thread, the main thread. After
        // one second, getHome runs with a non-empty max_next_id, so it takes the next-page branch.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHome();
            }
        }, 1000);
    }

    /**
     * Reads the maker's settings (ads mode, AdMob flag, advertise items), then syncs.
     */
    private void getSettings() {
        // Uses its own interface instance rather than apiInterface. It sends the user agent, the
        // literal "get", and the device ID, brand and model.
        ApiProvider.initInterface(false, true).getSettings(Config.getUserAgent(), "get", DevTools.getDeviceID(getActivity()), DevTools.getDeviceBrand(), DevTools.getDeviceModel())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A non-2xx response or malformed JSON throws here and is only logged.
                            // If getInt throws, the Config values that come after it keep their
                            // previous values.
                            String json = response.body().string();
                            JSONObject settings = new JSONObject(json);
                            Config.AdsMode = settings.getInt("AdsMode");
                            Config.AdsAdMob = settings.getInt("AdsAdMob");
                            // Gson maps the same JSON text onto AdvertiseModel. getHome later
                            // reads its first item when AdsMode is 1.
                            Config.advertiseModel = new Gson().fromJson(json, AdvertiseModel.class);
                        } catch (Exception x) {
                            Log.e(Config.tag, "settings: " + x);
                        }
                        // syncData runs after both success and failure, so settings that cannot be
                        // read never block the feed from loading.
                        syncData();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        syncData();
                    }
                });
    }

    /**
     * Sends a sync request first, and fetches stories and feed only after it succeeds. Any
     * failure, from building the JSON or from the network, ends the spinners with a message.
     */
    private void syncData() {
    // The outer try covers the JSONException that put can throw and any other error while building
    // the request, and reports it through loadFailed.
    try {
        //Clear
        Config.feedItems = new ArrayList<>();
        // The new list gets its own adapter and starts from the first page; no paging until then.
        adapter = null;
        max_next_id = "";
        hasMore = false;
        //Body
        JSONObject body = new JSONObject();
        // The body fields come from Config. userPk is sent twice, as _uid and as id.
        body.put("_uuid", Config.getUuId());
        body.put("_uid", Config.userPk);
        body.put("id", Config.userPk);
        body.put("_csrftoken", Config.getTData());
        body.put("experiments", "ig_android_analytics_data_loss,ig_android_gmail_oauth_in_reg,ig_android_phoneid_sync_interval,ig_android_non_fb_sso,ig_android_auto_submit_verification_code,ig_android_phone_prefill_for_m_in_reg,ig_android_confirmation_code_registration,ig_fbns_push,ig_android_profile_photo_nux_holdout,ig_android_background_phone_confirmation_v2,ig_android_remove_ci_option_for_fb_reg,ig_android_merge_fb_and_ci_friends_page,ig_fbns_blocked,ig_android_contact_point_triage,ig_android_gmail_oauth_in_access,ig_android_prefill_phone_email_login,ig_android_one_click_in_old_flow");
        //Req
        String requestBody = ApiBuilder.queryBuilder(body.toString());
        // The JSON is turned into a query string and then into a request body by ApiBuilder. That
        // body is posted as form-urlencoded.
        Call<ResponseBody> result = apiInterface.Sync(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", ApiBuilder.requestBuilder(requestBody));
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 2xx answer starts loading. getStory and getHome run independently, so a
                // failed story request does not stop the feed. Any other status goes to
                // loadFailed.
                if (response.isSuccessful()) {
                    try {
                        getStory();
                        getHome();
                    } catch (Exception x) {
                    }
                } else
                    loadFailed();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadFailed();
            }
        });
    }catch (Exception x){
        loadFailed();
    }
    }

    /**
     * Ends the spinners of a sync or page that failed and asks the user to try again.
     */
    private void loadFailed() {
        // Also called from both error paths of getHome. It only hides spinners and shows a toast,
        // and it leaves the list and the paging fields to the caller.
        progressBar.setVisibility(View.GONE);
        pullToRefresh.setRefreshing(false);
        DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getActivity(), Config.iranSansLight);
    }

    /**
     * Builds the ad item, then asks for either the first page (max_next_id empty) or the page
     * after the cursor. Both branches convert each item the same way, add the results to
     * Config.feedItems, create the adapter or notify it, and then hide the spinners and the
     * loading footer.
     */
    private void getHome() {
        //Advertise Model
        adsItem = new LocalFeedModel();
        // With any other AdsMode, adsItem stays a blank model. It is never added, because the
        // insertion check also requires AdsMode 1.
        if (Config.AdsMode == 1) {
            adsItem.setAds(true);
            adsItem.setPhoto(Config.advertiseModel.getItems().get(0).getPhoto());
            adsItem.setTitle(Config.advertiseModel.getItems().get(0).getTitle());
            adsItem.setData(Config.advertiseModel.getItems().get(0).getData());
            adsItem.setMode(Config.advertiseModel.getItems().get(0).getMode());
            adsItem.setVideo(Config.advertiseModel.getItems().get(0).getVideo());
            adsItem.setMediaType(Config.advertiseModel.getItems().get(0).getMediaType());
        }
        //Home
        if (max_next_id.equals("")) {

            // The first page carries no cursor. It runs on the io scheduler and is observed on the
            // main thread, so onNext can touch the views.
            apiInterface.getHomeFeedsFirst(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FeedModel>() {
                        @Override
                        public void onCompleted() {
                            Log.i(Config.tag, "Done.");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(Config.tag, String.valueOf(e.getMessage()));
                            loadFailed();
                        }

                        @Override
                        public void onNext(FeedModel feedModel) {
                            // Stored before the items are processed, so the next scroll-to-bottom
                            // asks for the following page. A page without a cursor is the last.
                            max_next_id = feedModel.getNextMaxId();
                            hasMore = feedModel.getMoreAvailable() && max_next_id != null;
                            // Each item is converted inside its own try. An item that lacks a
                            // field, such as an empty candidate list, is dropped without affecting
                            // the rest. setFeedLastSeen runs per item, so the last converted
                            // item's id is what remains.
                            for (int i = 0; i < feedModel.getItems().size(); i++) {
                                try {
                                    LocalFeedModel localFeedModel = new LocalFeedModel();
                                    if (feedModel.getItems().get(i).getCaption() != null)
                                        localFeedModel.setCaption(feedModel.getItems().get(i).getCaption().getText());
                                    else
                                        localFeedModel.setCaption("");
                                    //SeenAt
                                    Config.setFeedLastSeen(feedModel.getItems().get(i).getId());
                                    //Pk
                                    localFeedModel.setPk(String.valueOf(feedModel.getItems().get(i).getPk()));
                                    //Id
                                    localFeedModel.setId(feedModel.getItems().get(i).getId());
                                    //Code
                                    localFeedModel.setCode(feedModel.getItems().get(i).getCode());
                                    //Comment
                                    localFeedModel.setCommentCount(String.valueOf(feedModel.getItems().get(i).getCommentCount()));
                                    //Like
                                    localFeedModel.setLikeCount(String.valueOf(feedModel.getItems().get(i).getLikeCount()));
                                    //Photo
                                    localFeedModel.setPhoto(feedModel.getItems().get(i).getImageVersions2().getCandidates().get(0).getUrl());
                                    //MediaType
                                    localFeedModel.setMediaType(feedModel.getItems().get(i).getMediaType());
                                    //Has Like
                                    localFeedModel.setHasLike(feedModel.getItems().get(i).getHasLiked());
                                    //ViewCount
                                    if (feedModel.getItems().get(i).getViewCount() != null) {
                                        // The view count is set only when the item has one.
                                        // Otherwise the model keeps its default.
                                        localFeedModel.setViewCount(String.valueOf(feedModel.getItems().get(i).getViewCount()));
                                    }
                                    //FileUrl
                                    switch (feedModel.getItems().get(i).getMediaType()) {
                                        // Type 1 takes the first image candidate and type 2 takes
                                        // the first video version. Any other media type leaves
                                        // FileUrl unset.
                                        case 1:
                                            localFeedModel.setFileUrl(feedModel.getItems().get(i).getImageVersions2().getCandidates().get(0).getUrl());
                                            break;
                                        case 2:
                                            localFeedModel.setFileUrl(feedModel.getItems().get(i).getVideoVersions().get(0).getUrl());
                                            break;
                                    }
                                    //User
                                    localFeedModel.setUserName(feedModel.getItems().get(i).getUser().getUsername());
                                    //Pk
                                    localFeedModel.setUserPk(String.valueOf(feedModel.getItems().get(i).getUser().getPk()));
                                    //Logo
                                    localFeedModel.setUserLogo(feedModel.getItems().get(i).getUser().getProfilePicUrl());
                                    //Add Ads
                                    if (Config.AdsMode == 1 && i == feedModel.getItems().size() - 2) {
                                        // Inserted just before the second-to-last item. On a
                                        // 10-item page that is at i = 8, giving items 0–7, the ad,
                                        // then items 8 and 9. A one-item page has size-2 = -1, so
                                        // it gets no ad. If item 8 fails to convert earlier in the
                                        // try, the ad is skipped too.
                                        Config.feedItems.add(adsItem);
                                    }
                                    //AutoLike
                                    if (Config.getAutoLike()) {
                                        //Media ID
                                        //Like Service
                                        Intent svc = new Intent(getActivity(), LikeService.class);
                                        // With auto-like on, a LikeService is started for every
                                        // converted item's media id. The local model is marked
                                        // liked so the list shows it as liked without waiting for
                                        // the service.
                                        svc.putExtra("mediaId", localFeedModel.getId());
                                        getActivity().startService(svc);
                                        localFeedModel.setHasLike(true);
                                    }
                                    //Add
                                    Config.feedItems.add(localFeedModel);
                                } catch (Exception x) {
                                }
                            }
                            // The first page after a reset builds the adapter over
                            // Config.feedItems. Later pages append to that same list object, so
                            // notifyDataSetChanged is enough.
                            if (adapter == null) {
                                adapter = new HomeAdapter(getActivity(), Config.feedItems);
                                recycleFeeds.setAdapter(adapter);
                            } else
                                adapter.notifyDataSetChanged();
                            if (refreshState)
                                pullToRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            // Clears the loading footer, as the next-page branch does.
                            adapter.removeLoadingFooter();
                        }
                    });
        } else {

            // Asks for the page after max_next_id. The result is handled like the first page,
            // except that each item is explicitly marked as not an ad.
            apiInterface.getHomeFeeds(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", max_next_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FeedModel>() {
                        @Override
                        public void onCompleted() {
                            Log.i(Config.tag, "Done.");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(Config.tag, String.valueOf(e.getMessage()));
                            // A later bottom reach may ask for this page again; after a pull
                            // to refresh the adapter is null and the first page decides paging.
                            if (adapter != null) {
                                hasMore = true;
                                adapter.removeLoadingFooter();
                                adapter.notifyDataSetChanged();
                            }
                            loadFailed();
                        }

                        @Override
                        public void onNext(FeedModel feedModel) {
                            // Overwritten before the items are processed, just as in the
                            // first-page branch. A missing cursor ends paging.
                            max_next_id = feedModel.getNextMaxId();
                            hasMore = feedModel.getMoreAvailable() && max_next_id != null;
                            for (int i = 0; i < feedModel.getItems().size(); i++) {
                                try {
                                    LocalFeedModel localFeedModel = new LocalFeedModel();
                                    if (feedModel.getItems().get(i).getCaption() != null)
                                        localFeedModel.setCaption(feedModel.getItems().get(i).getCaption().getText());
                                    else
                                        localFeedModel.setCaption("");
                                    //SeenAt
                                    Config.setFeedLastSeen(feedModel.getItems().get(i).getId());
                                    //Pk
                                    localFeedModel.setPk(String.valueOf(feedModel.getItems().get(i).getPk()));
                                    //Id
                                    localFeedModel.setId(feedModel.getItems().get(i).getId());
                                    //Code
                                    localFeedModel.setCode(feedModel.getItems().get(i).getCode());
                                    //Comment
                                    localFeedModel.setCommentCount(String.valueOf(feedModel.getItems().get(i).getCommentCount()));
                                    //Like
                                    localFeedModel.setLikeCount(String.valueOf(feedModel.getItems().get(i).getLikeCount()));
                                    //Photo
                                    localFeedModel.setPhoto(feedModel.getItems().get(i).getImageVersions2().getCandidates().get(0).getUrl());
                                    //MediaType
                                    localFeedModel.setMediaType(feedModel.getItems().get(i).getMediaType());
                                    //Has Like
                                    localFeedModel.setHasLike(feedModel.getItems().get(i).getHasLiked());
                                    //ViewCount
                                    if (feedModel.getItems().get(i).getViewCount() != null) {
                                        localFeedModel.setViewCount(String.valueOf(feedModel.getItems().get(i).getViewCount()));
                                    }
                                    //FileUrl
                                    switch (feedModel.getItems().get(i).getMediaType()) {
                                        case 1:
                                            localFeedModel.setFileUrl(feedModel.getItems().get(i).getImageVersions2().getCandidates().get(0).getUrl());
                                            break;
                                        case 2:
                                            localFeedModel.setFileUrl(feedModel.getItems().get(i).getVideoVersions().get(0).getUrl());
                                            break;
                                    }
                                    //User
                                    localFeedModel.setUserName(feedModel.getItems().get(i).getUser().getUsername());
                                    //Pk
                                    localFeedModel.setUserPk(String.valueOf(feedModel.getItems().get(i).getUser().getPk()));
                                    //Logo
                                    localFeedModel.setUserLogo(feedModel.getItems().get(i).getUser().getProfilePicUrl());
                                    //Not an advertise
                                    localFeedModel.setAds(false);

                                    //Add Ads
                                    if (Config.AdsMode == 1 && i == feedModel.getItems().size() - 2) {
                                        Config.feedItems.add(adsItem);
                                    }
                                    //AutoLike
                                    if (Config.getAutoLike()) {
                                        //Media ID
                                        //Like Service
                                        Intent svc = new Intent(getActivity(), LikeService.class);
                                        svc.putExtra("mediaId", localFeedModel.getId());
                                        getActivity().startService(svc);
                                        localFeedModel.setHasLike(true);
                                    }
                                    //Add
                                    Config.feedItems.add(localFeedModel);
                                } catch (Exception x) {
                                }
                            }
                            // Normally the adapter already exists here. It is null only if a reset
                            // happened while this page was loading, and in that case a new adapter
                            // is attached over the current list.
                            if (adapter == null) {
                                adapter = new HomeAdapter(getActivity(), Config.feedItems);
                                recycleFeeds.setAdapter(adapter);
                            } else
                                adapter.notifyDataSetChanged();
                            if (refreshState)
                                pullToRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            // Removes the footer that loadMore added, so the list ends with real
                            // items again.
                            adapter.removeLoadingFooter();
                        }
                    });
        }
    }

    /**
     * Replaces the story list and fetches the tray. Each arrival attaches a new StoryAdapter and
     * makes the strip visible. Errors are only printed, so the strip keeps whatever it showed
     * before.
     */
    private void getStory() {
        //Clear
        Config.storyItems = new ArrayList<>();
        apiInterface.getStory(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StoryModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(StoryModel storyModel) {

                        // The tray list from the response becomes Config.storyItems directly, and
                        // localStoryItems is reset to an empty list on each arrival.
                        Config.storyItems = storyModel.getTray();
                        Config.localStoryItems = new ArrayList<>();
                        StoryAdapter storyAdapter = new StoryAdapter(getActivity(), Config.storyItems);
                        recycleStory.setAdapter(storyAdapter);
                        recycleStory.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v;
        // The dark and light layouts must both define every id that initView looks up.
        if (Config.getDarkTheme()) {
            v = inflater.inflate(R.layout.fragment_home_dark, container, false);
        } else {
            v = inflater.inflate(R.layout.fragment_home, container, false);
        }
        // initView also starts the settings-and-sync chain, so each new view for this fragment
        // reloads stories and the feed.
        initView(v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
