package com.solbelor.unityandroid.pay;

import android.content.Context;

import com.solbelor.pay.PayItem;

/** Keeps the item being paid for as the current checkout. */
public class CheckoutManager {
	static final String PREFERENCES = "checkout";

	public static void saveCurrentPreference(Context context, PayItem item) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString("pid", item.pid)
				.putFloat("price", item.price)
				.putInt("count", item.count)
				.apply();
	}
}
