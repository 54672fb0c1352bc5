/*
 * Checks the ad flow: a rewarded video reports result 1 to the game's AdVedioCallBack, and a
 * second one still sends a message after Unity Ads' rewarded video is used up. Interstitials are
 * held back until a minute has passed.
 */
package com.solbelor.unityandroid;

import static com.solbelor.unityandroid.AppRun.idle;
import static com.solbelor.unityandroid.AppRun.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solnerel.intouch.GoogleAds;
import com.solnerel.intouch.MainActivity;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.solnerel.intouch")
public class GoogleAdsTest {
	@Test
	public void rewardedVideosGoThroughUnityAdsThenAdMobAndInterstitialsWaitAMinute() throws Exception {
		Activity activity = Robolectric.setupActivity(MainActivity.class);
		GoogleAds.init(activity);
		// The first rewarded ad sends one message, after which the rewardedVideo placement is no
		// longer ready.
		GoogleAds.showRewardAd(activity, "shop");
		idle();
		assertEquals(Collections.singletonList("AdVedioCallBack.handleResult(1)"), unityMessages());
		assertFalse(UnityAds.isReady("rewardedVideo"));
		// The second call still sends a message, although Unity Ads has no rewarded video ready.
		GoogleAds.showRewardAd(activity, "shop");
		idle();
		assertEquals(2, unityMessages().size());

		// Right after startup, an interstitial call leaves Unity Ads ready, meaning nothing was
		// shown.
		GoogleAds.showInterstitialAd(activity, "level");
		idle();
		assertTrue(UnityAds.isReady());
		// Advancing the main looper by 60 seconds passes the waiting period.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		Thread game = new Thread(() -> {
			GoogleAds.showInterstitialAd(activity, "level");
			GoogleAds.showInterstitialAd(activity, "level");
		});
		game.start();
		// Joining first ensures both calls have finished on the game thread before the UI looper
		// runs.
		game.join();
		idle();
		// After the wait, the calls use the Unity Ads interstitial, so it is no longer ready and
		// nothing is logged under AdMob.
		assertFalse(UnityAds.isReady());
		assertTrue(ShadowLog.getLogsForTag("AdMob").isEmpty());
	}
}
