/*
 * Fills a photo grid of a place's top posts from a list the caller owns. Every row uses the
 * row_discover_feed layout and ItemViewHolder. bindPhoto is static and package-visible so
 * PlaceRecentAdapter draws its item rows the same way. Binding sizes the image from the display
 * width, sets a tap that opens PostViewActivity with the post id, and shows or hides the play mark
 * by media type.
 */
package com.renvodor.app.adapters;

import android.app.Activity;
import android.content.Intent;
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
import com.renvodor.app.models.instafarsi.localplace.LocalPlaceModel;
import com.renvodor.app.utility.app.Config;

import ir.renvodor.utility.DevTools;

import java.util.List;

/**
 * Top posts of a place as a photo grid, like HashtagTopAdapter; a cell opens PostViewActivity.
 */
public class PlaceTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    List<LocalPlaceModel> mItems;

    public PlaceTopAdapter(Activity act, List<LocalPlaceModel> items) {
        this.activity = act;
        this.mItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_discover_feed, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindPhoto(activity, (ItemViewHolder) holder, mItems.get(position));
    }

    /**
     * Shared with PlaceRecentAdapter: loads the photo, opens the post on tap, shows the play mark
     * for videos.
     */
    static void bindPhoto(final Activity activity, ItemViewHolder holder, final LocalPlaceModel item) {
        // Any exception while binding is swallowed, so the cell may stay partly bound instead of
        // the list failing.
        try {
            int wi = DevTools.getDisplayWidth(activity);
            // Height is three fifths of the width, with integer division first: 1080 gives
            // 1080/5*3 = 648, and 1079 gives 215*3 = 645.
            int hi = (wi / 5) * 3;
            Glide.with(activity)
                    .load(item.getPhoto())
                    .override(wi, hi)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imgPhoto);
            holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, PostViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The id goes out under the key "id" as a string, whatever getId returns.
                    intent.putExtra("id", String.valueOf(item.getId()));
                    activity.startActivity(intent);
                }
            });
            holder.lblplay.setTypeface(Config.googleMaterial);
            // Media type 1 hides the play mark and 2 shows it; any other value leaves the
            // visibility the recycled holder already had.
            switch (item.getMediaType()) {
                case 1:
                    holder.lblplay.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.lblplay.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Public and static so PlaceRecentAdapter can create and bind it too.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgPhoto;
        public TextView lblplay;

        public ItemViewHolder(View view) {
            super(view);
            imgPhoto = view.findViewById(R.id.imgPhoto);
            lblplay = view.findViewById(R.id.lblplay);
        }
    }
}
