package com.solbelor.unityandroid;

import static com.solbelor.unityandroid.AppRun.idle;
import static com.solbelor.unityandroid.AppRun.launch;
import static com.solbelor.unityandroid.AppRun.unityMessages;
import static com.solbelor.unityandroid.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.android.vending.billing.PlayStore;
import com.solbelor.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {
	private GameServer server;
	private UnityAndroidActivity activity;

	@Before
	public void start() throws Exception {
		server = new GameServer(0, "GOLD100=0:100", "GEM5=1:5");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		activity = launch(new PlayStore());
	}

	@After
	public void stop() {
		server.stop();
		System.setProperty("http.proxyPort", "1");
	}

	/** Opens the gift dialog as the game does, types the code and presses OK; returns the toast that follows. */
	private String redeem(String code) throws Exception {
		int toasts = ShadowToast.shownToastCount();
		activity.showGiftDialog();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = dialog.findViewById(activity.getResources().getIdentifier("input", "id", activity.getPackageName()));
		input.setText(code);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void emptyCodeAsksForOne() throws Exception {
		assertEquals("Please enter a gift code.", redeem(""));
	}

	@Test
	public void goldAndGemCodesReachTheGame() throws Exception {
		assertEquals("Gift received!", redeem("GOLD100"));
		assertEquals("Gift received!", redeem("GEM5"));
		assertEquals("[AndroidMessageReceiver.AddGiftGold(100), AndroidMessageReceiver.AddGiftGem(5)]",
				unityMessages().toString());
	}

	@Test
	public void refusedCodeOrUnreachableServerFails() throws Exception {
		assertEquals("This gift code was not accepted.", redeem("NOSUCHCODE"));
		server.stop();
		assertEquals("This gift code was not accepted.", redeem("GOLD100"));
		assertTrue(unityMessages().isEmpty());
	}
}
