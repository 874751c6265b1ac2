package com.zalvilor.android.adsdk.ads;

import android.app.Activity;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.RewardVideoAdapter;
import com.zalvilor.android.adsdk.ads.mediator.model.AdUnitConfig;
import com.zalvilor.android.adsdk.ads.mediator.threading.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A reward video loaded through the Hawk waterfall, like HkInterstitialAd: the units of the config
 * position named by the unit id, highest priority first, each through the RewardVideoAdapter that
 * HawkAdPlatform names for its sdk id, until one loads.
 */
public class HKRewardVedioAd {
    private final Activity activity;
    private final String unitId;
    private RewardVedioAdListener listener;
    private List<AdUnitConfig> units = new ArrayList<>();
    private int next;
    private int lastError;
    private RewardVideoAdapter adapter;
    private boolean loading;
    private final Runnable timeout = () -> fail(HkInterstitialAd.TIMEOUT);

    public HKRewardVedioAd(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void setAdListener(RewardVedioAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        units = HkInterstitialAd.units(unitId);
        next = 0;
        lastError = HkInterstitialAd.NO_FILL;
        loading = true;
        loadNext();
    }

    public boolean isAdLoaded() {
        return !loading && adapter != null && adapter.isAdLoaded();
    }

    public void show() {
        if (isAdLoaded()) {
            adapter.show();
        }
    }

    private void loadNext() {
        release();
        while (next < units.size()) {
            AdUnitConfig unit = units.get(next++);
            RewardVideoAdapter a = HkInterstitialAd.create(HawkAdPlatform.getRewardVideoAdapter(unit.getSdkId()));
            if (a == null) {
                continue;
            }
            AdLog.info("reward video " + unitId + " loads unit " + unit);
            adapter = a;
            a.setAdListener(new Forwarder(a));
            if (unit.getTimeout() > 0) {
                TaskRunner.getMainHandler().postDelayed(timeout, unit.getTimeout());
            }
            Map<String, Object> extras = new HashMap<>();
            extras.put("placementid", unit.getPlacementId());
            a.request(activity, extras);
            return;
        }
        loading = false;
        listener.onAdFailedLoad(lastError);
    }

    private void release() {
        TaskRunner.getMainHandler().removeCallbacks(timeout);
        RewardVideoAdapter old = adapter;
        // Cleared first, so events the network sends while it is destroyed are not passed on.
        adapter = null;
        if (old != null) {
            old.onDestroy();
        }
    }

    private void fail(int code) {
        AdLog.info("reward video " + unitId + " unit failed: " + code);
        lastError = code;
        loadNext();
    }

    /** Passes one adapter's events on while that adapter is the current one. */
    private class Forwarder implements RewardVedioAdListener {
        private final RewardVideoAdapter source;

        Forwarder(RewardVideoAdapter source) {
            this.source = source;
        }

        @Override
        public void onAdLoaded() {
            if (source == adapter && loading) {
                TaskRunner.getMainHandler().removeCallbacks(timeout);
                loading = false;
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedLoad(int errorCode) {
            if (source != adapter) {
                return;
            }
            if (loading) {
                fail(errorCode);
            } else {
                // A loaded video that cannot play.
                listener.onAdFailedLoad(errorCode);
            }
        }

        @Override
        public void onAdShow() {
            if (source == adapter) listener.onAdShow();
        }

        @Override
        public void onRewardedVideoCompleted() {
            if (source == adapter) listener.onRewardedVideoCompleted();
        }

        @Override
        public void onAdClicked() {
            if (source == adapter) listener.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            if (source == adapter) {
                // A shown video is spent: its adapter lets go of the network's ad and listeners.
                release();
                listener.onAdClosed();
            }
        }
    }
}
