/*
 * Wraps Unity Ads for GoogleAds. The constructor initializes the SDK with this object as its
 * listener. One check-and-show pair targets the rewarded placement and the other targets the
 * default placement. A completed rewarded video is reported through GoogleAds.sendCallbackSuccess.
 */
package com.solnerel.intouch;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class MyUnityAds implements IUnityAdsListener {

    private final String gameId = "YOUR_UNITY_GAME_ID";
    private final boolean isTest = false;
    private final String rewardedVideo = "rewardedVideo";
    private Activity activity = null;

    public MyUnityAds(Activity m_activity){
        activity = m_activity;
        UnityAds.initialize(activity, gameId, this, isTest);
    }

    public boolean isLoaded(){
        return UnityAds.isReady(rewardedVideo);
    }

    public void showVideo(){
        UnityAds.show(activity, rewardedVideo);
    }

    /**
     * Calls take no placement argument, so this pair checks and shows the SDK's default placement.
     */
    public boolean isLoadedInter(){
        return UnityAds.isReady();
    }

    public void showVideoInter(){
        UnityAds.show(activity);
    }
    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // Skipped or failed finishes grant nothing, and a completed default-placement ad sends no
        // callback.
        if(finishState == UnityAds.FinishState.COMPLETED) {
            if (placementId.equals(rewardedVideo)) {
                GoogleAds.sendCallbackSuccess();
            }
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }
}
