package com.telbetia;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

// Does the Unity game's part under Robolectric, as README.md's start command runs it: game.id is the game ID,
// steps the ads to show in order (video, rewarded). It shows what the code does and asserts nothing.
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    @Test
    public void run() {
        // In place of the game's player activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLog.stream = System.out;
        ShadowLooper looper = shadowOf(getMainLooper());
        // This begins behind the signature check: a signed game has run ywdk.c before this point.
        SgAndroid.initUnityAds(activity, System.getProperty("game.id", ""));
        looper.idle();
        System.out.println("initialized: isVideoReady=" + SgAndroid.isVideoReady()
                + " isRewardedVideoReady=" + SgAndroid.isRewardedVideoReady());
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.equals("video")) {
                SgAndroid.playVideo();
            } else if (step.equals("rewarded")) {
                SgAndroid.playRewardedVideo();
            } else {
                System.out.println("unknown step: " + step);
                continue;
            }
            looper.idle();
            System.out.println(step + " started: isVideoPlaying=" + SgAndroid.isVideoPlaying());
            // Past the ad's end on the main looper's clock.
            looper.runToEndOfTasks();
            System.out.println(step + " ended: isVideoPlaying=" + SgAndroid.isVideoPlaying()
                    + " hasVideoReward=" + SgAndroid.hasVideoReward()
                    + " isVideoReady=" + SgAndroid.isVideoReady()
                    + " isRewardedVideoReady=" + SgAndroid.isRewardedVideoReady());
        }
    }
}
