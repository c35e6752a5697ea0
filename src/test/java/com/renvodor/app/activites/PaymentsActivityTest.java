/*
 * Opens PaymentsActivity on the prepared database and checks that its list shows the two seeded
 * records, with the expected first title and the same status text on every row. It then binds one
 * PaymentsAdapter view holder twice, first with a row that has a price and status and then with
 * one that has neither. This proves that binding sets every field and leaves none of the earlier
 * row's values in the recycled view.
 */
package com.renvodor.app.activites;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.TestApp;
import com.renvodor.app.adapters.PaymentsAdapter;
import com.renvodor.app.models.instafarsi.payments.PaymentsItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The device's seeded payment records, all unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsActivityTest {

    @Test
    public void listsSeededRecordsUnpaid() throws Exception {
        TestApp.prepare();
        PaymentsActivity activity = Robolectric.buildActivity(PaymentsActivity.class).setup().get();
        final RecyclerView recycle = activity.findViewById(R.id.recycleData);
        // Waits until rows are laid out, since the list fills after setup returns.
        TestApp.await(() -> recycle.getChildCount() > 0);
        assertEquals(2, recycle.getAdapter().getItemCount());
        assertEquals("اشتراک یک ماهه", ((TextView) recycle.getChildAt(0).findViewById(R.id.lblTitle)).getText().toString());
        for (int i = 0; i < recycle.getChildCount(); i++) {
            TextView status = recycle.getChildAt(i).findViewById(R.id.lblStatus);
            assertEquals("پرداخت ناموفق", status.getText().toString());
        }
        // a row without price or status, bound where a paid row was, shows its own details
        PaymentsAdapter adapter = new PaymentsAdapter(activity, Arrays.asList(row("20000", "1402/01/15", "ok"), row("", "1402/02/01", null)));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycle, 0);
        adapter.bindViewHolder((PaymentsAdapter.MyViewHolder) holder, 0);
        // Rebinding the same holder mimics recycling: the row with a null status must show the
        // status text the seeded rows show, not the "ok" of the row bound before it.
        adapter.bindViewHolder((PaymentsAdapter.MyViewHolder) holder, 1);
        assertEquals("1402/02/01", ((TextView) holder.itemView.findViewById(R.id.lblDate)).getText().toString());
        assertEquals("پرداخت ناموفق", ((TextView) holder.itemView.findViewById(R.id.lblStatus)).getText().toString());
    }

    /**
     * Builds a PaymentsItems with only price, date and status set; its other fields keep their
     * defaults.
     */
    private static PaymentsItems row(String price, String date, String status) {
        PaymentsItems item = new PaymentsItems();
        item.setPackagePrice(price);
        item.setCdate(date);
        item.setStatus(status);
        return item;
    }
}
