package com.telbetia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The stand-in serves the placements "video" and "rewardedVideo" (unityads.placements, set in pom.xml).
@RunWith(RobolectricTestRunner.class)
public class SgAndroidTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Initialization reports only through posted callbacks, so idle() must run before any
     * readiness assertion.
     */
    private void initialize(String gameId) {
        SgAndroid.initUnityAds(activity, gameId);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void initializeReadiesBothZones() {
        initialize("1234567");
        assertTrue(SgAndroid.isVideoReady());
        assertTrue(SgAndroid.isRewardedVideoReady());
    }

    @Test
    public void interstitialPlaysWithoutRewardAndLoadsAgain() {
        initialize("1234567");
        SgAndroid.playVideo();
        // Both readiness flags are already false when playVideo returns, before any posted
        // callback has run.
        assertFalse(SgAndroid.isVideoReady());
        assertFalse(SgAndroid.isRewardedVideoReady());
        shadowOf(getMainLooper()).idle();
        assertTrue(SgAndroid.isVideoPlaying());
        shadowOf(getMainLooper()).runToEndOfTasks();
        assertFalse(SgAndroid.isVideoPlaying());
        assertFalse(SgAndroid.hasVideoReward());
        assertTrue(SgAndroid.isVideoReady());
    }

    @Test
    public void completedRewardedAdRewardsOnce() {
        initialize("1234567");
        SgAndroid.playRewardedVideo();
        shadowOf(getMainLooper()).runToEndOfTasks();
        assertTrue(SgAndroid.hasVideoReward());
        // A second read returns false, since reading the reward clears it.
        assertFalse(SgAndroid.hasVideoReward());
    }

    @Test
    public void emptyGameIdReadiesNothingAndItsFailedShowRewardsNothing() {
        initialize("");
        assertTrue(ShadowLog.getLogsForTag(SgAndroid.TAG).stream()
                .anyMatch(log -> log.msg.startsWith("onUnityAdsError")));
        SgAndroid.playRewardedVideo();
        shadowOf(getMainLooper()).runToEndOfTasks();
        assertFalse(SgAndroid.isVideoReady());
        assertFalse(SgAndroid.isRewardedVideoReady());
        assertFalse(SgAndroid.hasVideoReward());
    }
}
