/*
 * Builds a user's profile page from two requests that initView starts together. getInfo fills the
 * header and counts and is what reveals the scroll view, while getFeed pages through the user's
 * posts. Each page is converted by toLocal and added to two shared lists: one behind the list
 * adapter and one behind the three-column grid. Tapping lblList or lblGrid only switches which
 * RecyclerView is visible. Paging state lives in max_id, hasMore and isLoading: reaching the exact
 * bottom calls loadMore, which adds loading footers and calls getFeed again, and the next reply
 * removes those footers.
 */
package com.renvodor.app.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvodor.app.R;
import com.renvodor.app.adapters.UserFeedAdapter;
import com.renvodor.app.adapters.UserFeedGridAdapter;
import com.renvodor.app.models.instafarsi.localfeed.LocalFeedModel;
import com.renvodor.app.models.instagram.home.FeedModel;
import com.renvodor.app.models.instagram.media.MediaItem;
import com.renvodor.app.models.instagram.users.UserInfo;
import com.renvodor.app.models.instagram.users.UserItems;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.retrofit.ApiInterface;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.utility.app.Config;
import com.renvodor.app.utility.ui.TrackerClass;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A user's profile: info, counts, and the posts as a list or a grid, paged on
 * scroll. Extras "userpk" and "username".
 */
