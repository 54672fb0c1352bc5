/*
 * Routes interstitial and rewarded ad requests from the Unity game, trying Unity Ads first and
 * falling back to AdMob. init must run first: it stores the activity, starts the interstitial
 * clock, initializes both networks and queues creation and loading of both AdMob ad types on the
 * UI thread, and every other method relies on that static state. Each show request runs on the UI
 * thread, and when neither network has an ad ready it reloads the AdMob ad instead of showing one.
 * A completed reward from either network ends in sendCallbackSuccess, which messages the Unity
 * scene.
 */
package com.solnerel.intouch;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.player.UnityPlayer;

public class GoogleAds {

    private static String interstitialId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";  //插屏
    private static String admobId = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";          //admob ID
    private static String videoId = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";        //激励视频

    private static RewardedVideoAd rewardedVideoAd;
    private static MyUnityAds myUnityAds;
    /**
     * Time of the last interstitial shown, in milliseconds. init sets it, so no interstitial can
     * appear until atleasttime after init.
     */
    private static long counttime = 0;
    /**
     * Minimum gap between interstitials: after init at t=0, a call at 30000 ms gives 30000 < 60000
     * and is ignored, while a call at 61000 ms passes.
     */
    private static long atleasttime = 60000;
    private static InterstitialAd mInterstitialAd = null;
    private static Activity activity = null;
    public static void init(Activity m_activity){
        // Only the first call does any work, so later calls with another activity are ignored and
        // the first activity stays in use.
        if(activity == null){
            activity = m_activity;
            counttime = System.currentTimeMillis();
            MobileAds.initialize(activity, admobId);
            myUnityAds = new MyUnityAds(activity);
            // Both loaders post to the UI thread, so mInterstitialAd and rewardedVideoAd stay null
            // until those runnables have run.
            initInterstialAd();
            initRewardAd();
        }
    }

    private static void initInterstialAd(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd = new InterstitialAd(activity);
                mInterstitialAd.setAdUnitId(interstitialId);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Log.d("GoogleAds", "interstitialAd onAdClosed");
                        // Reloads after each close so the next showInterstitialAd finds a loaded
                        // ad.
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // A failed load is only logged; the next retry comes from the else branch
                        // of showInterstitialAd.
                        Log.d("GoogleAds", "interstitialAd onAdFailedToLoad "+i);
                    }

                });
            }
        });
    }

    public static void showInterstitialAd(Activity m_activity, String place) {
        // At most one interstitial per atleasttime (60000 ms). The clock resets only when an ad
        // actually shows, so the UI thread checks it again for calls queued before that.
        if(System.currentTimeMillis() - counttime >= atleasttime) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (System.currentTimeMillis() - counttime < atleasttime) {
                        return;
                    }
                    // Unity Ads takes priority over AdMob, and showing from either network resets
                    // the clock.
                    if (myUnityAds.isLoadedInter()) {
                        myUnityAds.showVideoInter();
                        counttime = System.currentTimeMillis();
                    }else if (isInterstialAdReady()) {
                        mInterstitialAd.show();
                        counttime = System.currentTimeMillis();
                    } else {
                        // Nothing is shown and the clock is left unchanged, so the next call can
                        // try again at once.
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }
            });
        }
    }

    private static void initRewardAd(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
                rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        Log.d("GoogleAds", "onRewardedVideoAdLoaded");
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {
                        Log.d("GoogleAds", "onRewardedVideoAdOpened");
                    }

                    @Override
                    public void onRewardedVideoStarted() {

                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        // Loads the next rewarded video once this one closes.
                        loadRewardedVideoAd();
                    }

                    @Override
                    public void onRewarded(RewardItem rewardItem) {
                        // The reward is granted here, not on close, so closing a video early sends
                        // nothing to Unity.
                        sendCallbackSuccess();
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {

                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int i) {
                        Log.d("GoogleAds", "onRewardedVideoAdFailedToLoad "+i);
                    }
                });
                // The first load starts only after the listener is set, so the callbacks for that
                // load are received.
                loadRewardedVideoAd();
            }
        });
    }

    private static void loadRewardedVideoAd() {
        rewardedVideoAd.loadAd(videoId, new AdRequest.Builder().build());
    }

    private static boolean isInterstialAdReady(){
        // The null check covers calls made before the UI-thread runnable has created the ad.
        return mInterstitialAd!=null && mInterstitialAd.isLoaded();
    }

    public static void showRewardAd(Activity m_activity, String place) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When neither network is ready, this starts a load and shows nothing, and Unity
                // gets no callback.
                if(myUnityAds.isLoaded()){
                    myUnityAds.showVideo();
                }else if(rewardedVideoAd.isLoaded()){
                    rewardedVideoAd.show();
                }else{
                    loadRewardedVideoAd();
                }
            }
        });
    }

    public static void sendCallbackSuccess() {
        // Sends "1" to handleResult on the AdVedioCallBack object; rewards from both networks end
        // up here.
        UnityPlayer.UnitySendMessage("AdVedioCallBack", "handleResult", "1");
    }
}
