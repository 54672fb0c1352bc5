/*
 * Drives the purchase flow of UnityAndroidActivity under Robolectric. Each test launches the
 * activity against a billing service and calls pay with a game product id. It then plays or
 * inspects the store's purchase screen and checks what reaches the game's scripts, the dialogs and
 * toasts, and what the store still owns.
 */
package com.solbelor.unityandroid;

import static com.solbelor.unityandroid.AppRun.idle;
import static com.solbelor.unityandroid.AppRun.launch;
import static com.solbelor.unityandroid.AppRun.unityMessages;
import static com.solbelor.unityandroid.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.android.vending.billing.PlayStore;
import com.solbelor.unityandroid.constant.BuildInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	@Test
	public void paidPurchaseIsVerifiedConsumedAndSentToTheGame() throws Exception {
		PaidStore store = new PaidStore();
		UnityAndroidActivity activity = launch(store);

		activity.pay("ft_zas_c_1");
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(10001, screen.requestCode);
		assertEquals("ft_zas_v3_cash_1", screen.intent.getStringExtra("sku"));
		// The store's pay builds the result data returned to the activity as if the user paid.
		shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, store.pay(screen.intent));

		waitFor(() -> unityMessages().contains("AndroidMessageReceiver.PaySuccess(ft_zas_c_1)"));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// A progress dialog was created during verification and is already dismissed by the time
		// the game is told.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Purchase successful!", ShadowToast.getTextOfLatestToast());
		// The purchase is consumed, so the store owns nothing afterwards.
		assertTrue(store.owned.isEmpty());
	}

	@Test
	public void ownedPurchaseIsRestoredAtLaunch() throws Exception {
		// An owned ft_zas_v3_gold_2 reaches the game as ft_zas_g_2 without any call to pay.
		PaidStore store = new PaidStore().own("ft_zas_v3_gold_2");
		launch(store);

		waitFor(() -> unityMessages().contains("AndroidMessageReceiver.PaySuccess(ft_zas_g_2)"));
		assertTrue(store.owned.isEmpty());
	}

	@Test
	public void unpaidOrCancelledPurchaseGrantsNothing() throws Exception {
		// PlayStore's getBuyIntent answers user-cancelled with no intent, so no purchase screen
		// should start.
		UnityAndroidActivity activity = launch(new PlayStore());
		activity.pay("ft_zas_c_1");
		idle();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		PaidStore store = new PaidStore();
		activity = launch(store);
		activity.pay("ft_zas_c_1");
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		// A cancelled result carries no data.
		shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
		idle();

		// Neither the unpaid path nor the cancelled path sends a message, shows a dialog or shows
		// a toast.
		assertTrue(unityMessages().isEmpty());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void amazonBuildSavesTheAmazonProductAsTheCurrentCheckout() throws Exception {
		// BuildInfo.amazonVersion is static and shared by every test, so the finally block
		// restores it even if pay throws.
		BuildInfo.amazonVersion = true;
		try {
			launch(new PlayStore()).pay("ft_zas_c_1");
		} finally {
			BuildInfo.amazonVersion = false;
		}
		// The preference is read after the flag is reset, so the value shows that pay saved the
		// Amazon product id amz_cash_1 for ft_zas_c_1.
		assertEquals("amz_cash_1", RuntimeEnvironment.getApplication()
				.getSharedPreferences("checkout", Context.MODE_PRIVATE).getString("pid", null));
	}
}
