/*
 * Displays a feed in a RecyclerView where each entry of mItems is a post row or, when isAds is
 * set, an ad row that reuses the same layout with the profile, details and caption areas hidden.
 * Binding reads the model, loads images with Picasso and Glide, and wires tap, double-tap and
 * caption-span handlers that start activities or background services with ids from the model. Like
 * and bookmark taps update the model or BookMarkConfig and the row at once, then start a service
 * to report the change. A loading flag turns the last position into a progress row.
 */
package com.renvodor.app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bachors.wordtospan.WordToSpan;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvodor.app.R;
import com.renvodor.app.activites.CommentsActivity;
import com.renvodor.app.activites.HashtagActivity;
import com.renvodor.app.activites.MentionActivity;
import com.renvodor.app.activites.ProfileActivity;
import com.renvodor.app.dialogs.PostAction;
import com.renvodor.app.models.instafarsi.localfeed.LocalFeedModel;
import com.renvodor.app.services.DownloadApkService;
import com.renvodor.app.services.FollowService;
import com.renvodor.app.services.LikeService;
import com.renvodor.app.services.SaveMediaService;
import com.renvodor.app.services.UnSaveMediaService;
import com.renvodor.app.services.UnlikeService;
import com.renvodor.app.utility.app.BookMarkConfig;
import com.renvodor.app.utility.app.Config;
import com.squareup.picasso.Picasso;

import ir.renvodor.button.AnimateButton;
import ir.renvodor.utility.DevTools;

import java.util.ArrayList;

