/*
 * Shows a place's recent posts, drawing item rows with PlaceTopAdapter's ItemViewHolder and
 * bindPhoto and using a progress-bar row while a page loads. The loading row is not an extra
 * entry: while isLoadingAdded is true, getItemViewType reports the last list position as LOADING,
 * so onCreateViewHolder and onBindViewHolder use the loading layout for it. The footer methods
 * only toggle the flag, and the caller owns the list and its change notifications.
 */
package com.renvodor.app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.renvodor.app.R;
import com.renvodor.app.models.instafarsi.localplace.LocalPlaceModel;
import com.renvodor.app.utility.app.Config;

import java.util.List;

/**
 * Recent posts of a place, shaped like HashtagRecentAdapter: while a page loads, the last position
 * is drawn as the loading row.
 */
public class PlaceRecentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    Activity activity;
    List<LocalPlaceModel> mItems;
    private boolean isLoadingAdded = false;

    public PlaceRecentAdapter(Activity act, List<LocalPlaceModel> items) {
        this.activity = act;
        this.mItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING)
            return new LoadingVH(inflater.inflate(R.layout.custom_loading_list_item, parent, false));
        return new PlaceTopAdapter.ItemViewHolder(inflater.inflate(R.layout.row_discover_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The casts below rely on getItemViewType giving the same answer here as when the holder
        // was created for this position.
        if (getItemViewType(position) == ITEM) {
            PlaceTopAdapter.bindPhoto(activity, (PlaceTopAdapter.ItemViewHolder) holder, mItems.get(position));
        } else {
            LoadingVH loadingVH = (LoadingVH) holder;
            // On the dark theme the spinner is tinted white with SRC_IN, otherwise black with
            // MULTIPLY, the same rule SearchFragment uses.
            loadingVH.progressBar.getIndeterminateDrawable().setColorFilter(
                    Config.getDarkTheme() ? Color.WHITE : Color.BLACK, Config.getDarkTheme() ? android.graphics.PorterDuff.Mode.SRC_IN : android.graphics.PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 items and the flag set, position 9 is LOADING and positions 0 to 8 are ITEM; on
        // an empty list size minus one is -1, so no position matches.
        return (position == mItems.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Only sets the flag, as in HashtagRecentAdapter.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingVH(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
