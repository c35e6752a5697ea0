/*
 * Shows the home story tray, one cell per StoryTray with its user's name in Roboto and the profile
 * picture loaded through Glide into a circular image. Tapping a cell starts StoryViewActivity with
 * only the tapped index under "pos", so the receiving side has to resolve the tray by that index
 * in the same order as this list.
 */
package com.renvodor.app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvodor.app.R;
import com.renvodor.app.activites.StoryViewActivity;
import com.renvodor.app.models.instagram.story.StoryTray;
import com.renvodor.app.utility.app.Config;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The home story tray: one avatar and username per user; a tap opens that user's stories.
 */
public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.ViewHolder> {
    Activity activity;
    List<StoryTray> mItems;

    public StoryAdapter(Activity act, List<StoryTray> items) {
        activity = act;
        mItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_story, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.lblUserName.setTypeface(Config.roboto);
        // The username and picture both come from getUser of the tray at this position.
        holder.lblUserName.setText(mItems.get(position).getUser().getUsername());
        Glide.with(activity)
                .load(mItems.get(position).getUser().getProfilePicUrl())
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgProfile);
        // A new listener replaces the holder's old one on every bind. position is captured as
        // final, so a cell moved without rebinding would still send its old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, StoryViewActivity.class);
                intent.putExtra("pos", position);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgProfile;
        TextView lblUserName;

        public ViewHolder(View view) {
            super(view);
            imgProfile = (CircleImageView) view.findViewById(R.id.imgProfile);
            lblUserName = (TextView) view.findViewById(R.id.lblUserName);
        }
    }
}
