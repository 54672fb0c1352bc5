/*
 * An in-memory billing service for tests. own and pay store purchase JSON under the token "token-"
 * followed by the SKU. getPurchases lists those JSON strings, and consumePurchase removes an entry
 * by token.
 */
package com.solbelor.unityandroid;

import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** A billing service where purchases are paid: it opens a purchase screen and owns what was paid until consumed. */
class PaidStore extends IInAppBillingService.Stub {
	/**
	 * Maps each token to its purchase JSON; as a HashMap, the order getPurchases returns is
	 * unspecified.
	 */
	final Map<String, String> owned = new HashMap<>();

	PaidStore own(String sku) {
		// For example, own("gems") stores the key token-gems with
		// {"productId":"gems","purchaseToken":"token-gems"}, the fields Purchase reads.
		owned.put("token-" + sku, "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\"}");
		return this;
	}

	/** The purchase screen's result once the player has paid. */
	Intent pay(Intent buyIntent) {
		// Reads the sku that getBuyIntent placed on the buy intent and marks it owned. It then
		// answers as a paid purchase screen would, with code 0 and the purchase JSON.
		String sku = buyIntent.getStringExtra("sku");
		own(sku);
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", owned.get("token-" + sku));
	}

	@Override
	public int isBillingSupported(String packageName) {
		return 0;
	}

	@Override
	public Bundle getBuyIntent(String packageName, String sku, String developerPayload) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putParcelable("BUY_INTENT", new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku));
		return bundle;
	}

	@Override
	public Bundle getPurchases(String packageName) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(owned.values()));
		return bundle;
	}

	@Override
	public int consumePurchase(String packageName, String purchaseToken) {
		// Returns 0 when the token was owned and 8 otherwise, so consuming the same token a second
		// time fails.
		return owned.remove(purchaseToken) != null ? 0 : 8;
	}
}
