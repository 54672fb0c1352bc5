package com.solbelor.unityandroid;

import static com.solbelor.unityandroid.AppRun.launch;
import static com.solbelor.unityandroid.AppRun.redeem;
import static com.solbelor.unityandroid.AppRun.startGameServer;
import static com.solbelor.unityandroid.AppRun.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.PlayStore;
import com.solbelor.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {
	private GameServer server;
	private UnityAndroidActivity activity;

	@Before
	public void start() throws Exception {
		// As the checks below expect, GOLD100 grants 100 gold and GEM5 grants 5 gems.
		server = startGameServer("GOLD100=0:100", "GEM5=1:5");
		activity = launch(new PlayStore());
	}

	@After
	public void stop() {
		server.stop();
		System.setProperty("http.proxyPort", "1");
	}

	@Test
	public void emptyCodeAsksForOne() throws Exception {
		assertEquals("Please enter a gift code.", redeem(activity, ""));
	}

	@Test
	public void goldAndGemCodesReachTheGame() throws Exception {
		assertEquals("Gift received!", redeem(activity, "GOLD100"));
		assertEquals("Gift received!", redeem(activity, "GEM5"));
		assertEquals("[AndroidMessageReceiver.AddGiftGold(100), AndroidMessageReceiver.AddGiftGem(5)]",
				unityMessages().toString());
	}

	@Test
	public void refusedCodeOrUnreachableServerFails() throws Exception {
		// An unknown code and an unreachable server both end in the same toast, and neither sends
		// the game a message.
		assertEquals("This gift code was not accepted.", redeem(activity, "NOSUCHCODE"));
		server.stop();
		assertEquals("This gift code was not accepted.", redeem(activity, "GOLD100"));
		assertTrue(unityMessages().isEmpty());
	}
}