public class ProfileActivity extends Activity {
    /**
     * The content type sent with every request from this screen.
     */
    static final String ct = "application/x-www-form-urlencoded;charset=UTF-8";
    /**
     * Created once in initView and reused by getInfo and by every getFeed page.
     */
    ApiInterface apiInterface;
    CircleImageView imgProfile;
    ImageView imgLoading;
    TextView lblBack, lblTitle, lblFullName, lblBio, lblPosts, lblFollowers, lblFollowing, lblEdit, lblStory, lblList, lblGrid;
    RecyclerView recycleFeeds, recycleGrid;
    NestedScrollView nestedScrollView;
    UserFeedAdapter adapter;
    UserFeedGridAdapter gridAdapter;
    // UserFeedAdapter draws the last entry as the loading row, so list always ends with a blank one
    ArrayList<LocalFeedModel> list = new ArrayList<>();
    /**
     * Holds the same LocalFeedModel objects as list, in the same order, but without list's
     * trailing blank entry. loadMore adds a blank at its end only while a page is loading.
     */
    List<LocalFeedModel> gridList = new ArrayList<>();
    /**
     * An empty max_id means either no page has been fetched yet or there is no further page.
     * followers and following start at "0", so a tap before getInfo answers still passes a total
     * to the next screen.
     */
    String userpk = "", username = "", max_id = "", followers = "0", following = "0";
    /**
     * hasMore allows loadMore to run. isLoading blocks a second page request while one is pending,
     * and tells onNext to strip the footers.
     */
    boolean hasMore = false, isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark mode picks a separate layout as well as the theme style, and both happen before
        // inflation.
        if (Config.getDarkTheme()) {
            getTheme().applyStyle(R.style.myThemeDark, true);
            setContentView(R.layout.activity_profile_dark);
        } else {
            setContentView(R.layout.activity_profile);
        }
        initView();
        TrackerClass.getTrack(ProfileActivity.this, "ProfileActivity", "pageLoad");
    }

    private void initView() {
        apiInterface = ApiProvider.initInterface(true, false);
        userpk = getIntent().getStringExtra("userpk");
        username = getIntent().getStringExtra("username");
        // isMy controls whether the edit button shows and is also passed to UserFeedAdapter. The
        // comparison is a string one, so userpk must be a non-null String.
        boolean isMy = userpk.equals(Config.userPk);

        imgLoading = (ImageView) findViewById(R.id.imgLoading);
        Glide.with(this).load(R.drawable.loading).asGif().into(imgLoading);
        imgProfile = (CircleImageView) findViewById(R.id.imgProfile);

        lblBack = (TextView) findViewById(R.id.lblBack);
        lblBack.setTypeface(Config.googleMaterial);
        lblBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.roboto);
        lblTitle.setText(username);
        lblFullName = (TextView) findViewById(R.id.lblFullName);
        lblFullName.setTypeface(Config.iranSansBold);
        lblBio = (TextView) findViewById(R.id.lblBio);
        lblBio.setTypeface(Config.iranSansNormal);
        lblPosts = (TextView) findViewById(R.id.lblPosts);
        lblPosts.setTypeface(Config.iranSansNormal);

        lblFollowers = (TextView) findViewById(R.id.lblFollowers);
        lblFollowers.setTypeface(Config.iranSansNormal);
        lblFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, FollowersActivity.class);
                intent.putExtra("pk", userpk);
                intent.putExtra("total", followers);
                startActivity(intent);
            }
        });
        lblFollowing = (TextView) findViewById(R.id.lblFollowing);
        lblFollowing.setTypeface(Config.iranSansNormal);
        lblFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, FollowingActivity.class);
                intent.putExtra("pk", userpk);
                intent.putExtra("total", following);
                startActivity(intent);
            }
        });

        lblEdit = (TextView) findViewById(R.id.lblEdit);
        lblEdit.setTypeface(Config.iranSansNormal);
        lblEdit.setVisibility(isMy ? View.VISIBLE : View.GONE);
        lblEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProfileActivity.this, EditProfileActivity.class));
            }
        });
        lblStory = (TextView) findViewById(R.id.lblStory);
        lblStory.setTypeface(Config.iranSansNormal);
        lblStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, StoryViewActivity.class);
                intent.putExtra("singelMode", true);
                intent.putExtra("pk", userpk);
                startActivity(intent);
            }
        });

        recycleFeeds = (RecyclerView) findViewById(R.id.recycleFeeds);
        recycleFeeds.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off so the outer NestedScrollView does all the scrolling, which is
        // what the scroll listener below measures.
        recycleFeeds.setNestedScrollingEnabled(false);
        // Seeds the list with its trailing blank entry before the adapter is built, so every
        // insert in getFeed has a position to go before.
        list.add(new LocalFeedModel());
        adapter = new UserFeedAdapter(this, list, isMy);
        recycleFeeds.setAdapter(adapter);

        recycleGrid = (RecyclerView) findViewById(R.id.recycleGrid);
        // Three posts per grid row.
        recycleGrid.setLayoutManager(new GridLayoutManager(this, 3));
        recycleGrid.setNestedScrollingEnabled(false);
        gridAdapter = new UserFeedGridAdapter(this, gridList);
        recycleGrid.setAdapter(gridAdapter);

        lblList = (TextView) findViewById(R.id.lblList);
        lblList.setTypeface(Config.iranSansNormal);
        lblList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleFeeds.setVisibility(View.VISIBLE);
                recycleGrid.setVisibility(View.GONE);
            }
        });
        lblGrid = (TextView) findViewById(R.id.lblGrid);
        lblGrid.setTypeface(Config.iranSansNormal);
        lblGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleGrid.setVisibility(View.VISIBLE);
                recycleFeeds.setVisibility(View.GONE);
            }
        });

        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        // Stays hidden, with only the loading gif showing, until getInfo's reply makes it visible.
        nestedScrollView.setVisibility(View.GONE);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child is the scroll view's content, and diff is how far its bottom lies
                // below the visible area. Example: bottom 2400, height 1800 and scrollY 600 give
                // diff 0, the exact bottom, so the next page loads. At scrollY 590, diff is 10 and
                // nothing happens.
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                // isLoading stops repeated scroll events at the bottom from starting another
                // request before the pending one returns.
                if (diff == 0 && hasMore && !isLoading) {
                    loadMore();
                }
            }
        });

        // Both requests start at once and may answer in either order, since each one writes
        // different views.
        getInfo();
        getFeed();
    }

    private void getInfo() {
        apiInterface.getUserInfo(ApiConfig.userAgent, ct, userpk)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onCompleted() {
                        Log.i(Config.tag, "Done.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(Config.tag, "getUserInfo: " + e);
                    }

                    @Override
                    public void onNext(UserInfo info) {
                        UserItems user = info.getUser();
                        Glide.with(ProfileActivity.this).load(user.getProfilePicUrl()).into(imgProfile);
                        lblTitle.setText(user.getUsername());
                        lblFullName.setText(user.getFullName());
                        lblBio.setText(user.getBiography());
                        followers = String.valueOf(user.getFollowerCount());
                        following = String.valueOf(user.getFollowingCount());
                        lblPosts.setText(user.getMediaCount() + "\n" + getString(R.string.profile_posts));
                        lblFollowers.setText(followers + "\n" + getString(R.string.profile_followers));
                        lblFollowing.setText(following + "\n" + getString(R.string.profile_following));
                        imgLoading.setVisibility(View.GONE);
                        nestedScrollView.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void getFeed() {
        // An empty max_id selects the first-page call. Otherwise the cursor saved from the
        // previous reply asks for the next page.
        Observable<FeedModel> page = max_id.equals("")
                ? apiInterface.getUserFeed_First(ApiConfig.userAgent, ct, userpk)
                : apiInterface.getUserFeed_Next(ApiConfig.userAgent, ct, userpk, max_id);
        page.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FeedModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(Config.tag, "Done.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(Config.tag, "getUserFeed: " + e);
                    }

                    @Override
                    public void onNext(FeedModel model) {
                        // Only a page started by loadMore has footers to remove; the first page
                        // arrives with isLoading false.
                        if (isLoading) {
                            // drop the grid's loading entry added by loadMore
                            gridList.remove(gridList.size() - 1);
                            gridAdapter.removeLoadingFooter();
                            adapter.removeLoadingFooter();
                            isLoading = false;
                        }
                        // A null cursor becomes "", the same value that means there is no further
                        // page.
                        max_id = model.getNextMaxId() == null ? "" : model.getNextMaxId();
                        // Both conditions are needed. If the server says more is available but
                        // sends no cursor, max_id is "", and another getFeed would request the
                        // first page again and add duplicates. Example: moreAvailable true with a
                        // null next_max_id gives hasMore false.
                        hasMore = Boolean.TRUE.equals(model.getMoreAvailable()) && !max_id.equals("");
                        for (MediaItem item : model.getItems()) {
                            try {
                                LocalFeedModel local = toLocal(item);
                                // Inserting at size - 1 keeps the blank entry last: [blank]
                                // becomes [A, blank], then [A, B, blank].
                                list.add(list.size() - 1, local);
                                gridList.add(local);
                            } catch (Exception x) {
                                Log.e(Config.tag, "skip item: " + x);
                            }
                        }
                        // Both adapters get a full refresh, because items were inserted before the
                        // last position of list.
                        adapter.notifyDataSetChanged();
                        gridAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Copies one media item into the LocalFeedModel shape the adapters use. It throws when a
     * required part is missing, and getFeed catches that per item. Unlike the copy in
     * PostViewActivity, it also sets the view count when one is present.
     */
    private LocalFeedModel toLocal(MediaItem item) {
        LocalFeedModel local = new LocalFeedModel();
        local.setCaption(item.getCaption() != null ? item.getCaption().getText() : "");
        local.setPk(String.valueOf(item.getPk()));
        local.setId(item.getId());
        local.setCode(item.getCode());
        local.setCommentCount(String.valueOf(item.getCommentCount()));
        local.setLikeCount(String.valueOf(item.getLikeCount()));
        // The first image candidate becomes the photo; an empty candidate list throws here.
        local.setPhoto(item.getImageVersions2().getCandidates().get(0).getUrl());
        local.setMediaType(item.getMediaType());
        local.setHasLike(Boolean.TRUE.equals(item.getHasLiked()));
        // The view count is left unset when absent, rather than stored as the string "null".
        if (item.getViewCount() != null) {
            local.setViewCount(String.valueOf(item.getViewCount()));
        }
        // Type 2 uses the first video URL as the file; all other types reuse the photo URL.
        if (item.getMediaType() == 2) {
            local.setFileUrl(item.getVideoVersions().get(0).getUrl());
        } else {
            local.setFileUrl(local.getPhoto());
        }
        local.setUserName(item.getUser().getUsername());
        local.setUserPk(String.valueOf(item.getUser().getPk()));
        local.setUserLogo(item.getUser().getProfilePicUrl());
        return local;
    }

    private void loadMore() {
        // Loading is marked first, so scroll events that arrive before the reply cannot start
        // another request.
        isLoading = true;
        adapter.addLoadingFooter();
        // the grid draws its last entry as the loading row while the footer flag is on
        gridList.add(new LocalFeedModel());
        gridAdapter.addLoadingFooter();
        // Only the grid is refreshed here, after its blank entry has been added.
        gridAdapter.notifyDataSetChanged();
        getFeed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
