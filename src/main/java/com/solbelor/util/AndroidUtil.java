package com.solbelor.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class AndroidUtil {
	/** A stable id of this device: a UUID made from its ANDROID_ID. */
	public static String getAndroidUniqueIDUUID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString();
	}
}
