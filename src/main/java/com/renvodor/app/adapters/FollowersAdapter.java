/*
 * Shows a list of users as rows, each with a round profile photo and a username, and opens
 * ProfileActivity for a user when their row is tapped. The constructor keeps a reference to the
 * given list rather than copying it. getItemCount and every bind read that list directly, so
 * changes to it appear only after the caller notifies the adapter. The row layout is picked from
 * the dark-theme setting when each holder is created.
 */
package com.renvodor.app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvodor.app.R;
import com.renvodor.app.activites.ProfileActivity;
import com.renvodor.app.models.instagram.followers.FollowersUser;
import com.renvodor.app.utility.app.Config;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FollowersAdapter extends RecyclerView.Adapter<FollowersAdapter.MyViewHolder> {

    Activity activity;
    List<FollowersUser> list;

    public FollowersAdapter(Activity act, List<FollowersUser> items) {
        this.activity = act;
        this.list = items;
    }

    /**
     * Finds the four row views once for each inflated row, so later binds skip the lookup. Both
     * the dark and the light row layouts supply these ids.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public CircleImageView imgProfile;
        public TextView lblUserName;
        public TextView lblFollowers;
        public RelativeLayout relItem;
        public MyViewHolder(View view) {
            super(view);
            imgProfile = view.findViewById(R.id.imgProfile);
            lblUserName = view.findViewById(R.id.lblUserName);
            lblFollowers = view.findViewById(R.id.lblFollowers);
            relItem = view.findViewById(R.id.relItem);

        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The theme is read when a holder is created, not when it is bound, so a recycled row
        // keeps the layout it was inflated with.
        if (Config.getDarkTheme())
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_users_dark, parent, false);
        else
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_users, parent, false);

        return new FollowersAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception thrown while binding is caught and dropped, so a row that fails keeps
        // whatever was set before the failure.
        try {
            final FollowersUser item = list.get(position);

            // Glide ties this load to the activity's lifecycle. DiskCacheStrategy.ALL keeps both
            // the source and the resized image on disk, so rows scrolled back into view load from
            // cache.
            Glide.with(activity)
                    .load(item.getProfilePicUrl())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imgProfile);

            holder.lblUserName.setTypeface(Config.roboto);
            holder.lblUserName.setText(item.getUsername());

            // This list shows no count, so the row's follower label is hidden on every bind.
            holder.lblFollowers.setVisibility(View.GONE);

            holder.relItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity, ProfileActivity.class);
                    // The user's key is sent as text under "userpk", next to "username". Both are
                    // read from the list at the bound position when the row is tapped.
                    intent.putExtra("userpk",String.valueOf(list.get(position).getPk()));
                    intent.putExtra("username", list.get(position).getUsername());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);

                }
            });


        }catch (Exception ex){

        }
    }




    @Override
    public int getItemCount() {
        // There is no null check, so the list given to the constructor must not be null.
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

}
