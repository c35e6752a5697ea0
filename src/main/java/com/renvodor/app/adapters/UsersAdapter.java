/*
 * Binds a list of UsersList search results to rows that show a round avatar, a username and
 * follower text. The dark or light row layout is chosen from Config each time a holder is created.
 * Tapping a row opens ProfileActivity for that user and passes its pk and username. A binding
 * error on one row is swallowed without affecting the others.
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
import com.renvodor.app.models.instagram.search.users.UsersList;
import com.renvodor.app.utility.app.Config;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.MyViewHolder> {

    Activity activity;
    List<UsersList> list;

    public UsersAdapter(Activity act, List<UsersList> items) {
        this.activity = act;
        this.list = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The theme is read at each inflation, so a theme change affects only rows created after
        // it; recycled rows keep their old layout.
        if (Config.getDarkTheme())
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_users_dark, parent, false);
        else
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_users, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Any exception while binding is swallowed, and the rest of the row stays as the recycled
        // view last had it.
        try {

            UsersList item = list.get(position);

            Glide.with(activity)
                    .load(item.getLogo())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imgProfile);

            holder.lblUserName.setTypeface(Config.roboto);
            holder.lblUserName.setText(item.getUsername());

            holder.lblFollowers.setText(item.getFollowers());
            holder.lblFollowers.setTypeface(Config.roboto);

            // At tap time the listener reads list again, using the position captured when the row
            // was bound.
            holder.relItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, ProfileActivity.class);
                    // ProfileActivity gets the pk, converted to a String, under userpk and the
                    // username under username.
                    intent.putExtra("userpk", String.valueOf(list.get(position).getPk()));
                    intent.putExtra("username",list.get(position).getUsername());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            });

        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Looks up the four child views once per inflated row, so binding needs no further
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView imgProfile;
        public TextView lblUserName;
        public TextView lblFollowers;
        public RelativeLayout relItem;

        public MyViewHolder(View view) {
            super(view);

            imgProfile = (CircleImageView) view.findViewById(R.id.imgProfile);
            lblUserName = (TextView) view.findViewById(R.id.lblUserName);
            lblFollowers = (TextView) view.findViewById(R.id.lblFollowers);
            relItem = (RelativeLayout) view.findViewById(R.id.relItem);
        }
    }

}
