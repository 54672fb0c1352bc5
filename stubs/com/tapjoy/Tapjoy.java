// Stand-in for the Tapjoy SDK: opening the offer wall is logged.
package com.tapjoy;

import android.app.Activity;
import android.util.Log;

public class Tapjoy {
    public static void showOffers(Activity activity) {
        Log.i("Tapjoy", "offer wall opened for " + activity.getPackageName());
    }
}
