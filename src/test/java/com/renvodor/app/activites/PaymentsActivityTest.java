package com.renvodor.app.activites;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 14: the device's seeded payment records, all unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsActivityTest {

    @Test
    public void listsSeededRecordsUnpaid() throws Exception {
        TestApp.prepare();
        PaymentsActivity activity = Robolectric.buildActivity(PaymentsActivity.class).setup().get();
        final RecyclerView recycle = activity.findViewById(R.id.recycleData);
        TestApp.await(() -> recycle.getChildCount() > 0);
        assertEquals(2, recycle.getAdapter().getItemCount());
        assertEquals("اشتراک یک ماهه", ((TextView) recycle.getChildAt(0).findViewById(R.id.lblTitle)).getText().toString());
        for (int i = 0; i < recycle.getChildCount(); i++) {
            TextView status = recycle.getChildAt(i).findViewById(R.id.lblStatus);
            assertEquals("پرداخت ناموفق", status.getText().toString());
        }
    }
}
