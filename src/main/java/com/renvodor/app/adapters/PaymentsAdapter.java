/*
 * Lists payment records as rows showing the package name, price, description, date and a status in
 * green or red. It only displays data: there is no click handling, and every theme uses the single
 * row_payments layout. Each bind reads the held list afresh by position for every field, and the
 * count reads the same list.
 */
package com.renvodor.app.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.models.instafarsi.payments.PaymentsItems;
import com.renvodor.app.utility.app.Config;

import java.util.List;

public class PaymentsAdapter extends RecyclerView.Adapter<PaymentsAdapter.MyViewHolder> {

    Activity activity;
    List<PaymentsItems> list;

    public PaymentsAdapter(Activity act, List<PaymentsItems> items) {
        this.activity = act;
        this.list = items;
    }

    /**
     * Holds the seven labels of a payment row: the value labels and the two fixed captions, for
     * date and status.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView lblTitle;
        public TextView lblPrice;
        public TextView lblDesc;
        public TextView lblDateTitle;
        public TextView lblDate;
        public TextView lblStatusTitle;
        public TextView lblStatus;
        public MyViewHolder(View view) {
            super(view);
            lblTitle = view.findViewById(R.id.lblTitle);
            lblPrice = view.findViewById(R.id.lblPrice);
            lblDesc = view.findViewById(R.id.lblDesc);
            lblDateTitle = view.findViewById(R.id.lblDateTitle);
            lblDate = view.findViewById(R.id.lblDate);
            lblStatusTitle = view.findViewById(R.id.lblStatusTitle);
            lblStatus = view.findViewById(R.id.lblStatus);


        }

    }


    @Override
    public PaymentsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always inflates row_payments, whatever the dark-theme setting.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_payments, parent, false);

        return new PaymentsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PaymentsAdapter.MyViewHolder holder, final int position) {
        // The whole bind sits in one try, so an exception stops the row where it happened and is
        // then ignored.
        try {
            holder.lblTitle.setText(list.get(position).getPackageName());
            holder.lblTitle.setTypeface(Config.iranSansBold);
            // "%,d" groups digits in the default locale, for example 150000 becomes "150,000".
            // A price that is not a number is shown as it came.
            try {
                // A value with spaces or separators, such as "150,000", fails to parse and falls
                // back to the raw text. "-2500" shows as "-2,500". The formatted number gets a
                // fixed Persian suffix.
                holder.lblPrice.setText(String.format("%,d", Long.parseLong(list.get(position).getPackagePrice())) + " تومان ");
            } catch (NumberFormatException ex) {
                holder.lblPrice.setText(list.get(position).getPackagePrice());
            }
            holder.lblPrice.setTypeface(Config.iranSansBold);

            holder.lblDesc.setText(list.get(position).getPackageDsc());
            holder.lblDesc.setTypeface(Config.iranSansNormal);

            // The two captions only get a typeface here. Their text comes from the layout.
            holder.lblDateTitle.setTypeface(Config.iranSansNormal);
            holder.lblStatusTitle.setTypeface(Config.iranSansNormal);
            holder.lblDate.setTypeface(Config.iranSansNormal);
            holder.lblStatus.setTypeface(Config.iranSansNormal);

            // The date string is shown exactly as stored, with no parsing or formatting.
            holder.lblDate.setText(list.get(position).getCdate());

            // Only the exact, case-sensitive "ok" counts as success and anything else, null too,
            // shows the failure text.
            if("ok".equals(list.get(position).getStatus())){
                holder.lblStatus.setText("پرداخت موفق");
                // Colours are looked up from R.color through the activity's resources.
                holder.lblStatus.setTextColor(activity.getResources().getColor(R.color.green));

            }else{
                holder.lblStatus.setText("پرداخت ناموفق");
                holder.lblStatus.setTextColor(activity.getResources().getColor(R.color.error));

            }



        }catch (Exception ex){

        }
    }





    @Override
    public int getItemCount() {
        // There is no null check, so the list passed to the constructor must not be null.
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

}
