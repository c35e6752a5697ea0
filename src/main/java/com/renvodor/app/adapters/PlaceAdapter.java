/*
 * Shows place search results as rows with a name and an address, choosing the dark or light row
 * layout by theme. Tapping a row opens PlacetagActivity with the place's pk as the "id" extra,
 * plus its name. The adapter reads the list it was given directly, so changes to that list appear
 * only after its owner notifies the adapter.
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
import com.renvodor.app.activites.PlacetagActivity;
import com.renvodor.app.models.instagram.search.place.PlaceItem;
import com.renvodor.app.utility.app.Config;

import java.util.List;

/**
 * Lists place search results. Tapping a row opens PlacetagActivity for that place.
 */
public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.MyViewHolder> {

    /**
     * The activity builds and starts the row intents. The list passed in is kept by reference, not
     * copied.
     */
    Activity activity;
    List<PlaceItem> list;

    public PlaceAdapter(Activity act, List<PlaceItem> items) {
        this.activity = act;
        this.list = items;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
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
        // The theme is checked on every inflate, so a theme change affects only rows created
        // afterward.
        if (Config.getDarkTheme())
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_place_dark, parent, false);
        else
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_place, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception while binding, such as a result with no location, is swallowed so that one
        // bad result does not stop the rest of the list from binding.
        try {
            final PlaceItem item = list.get(position);
            holder.lblIcon.setTypeface(Config.googleMaterial);
            holder.lblName.setTypeface(Config.iranSansNormal);
            holder.lblName.setText(item.getLocation().getName());
            holder.lblDsc.setTypeface(Config.iranSansLight);
            holder.lblDsc.setText(item.getLocation().getAddress());
            holder.relItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, PlacetagActivity.class);
                    // The pk is passed as a String, so the receiving screen must read it with
                    // getStringExtra.
                    intent.putExtra("id", String.valueOf(item.getLocation().getPk()));
                    intent.putExtra("name", item.getLocation().getName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            });
        } catch (Exception ex) {
        }
    }

    @Override
    public int getItemCount() {
        // Counts every result, including any whose binding fails.
        return list.size();
    }
}
