/*
 * Checks the offer walls. Each wall opens through its SDK, and earned currency is summed in
 * DataCache and reported to the game. Wall visibility turns the game's panels off and on.
 */
package com.solbelor.unityandroid;

import static com.solbelor.unityandroid.AppRun.idle;
import static com.solbelor.unityandroid.AppRun.launch;
import static com.solbelor.unityandroid.AppRun.unityMessages;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.android.vending.billing.PlayStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
	@Test
	public void wallsOpenThroughTheirSdks() throws Exception {
		UnityAndroidActivity activity = launch(new PlayStore());
		activity.showSponsorPay();
		activity.showTapjoy();
		idle();

		// The app id in the log matches the SPONSORPAY_APP_ID meta-data that LaunchTest reads.
		assertEquals("offer wall opened for app id XXXXXXXX", ShadowLog.getLogsForTag("SponsorPay").get(0).msg);
		assertEquals(1, ShadowLog.getLogsForTag("Tapjoy").size());
	}

	@Test
	public void earnedCurrencyIsAddedUpAndToldToTheGame() throws Exception {
		UnityAndroidActivity activity = launch(new PlayStore());
		// Awards of 30 and 20 add up to 50 in the cache, and each sends one AddVirtualCash message
		// and one toast, so the latest toast names 20.
		activity.onEarnedCurrency("coins", 30);
		activity.onEarnedCurrency("coins", 20);
		idle();
		assertEquals("You got 20 points!", ShadowToast.getTextOfLatestToast());
		// A zero award changes nothing, so the counts below stay at two messages and two toasts.
		activity.onEarnedCurrency("coins", 0);
		idle();

		assertEquals(50, activity.getSharedPreferences(DataCache.PREFERENCES, Context.MODE_PRIVATE).getInt(DataCache.VIRTUAL_CASH, 0));
		assertEquals(Arrays.asList("AndroidMessageReceiver.AddVirtualCash()", "AndroidMessageReceiver.AddVirtualCash()"), unityMessages());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void visibleWallDisablesTheGamePanels() throws Exception {
		UnityAndroidActivity activity = launch(new PlayStore());
		// Showing a wall sends disablePanelEvent and hiding it sends enablePanelEvent, in that
		// order.
		activity.onVisibleChange(true, false);
		activity.onVisibleChange(false, false);
		idle();

		assertEquals(Arrays.asList("AndroidMessageReceiver.disablePanelEvent()", "AndroidMessageReceiver.enablePanelEvent()"), unityMessages());
	}
}