/**
 * The adapter keeps the caller's list itself rather than a copy, so changes the caller makes to
 * that list show on the next count or bind.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<LocalFeedModel> mItems;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    Activity activity;
    /**
     * When true, the last position is reported as LOADING; it starts false, so a new adapter shows
     * only content rows.
     */
    private boolean isLoadingAdded = false;

    /**
     * The activity is the context for inflation, image loading, resources and every intent the
     * rows start.
     */
    public HomeAdapter(Activity act, ArrayList<LocalFeedModel> items) {
        activity = act;
        mItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each type getItemViewType can return has a case here; any other type would leave the
        // holder null.
        switch (viewType) {
            case ITEM:
                // Content rows are inflated through getViewHolder, which picks the dark or light
                // layout from the theme in force when the holder is created, so a holder keeps
                // that layout if the theme changes later.
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                // The loading row has a single layout; its spinner is tinted later, in
                // onBindViewHolder.
                View itemView = inflater.inflate(R.layout.custom_loading_list_item, parent, false);
                viewHolder = new HomeAdapter.LoadingVH(itemView);
                break;
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Dispatching on getItemViewType keeps the casts below matched to the holder type
        // onCreateViewHolder built for that position type.
        switch (getItemViewType(position)) {

            case ITEM:
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // The screen width is the target width for every feed image; a height of 0 in
                // Picasso's resize keeps the image's aspect ratio.
                int width = DevTools.getDisplayWidth(activity);

                // Ad rows hide the post areas and show relAds, and the post branch reverses each
                // of these visibilities; both are needed because RecyclerView hands a holder that
                // showed one kind of row to the other.
                if (mItems.get(position).isAds()) {
                    // Any exception in this block ends the ad binding quietly; views not yet set
                    // keep what the recycled holder showed before.
                    try {
                        itemViewHolder.relProfileInfo.setVisibility(View.GONE);
                        itemViewHolder.relDetails.setVisibility(View.GONE);
                        itemViewHolder.lblCaption.setVisibility(View.GONE);
                        itemViewHolder.relAds.setVisibility(View.VISIBLE);
                        // A holder that last showed a post must not pass double taps to that post.
                        itemViewHolder.imgPhotoSingel.setOnTouchListener(null);

                        // Media type 2 shows the play overlay; any other value hides it.
                        switch (mItems.get(position).getMediaType()) {
                            case 1:
                            default:
                                itemViewHolder.relPlay.setVisibility(View.GONE);
                                break;
                            case 2:
                                itemViewHolder.relPlay.setVisibility(View.VISIBLE);
                                break;
                        }
                        // The URL is also Picasso's stable cache key, so the same image resized to
                        // the same width can be reused across rows.
                        String imgUrl = mItems.get(position).getPhoto();
                        if (Config.getDarkTheme()) {
                            Picasso.with(activity)
                                    .load(imgUrl) // thumbnail url goes here
                                    .resize(width, 0)
                                    .placeholder(R.drawable.ic_placeholder_dark)
                                    .stableKey(imgUrl)
                                    .into(itemViewHolder.imgPhotoSingel);
                        } else {
                            Picasso.with(activity)
                                    .load(imgUrl) // thumbnail url goes here
                                    .resize(width, 0)
                                    .placeholder(R.drawable.ic_placeholder)
                                    .stableKey(imgUrl)
                                    .into(itemViewHolder.imgPhotoSingel);

                        }
                        itemViewHolder.lblTitle.setText(mItems.get(position).getTitle());
                        itemViewHolder.lblTitle.setTypeface(Config.iranSansNormal);

                        // The mode picks the glyph on lblAction, drawn with the googleMaterial
                        // font set just after; the click handler below switches on the same mode
                        // to pick the action.
                        switch (mItems.get(position).getMode()) {
                            case "dl":
                                itemViewHolder.lblAction.setText(activity.getResources().getText(R.string.ic_dl));
                                break;
                            case "flw":
                                itemViewHolder.lblAction.setText(activity.getResources().getText(R.string.ic_flw));
                                break;
                            case "url":
                                itemViewHolder.lblAction.setText(activity.getResources().getText(R.string.ic_link));
                                break;
                            case "call":
                                itemViewHolder.lblAction.setText(activity.getResources().getText(R.string.ic_call));
                                break;
                            case "sms":
                                itemViewHolder.lblAction.setText(activity.getResources().getText(R.string.ic_sms));
                                break;
                        }

                        itemViewHolder.lblAction.setTypeface(Config.googleMaterial);

                        // The handler reads mItems at the bind-time position when tapped. The
                        // model's data field carries what the mode needs: a download URL, a user
                        // pk, a link, a phone number or a comma-packed pair.
                        itemViewHolder.btnAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (mItems.get(position).getMode()) {
                                    case "dl":
                                        // The download runs in DownloadApkService, given the data
                                        // as the download URL and a file name from
                                        // DevTools.Guid(7).
                                        Intent apkIntent = new Intent(activity, DownloadApkService.class);
                                        apkIntent.putExtra("downloadUrl", mItems.get(position).getData());
                                        apkIntent.putExtra("fileName", DevTools.Guid(7));
                                        activity.startService(apkIntent);
                                        break;
                                    case "flw":
                                        // For follow, the data is the user pk handed to
                                        // FollowService.
                                        Intent followIntent = new Intent(activity, FollowService.class);
                                        followIntent.putExtra("userPk", mItems.get(position).getData());
                                        activity.startService(followIntent);
                                        break;
                                    case "url":

                                        DevTools.OpenURL(activity, mItems.get(position).getData());
                                        break;
                                    case "call":
                                        // ACTION_DIAL opens the dialer with the number filled in;
                                        // the user still places the call.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mItems.get(position).getData(), null));
                                        activity.startActivity(intent);
                                        break;
                                    case "sms":

                                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                                        // For "sms" the data holds "number,body". Only the text
                                        // before the first comma is the number and only the part
                                        // between the first and second comma is the body, so with
                                        // "0912,hi,there" the body sent is "hi"; a number alone
                                        // sends no body.
                                        sendIntent.setData(Uri.parse("sms:" + mItems.get(position).getData().split(",")[0]));
                                        if (mItems.get(position).getData().contains(","))
                                            sendIntent.putExtra("sms_body", mItems.get(position).getData().split(",")[1]);
                                        activity.startActivity(sendIntent);
                                        break;
                                    case "page":

                                        // For page, the data packs "userpk,username" the same way
                                        // as sms: with "42,alice" the profile opens for pk 42 and
                                        // username alice, while "42" alone sends no username
                                        // extra.
                                        Intent pageIntent = new Intent(activity, ProfileActivity.class);
                                        pageIntent.putExtra("userpk", mItems.get(position).getData().split(",")[0]);
                                        if (mItems.get(position).getData().contains(","))
                                            pageIntent.putExtra("username", mItems.get(position).getData().split(",")[1]);
                                        activity.startActivity(pageIntent);
                                        break;
                                }
                            }
                        });
                    } catch (Exception ex) {
                    }
                } else {

                    try {

                        // The post image loads the same way as the ad image, with a theme-specific
                        // placeholder shown while it downloads.
                        if (Config.getDarkTheme()) {
                            Picasso.with(activity)
                                    .load(mItems.get(position).getPhoto()) // thumbnail url goes here
                                    .resize(width, 0)
                                    .placeholder(R.drawable.ic_placeholder_dark)
                                    .stableKey(mItems.get(position).getPhoto())
                                    .into(itemViewHolder.imgPhotoSingel);
                        } else {
                            Picasso.with(activity)
                                    .load(mItems.get(position).getPhoto()) // thumbnail url goes here
                                    .resize(width, 0)
                                    .placeholder(R.drawable.ic_placeholder)
                                    .stableKey(mItems.get(position).getPhoto())
                                    .into(itemViewHolder.imgPhotoSingel);

                        }

                        itemViewHolder.relProfileInfo.setVisibility(View.VISIBLE);
                        itemViewHolder.relDetails.setVisibility(View.VISIBLE);
                        itemViewHolder.lblCaption.setVisibility(View.VISIBLE);
                        itemViewHolder.relAds.setVisibility(View.GONE);

                        itemViewHolder.lblCaption.setTypeface(Config.iranSansNormal);
                        // A null or empty caption hides the label; any other caption is trimmed
                        // before its length is checked.
                        if (mItems.get(position).getCaption() != null && !mItems.get(position).getCaption().equals("")) {
                            String caption = mItems.get(position).getCaption().trim();

                            // Captions over 100 characters are cut to their first 97, followed by
                            // "...", a newline and a bracketed label, so a 150-character caption
                            // shows characters 0 to 96. The same text goes to checkTags so
                            // hashtags, mentions and links in the visible part stay clickable.
                            if (caption.length() > 100) {
                                itemViewHolder.lblCaption.setText(caption.substring(0, 97) + "..." +"\n" + "[مشاهده بیشتر]");
                                checkTags(itemViewHolder, caption.substring(0, 97) + "..." +"\n" + "[مشاهده بیشتر]");
                            } else {
                                itemViewHolder.lblCaption.setText(caption);
                                checkTags(itemViewHolder, caption);
                            }

                            itemViewHolder.lblCaption.setVisibility(View.VISIBLE);

                            // Tapping the caption shows the full, untrimmed caption from the model
                            // and re-applies the spans; the cut form returns on the row's next
                            // bind.
                            itemViewHolder.lblCaption.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    itemViewHolder.lblCaption.setText(mItems.get(position).getCaption());
                                    checkTags(itemViewHolder, mItems.get(position).getCaption());
                                }
                            });
                        } else {
                            itemViewHolder.lblCaption.setVisibility(View.GONE);
                        }

                        // The heart glyph and colour follow the model's like flag: red when liked,
                        // otherwise white on the dark theme or the normalText colour.
                        itemViewHolder.lblLikeIcon.setTypeface(Config.googleMaterial);
                        if (mItems.get(position).isHasLike()) {
                            itemViewHolder.lblLikeIcon.setText(activity.getResources().getString(R.string.ic_heart_on));
                            itemViewHolder.lblLikeIcon.setTextColor(Color.RED);
                        } else {
                            itemViewHolder.lblLikeIcon.setText(activity.getResources().getString(R.string.ic_heart_off));
                            if (Config.getDarkTheme()) {
                                itemViewHolder.lblLikeIcon.setTextColor(Color.WHITE);
                            } else {
                                itemViewHolder.lblLikeIcon.setTextColor(activity.getResources().getColor(R.color.normalText));
                            }

                        }
                        itemViewHolder.lblCommentIcon.setTypeface(Config.googleMaterial);
                        // The comment icon opens CommentsActivity for this post's id, as the
                        // comment count does.
                        itemViewHolder.lblCommentIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, CommentsActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("id", mItems.get(position).getId());
                                activity.startActivity(intent);
                            }
                        });
                        // This view gets its typeface and click listener again further down; the
                        // later typeface and listener are the ones in effect.
                        itemViewHolder.lblCommentCount.setTypeface(Config.googleMaterial);
                        itemViewHolder.lblCommentCount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, CommentsActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("id", mItems.get(position).getId());
                                activity.startActivity(intent);
                            }
                        });

                        itemViewHolder.lblLikeCount.setTypeface(Config.iranSansNormal);
                        // A like count that is null, empty or the text "null" shows as "0", so the
                        // label holds a number that likePost and the double-tap handler can parse
                        // when the model has no count.
                        if (mItems.get(position).getLikeCount() != null && !mItems.get(position).getLikeCount().equals("null") && !mItems.get(position).getLikeCount().equals("")) {
                            itemViewHolder.lblLikeCount.setText(mItems.get(position).getLikeCount());
                        } else {
                            itemViewHolder.lblLikeCount.setText("0");
                        }

                        // The heart toggles the like through likePost, which updates the model
                        // flag, the count label and the icon, then starts the matching service.
                        itemViewHolder.lblLikeIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                likePost(itemViewHolder, position);
                            }
                        });

                        itemViewHolder.lblCommentCount.setTypeface(Config.iranSansNormal);
                        if (mItems.get(position).getCommentCount() != null && !mItems.get(position).getCommentCount().equals("null") && !mItems.get(position).getCommentCount().equals("")) {
                            itemViewHolder.lblCommentCount.setText(mItems.get(position).getCommentCount());
                        } else {
                            itemViewHolder.lblCommentCount.setText("0");
                        }
                        // This listener replaces the one set on the same view above; both open
                        // CommentsActivity with the post id.
                        itemViewHolder.lblCommentCount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, CommentsActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("id", mItems.get(position).getId());
                                activity.startActivity(intent);
                            }
                        });
                        itemViewHolder.lblPlay.setTypeface(Config.googleMaterial);
                        // The file URL opens in an external app as video/mp4.
                        itemViewHolder.lblPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(Uri.parse(mItems.get(position).getFileUrl()), "video/mp4");
                                activity.startActivity(intent);
                            }
                        });

                        itemViewHolder.lblOption.setTypeface(Config.googleMaterial);
                        // The options screen receives the post's id, file URL, owner pk and name,
                        // caption, and a media type string: "jpg" for type 1, "mp4" for type 2 and
                        // "" for any other type.
                        itemViewHolder.lblOption.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String mediaType = "";
                                switch (mItems.get(position).getMediaType()) {
                                    case 1:
                                        mediaType = "jpg";
                                        break;
                                    case 2:
                                        mediaType = "mp4";
                                        break;
                                }

                                Intent intent = new Intent(activity, PostAction.class);
                                intent.putExtra("mediaId", mItems.get(position).getId());
                                intent.putExtra("fileUrl", mItems.get(position).getFileUrl());
                                intent.putExtra("userPk", mItems.get(position).getUserPk());
                                intent.putExtra("username", mItems.get(position).getUserName());
                                intent.putExtra("caption", mItems.get(position).getCaption());
                                intent.putExtra("mediaType", mediaType);
                                // isOwn is true only when the post's user pk equals Config.userPk.
                                if (mItems.get(position).getUserPk().equals(Config.userPk)) {
                                    intent.putExtra("isOwn", true);
                                } else {
                                    intent.putExtra("isOwn", false);
                                }
                                activity.startActivity(intent);

                            }
                        });
                        // The username and the avatar both open ProfileActivity with the post's
                        // user pk and username.
                        itemViewHolder.lblUserName.setTypeface(Config.roboto);
                        itemViewHolder.lblUserName.setText(mItems.get(position).getUserName());
                        itemViewHolder.lblUserName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, ProfileActivity.class);
                                intent.putExtra("userpk", mItems.get(position).getUserPk());
                                intent.putExtra("username", mItems.get(position).getUserName());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                activity.startActivity(intent);
                            }
                        });

                        // Glide loads the avatar with DiskCacheStrategy.ALL, so both the
                        // downloaded and the transformed image are kept in the disk cache.
                        Glide.with(activity)
                                .load(mItems.get(position).getUserLogo())
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(itemViewHolder.imgProfile);
                        itemViewHolder.imgProfile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, ProfileActivity.class);
                                intent.putExtra("userpk", mItems.get(position).getUserPk());
                                intent.putExtra("username", mItems.get(position).getUserName());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                activity.startActivity(intent);
                            }
                        });
                        // Only media type 2 shows the play overlay, the same rule as in the ad
                        // branch.
                        switch (mItems.get(position).getMediaType()) {
                            case 1:
                            default:
                                itemViewHolder.relPlay.setVisibility(View.GONE);
                                break;
                            case 2:
                                itemViewHolder.relPlay.setVisibility(View.VISIBLE);
                                break;
                        }
                        // DOUBLE TAP OnTouch Listener
                        GestureDetector gd = new GestureDetector(activity,
                                new GestureDetector.SimpleOnGestureListener() {
                                    @Override
                                    public boolean onDown(MotionEvent e) {
                                        // Returning true from onDown lets GestureDetector go on to
                                        // report the second tap as a double tap.
                                        return true;
                                    }

                                    @Override
                                    public boolean onDoubleTap(MotionEvent e) {
                                        // A double tap likes but never unlikes. The count rises by
                                        // one only if the post was not yet liked, while the model
                                        // flag, red heart and LikeService request happen on every
                                        // double tap. With "7" on an unliked post the label
                                        // becomes "8", and a second double tap leaves it at "8".
                                        if (!mItems.get(position).isHasLike()) {
                                            itemViewHolder.lblLikeCount.setText(String.valueOf(Integer.parseInt(itemViewHolder.lblLikeCount.getText().toString()) + 1));
                                        }
                                        mItems.get(position).setHasLike(true);
                                        itemViewHolder.lblLikeIcon.setText(activity.getResources().getString(R.string.ic_heart_on));
                                        Intent likeIntent = new Intent(activity, LikeService.class);
                                        itemViewHolder.lblLikeIcon.setTextColor(Color.RED);
                                        likeIntent.putExtra("mediaId", mItems.get(position).getId());
                                        activity.startService(likeIntent);


                                        // The liked overlay fades in; the end of that animation
                                        // starts the fade-out, and the fade-out's end hides the
                                        // overlay again.
                                        final Animation pulse_fade = AnimationUtils.loadAnimation(activity,
                                                R.anim.fade_in);
                                        final Animation pulse_fade_out = AnimationUtils.loadAnimation(activity,
                                                R.anim.fade_out);
                                        pulse_fade.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                                itemViewHolder.imageLiked.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {

                                                itemViewHolder.imageLiked.startAnimation(pulse_fade_out);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        pulse_fade_out.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                itemViewHolder.imageLiked.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });

                                        itemViewHolder.imageLiked.startAnimation(pulse_fade);
                                        return true;

                                    }

                                    @Override
                                    public void onLongPress(MotionEvent e) {
                                        super.onLongPress(e);

                                    }

                                    @Override
                                    public boolean onDoubleTapEvent(MotionEvent e) {
                                        // Returning true makes the detector report the events
                                        // inside the double-tap gesture as handled.
                                        return true;
                                    }
                                });

                        // The listener returns the detector's result, so the photo consumes every
                        // touch the detector handles, including each ACTION_DOWN, since onDown
                        // returns true.
                        itemViewHolder.imgPhotoSingel.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return gd.onTouchEvent(event);
                            }
                        });
                    } catch (Exception ex) {
                    }

                    // The bookmark part runs outside the try block, so it is bound even when an
                    // exception ends the post binding early; mediaId is fixed at bind time for the
                    // click handler.
                    final String mediaId = mItems.get(position).getId();
                    itemViewHolder.lblBookMark.setTypeface(Config.googleMaterial);

                    // Bookmark state comes from BookMarkConfig, not from the model, and is checked
                    // again on each tap.
                    if (BookMarkConfig.isBookMarked(mediaId)) {
                        itemViewHolder.lblBookMark.setText(activity.getResources().getString(R.string.ic_bookmark_on));

                    } else {
                        itemViewHolder.lblBookMark.setText(activity.getResources().getString(R.string.ic_bookmark_off));

                    }
                    itemViewHolder.lblBookMark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap flips the local bookmark record and the glyph at once, then
                            // starts UnSaveMediaService or SaveMediaService with the same media
                            // id.
                            if (BookMarkConfig.isBookMarked(mediaId)) {
                                BookMarkConfig.removeBookMark(mediaId);
                                itemViewHolder.lblBookMark.setText(activity.getResources().getString(R.string.ic_bookmark_off));
                                Intent unsaveIntent = new Intent(activity, UnSaveMediaService.class);
                                unsaveIntent.putExtra("mediaId", mediaId);
                                activity.startService(unsaveIntent);
                            } else {
                                BookMarkConfig.addToBookMark(mediaId);
                                itemViewHolder.lblBookMark.setText(activity.getResources().getString(R.string.ic_bookmark_on));
                                Intent saveIntent = new Intent(activity, SaveMediaService.class);
                                saveIntent.putExtra("mediaId", mediaId);
                                activity.startService(saveIntent);
                            }
                        }
                    });
                }
                break;

            // The loading spinner is tinted white on the dark theme and black otherwise.
            case LOADING:
                HomeAdapter.LoadingVH loadingVH = (HomeAdapter.LoadingVH) holder;
                if (Config.getDarkTheme()) {
                    loadingVH.progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                } else {
                    loadingVH.progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

                }

                break;

        }

    }

    /**
     * Toggles the like of the post at this position and mirrors it on the row. The count label is
     * parsed as an integer and moved by one, so "5" becomes "4" on unlike and "6" on like. The
     * label has to hold a plain integer for parseInt; the bind places "0" there when the model has
     * no count.
     */
    private void likePost(final ItemViewHolder itemViewHolder, final int position) {
        if (mItems.get(position).isHasLike()) {
            itemViewHolder.lblLikeCount.setText(String.valueOf(Integer.parseInt(itemViewHolder.lblLikeCount.getText().toString()) - 1));
            mItems.get(position).setHasLike(false);
            itemViewHolder.lblLikeIcon.setText(activity.getResources().getString(R.string.ic_heart_off));
            // Unliking uses the unliked colour of the bind: white on the dark theme, else normalText.
            itemViewHolder.lblLikeIcon.setTextColor(Config.getDarkTheme() ? Color.WHITE : activity.getResources().getColor(R.color.normalText));
            // Unliking goes to UnlikeService and liking to LikeService, each with the post's media
            // id.
            Intent unlikeIntent = new Intent(activity, UnlikeService.class);
            unlikeIntent.putExtra("mediaId", mItems.get(position).getId());
            activity.startService(unlikeIntent);

        } else {
            mItems.get(position).setHasLike(true);
            itemViewHolder.lblLikeCount.setText(String.valueOf(Integer.parseInt(itemViewHolder.lblLikeCount.getText().toString()) + 1));
            itemViewHolder.lblLikeIcon.setText(activity.getResources().getString(R.string.ic_heart_on));
            itemViewHolder.lblLikeIcon.setTextColor(Color.RED);
            Intent likeIntent = new Intent(activity, LikeService.class);
            likeIntent.putExtra("mediaId", mItems.get(position).getId());
            activity.startService(likeIntent);
        }
    }


    /**
     * Turns the caption into styled, clickable text on the holder's caption label, colouring
     * hashtags, links and mentions with fixed colours and routing taps by span type.
     */
    private void checkTags(final ItemViewHolder holder, String caption) {
        WordToSpan wts = new WordToSpan();
        wts.setColorTAG(Color.parseColor("#720fb0"));
        wts.setColorURL(Color.parseColor("#0f4cb0"));
        wts.setColorMENTION(Color.parseColor("#1e6d09"));

        // setLink writes the spanned caption into lblCaption; a later plain setText on the label
        // would replace the spans.
        wts.setLink(caption, holder.lblCaption);

        wts.setClickListener(new WordToSpan.ClickListener() {
            @Override
            public void onClick(String type, String value) {

                // The type string picks the screen. A tag opens HashtagActivity and a mention
                // opens MentionActivity, each without its sign; replace removes every "#" or "@",
                // so "#a#b" becomes "ab". URLs open through DevTools.OpenURL, and any other type
                // does nothing.
                switch (type) {
                    case "tag":
                        Intent tagIntent = new Intent(activity, HashtagActivity.class);
                        tagIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        tagIntent.putExtra("tag", value.replace("#", ""));
                        activity.startActivity(tagIntent);
                        break;
                    case "mention":
                        Intent mentionIntent = new Intent(activity, MentionActivity.class);
                        mentionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mentionIntent.putExtra("username", value.replace("@", ""));
                        activity.startActivity(mentionIntent);
                        break;
                    case "url":
                        DevTools.OpenURL(activity, value);
                        break;
                }

            }
        });
    }


    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View itemView;
        // Dark and light rows use separate layouts; ItemViewHolder looks up the same ids in either
        // one.
        if (Config.getDarkTheme()) {
            itemView = inflater.inflate(R.layout.row_local_feed_singel_dark, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.row_local_feed_singel, parent, false);
        }
        return new ItemViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The count includes the entry that acts as the loading row, since the footer takes an
        // existing position instead of adding one.
        return mItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Holds the views of one content row, looked up once when the holder is created so binding
     * does not search the layout again; the same holder serves both post and ad rows.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgPhotoSingel, imgProfile, imageLiked;
        public TextView lblUserName, lblCaption, lblLikeIcon, lblCommentIcon, lblLikeCount, lblCommentCount, lblPlay, lblOption, lblBookMark;
        public RelativeLayout relPlay;
        public AnimateButton btnLike;
        public RelativeLayout relProfileInfo, relDetails, relAds;
        public RelativeLayout btnAction;
        public TextView lblAction;
        public TextView lblTitle;

        public ItemViewHolder(View view) {
            super(view);
            // The photo view gets the double-tap listener for posts, and that listener is cleared
            // for ads.
            imgPhotoSingel = view.findViewById(R.id.imgPhoto);
            imgProfile = view.findViewById(R.id.imgProfile);
            imageLiked = view.findViewById(R.id.imageLiked);
            lblUserName = view.findViewById(R.id.lblUserName);
            lblCaption = view.findViewById(R.id.lblCaption);
            lblLikeIcon = view.findViewById(R.id.lblLikeIcon);
            lblCommentIcon = view.findViewById(R.id.lblCommentIcon);
            lblLikeCount = view.findViewById(R.id.lblLikeCount);
            lblCommentCount = view.findViewById(R.id.lblCommentCount);
            lblPlay = view.findViewById(R.id.lblPlay);
            lblOption = view.findViewById(R.id.lblOption);
            lblBookMark = view.findViewById(R.id.lblBookMark);
            relPlay = view.findViewById(R.id.relPlay);
            btnLike = view.findViewById(R.id.btnLike);


            // These three containers are switched between the post and ad forms in
            // onBindViewHolder.
            relProfileInfo = view.findViewById(R.id.relProfileInfo);
            relDetails = view.findViewById(R.id.relDetails);
            relAds = view.findViewById(R.id.relAds);


            // btnAction, lblAction and lblTitle belong to the ad area and are set only for ad
            // rows.
            btnAction = view.findViewById(R.id.btnAction);
            lblAction = view.findViewById(R.id.lblAction);
            lblTitle = view.findViewById(R.id.lblTitle);

        }
    }


    /**
     * While a page loads, the final position in mItems maps to LOADING and is shown as the
     * progress row; otherwise every item is bound as content.
     */
    @Override
    public int getItemViewType(int position) {
        // With 10 items and the flag set, position 9 is LOADING and positions 0 to 8 are ITEM.
        return (position == mItems.size() - 1 && isLoadingAdded) ? LOADING : ITEM;

    }

    /**
     * Only sets the flag. It neither adds an entry to mItems nor notifies the RecyclerView, so the
     * current last entry turns into the loading row at its next bind.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
    }

    /**
     * Clearing the flag lets the last entry bind as content again when the RecyclerView next binds
     * it; nothing is removed from mItems here.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
    }

    /**
     * Holder for the loading row; the progress bar is found once so the bind can tint it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingVH(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

}
