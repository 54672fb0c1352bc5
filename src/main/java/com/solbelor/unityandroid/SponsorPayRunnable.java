/*
 * Posted to the UI thread by showSponsorPay; reads the app id from manifest meta-data and opens
 * that offer wall with it, passing an empty id when the key is absent.
 */
package com.solbelor.unityandroid;

class SponsorPayRunnable implements Runnable {
        final UnityAndroidActivity activity;

        SponsorPayRunnable(UnityAndroidActivity activity) {
            this.activity = activity;
        }
        public void run() {
            final String appId = activity.getMetaString("SPONSORPAY_APP_ID");
            OfferWallUtil.showSponsorPay(appId);
        }

}
