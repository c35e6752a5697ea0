/*
 * Renders a post's comments in a RecyclerView. Each row shows the author's photo and name, the
 * caption with clickable hashtags, mentions and links, and icons for user options, reply and
 * delete. Photo and name open the author's profile, and the options icon opens
 * UserInCommentAction. Reply passes an @-mention to the OnReplyListener. Delete removes the row at
 * once and asks DeleteCommentService to delete the comment for Config.mediaId. The delete icon
 * appears only when the adapter was built with isOwn set, and a loading flag turns the last
 * position into an animated loading row.
 */
package com.renvodor.app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bachors.wordtospan.WordToSpan;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvodor.app.R;
import com.renvodor.app.activites.HashtagActivity;
import com.renvodor.app.activites.MentionActivity;
import com.renvodor.app.activites.ProfileActivity;
import com.renvodor.app.adapters.interfaces.OnReplyListener;
import com.renvodor.app.dialogs.UserInCommentAction;
import com.renvodor.app.models.instafarsi.localcomments.LocalCommentModel;
import com.renvodor.app.services.DeleteCommentService;
import com.renvodor.app.utility.app.Config;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.renvodor.utility.DevTools;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    List<LocalCommentModel> mItems;
    /**
     * Must be set through setOnReplyListener before any reply icon is tapped, because the click
     * calls it without a check.
     */
    OnReplyListener onReplyListener;
    /**
     * Fixed at construction, this flag controls whether the delete icon is visible on every row.
     */
    boolean isOwn = false;
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private static final int normal = 2;
    /**
     * Read by getItemViewType and changed only by addLoadingFooter and removeLoadingFooter.
     */
    private boolean isLoadingAdded = false;


    public CommentsAdapter(Activity act, List<LocalCommentModel> items, boolean isOwn) {
        this.activity = act;
        this.mItems = items;
        this.isOwn = isOwn;
    }

    public void setOnReplyListener(OnReplyListener listener) {
        onReplyListener = listener;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView imgProfile;
        public TextView lblUserName;
        public TextView lblCaption;
        public TextView lblUserOption;
        public TextView lblReply;
        public TextView lblDelete;


        public ItemViewHolder(View view) {
            super(view);
            imgProfile = view.findViewById(R.id.imgProfile);
            lblUserName = (TextView) view.findViewById(R.id.lblUserName);
            lblUserOption = view.findViewById(R.id.lblUserOption);
            lblCaption = (TextView) view.findViewById(R.id.lblCaption);
            lblReply = view.findViewById(R.id.lblReply);
            lblDelete = view.findViewById(R.id.lblDelete);
        }

    }

    /**
     * Creates a comment row holder for ITEM and a loading row holder for LOADING.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View loadingView = inflater.inflate(R.layout.custom_loading_list_item, parent, false);
                viewHolder = new LoadingVH(loadingView);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Any exception during binding is caught and dropped. The remaining steps for this
                // row are skipped, and a recycled row may keep values from its previous comment.
                try {
                    Glide.with(activity).load(mItems.get(position).getUserPhoto())
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(itemViewHolder.imgProfile);
                    // The click handlers capture the position from this bind, not the item itself.
                    // They point at the right comment only because rows are rebound after the list
                    // changes.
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
                    itemViewHolder.lblCaption.setTypeface(Config.iranSansNormal);
                    itemViewHolder.lblCaption.setText(mItems.get(position).getCaption());
                    itemViewHolder.lblUserOption.setTypeface(Config.googleMaterial);
                    itemViewHolder.lblUserOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, UserInCommentAction.class);
                            // The options screen gets the user pk converted to a String, while the
                            // profile screen gets it in its own type.
                            intent.putExtra("userPk", String.valueOf(mItems.get(position).getUserPk()));
                            intent.putExtra("username", mItems.get(position).getUserName());
                            intent.putExtra("caption", mItems.get(position).getCaption());
                            activity.startActivity(intent);
                        }
                    });
                    itemViewHolder.lblReply.setTypeface(Config.googleMaterial);
                    itemViewHolder.lblReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the author's name with an @ prefix, so user becomes @user, to
                            // the listener set by the hosting screen.
                            onReplyListener.onReply("@" + mItems.get(position).getUserName());
                        }
                    });
                    itemViewHolder.lblDelete.setTypeface(Config.googleMaterial);
                    itemViewHolder.lblDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row is removed locally and redrawn before the service is
                            // started, so the list updates without waiting for the server.
                            // notifyDataSetChanged rebinds every row, which shifts the captured
                            // positions down to match the removal.
                            LocalCommentModel removedComment = mItems.remove(position);
                            notifyDataSetChanged();
                            Intent deleteIntent = new Intent(activity, DeleteCommentService.class);
                            // The media id comes from shared Config state, not from the comment,
                            // so Config must already hold the post whose comments are shown.
                            deleteIntent.putExtra("mediaId", Config.mediaId);
                            deleteIntent.putExtra("commentId", removedComment.getId());
                            activity.startService(deleteIntent);
                        }
                    });
                    if (isOwn) {
                        itemViewHolder.lblDelete.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.lblDelete.setVisibility(View.GONE);
                    }
                    // A new WordToSpan is made on each bind to color hashtags, URLs and mentions
                    // in the caption and make them clickable in lblCaption.
                    WordToSpan wts = new WordToSpan();
                    wts.setColorTAG(Color.parseColor("#720fb0"));
                    wts.setColorURL(Color.parseColor("#0f4cb0"));
                    wts.setColorMENTION(Color.parseColor("#1e6d09"));
                    wts.setLink(mItems.get(position).getCaption(), itemViewHolder.lblCaption);
                    wts.setClickListener(new WordToSpan.ClickListener() {
                        @Override
                        public void onClick(String type, String text) {
                            // The tapped word arrives with its marker, and replace removes every #
                            // or @ in it. So #sunset opens the hashtag screen for sunset and @user
                            // opens the mention screen for user, while URLs open through DevTools.
                            switch (type) {
                                case "tag":
                                    Intent tagIntent = new Intent(activity, HashtagActivity.class);
                                    tagIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    tagIntent.putExtra("tag", text.replace("#", ""));
                                    activity.startActivity(tagIntent);
                                    break;
                                case "mention":
                                    Intent mentionIntent = new Intent(activity, MentionActivity.class);
                                    mentionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mentionIntent.putExtra("username", text.replace("@", ""));
                                    activity.startActivity(mentionIntent);
                                    break;
                                case "url":
                                    DevTools.OpenURL(activity, text);
                                    break;
                            }
                        }
                    });
                } catch (Exception ignored) {

                }

                break;
            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;
                // The loading row animates the loading drawable as a GIF.
                Glide.with(activity).load(R.drawable.loading).asGif().into(loadingVH.imgLoading);
                break;
        }
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View itemView;
        // The layout is chosen by the dark theme setting when the holder is created, and existing
        // holders keep the layout they have.
        if (Config.getDarkTheme()) {
            itemView = inflater.inflate(R.layout.row_comments_dark, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.row_comments, parent, false);

        }
        return new ItemViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // With the footer flag set, the last list entry is shown as the loading row instead of a
        // comment. For 10 entries, position 9 becomes LOADING and positions 0 to 8 stay ITEM.
        return (position == mItems.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Only sets the flag, so the adapter has to be notified before the last row is re-created as
     * the loading type.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
    }

    /**
     * Clears the flag so the last entry renders as a comment again after the next rebind.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public ImageView imgLoading;

        public LoadingVH(View itemView) {
            super(itemView);
            imgLoading = itemView.findViewById(R.id.imgLoading);
        }
    }
}
