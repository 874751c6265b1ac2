package com.zalvilor.android.adsdk.ads;

import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.model.AdHolder;
import com.zalvilor.android.adsdk.ads.mediator.threading.TaskRunner;
import com.zalvilor.android.adsdk.ads.nativ.NativeAd2;

/** A native ad taken from a pool; loadAd hands the already loaded ad to the listener. */
public class HKNativeAd {
    public static final int ERROR_NO_AD = 3;
    private final AdHolder<NativeAd2> holder;
    private HkNativeAdListener listener;
    boolean claimed;

    HKNativeAd(AdHolder<NativeAd2> holder) {
        this.holder = holder;
    }

    /** The listener also hears the ad's clicks. */
    public void setNativeAdListener(HkNativeAdListener listener) {
        this.listener = listener;
        claimed = true;
        holder.getAd().registerNativeListener(listener);
    }

    public void loadAd() {
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                Object ad = getAd();
                if (ad != null) {
                    listener.onNativeAdLoaded(ad);
                } else {
                    listener.onNativeAdFailed(ERROR_NO_AD);
                }
            }
        });
    }

    public boolean isLoaded() {
        return getAd() != null;
    }

    /** The network's own ad object (AdMob, Facebook, MoPub ... or HawkNativeAd). */
    public Object getAd() {
        return holder.getAd().getAd();
    }

    public void registerViewForInteraction(View view) {
        holder.getAd().registerNativeAdview(view);
    }
}
