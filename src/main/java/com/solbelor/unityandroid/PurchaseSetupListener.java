/*
 * Receives the result of the billing helper's setup and, only when it succeeded and the activity
 * still holds a helper, marks purchasing as ready and starts the inventory query that verifies and
 * consumes owned purchases.
 */
package com.solbelor.unityandroid;

import com.solbelor.unityandroid.util.IabHelper;
import com.solbelor.unityandroid.util.IabResult;

class PurchaseSetupListener implements IabHelper.OnIabSetupFinishedListener {
    final UnityAndroidActivity activity;

    PurchaseSetupListener(UnityAndroidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (result.isSuccess()) {
            if (activity.mHelper != null) {
                activity._isPurchaseInited = true;
                activity.quaryAndConsume();
            }
        }
    }

}
