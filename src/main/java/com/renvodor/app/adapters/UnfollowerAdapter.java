/*
 * Lists users who do not follow back and lets the user pick several of them. The selection lives
 * in the shared Config.unfollowerSelected collection rather than in the adapter, so it survives
 * rebinding and is visible outside this class. onBindViewHolder draws the check mark from it, a
 * tap on the row toggles membership there, and the optional listener set through
 * setOnActionListener is told after each toggle.
 */
package com.renvodor.app.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvodor.app.R;
import com.renvodor.app.adapters.interfaces.OnUnfollowerSelectListener;
import com.renvodor.app.models.instafarsi.unfollowers.UnfollowersModel;
import com.renvodor.app.utility.app.Config;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Rows of users who do not follow back. A tap adds the row to Config.unfollowerSelected or
 * removes it, shows the check mark accordingly and tells the listener.
 */
public class UnfollowerAdapter extends RecyclerView.Adapter<UnfollowerAdapter.MyViewHolder> {

    Activity activity;
    List<UnfollowersModel> list;
    /**
     * May stay null; a tap then changes only the selection and the check mark.
     */
    OnUnfollowerSelectListener listener;

    public UnfollowerAdapter(Activity act, List<UnfollowersModel> items) {
        this.activity = act;
        this.list = items;
    }

    public void setOnActionListener(OnUnfollowerSelectListener listener) {
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView imgProfile;
        public TextView lblUserName;
        public TextView lblCheck;
        public RelativeLayout relItem;

        public MyViewHolder(View view) {
            super(view);
            imgProfile = view.findViewById(R.id.imgProfile);
            lblUserName = view.findViewById(R.id.lblUserName);
            lblCheck = view.findViewById(R.id.lblCheck);
            relItem = view.findViewById(R.id.relItem);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The row layout is chosen from the theme once, when the holder is created.
        if (Config.getDarkTheme())
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_unfollower_dark, parent, false);
        else
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_unfollower, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final UnfollowersModel item = list.get(position);

        Glide.with(activity)
                .load(item.getLogo())
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgProfile);

        holder.lblUserName.setTypeface(Config.roboto);
        holder.lblUserName.setText(item.getUsername());
        holder.lblCheck.setTypeface(Config.googleMaterial);
        // Drawn from the shared selection on every bind so a recycled holder doesn't keep the
        // check of its previous user; INVISIBLE keeps the mark's space in the layout.
        holder.lblCheck.setVisibility(Config.unfollowerSelected.contains(item) ? View.VISIBLE : View.INVISIBLE);

        holder.relItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matching uses the collection's contains and remove, so it depends on how
                // UnfollowersModel defines equality.
                if (Config.unfollowerSelected.contains(item)) {
                    Config.unfollowerSelected.remove(item);
                    holder.lblCheck.setVisibility(View.INVISIBLE);
                } else {
                    Config.unfollowerSelected.add(item);
                    holder.lblCheck.setVisibility(View.VISIBLE);
                }
                // Runs after the shared selection has changed, so the listener sees the new state.
                if (listener != null)
                    listener.onChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
