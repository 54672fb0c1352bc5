// Stand-in for the interface of Google Play's billing service, which the app binds to; the real
// service lives in the store app, not here.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

public interface IInAppBillingService {
    int isBillingSupported(String packageName);

    Bundle getBuyIntent(String packageName, String sku, String developerPayload);

    Bundle getPurchases(String packageName);

    int consumePurchase(String packageName, String purchaseToken);

    abstract class Stub extends Binder implements IInAppBillingService {
        public static IInAppBillingService asInterface(IBinder binder) {
            return (IInAppBillingService) binder;
        }
    }
}
