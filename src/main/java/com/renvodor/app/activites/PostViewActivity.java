/*
 * Fetches one media item by the "id" extra and shows it as a single feed row through HomeAdapter.
 * onCreate applies the dark theme before inflating, binds the header, spinner and list in
 * initView, then calls getPost. The first item of the reply is copied field by field into a
 * LocalFeedModel, the shape HomeAdapter takes, and wrapped in a one-element list. A failed request
 * and a failed copy both end in the same toast.
 */
package com.renvodor.app.activites;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.adapters.HomeAdapter;
import com.renvodor.app.models.instafarsi.localfeed.LocalFeedModel;
import com.renvodor.app.models.instagram.media.MediaItem;
import com.renvodor.app.models.instagram.media.MediaModel;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.utility.app.Config;
import com.renvodor.app.utility.ui.TrackerClass;

import ir.renvodor.utility.DevTools;

import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows one post (extra "id", the media id) as a feed row, with like, comments and options as
 * HomeAdapter gives them.
 */
public class PostViewActivity extends Activity {

    RecyclerView recycleFeeds;
    ProgressBar progressBar;
    TextView lblBack, lblTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme style must be applied before setContentView, because views that are already
        // inflated keep their old colors.
        if (Config.getDarkTheme())
            this.getTheme().applyStyle(R.style.myThemeDark, true);
        setContentView(R.layout.activity_post_view);
        TrackerClass.getTrack(this, "PostViewActivity", "pageLoad");
        initView();
        getPost(getIntent().getStringExtra("id"));
    }

    private void initView() {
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
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Tints the spinner to contrast with the theme: white on dark, black on light. MULTIPLY
        // scales the drawable's color by the filter color.
        progressBar.getIndeterminateDrawable().setColorFilter(Config.getDarkTheme() ? Color.WHITE : Color.BLACK, PorterDuff.Mode.MULTIPLY);
        recycleFeeds = (RecyclerView) findViewById(R.id.recycleFeeds);
        recycleFeeds.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * The request runs on the io scheduler and delivers on the main thread, where every view
     * change in these callbacks must happen.
     */
    private void getPost(String mediaId) {
        ApiProvider.initInterface(true, false)
                .getMediaInfo(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", mediaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(Config.tag, "Done.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(Config.tag, String.valueOf(e.getMessage()));
                        // The spinner is hidden on failure too, so the screen is left showing only
                        // the toast.
                        progressBar.setVisibility(View.GONE);
                        DevTools.ShowToastTypeFace("مورد یافت نشد", getApplicationContext(), Config.iranSansLight);
                    }

                    @Override
                    public void onNext(MediaModel model) {
                        progressBar.setVisibility(View.GONE);
                        // One try covers the whole copy. An empty items list, no image candidates,
                        // or a video with no video versions all throw here, and each shows the
                        // toast instead of a half-built row.
                        try {
                            MediaItem item = model.getItems().get(0);
                            LocalFeedModel post = new LocalFeedModel();
                            // A post without a caption gets an empty string rather than null.
                            post.setCaption(item.getCaption() != null ? item.getCaption().getText() : "");
                            post.setPk(String.valueOf(item.getPk()));
                            post.setId(item.getId());
                            post.setCode(item.getCode());
                            post.setCommentCount(String.valueOf(item.getCommentCount()));
                            post.setLikeCount(String.valueOf(item.getLikeCount()));
                            post.setPhoto(item.getImageVersions2().getCandidates().get(0).getUrl());
                            post.setMediaType(item.getMediaType());
                            // getHasLiked may be null. Boolean.TRUE.equals turns null into false
                            // instead of failing on unboxing.
                            post.setHasLike(Boolean.TRUE.equals(item.getHasLiked()));
                            // Media type 2 takes the first video URL as the file; every other type
                            // reuses the photo URL, so each row gets a file URL from one of the
                            // two.
                            post.setFileUrl(item.getMediaType() == 2 ? item.getVideoVersions().get(0).getUrl() : post.getPhoto());
                            post.setUserName(item.getUser().getUsername());
                            post.setUserPk(String.valueOf(item.getUser().getPk()));
                            post.setUserLogo(item.getUser().getProfilePicUrl());
                            ArrayList<LocalFeedModel> items = new ArrayList<>();
                            items.add(post);
                            // A fresh one-item list goes to HomeAdapter, and the activity keeps no
                            // reference to it.
                            recycleFeeds.setAdapter(new HomeAdapter(PostViewActivity.this, items));
                        } catch (Exception ex) {
                            DevTools.ShowToastTypeFace("مورد یافت نشد", getApplicationContext(), Config.iranSansLight);
                        }
                    }
                });
    }
}
