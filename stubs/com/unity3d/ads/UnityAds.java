// Stand-in for the Unity Ads SDK, which no registry here serves. It plays the ad network's part on the
// main looper: the placements named in the system property unityads.placements (comma-separated) are
// ready once initialized, and a shown ad lasts AD_LENGTH_MS on the main looper's clock.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {

    public enum FinishState { ERROR, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT, SHOW_ERROR }

    private static final long AD_LENGTH_MS = 5000;
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        ready.clear();
        if (gameId == null || gameId.isEmpty()) {
            post(() -> listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "Unity Ads needs a game ID"), 0);
            return;
        }
        for (String placement : System.getProperty("unityads.placements", "").split(",")) {
            if (!placement.isEmpty())
                ready.add(placement);
        }
        post(UnityAds::reportReady, 0);
    }

    public static void show(Activity activity, String placementId) {
        IUnityAdsListener shown = listener;
        if (!ready.remove(placementId)) {
            post(() -> {
                shown.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
                shown.onUnityAdsFinish(placementId, FinishState.ERROR);
            }, 0);
            return;
        }
        post(() -> shown.onUnityAdsStart(placementId), 0);
        post(() -> {
            shown.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            // The next ad loads: each ready placement is reported, this one among them.
            ready.add(placementId);
            reportReady();
        }, AD_LENGTH_MS);
    }

    private static void reportReady() {
        for (String placement : new ArrayList<>(ready))
            listener.onUnityAdsReady(placement);
    }

    private static void post(Runnable callback, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, delayMillis);
    }
}
