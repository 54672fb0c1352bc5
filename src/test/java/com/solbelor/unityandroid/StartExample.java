package com.solbelor.unityandroid;

import static com.solbelor.unityandroid.AppRun.launch;
import static com.solbelor.unityandroid.AppRun.redeem;
import static com.solbelor.unityandroid.AppRun.startGameServer;
import static com.solbelor.unityandroid.AppRun.unityMessages;

import com.android.vending.billing.PlayStore;
import com.solbelor.server.GameServer;
import com.solnerel.intouch.GoogleAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

/**
 * The start: launches the app as Android does, on a device whose store is the unpaid Play Store
 * stand-in, and plays what the game's scripts do. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void run() throws Exception {
		GameServer server = startGameServer("GOLD100=0:100", "GEM5=1:5");
		UnityAndroidActivity activity = launch(new PlayStore());
		server.gameStarts.poll(10, TimeUnit.SECONDS);

		GoogleAds.init(activity);
		GoogleAds.showRewardAd(activity, "example");
		activity.pay("ft_zas_c_1");
		String toast = redeem(activity, "GOLD100");
		server.stop();

		for (ShadowLog.LogItem store : ShadowLog.getLogsForTag("PlayStore")) {
			System.out.println("store: " + store.msg);
		}
		for (String message : unityMessages()) {
			System.out.println("game received: " + message);
		}
		System.out.println("toast: " + toast);
	}
}
