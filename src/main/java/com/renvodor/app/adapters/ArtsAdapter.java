/*
 * Shows a list of artist entries, each with a logo loaded by Picasso and a name. Tapping an entry
 * opens that artist's profile and logs a visit. The row layout follows the dark theme setting at
 * the moment each holder is created. Binding reads straight from the list passed to the
 * constructor.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.activites.ProfileActivity;
import com.renvodor.app.models.instafarsi.arts.ArtsItems;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.utility.app.Config;
import com.renvodor.app.utility.ui.TrackerClass;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArtsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    List<ArtsItems> mItems;


    public ArtsAdapter(Activity act, List<ArtsItems> items) {
        this.activity = act;
        this.mItems = items;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgProfile;
        public TextView lblName;
        public LinearLayout relItem;


        public ItemViewHolder(View view) {
            super(view);
            imgProfile = view.findViewById(R.id.imgProfile);
            lblName = (TextView) view.findViewById(R.id.lblName);
            relItem = (LinearLayout) view.findViewById(R.id.relItem);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return getViewHolder(parent, inflater);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Any exception while binding is swallowed. The steps after the failing one are skipped,
        // so the row keeps whatever a recycled view showed before.
        try {
            // logo paths are relative ("~/...") to the API host; an item without one shows no photo
            String photo = mItems.get(position).getLogo() == null ? null : mItems.get(position).getLogo().replace("~", ApiConfig.photoUrl);
            Picasso.with(activity).load(photo).into(itemViewHolder.imgProfile);
            itemViewHolder.lblName.setTypeface(Config.iranSansNormal);
            itemViewHolder.lblName.setText(mItems.get(position).getName());
            itemViewHolder.relItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ProfileActivity.class);
                    intent.putExtra("userpk", mItems.get(position).getUserpk());
                    intent.putExtra("username", mItems.get(position).getInstagram().replace("https://instagram.com/",""));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    // The visit is reported to TrackerClass under ArtsActivity after the profile
                    // screen is started, with the entry's name in the event text.
                    TrackerClass.getTrack(activity,"ArtsActivity","visit : " + mItems.get(position).getName());
                }
            });
        } catch (Exception ignored) {

        }

    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View itemView;
        // The theme is read once per created holder. Holders that already exist keep their layout
        // after the setting changes, until new ones are created.
        if (Config.getDarkTheme()) {
            itemView = inflater.inflate(R.layout.row_arts_dark, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.row_arts, parent, false);

        }
        return new ItemViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Counts the list passed in by reference, so changes the caller makes to it show once the
        // adapter is notified.
        return mItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
