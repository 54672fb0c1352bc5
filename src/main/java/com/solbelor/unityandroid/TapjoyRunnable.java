/*
 * Posted to the UI thread by showTapjoy so that the offer wall is opened on that thread and not on
 * the caller's.
 */
package com.solbelor.unityandroid;

class TapjoyRunnable implements Runnable {
        final UnityAndroidActivity activity;

        TapjoyRunnable(UnityAndroidActivity activity) {
            this.activity = activity;
        }

        public void run() {
            OfferWallUtil.showTapjoy();
        }
}
