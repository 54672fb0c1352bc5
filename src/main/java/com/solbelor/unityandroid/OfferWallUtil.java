package com.solbelor.unityandroid;

import com.sponsorpay.SponsorPay;
import com.tapjoy.Tapjoy;

/** Opens the offer walls over the game's activity. */
public class OfferWallUtil {
	public static void showTapjoy() {
		Tapjoy.showOffers(UnityAndroidActivity.currentActivity);
	}

	public static void showSponsorPay(String appId) {
		SponsorPay.showOfferWall(UnityAndroidActivity.currentActivity, appId);
	}
}
