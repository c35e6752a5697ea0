/*
 * Shows a discover feed of post photos in a RecyclerView, each sized from the screen width, with a
 * play marker on media of type 2. Tapping a photo opens PostViewActivity for that post's id. Items
 * are read directly from the ArrayList passed to the constructor. A loading flag, toggled by
 * addLoadingFooter and removeLoadingFooter, makes the last position render as a loading row
 * instead of a photo.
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
import com.renvodor.app.models.instafarsi.localdiscover.LocalDiscoverModel;
import com.renvodor.app.utility.app.Config;

import ir.renvodor.utility.DevTools;

import java.util.ArrayList;

public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    ArrayList<LocalDiscoverModel> mItems;
    /**
     * View type ids shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private boolean isLoadingAdded = false;


    public DiscoverAdapter(Activity act, ArrayList<LocalDiscoverModel> items) {
        this.activity = act;
        this.mItems = items;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgPhoto;
        public TextView lblplay;

        public ItemViewHolder(View view) {
            super(view);
            imgPhoto = view.findViewById(R.id.imgPhoto);
            lblplay = view.findViewById(R.id.lblplay);
        }
    }

    /**
     * Maps ITEM to a photo row and LOADING to the shared loading list item layout.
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
                // Exceptions while binding are swallowed. Later steps for the row are skipped, so
                // a recycled row may keep its previous photo or marker.
                try {
                    int width = DevTools.getDisplayWidth(activity);
                    // The height is three fifths of the display width, divided before multiplying
                    // so the remainder is lost. A width of 1080 gives 216 * 3 = 648, and 1084 also
                    // gives 648.
                    int height = (width / 5) * 3;
                    // Glide decodes the photo at that width and height, fits it centered, and
                    // caches both source and result on disk.
                    Glide.with(activity).load(mItems.get(position).getPhoto())
                            .override(width, height)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(itemViewHolder.imgPhoto);
                    itemViewHolder.imgPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, PostViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // PostViewActivity receives the id converted to a String, not in its
                            // numeric form.
                            intent.putExtra("id", String.valueOf(mItems.get(position).getId()));
                            activity.startActivity(intent);
                        }
                    });
                    // Returning false leaves the long press unconsumed, so Android can still
                    // deliver the normal click when the finger lifts.
                    itemViewHolder.imgPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            return false;
                        }
                    });
                    itemViewHolder.lblplay.setTypeface(Config.googleMaterial);
                    // Only media type 2 shows the marker; any other value hides it.
                    switch (mItems.get(position).getMediaType()) {
                        case 1:
                        default:
                            itemViewHolder.lblplay.setVisibility(View.GONE);
                            break;
                        case 2:
                            itemViewHolder.lblplay.setVisibility(View.VISIBLE);
                            break;
                    }
                } catch (Exception ignored) {

                }

                break;
            // The loading row binds nothing and shows the inflated custom_loading_list_item as it
            // is.
            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;
                break;
        }
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Uses the same row layout whatever the dark theme setting is.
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

    /**
     * While a page loads, the last position is the loading row; otherwise every entry is a photo.
     */
    @Override
    public int getItemViewType(int position) {
        return (position == mItems.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * This only sets the flag, which getItemViewType reads. There is no notify call.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
    }

    /**
     * Clears the flag only, so the last entry renders as a photo again once the adapter is
     * notified and rebinds it.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public ImageView imgLoading;

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
