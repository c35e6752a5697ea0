/*
 * Shows saved accounts as rows in a list or spinner, each with a username and a delete icon, using
 * a dark or light row layout chosen from Config. Tapping delete stores the row's position and
 * account id in the adapter's fields and opens a confirmation dialog. Confirming deletes the
 * account through Config.dbHandler, removes it from the list the adapter was built with, and
 * redraws the rows. Those two fields carry state from the tap to the dialog, so only the most
 * recent tap counts.
 */
package com.renvodor.app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.models.instafarsi.accounts.AccountItems;
import com.renvodor.app.utility.app.Config;

import java.util.List;

public class AccountAdapter extends ArrayAdapter<AccountItems> {
    Context context;
    LayoutInflater flater;
    Activity activity;
    /**
     * This is the same list object handed to ArrayAdapter as its backing data, so removing from it
     * here changes what the adapter shows.
     */
    List<AccountItems> items;
    /**
     * Set on each delete tap and read by OkOnClickListener, these fields link the tapped row to
     * the deletion the user confirms.
     */
    int rowPos;
    int id;

    public AccountAdapter(Activity activity, int resouceId, int textviewId, List<AccountItems> items) {
        super(activity.getApplicationContext(), resouceId, textviewId, items);
        flater = activity.getLayoutInflater();
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.items = items;
    }

    private class viewHolder {
        TextView lblIcon;
        TextView lblUsername;
        TextView lblDelete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return rowview(convertView, position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView, position);
    }

    /**
     * Builds each row for both getView and getDropDownView. A view is inflated only when none is
     * recycled, and its layout is fixed by the theme at that moment. Recycled views reuse the
     * holder stored in their tag and are rebound to this position, which includes a fresh delete
     * listener.
     */
    private View rowview(View convertView, final int position) {
        viewHolder holder;
        View rowview = convertView;
        final AccountItems rowItem = getItem(position);
        if (rowview == null) {
            holder = new viewHolder();
            flater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (Config.getDarkTheme())
                rowview = flater.inflate(R.layout.row_items_accounts_dark, null, false);
            else
                rowview = flater.inflate(R.layout.row_items_accounts, null, false);
            holder.lblIcon = rowview.findViewById(R.id.lblIcon);
            holder.lblDelete = rowview.findViewById(R.id.lblDelete);
            holder.lblUsername = rowview.findViewById(R.id.lblUsername);
            rowview.setTag(holder);
        } else {
            holder = (viewHolder) rowview.getTag();
        }
        holder.lblUsername.setText(rowItem.getUsername());
        holder.lblIcon.setTypeface(Config.googleMaterial);
        holder.lblDelete.setTypeface(Config.googleMaterial);
        holder.lblDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rowPos = position;
                id = rowItem.getId();
                showDialog();
            }
        });
        return rowview;
    }


    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("آیا از حذف اکانت اطمینان دارید ؟");
        builder.setCancelable(true);
        builder.setPositiveButton("بله", new OkOnClickListener());
        builder.setNegativeButton("خیر", new CancelOnClickListener());
        AlertDialog dialog = builder.create();
        dialog.show();
        // The message and button views are looked up after show(), once the dialog has built its
        // content. button1 and button2 are the positive and negative buttons.
        TextView tv = dialog.findViewById(android.R.id.message);
        tv.setTypeface(Config.iranSansNormal);
        Button btnOk = dialog.findViewById(android.R.id.button1);
        btnOk.setTypeface(Config.iranSansNormal);
        Button btnNo = dialog.findViewById(android.R.id.button2);
        btnNo.setTypeface(Config.iranSansNormal);
    }

    private final class CancelOnClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    private final class OkOnClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            Config.needRefresh = true;
            Config.isDeleted = true;
            Config.dbHandler.deleteAccount(id);
            items.remove(rowPos);
            notifyDataSetChanged();
        }
    }
}
