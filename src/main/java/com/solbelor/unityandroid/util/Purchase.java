package com.solbelor.unityandroid.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase, read from the purchase data that the billing service hands over. */
public class Purchase {
	private final String mSku;
	private final String mToken;

	public Purchase(String purchaseData) throws JSONException {
		JSONObject json = new JSONObject(purchaseData);
		mSku = json.getString("productId");
		mToken = json.getString("purchaseToken");
	}

	public String getSku() {
		return mSku;
	}

	String getToken() {
		return mToken;
	}
}
