/*
 * Draws a grid of LocalHashtagModel posts that has a single row type and no loading footer. Each
 * photo is sized from the display width, and tapping it opens PostViewActivity with the post's id.
 * onCreateViewHolder ignores viewType and always builds the same holder, so every cast in
 * onBindViewHolder holds. The items list is kept by reference and read on each count and bind.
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
import com.renvodor.app.models.instafarsi.localhashtag.LocalHashtagModel;
import com.renvodor.app.utility.app.Config;

import ir.renvodor.utility.DevTools;

import java.util.List;

public class HashtagTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    List<LocalHashtagModel> mItems;

    public HashtagTopAdapter(Activity act, List<LocalHashtagModel> items) {
        this.activity = act;
        this.mItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored because getItemViewType is not overridden, so every position uses
        // the same ItemViewHolder.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return  getViewHolder(parent, inflater);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                // The cast holds since onCreateViewHolder only ever returns an ItemViewHolder.
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Any exception while binding is caught and dropped, so a failing cell keeps its
                // earlier content.
                try {

                    int wi = DevTools.getDisplayWidth(activity);
                    // Three fifths of the screen width, divided first: 720 gives 144 * 3 = 432.
                    int hi = (wi / 5) * 3;
                    // Glide decodes at the computed size, fits the image, and caches both source
                    // and result on disk.
                    Glide.with(activity)
                            .load(mItems.get(position).getPhoto())
                            .override(wi, hi)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(itemViewHolder.imgPhoto);

                    itemViewHolder.imgPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(activity, PostViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The id travels as text under "id". It is taken from the list at the
                            // bound position when the photo is tapped.
                            intent.putExtra("id", String.valueOf(mItems.get(position).getId()));
                            activity.startActivity(intent);
                        }
                    });
                    // Returning false leaves the long press unhandled.
                    itemViewHolder.imgPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            return false;
                        }
                    });


                    itemViewHolder.lblplay.setTypeface(Config.googleMaterial);
                    // Type 1 hides the play label and type 2 shows it. Any other value leaves the
                    // visibility the reused view already had.
                    switch (mItems.get(position).getMediaType()) {
                        case 1:
                            itemViewHolder.lblplay.setVisibility(View.GONE);
                            break;
                        case 2:
                            itemViewHolder.lblplay.setVisibility(View.VISIBLE);
                            break;

                    }

                }catch (Exception ex){
                }


    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Every cell is inflated from row_discover_feed, with no dark variant.
        View itemView = inflater.inflate(R.layout.row_discover_feed, parent, false);
        return new ItemViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        // Reads the held list directly, so it must not be null.
        return mItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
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

}
