/*
 * Shows one user's stories full screen and lets the viewer step through items and users, play
 * videos in an outside app and save the current item. onResume reads the intent through getData,
 * which calls getStory. Its observer stores the fetched UserStory and fills the shared fields
 * storyPosition, mediaType, preView, fileUrl and storyPk. Next and Prev move within those items,
 * or pass to getStory for a neighbouring user in Config.storyItems once either end is passed. The
 * play and download handlers read fileUrl, mediaType and storyPk, so they act on whichever item
 * these methods last set.
 */
package com.renvodor.app.activites;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renvodor.app.R;
import com.renvodor.app.models.instagram.story.StoryTray;
import com.renvodor.app.models.instagram.userstory.Candidate;
import com.renvodor.app.models.instagram.userstory.Item;
import com.renvodor.app.models.instagram.userstory.UserStory;
import com.renvodor.app.models.instagram.userstory.VideoVersion;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.retrofit.ApiInterface;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.utility.app.AdMobTools;
import com.renvodor.app.utility.app.Config;
import com.renvodor.app.utility.ui.TrackerClass;
import com.google.android.gms.ads.AdView;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.renvodor.utility.DevTools;

import java.io.File;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StoryViewActivity extends FragmentActivity {
    /**
     * Holds this instance for use as the Glide context inside the anonymous listeners.
     */
    Activity activity;

    RelativeLayout header, footer, relPlay, relNext, relDl, relPrev;
    CircleImageView imgProfile;
    ImageView imgPhoto;
    TextView lblUserName, lblPlay, lblNext, lblDownload, lblPrev;
    ProgressBar progressBar;

    /**
     * True when the intent names a single user by pk; then Config.storyItems is not used to pick
     * the first user.
     */
    boolean singelMode = false;
    /**
     * userPosition indexes Config.storyItems, storyPosition indexes the loaded reel's items and
     * storyItemCount is their count; mediaType follows the switch cases below, 1 for a photo and 2
     * for a video.
     */
    int userPosition = 0, storyPosition = 0, storyItemCount = 0, mediaType = 0;
    /**
     * userpk is the user last requested from getStory; preView is the image shown, fileUrl is what
     * play and download use, and storyPk names the saved file.
     */
    String userpk = "", preView = "", fileUrl = "", storyPk = "";

    /**
     * Holds every story request so onDestroy can cancel them all at once.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    DownloadManager downloadManager;
    long downloadId;

    UserStory userStory;


    private void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Tints the spinner white; it shows until the first story arrives, while the header and
        // footer stay hidden.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.VISIBLE);

        lblUserName = (TextView) findViewById(R.id.lblUserName);
        lblUserName.setTypeface(Config.roboto);

        imgProfile = (CircleImageView) findViewById(R.id.imgProfile);
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);

        header = (RelativeLayout) findViewById(R.id.header);
        header.setVisibility(View.GONE);

        footer = (RelativeLayout) findViewById(R.id.footer);
        footer.setVisibility(View.GONE);

        relPlay = (RelativeLayout) findViewById(R.id.relPlay);
        relPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands fileUrl to any app that can view video/mp4; the play button is only made
                // visible for video items, where fileUrl holds the first video version's URL.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse(fileUrl), "video/mp4");
                startActivity(intent);
            }
        });

        relNext = (RelativeLayout) findViewById(R.id.relNext);
        relNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Next();
            }
        });

        relDl = (RelativeLayout) findViewById(R.id.relDl);
        relDl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When permission is missing this only asks for it; the download then starts from
                // onRequestPermissionsResult once it is granted.
                if (initPermission())
                    Download();
            }
        });

        relPrev = (RelativeLayout) findViewById(R.id.relPrev);
        relPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Prev();
            }
        });

        lblPlay = (TextView) findViewById(R.id.lblPlay);
        lblPlay.setTypeface(Config.googleMaterial);
        lblNext = (TextView) findViewById(R.id.lblNext);
        lblNext.setTypeface(Config.googleMaterial);
        // The icon label gets its own listener as well, so a tap on it acts like a tap on its
        // container.
        lblNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Next();
            }
        });
        lblDownload = (TextView) findViewById(R.id.lblDownload);
        lblDownload.setTypeface(Config.googleMaterial);
        lblDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (initPermission())
                    Download();
            }
        });

        lblPrev = (TextView) findViewById(R.id.lblPrev);
        lblPrev.setTypeface(Config.googleMaterial);
        lblPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Prev();
            }
        });
    }

    /**
     * Moves to the next item of the loaded reel, or past the last one to the next user in the
     * tray, wrapping from the last user to the first. For example, with 3 items storyPosition 2 is
     * not below 2, so with a tray of 5 and userPosition 4 it loads user 0.
     */
    private void Next() {
        // The image stays hidden and the spinner shown until Glide reports the new picture ready.
        imgPhoto.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        if (storyPosition < (storyItemCount - 1)) {
            storyPosition++;
            // The long media type becomes an int through its text form; a value outside the int
            // range would throw NumberFormatException. Types other than 1 or 2 match no case, so
            // preView, fileUrl and the play button keep their previous state.
            mediaType = Integer.parseInt(Long.toString(userStory.getReel().getItems().get(storyPosition).getMediaType()));
            switch (Integer.parseInt(Long.toString(userStory.getReel().getItems().get(storyPosition).getMediaType()))) {
                //Photo
                case 1:
                    relPlay.setVisibility(View.GONE);
                    // Photos use the first image candidate both for display and for download.
                    preView = userStory.getReel().getItems().get(storyPosition).getImageVersions2().getCandidates().get(0).getUrl();
                    fileUrl = userStory.getReel().getItems().get(storyPosition).getImageVersions2().getCandidates().get(0).getUrl();
                    break;
                //Video
                case 2:
                    relPlay.setVisibility(View.VISIBLE);
                    preView = userStory.getReel().getItems().get(storyPosition).getImageVersions2().getCandidates().get(0).getUrl();
                    // Videos show the first image candidate as a preview but play or download the
                    // first video version.
                    fileUrl = userStory.getReel().getItems().get(storyPosition).getVideoVersions().get(0).getUrl();
                    break;
            }
            storyPk = Long.toString(userStory.getReel().getItems().get(storyPosition).getPk());
            // Both callbacks return false, so Glide still sets the image or handles the failure
            // itself; on failure the spinner stays visible and the image hidden.
            Glide.with(activity)
                    .load(preView)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            imgPhoto.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .crossFade()
                    .into(imgPhoto);
        } else if (Config.storyItems.isEmpty()) {
            // opened for one user while the tray is empty: that user's story starts again
            getStory(userpk);
        } else {
            //to next user
            if (userPosition < (Config.storyItems.size() - 1)) {
                userPosition++;
                StoryTray item = Config.storyItems.get(userPosition);
                getStory(String.valueOf(item.getUser().getPk()));
            } else {
                // Past the last user the position wraps to 0 by the assignment inside the call.
                StoryTray item = Config.storyItems.get(userPosition = 0);
                getStory(String.valueOf(item.getUser().getPk()));
            }
        }
    }

    /**
     * Steps back one item, or from the first item to the previous user. The new user's reel opens
     * at its first item, not its last, because getStory's observer resets storyPosition to 0.
     */
    private void Prev() {
        imgPhoto.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        if (storyPosition > 0) {
            storyPosition--;
            mediaType = Integer.parseInt(Long.toString(userStory.getReel().getItems().get(storyPosition).getMediaType()));
            switch (Integer.parseInt(Long.toString(userStory.getReel().getItems().get(storyPosition).getMediaType()))) {
                //Photo
                case 1:
                    relPlay.setVisibility(View.GONE);
                    preView = userStory.getReel().getItems().get(storyPosition).getImageVersions2().getCandidates().get(0).getUrl();
                    fileUrl = userStory.getReel().getItems().get(storyPosition).getImageVersions2().getCandidates().get(0).getUrl();
                    break;
                //Video
                case 2:
                    relPlay.setVisibility(View.VISIBLE);
                    preView = userStory.getReel().getItems().get(storyPosition).getImageVersions2().getCandidates().get(0).getUrl();
                    fileUrl = userStory.getReel().getItems().get(storyPosition).getVideoVersions().get(0).getUrl();
                    break;
            }
            storyPk = Long.toString(userStory.getReel().getItems().get(storyPosition).getPk());
            Glide.with(activity)
                    .load(preView)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            imgPhoto.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .crossFade()
                    .into(imgPhoto);
        } else if (Config.storyItems.isEmpty()) {
            getStory(userpk);
        } else {

            // At the first user (userPosition 0) there is no earlier one, so the first user's reel
            // is fetched again; storyPosition is reset here and again in the observer.
            if (userPosition < 1) {
                storyPosition = 0;
                StoryTray item = Config.storyItems.get(0);
                getStory(String.valueOf(item.getUser().getPk()));
            } else {
                // Checks the index before stepping down; for example, userPosition 3 in a tray of
                // 5 loads user 2.
                if (userPosition <= (Config.storyItems.size() - 1)) {
                    userPosition--;
                    StoryTray item = Config.storyItems.get(userPosition);
                    getStory(String.valueOf(item.getUser().getPk()));
                }
            }
        }
    }

    /**
     * Queues fileUrl with the system DownloadManager, which fetches it in the background and shows
     * a notification that stays once done. The file is named after storyPk: a pk of 123 gives
     * 123.jpg, or 123.mp4 when mediaType is 2.
     */
    private void Download() {
        TrackerClass.getTrack(this, "StoryViewActivity", "download");
        // Checked again because onRequestPermissionsResult calls this directly; without the
        // permission nothing is queued.
        if (initPermission()) {

            String fileName = storyPk + ".jpg";
            String filePath = "InstaFarsi/Story/";

            switch (mediaType) {
                case 2:
                    fileName = fileName.replace(".jpg", ".mp4");
                    break;
            }

            // Trims surrounding whitespace before parsing, since the URL comes straight from the
            // API model.
            Uri uriDownload = Uri.parse(fileUrl.trim());
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uriDownload);
            request.setTitle(fileName);
            request.setDescription("در حال دریافت");
            // Saves under the public Downloads directory, in "InstaFarsi/Story".
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filePath + fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            downloadId = downloadManager.enqueue(request);
        }
    }

    /**
     * Chooses the first user: in tray mode the intent's pos indexes Config.storyItems, otherwise
     * the intent's pk string is fetched directly. Because onResume calls this, each return to the
     * activity, for example from the video player, reloads the intent's user at its first item.
     */
    private void getData() {
        singelMode = getIntent().getBooleanExtra("singelMode", false);
        if (!singelMode) {
            userPosition = getIntent().getIntExtra("pos", 0);
            // pos must be a valid index into Config.storyItems, or get throws.
            StoryTray item = Config.storyItems.get(userPosition);
            getStory(String.valueOf(item.getUser().getPk()));
        } else
            getStory(getIntent().getStringExtra("pk"));
    }

    /**
     * Fetches one user's reel on an IO thread and handles the result on the main thread; only
     * onNext changes the story that is shown.
     */
    private void getStory(String userPk) {
        // Stored before the request so Next and Prev can fetch this user again when the tray is
        // empty.
        userpk = userPk;
        ApiInterface apiInterface = ApiProvider.initInterface(true, false);
        subscriptions.add(apiInterface.getUserStory(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", userPk)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserStory>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The previous story stays loaded and shown again.
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        imgPhoto.setVisibility(View.VISIBLE);
                        DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
                    }

                    @Override
                    public void onNext(UserStory model) {

                        // Reset first so every new reel starts at its first item; the reel needs
                        // at least one item, or get(0) throws.
                        storyPosition = 0;
                        userStory = model;
                        storyItemCount = model.getReel().getItems().size();
                        mediaType = Integer.parseInt(Long.toString(model.getReel().getItems().get(storyPosition).getMediaType()));
                        String userLogo = model.getReel().getUser().getProfilePicUrl();
                        String username = model.getReel().getUser().getUsername();
                        switch (Integer.parseInt(Long.toString(model.getReel().getItems().get(storyPosition).getMediaType()))) {
                            //Photo
                            case 1:
                                relPlay.setVisibility(View.GONE);
                                // storyPosition is 0 here, so these pick the first candidate and
                                // the first video version, as Next and Prev do.
                                preView = model.getReel().getItems().get(storyPosition).getImageVersions2().getCandidates().get(storyPosition).getUrl();
                                fileUrl = model.getReel().getItems().get(storyPosition).getImageVersions2().getCandidates().get(storyPosition).getUrl();
                                break;
                            //Video
                            case 2:
                                relPlay.setVisibility(View.VISIBLE);
                                preView = model.getReel().getItems().get(storyPosition).getImageVersions2().getCandidates().get(storyPosition).getUrl();
                                fileUrl = model.getReel().getItems().get(storyPosition).getVideoVersions().get(storyPosition).getUrl();
                                break;
                        }
                        storyPk = Long.toString(model.getReel().getItems().get(storyPosition).getPk());
                        lblUserName.setText(username);

                        // The profile picture is cached on disk for both the source and the
                        // transformed image, as DiskCacheStrategy.ALL does.
                        Glide.with(activity)
                                .load(userLogo)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imgProfile);

                        // Unlike Next and Prev there is no listener here, so the spinner hides at
                        // once rather than when the image arrives.
                        Glide.with(activity)
                                .load(preView)
                                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .crossFade()
                                .into(imgPhoto);

                        progressBar.setVisibility(View.GONE);
                        imgPhoto.setVisibility(View.VISIBLE);
                        // The header and footer become visible on the first successful load and
                        // stay visible afterwards.
                        header.setVisibility(View.VISIBLE);
                        footer.setVisibility(View.VISIBLE);
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_view);
        activity = this;
        // Views must be bound here, before onResume calls getData, since the observer writes to
        // them.
        initView();

        TrackerClass.getTrack(this, "StoryViewActivity", "pageLoad");
        // Ads load only when Config.AdsAdMob is positive; otherwise the ad view is hidden.
        if (Config.AdsAdMob > 0)
            AdMobTools.initAdMob(this, R.id.adView);
        else {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so no observer touches the views of a destroyed activity.
        subscriptions.unsubscribe();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * Returns true when writing to external storage is allowed: below Android 6, where
     * install-time grants apply, it returns true, otherwise only if the permission is already
     * granted. When it is missing, this starts the request with code 200 and returns false, so the
     * caller must wait for onRequestPermissionsResult.
     */
    public boolean initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        200);
                return false;
            } else
                return true;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 200 matches the request code used in initPermission.
        if (requestCode == 200) {
            // the result array is empty when the request was interrupted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Creates InstaFarsi and its Story folder at the external storage root one level
                // at a time, since mkdir makes no parents, then starts the download that was
                // waiting on the grant.
                String sdCard = Environment.getExternalStorageDirectory().toString();
                File appFolder = new File(sdCard, "InstaFarsi");
                if (!appFolder.exists()) {
                    appFolder.mkdir();
                }

                File storyFolder = new File((sdCard + "/InstaFarsi"), "Story");
                if (!storyFolder.exists()) {
                    storyFolder.mkdir();
                }

                Download();

            } else {
                DevTools.ShowToastTypeFace("خطا مجوز دسترسی به گالری", getApplicationContext(), Config.iranSansLight);
            }
        }
    }
}
