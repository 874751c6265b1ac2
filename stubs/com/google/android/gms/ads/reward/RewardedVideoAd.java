// Stand-in for Google Mobile Ads' RewardedVideoAd: loads a video for the unit id on the main Looper; show plays it
// through: opened, started, rewarded (one unit of the ad's unit id), closed.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private String loadedUnitId;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String unitId, AdRequest request) {
        RewardedVideoAdListener l = listener;
        main.post(() -> {
            int error = AdRequest.errorFor(unitId);
            if (error >= 0) {
                l.onRewardedVideoAdFailedToLoad(error);
            } else {
                loadedUnitId = unitId;
                l.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loadedUnitId != null;
    }

    public void show() {
        if (loadedUnitId == null || listener == null) return;
        RewardedVideoAdListener l = listener;
        RewardItem reward = new RewardItem(loadedUnitId, 1);
        loadedUnitId = null;
        main.post(() -> {
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoStarted();
            l.onRewarded(reward);
            l.onRewardedVideoAdClosed();
        });
    }

    public void destroy() {
        listener = null;
        loadedUnitId = null;
    }
}
