/*
 * Lists hashtag entries as rows showing an icon label, the tag name and how many media use it.
 * Tapping a row opens HashtagActivity with that tag's name. The constructor keeps a reference to
 * the given list, and each count and bind reads from that list. The dark-theme setting picks
 * row_search_tag_dark or row_search_tag when each holder is created.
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

import com.renvodor.app.R;
import com.renvodor.app.activites.HashtagActivity;
import com.renvodor.app.models.instagram.search.hashtag.HashtagList;
import com.renvodor.app.utility.app.Config;

import java.util.List;

public class HashtagAdapter extends RecyclerView.Adapter<HashtagAdapter.MyViewHolder> {

    Activity activity;
    List<HashtagList> list;

    public HashtagAdapter(Activity act, List<HashtagList> items) {
        this.activity = act;
        this.list = items;
    }

    /**
     * Holds the icon, name and description labels and the clickable container for one inflated
     * row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView lblIcon;
        public TextView lblName;
        public TextView lblDsc;
        public RelativeLayout relItem;

        public MyViewHolder(View view) {
            super(view);
            lblIcon = view.findViewById(R.id.lblIcon);
            lblName = view.findViewById(R.id.lblName);
            lblDsc = view.findViewById(R.id.lblDsc);
            relItem = view.findViewById(R.id.relItem);

        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The theme is read once for each created holder, so recycled rows keep their original
        // layout.
        if (Config.getDarkTheme())
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_search_tag_dark, parent, false);
        else
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_search_tag, parent, false);

        return new HashtagAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception raised while binding is swallowed, leaving the row partly bound.
        try {
            final HashtagList item = list.get(position);

            // lblIcon takes the Config.googleMaterial typeface. Its text comes from the layout,
            // not from the item.
            holder.lblIcon.setTypeface(Config.googleMaterial);
            holder.lblName.setTypeface(Config.iranSansNormal);
            holder.lblName.setText(item.getName());

            // The count is joined to a fixed Persian suffix by plain string concatenation, so 1200
            // shows as "1200" with no digit grouping.
            holder.lblDsc.setText(item.getMediaCount() + " بار استفاده شده ");


            holder.relItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity, HashtagActivity.class);
                    // The tag name is sent under "tag". It is read from the list at the bound
                    // position when the row is tapped.
                    intent.putExtra("tag",list.get(position).getName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);

                }
            });


        }catch (Exception ex){

        }
    }




    @Override
    public int getItemCount() {
        // There is no null check, so the list passed in must not be null.
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

}
