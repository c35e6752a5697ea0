/*
 * Binds a list of LocalFeedModel posts to RecyclerView rows, and renders the last row as a loading
 * footer with an animated GIF. onCreateViewHolder picks a themed post layout or the footer layout
 * from getItemViewType. onBindViewHolder fills a post row's photo, caption, counts and icons, and
 * wires its taps. Likes, bookmarks and saves update the row and the shared model list at once,
 * then start a background service carrying the media id. Comments, profiles, hashtags, mentions,
 * video playback and the post menu open activities through the held Activity.
 */
package com.renvodor.app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

public class UserFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Serves as the Context for inflating layouts, loading images, reading resources and starting
     * every activity and service the rows trigger.
     */
    Activity activity;
    /**
     * Held by reference from the constructor, so like toggles made here are visible to whoever
     * owns the list, and its size drives both the row count and the footer position.
     */
    ArrayList<LocalFeedModel> mItems;
    /**
     * Passed to CommentsActivity as the "isown" extra; the post menu works out its own "isOwn"
     * value per post instead.
     */
    boolean isOwn = false;
    /**
     * The two view types returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Set by addLoadingFooter and removeLoadingFooter; the footer row itself is chosen purely by
     * position in getItemViewType.
     */
    private boolean isLoadingAdded = false;

    /**
     * Stores the activity, the shared list and the ownership flag with no copying; nothing is
     * bound until the RecyclerView asks.
     */
    public UserFeedAdapter(Activity act, ArrayList<LocalFeedModel> items, boolean isMy) {
        activity = act;
        mItems = items;
        isOwn = isMy;
    }

    /**
     * With 5 items, positions 0 to 3 are ITEM and position 4 is LOADING; with a single item the
     * only row is the footer, and an empty list produces no rows, so this is never called.
     */
    @Override
    public int getItemViewType(int position) {
        // The last row is always rendered as the loading footer
        return (position == mItems.size() - 1 ) ? LOADING : ITEM;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two this adapter returns.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                // Goes through getViewHolder so the layout matches the current theme at creation
                // time.
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                // Inflated with attachToRoot false because RecyclerView attaches the row itself.
                View loadingView = inflater.inflate(R.layout.custom_loading_list_item, parent, false);
                viewHolder = new LoadingVH(loadingView);
                break;
        }
        return viewHolder;
    }

    /**
     * Toggles the like on the model and updates the row without waiting for the server. The count
     * is read back from the label text, so a liked post showing "12" drops to "11" and an unliked
     * one showing "12" rises to "13". The label must hold plain integer text, which
     * onBindViewHolder ensures by writing "0" when the count is missing. The matching service is
     * then started with the post's id as "mediaId".
     */
    private void likePost(final ItemViewHolder itemViewHolder, final int position) {
        if (mItems.get(position).isHasLike()) {
            itemViewHolder.lblLikeCount.setText(String.valueOf(Integer.parseInt(itemViewHolder.lblLikeCount.getText().toString()) - 1));
            mItems.get(position).setHasLike(false);
            itemViewHolder.lblLikeIcon.setText(activity.getResources().getString(R.string.ic_heart_off));
            // Uses the same theme rule as onBindViewHolder, so an unliked heart looks the same
            // whether it was bound or toggled.
            itemViewHolder.lblLikeIcon.setTextColor(Config.getDarkTheme() ? Color.WHITE : activity.getResources().getColor(R.color.normalText));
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
     * Post rows are bound inside a try block, and the bookmark is bound after it, so a failure
     * anywhere in the try block still leaves a working bookmark icon. The footer only starts its
     * GIF.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

                // Any exception here abandons the rest of the block silently, leaving the
                // remaining views with whatever the recycled holder last showed.
                try {
                    int width = DevTools.getDisplayWidth(activity);
                    // A target height of 0 lets Picasso scale the photo to the screen width while
                    // keeping its aspect ratio, and the URL doubles as the cache key.
                    Picasso.with(activity).load(mItems.get(position).getPhoto()).resize(width, 0)
                            .placeholder(R.drawable.ic_placeholder)
                            .stableKey(mItems.get(position).getPhoto())
                            .into(itemViewHolder.imgPhotoSingel);
                    // Holders are recycled, so these visibilities are reset on every bind rather
                    // than trusted from a previous post.
                    itemViewHolder.relProfileInfo.setVisibility(View.VISIBLE);
                    itemViewHolder.relDetails.setVisibility(View.VISIBLE);
                    itemViewHolder.lblCaption.setVisibility(View.VISIBLE);
                    itemViewHolder.relAds.setVisibility(View.GONE);

                    itemViewHolder.lblCaption.setTypeface(Config.iranSansNormal);
                    // A null or empty caption hides the label; whitespace-only captions pass this
                    // check and are trimmed to empty below.
                    if (mItems.get(position).getCaption() != null && !mItems.get(position).getCaption().equals("")) {
                        String caption = mItems.get(position).getCaption().trim();
                        // Trimmed captions over 100 characters are cut to their first 97
                        // characters, then "..." and a new line with a bracketed marker are added.
                        // A 150-character caption therefore shows 97 characters plus the marker.
                        if (caption.length() > 100) {
                            itemViewHolder.lblCaption.setText(caption.substring(0, 97) + "...\n[مشاهده بیشتر]");
                            checkTags(itemViewHolder, caption.substring(0, 97) + "...\n[مشاهده بیشتر]");
                        } else {
                            itemViewHolder.lblCaption.setText(caption);
                            checkTags(itemViewHolder, caption);
                        }
                        itemViewHolder.lblCaption.setVisibility(View.VISIBLE);
                        // Tapping expands the caption in place and re-applies the tag spans,
                        // because setText replaces the spanned text.
                        itemViewHolder.lblCaption.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Uses the untrimmed caption from the model, not the trimmed copy
                                // shown before the tap.
                                itemViewHolder.lblCaption.setText(mItems.get(position).getCaption());
                                checkTags(itemViewHolder, mItems.get(position).getCaption());
                            }
                        });

                    } else {
                        itemViewHolder.lblCaption.setVisibility(View.GONE);
                    }

                    itemViewHolder.lblLikeIcon.setTypeface(Config.googleMaterial);
                    // Restores the heart state from the model on every bind, so a recycled row
                    // never keeps the previous post's red heart.
                    if (mItems.get(position).isHasLike()) {
                        itemViewHolder.lblLikeIcon.setText(activity.getResources().getString(R.string.ic_heart_on));
                        itemViewHolder.lblLikeIcon.setTextColor(Color.RED);
                    } else {
                        itemViewHolder.lblLikeIcon.setText(activity.getResources().getString(R.string.ic_heart_off));
                        // The unliked heart is drawn white in the dark theme so it stays visible;
                        // likePost does the same when unliking.
                        if (Config.getDarkTheme()) {
                            itemViewHolder.lblLikeIcon.setTextColor(Color.WHITE);
                        } else {
                            itemViewHolder.lblLikeIcon.setTextColor(activity.getResources().getColor(R.color.normalText));
                        }
                    }
                    itemViewHolder.lblCommentCount.setTypeface(Config.googleMaterial);

                    itemViewHolder.lblCommentCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, CommentsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", mItems.get(position).getId());
                            activity.startActivity(intent);
                        }
                    });
                    itemViewHolder.lblLikeCount.setTypeface(Config.iranSansNormal);
                    // A null value, the literal text "null" or an empty value all show "0", which
                    // keeps the label parseable for likePost and the double-tap handler.
                    if (mItems.get(position).getLikeCount() != null && !mItems.get(position).getLikeCount().equals("null") && !mItems.get(position).getLikeCount().equals("")) {
                        itemViewHolder.lblLikeCount.setText(mItems.get(position).getLikeCount());
                    } else {
                        itemViewHolder.lblLikeCount.setText("0");
                    }

                    // The click uses the position captured at bind time to find the model entry
                    // and its id.
                    itemViewHolder.lblLikeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            likePost(itemViewHolder, position);
                        }
                    });
                    itemViewHolder.lblCommentCount.setTypeface(Config.iranSansNormal);
                    // Applies the same missing-value rule as the like count.
                    if (mItems.get(position).getCommentCount() != null && !mItems.get(position).getCommentCount().equals("null") && !mItems.get(position).getCommentCount().equals("")) {
                        itemViewHolder.lblCommentCount.setText(mItems.get(position).getCommentCount());
                    } else {
                        itemViewHolder.lblCommentCount.setText("0");
                    }

                    // This listener replaces the one set earlier on the same view.
                    itemViewHolder.lblCommentCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, CommentsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", mItems.get(position).getId());
                            intent.putExtra("isown", isOwn);
                            activity.startActivity(intent);
                        }
                    });
                    itemViewHolder.lblCommentIcon.setTypeface(Config.googleMaterial);

                    // The comment icon and the count label open the same screen with the same
                    // extras.
                    itemViewHolder.lblCommentIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, CommentsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", mItems.get(position).getId());
                            intent.putExtra("isown", isOwn);
                            activity.startActivity(intent);
                        }
                    });

                    itemViewHolder.lblPlay.setTypeface(Config.googleMaterial);
                    // Hands the post's file URL to whatever app handles video/mp4 views; the
                    // new-task flag is set because the intent may leave this app.
                    itemViewHolder.lblPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(Uri.parse(mItems.get(position).getFileUrl()), "video/mp4");
                            activity.startActivity(intent);
                        }
                    });
                    itemViewHolder.lblOption.setTypeface(Config.googleMaterial);
                    // Builds the post menu intent from the model at the bound position.
                    itemViewHolder.lblOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String mediaType = "";
                            // Type 1 maps to "jpg" and type 2 to "mp4"; any other type sends an
                            // empty string.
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
                            // Marks the post as the viewer's own when its userPk equals the
                            // signed-in user's pk in Config.
                            if (mItems.get(position).getUserPk().equals(Config.userPk)) {
                                intent.putExtra("isOwn", true);
                            } else {
                                intent.putExtra("isOwn", false);
                            }
                            activity.startActivity(intent);
                        }
                    });

                    itemViewHolder.lblUserName.setTypeface(Config.roboto);
                    // Tapping the name or the avatar below opens the same profile screen with the
                    // user's pk and name.
                    itemViewHolder.lblUserName.setText(mItems.get(position).getUserName());
                    itemViewHolder.lblUserName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, ProfileActivity.class);
                            intent.putExtra("userpk", mItems.get(position).getUserPk());
                            intent.putExtra("username", mItems.get(position).getUserName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    });
                    // The avatar is cached on disk both as the source and as the resized result,
                    // since the same user logo repeats across many rows.
                    Glide.with(activity)
                            .load(mItems.get(position).getUserLogo())
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(itemViewHolder.imgProfile);
                    itemViewHolder.imgProfile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, ProfileActivity.class);
                            intent.putExtra("userpk", mItems.get(position).getUserPk());
                            intent.putExtra("username", mItems.get(position).getUserName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    });

                    // Only type 2 shows the play overlay; any other value hides it.
                    switch (mItems.get(position).getMediaType()) {
                        case 1:
                        default:
                            itemViewHolder.relPlay.setVisibility(View.GONE);
                            break;
                        case 2:
                            itemViewHolder.relPlay.setVisibility(View.VISIBLE);
                            break;
                    }

                    // Double tap on the photo likes the post and plays the heart animation
                    final GestureDetector gd = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDown(MotionEvent e) {
                            // Returning true from onDown lets the detector keep receiving the
                            // gesture so a double tap can be recognised.
                            return true;
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {

                            if (!mItems.get(position).isHasLike()) {
                                itemViewHolder.lblLikeCount.setText(String.valueOf(Integer.parseInt(itemViewHolder.lblLikeCount.getText().toString()) + 1));
                            }

                            mItems.get(position).setHasLike(true);
                            itemViewHolder.lblLikeIcon.setText(activity.getResources().getString(R.string.ic_heart_on));
                            Intent likeIntent = new Intent(activity, LikeService.class);
                            itemViewHolder.lblLikeIcon.setTextColor(Color.RED);
                            likeIntent.putExtra("mediaId", mItems.get(position).getId());
                            activity.startService(likeIntent);


                            // Fade-in and fade-out play in sequence: the heart overlay becomes
                            // visible when fade-in starts, fade-out starts when fade-in ends, and
                            // the overlay is hidden when fade-out ends.
                            Animation pulse_fade = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                            final Animation pulse_fade_out = AnimationUtils.loadAnimation(activity, R.anim.fade_out);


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
                            // Long presses get only the default handling; no action is attached.
                            super.onLongPress(e);
                        }

                        @Override
                        public boolean onDoubleTapEvent(MotionEvent e) {
                            return true;
                        }
                    });
                    // Every touch on the photo goes through the detector, and its result decides
                    // whether the touch is consumed.
                    itemViewHolder.imgPhotoSingel.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return gd.onTouchEvent(event);
                        }
                    });
                } catch (Exception e) {

                }
                // Captured once so the bookmark click works on this id even if the model is not
                // read again.
                final String mediaId = mItems.get(position).getId();
                    itemViewHolder.lblBookMark.setTypeface(Config.googleMaterial);
                // The icon reflects the local bookmark store in BookMarkConfig, not a field of the
                // model.
                if (BookMarkConfig.isBookMarked(mediaId)) {
                    itemViewHolder.lblBookMark.setText(activity.getResources().getString(R.string.ic_bookmark_on));

                } else {
                    itemViewHolder.lblBookMark.setText(activity.getResources().getString(R.string.ic_bookmark_off));
                }
                itemViewHolder.lblBookMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The local store and the icon change first, and the save or unsave
                        // service is started afterwards with the same id; the next tap reads the
                        // updated store, so it reverses the change.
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
                // Hidden again here because the first hide sits inside the try block and may have
                // been skipped.
                itemViewHolder.relAds.setVisibility(View.GONE);
                break;

            case  LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;
                // The footer's spinner is an animated GIF, so Glide is told to decode it as a GIF.
                Glide.with(activity)
                        .load(R.drawable.loading)
                        .asGif()
                        .into(loadingVH.imgLoading);
                break;
        }
    }

    /**
     * Colours hashtags, links and mentions in the caption label and makes each one clickable.
     * WordToSpan is given three colours and applies spans to lblCaption through setLink. Taps are
     * sent to the listener with a type string, and types other than "tag", "mention" and "url" do
     * nothing.
     */
    private void checkTags(ItemViewHolder holder, String caption) {
        WordToSpan wts = new WordToSpan();
        wts.setColorTAG(Color.parseColor("#720fb0"));
        wts.setColorURL(Color.parseColor("#0f4cb0"));
        wts.setColorMENTION(Color.parseColor("#1e6d09"));
        wts.setLink(caption, holder.lblCaption);

        wts.setClickListener(new WordToSpan.ClickListener() {
            @Override
            public void onClick(String Type, String Value) {
                switch (Type) {
                    case "tag":
                        Intent tagIntent = new Intent(activity, HashtagActivity.class);
                        tagIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Removes every '#' from the tapped word, so "#sunset" opens the hashtag
                        // screen for "sunset".
                        tagIntent.putExtra("tag", Value.replace("#", ""));
                        activity.startActivity(tagIntent);
                        break;
                    case "mention":
                        Intent mentionIntent = new Intent(activity, MentionActivity.class);
                        mentionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Removes every '@' in the same way, so "@alex" opens the mention screen
                        // for "alex".
                        mentionIntent.putExtra("username", Value.replace("@", ""));
                        activity.startActivity(mentionIntent);
                        break;
                    case "url":
                        // Hands the tapped link to DevTools to open.
                        DevTools.OpenURL(activity, Value);
                        break;
                }
            }
        });


    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view;
        if (Config.getDarkTheme()) {
            view = inflater.inflate(R.layout.row_local_feed_singel_dark, parent, false);

        } else {
            view = inflater.inflate(R.layout.row_local_feed_singel, parent, false);

        }
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts every model entry, including the last one, which getItemViewType shows as the
        // footer.
        return mItems.size();
    }



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Looks up every child view once per holder so binding can skip repeated findViewById calls.
     * Both the light and dark row layouts supply the ids used here; an id absent from a layout
     * leaves its field null.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgPhotoSingel;
        public ImageView imgProfile;
        public ImageView imageLiked;
        public TextView lblUserName;
        public TextView lblCaption;
        public TextView lblLikeIcon;
        public TextView lblCommentIcon;
        public TextView lblLikeCount;
        public TextView lblCommentCount;
        public TextView lblPlay;
        public TextView lblOption;
        public TextView lblBookMark;
        public RelativeLayout relPlay;
        public AnimateButton btnLike;
        public RelativeLayout relProfileInfo;
        public RelativeLayout relDetails;
        public RelativeLayout relAds;
        public RelativeLayout btnAction;
        public TextView lblAction;
        public TextView lblTitle;

        public ItemViewHolder(View view) {
            super(view);
            imgPhotoSingel = (ImageView) view.findViewById(R.id.imgPhoto);
            imgProfile = (ImageView) view.findViewById(R.id.imgProfile);
            imageLiked = (ImageView) view.findViewById(R.id.imageLiked);
            lblUserName = (TextView) view.findViewById(R.id.lblUserName);
            lblCaption = (TextView) view.findViewById(R.id.lblCaption);
            lblLikeIcon = (TextView) view.findViewById(R.id.lblLikeIcon);
            lblCommentIcon = (TextView) view.findViewById(R.id.lblCommentIcon);
            lblLikeCount = (TextView) view.findViewById(R.id.lblLikeCount);
            lblCommentCount = (TextView) view.findViewById(R.id.lblCommentCount);
            lblPlay = (TextView) view.findViewById(R.id.lblPlay);
            lblOption = (TextView) view.findViewById(R.id.lblOption);
            lblBookMark = (TextView) view.findViewById(R.id.lblBookMark);
            relPlay = (RelativeLayout) view.findViewById(R.id.relPlay);
            btnLike = (AnimateButton) view.findViewById(R.id.btnLike);
            relProfileInfo = (RelativeLayout) view.findViewById(R.id.relProfileInfo);
            relDetails = (RelativeLayout) view.findViewById(R.id.relDetails);
            relAds = (RelativeLayout) view.findViewById(R.id.relAds);
            btnAction = (RelativeLayout) view.findViewById(R.id.btnAction);
            lblAction = (TextView)view.findViewById(R.id.lblAction);
            lblTitle = (TextView)view.findViewById(R.id.lblTitle);
        }
    }

    /**
     * Holds only the footer's ImageView, which onBindViewHolder fills with the loading GIF.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public ImageView imgLoading;

        public LoadingVH(View itemView) {
            super(itemView);
            imgLoading = (ImageView) itemView.findViewById(R.id.imgLoading);
        }
    }

    /**
     * Only sets the flag; it makes no notify call, so the rows on screen do not change because of
     * this call.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
    }

    /**
     * Only clears the flag, with no notify call; the footer still depends on position alone.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
    }
}
