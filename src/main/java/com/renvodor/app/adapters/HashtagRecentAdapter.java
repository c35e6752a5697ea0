/*
 * Draws a grid of LocalHashtagModel posts. Each post is a photo sized from the display width, with
 * a play label for media type 2, and a tap opens PostViewActivity with the post's id. Paging is
 * driven from outside: the caller sets or clears the footer flag and notifies the adapter itself.
 * getItemViewType then swaps the last item's row for a spinner coloured to suit the theme. The
 * items list is held by reference and read on every count and bind.
 */
package com.renvodor.app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvodor.app.R;
import com.renvodor.app.activites.PostViewActivity;
import com.renvodor.app.models.instafarsi.localhashtag.LocalHashtagModel;
import com.renvodor.app.utility.app.Config;

import ir.renvodor.utility.DevTools;

import java.util.List;

/**
 * This photo grid has two view types. While a page loads, the last position is drawn as a loading
 * row.
 */
public class HashtagRecentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    Activity activity;
    List<LocalHashtagModel> mItems;
    /**
     * Changed only by addLoadingFooter and removeLoadingFooter. While it is true, the last
     * position draws as LOADING.
     */
    private boolean isLoadingAdded = false;

    public HashtagRecentAdapter(Activity act, List<LocalHashtagModel> items) {
        this.activity = act;
        this.mItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // getItemViewType only returns ITEM or LOADING, so one of these cases always sets the
        // holder.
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
                // The cast holds because ITEM positions are always created through getViewHolder
                // as an ItemViewHolder.
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // A failure inside this block, such as a bad list index, is caught and ignored,
                // and the cell keeps what was already set.
                try {

                    int wi = DevTools.getDisplayWidth(activity);
                    // Three fifths of the display width, divided first. For example, 1080 gives
                    // 216 * 3 = 648, and 1081 also gives 648.
                    int hi = (wi / 5) * 3;
                    // override asks Glide to decode at the computed width and height, whatever the
                    // view's own size, before fitCenter fits the result.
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
                            // The post id is sent as text under "id". It is read from the list at
                            // the bound position when the photo is tapped.
                            intent.putExtra("id", String.valueOf(mItems.get(position).getId()));
                            activity.startActivity(intent);
                        }
                    });
                    // Returning false marks the long press as not handled.
                    itemViewHolder.imgPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            return false;
                        }
                    });


                    itemViewHolder.lblplay.setTypeface(Config.googleMaterial);
                    // Type 2 shows the play label; any other value hides it.
                    switch (mItems.get(position).getMediaType()) {
                        case 1:
                        default:
                            itemViewHolder.lblplay.setVisibility(View.GONE);
                            break;
                        case 2:
                            itemViewHolder.lblplay.setVisibility(View.VISIBLE);
                            break;

                    }

                }catch (Exception ex){
                }
                break;
            case LOADING:
                // The cast holds because onCreateViewHolder pairs LOADING with LoadingVH.
                LoadingVH loadingVH = (LoadingVH) holder;

                // SRC_IN with white turns the spinner white, while MULTIPLY with black turns it
                // black.
                if(Config.getDarkTheme()){
                    loadingVH.progressBar.getIndeterminateDrawable().setColorFilter(
                            Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
                }else{
                    loadingVH.progressBar.getIndeterminateDrawable().setColorFilter(
                            Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
                }
                break;
        }

    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Every ITEM row uses row_discover_feed whatever the theme. Only the loading spinner's
        // colour follows the theme.
        View itemView = inflater.inflate(R.layout.row_discover_feed, parent, false);
        return new ItemViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        // This count includes the last element, which is shown as the loading row while a page
        // loads. An empty list shows nothing.
        return mItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    // While a page loads, the last position is rendered as the loading footer.
    @Override
    public int getItemViewType(int position) {
        // With 3 items and the flag set, position 2 is LOADING while 0 and 1 are ITEM. An empty
        // list never matches, since no position equals -1.
        return (position == mItems.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /**
     * This only sets the flag, which getItemViewType reads. There is no notify call.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
    }

    public void removeLoadingFooter() {
        // Like addLoadingFooter, this only clears the flag. The last position turns back into a
        // photo cell once the caller notifies a change.
        isLoadingAdded = false;
    }


    /**
     * Holds a grid cell's photo and play label, both taken from row_discover_feed.
     */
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
     * Holds the spinner from custom_loading_list_item, which is recoloured for the theme on every
     * bind.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingVH(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
