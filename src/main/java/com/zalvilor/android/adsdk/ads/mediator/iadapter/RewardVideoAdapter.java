package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.RewardVedioAdListener;

import java.util.Map;

/** Loads and shows one network's reward video; the extras carry "placementid". */
public abstract class RewardVideoAdapter extends HawkAdapterBase {
    private RewardVedioAdListener adListener;

    protected abstract void loadAd(Context context, Map<String, Object> extras);

    /** Starts loadAd for callers outside the adapters' packages. */
    public void request(Context context, Map<String, Object> extras) {
        loadAd(context, extras);
    }

    public abstract void show();

    public abstract boolean isAdLoaded();

    public RewardVedioAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(RewardVedioAdListener listener) {
        adListener = listener;
    }
}
