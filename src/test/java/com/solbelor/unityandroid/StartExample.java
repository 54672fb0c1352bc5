package com.solbelor.unityandroid;

import static com.solbelor.unityandroid.AppRun.idle;
import static com.solbelor.unityandroid.AppRun.launch;
import static com.solbelor.unityandroid.AppRun.unityMessages;
import static com.solbelor.unityandroid.AppRun.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.android.vending.billing.PlayStore;
import com.solbelor.server.GameServer;
import com.solnerel.intouch.GoogleAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The start: launches the app as Android does, on a device whose store is the unpaid Play Store
 * stand-in, and plays what the game's scripts do. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void run() throws Exception {
		GameServer server = new GameServer(0, "GOLD100=0:100", "GEM5=1:5");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		UnityAndroidActivity activity = launch(new PlayStore());
		server.gameStarts.poll(10, TimeUnit.SECONDS);

		GoogleAds.init(activity);
		GoogleAds.showRewardAd(activity, "example");
		activity.pay("ft_zas_c_1");
		activity.showGiftDialog();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = dialog.findViewById(activity.getResources().getIdentifier("input", "id", activity.getPackageName()));
		input.setText("GOLD100");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		server.stop();

		for (ShadowLog.LogItem store : ShadowLog.getLogsForTag("PlayStore")) {
			System.out.println("store: " + store.msg);
		}
		for (String message : unityMessages()) {
			System.out.println("game received: " + message);
		}
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}
}
