/*
 * Wraps Unity Ads for a host app through static state. initUnityAds stores the activity and game
 * ID and registers one shared listener, whose callbacks set ready, playing and reward flags on the
 * UI thread. Callers poll those flags, call playVideo or playRewardedVideo to show a zone, and
 * consume a reward with hasVideoReward. initUnityAds must run before either play method, since
 * both pass the stored activity to UnityAds.show.
 */
package com.telbetia;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.misc.Utilities;

public class SgAndroid {
    
    public static final String TAG = "SgAndroid";
    
    /**
     * Set only by initUnityAds and null before that.
     */
    private static Activity activity;
    
    // UnityAds data
    private static String gameId;           // the game ID assigned by Unity Ads
    private static String videoId = "video";  // the name of the video zone for this game
    private static String rewardedVideoId = "rewardedVideo";  // the name of the rewarded video zone for this game
    private static boolean videoReady = false;
    private static boolean rewardedVideoReady = false;
    private static boolean videoPlaying = false;
    private static boolean rewardedVideoPlaying = false;
    private static boolean videoRewarded = false;
    private static UnityAdsListener unityAdsListener = new UnityAdsListener();
    
    static {
        Log.i(TAG, "SgAndroid static initializer");
    }
    
    // ============================= UnityAds ====================================

    public static void initUnityAds(Activity activity, String gameId) {
        Log.i(TAG, "SgAndroid.initUnityAds");
        Log.i(TAG, "    activity = " + activity);
        Log.i(TAG, "    gameId = " + gameId);
        SgAndroid.activity = activity;
        SgAndroid.gameId = gameId;
        // Passed as the test-mode argument, so real ads are requested rather than test ads.
        boolean testMode = false;
        UnityAds.initialize(activity, gameId, unityAdsListener, testMode);
    }

    public static boolean isVideoPlaying() {
        return videoPlaying || rewardedVideoPlaying;
    }

    public static boolean isVideoReady() {
        return videoReady;
    }

    public static void playVideo() {
        Log.i(TAG, "SgAndroid.playVideo");
        // Both ready flags are cleared, not just this zone's, so callers must wait for another
        // ready callback before showing either zone again.
        videoReady = false;
        rewardedVideoReady = false;
        UnityAds.show(activity, videoId);
    }

    public static boolean isRewardedVideoReady() {
        return rewardedVideoReady;
    }

    /**
     * Returns the reward flag and resets it, so each completed rewarded view is reported to a
     * single call; a second call returns false until the next completion.
     */
    public static boolean hasVideoReward() {
        boolean result = videoRewarded;
        videoRewarded = false;
        return result;
    }

    public static void playRewardedVideo() {

        Log.i(TAG, "SgAndroid.playRewardedVideo");
        videoReady = false;
        rewardedVideoReady = false;
        UnityAds.show(activity, rewardedVideoId);
    }

    private static class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(final String zoneId) {
            Log.i(TAG, "onUnityAdsReady " + zoneId);
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // matches treats the zone name as a regex that must fit the whole string, so
                    // with these plain names "rewardedVideo" does not set videoReady.
                    if (zoneId.matches(videoId))
                        videoReady = true;
                    if (zoneId.matches(rewardedVideoId))
                        rewardedVideoReady = true;
                }
            };
            Utilities.runOnUiThread(r);
        }

        @Override
        public void onUnityAdsStart(final String zoneId) {
            Log.i(TAG, "onUnityAdsStart " + zoneId);
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (zoneId.matches(videoId))
                        videoPlaying = true;
                    if (zoneId.matches(rewardedVideoId))
                        rewardedVideoPlaying = true;
                }
            };
            Utilities.runOnUiThread(r);
        }

        @Override
        public void onUnityAdsFinish(final String zoneId, final UnityAds.FinishState result) {
            Log.i(TAG, "onUnityAdsFinish " + zoneId);
            Log.i(TAG, "    result = " + result);
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // Both playing flags clear on any finish, whatever the zone or result.
                    videoPlaying = false;
                    rewardedVideoPlaying = false;
                    // Only a COMPLETED finish in the rewarded zone grants a reward; skipped or
                    // failed views leave videoRewarded unchanged.
                    if (result == UnityAds.FinishState.COMPLETED) {
                        if (zoneId.matches(rewardedVideoId))
                            videoRewarded = true;
                    }
                }
            };
            Utilities.runOnUiThread(r);
        }

        /**
         * Errors are only logged and no flag changes, so the ready and playing flags keep their
         * last values.
         */
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            Log.i(TAG, "onUnityAdsError " + error);
            Log.i(TAG, "    message = " + message);
        }
    }
}
