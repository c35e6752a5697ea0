// Stand-in for the Pushe push-notification SDK: initialize does nothing.
package co.ronash.pushe;

import android.content.Context;

public class Pushe {

    public static void initialize(Context context, boolean showDialog) {
    }
}
