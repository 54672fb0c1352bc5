// Stand-in for the SponsorPay SDK: opening the offer wall is logged with the app id.
package com.sponsorpay;

import android.app.Activity;
import android.util.Log;

public class SponsorPay {
    public static void showOfferWall(Activity activity, String appId) {
        Log.i("SponsorPay", "offer wall opened for app id " + appId);
    }
}
