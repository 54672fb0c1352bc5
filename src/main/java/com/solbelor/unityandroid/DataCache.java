/*
 * Adds each award to a single running total in a private preferences file.
 */
package com.solbelor.unityandroid;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the virtual cash that offer walls award, added up. */
public class DataCache {
	static final String PREFERENCES = "data_cache";
	static final String VIRTUAL_CASH = "virtual_cash";

	public static void addVirtualCash(Context context, int count) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		// This is a read-modify-write where a missing value counts as 0, and apply() saves in the
		// background. For example, 30 and then 20 leaves 50.
		preferences.edit().putInt(VIRTUAL_CASH, preferences.getInt(VIRTUAL_CASH, 0) + count).apply();
	}
}
