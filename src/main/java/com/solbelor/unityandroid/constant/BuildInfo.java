package com.solbelor.unityandroid.constant;

public class BuildInfo {
	/** The store this build is for: false for Google Play, true for Amazon. */
	public static boolean amazonVersion = false;

	public static boolean isAmazonVersion() {
		return amazonVersion;
	}
}
