/*
 * Fills a RecyclerView grid with LocalFeedModel photos. Glide draws each one at a size taken from
 * the display width, and a play label shows for media type 2. The loading footer is a flag, not an
 * extra row: while it is set, getItemViewType reports the last position as LOADING, so
 * onCreateViewHolder inflates the spinner layout there and onBindViewHolder plays the loading GIF
 * in it. Tapping a photo opens PostViewActivity with that post's id. The caller changes the list
 * and the footer flag and must notify the adapter itself after either change.
 */
package com.renvodor.app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvodor.app.R;
import com.renvodor.app.activites.PostViewActivity;
import com.renvodor.app.models.instafarsi.localfeed.LocalFeedModel;
import com.renvodor.app.utility.app.Config;

import ir.renvodor.utility.DevTools;

import java.util.List;

public class UserFeedGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    /**
     * Only the reference is stored, so later edits the caller makes to this list appear here once
     * the adapter is notified.
     */
    List<LocalFeedModel> mItems;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * When true, the last position is drawn as the loading footer. The item count stays the same,
     * so the footer takes the slot of the last list entry.
     */
    private boolean isLoadingAdded = false;

    public UserFeedGridAdapter(Activity act, List<LocalFeedModel> items) {
        this.activity = act;
        this.mItems = items;
    }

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
                // Any exception in this block is swallowed. The remaining steps are then skipped
                // and the cell keeps whatever it showed before.
                try {
                    int width = DevTools.getDisplayWidth(activity);
                    // The integer division runs first, so a width of 1080 gives 1080/5 = 216,
                    // times 3 = 648. A width of 1082 also gives 216 * 3 = 648.
                    int height = width/5*3;

                    Glide.with(activity)
                            .load(mItems.get(position).getPhoto())
                            .override(width,height)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(itemViewHolder.imgPhoto);
                    // On a tap, the listener looks up mItems again using the position captured
                    // when this holder was bound.
                    itemViewHolder.imgPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, PostViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // PostViewActivity receives the id as a String under the key id.
                            intent.putExtra("id", String.valueOf(mItems.get(position).getId()));
                            activity.startActivity(intent);
                        }
                    });
                    itemViewHolder.imgPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Returning false marks the long press as not consumed.
                            return false;
                        }
                    });
                    itemViewHolder.lblplay.setTypeface(Config.googleMaterial);
                    // 1 = image, 2 = video
                    switch (mItems.get(position).getMediaType()) {
                        // A media type other than 1 or 2 matches neither case, so the label keeps
                        // the visibility the recycled view last had.
                        case 1:
                            itemViewHolder.lblplay.setVisibility(View.GONE);
                            break;
                        case 2:
                            itemViewHolder.lblplay.setVisibility(View.VISIBLE);
                            break;
                    }
                } catch (Exception ignored) {
                }
                break;
            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;
                // Loads the drawable as an animated GIF into the footer's image.
                Glide.with(activity).load(R.drawable.loading).asGif().into(loadingVH.imgLoading);
                break;
        }
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View itemView = inflater.inflate(R.layout.row_discover_feed, parent, false);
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
        // Example: with 20 items and the flag set, position 19 is LOADING and positions 0 to 18
        // are ITEM.
        return (position == mItems.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Only sets the flag and notifies nothing, so the caller must refresh the last position or the
     * whole list.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgPhoto;
        public TextView lblplay;


        public ItemViewHolder(View view) {
            super(view);
            imgPhoto = (ImageView) view.findViewById(R.id.imgPhoto);
            lblplay = (TextView) view.findViewById(R.id.lblplay);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public ImageView imgLoading;

        public LoadingVH(View itemView) {
            super(itemView);
            imgLoading = (ImageView) itemView.findViewById(R.id.imgLoading);
        }
    }

}
