/*
 * Wraps one native ad taken from a position's AdPool. The app sets a listener and calls loadAd,
 * which on the main thread fetches the pool's next holder and reports the result; the app then
 * binds its view with registerViewForInteraction. Once fetched, the holder is kept for the
 * object's life, so later loadAd calls report the same ad.
 */
package com.zalvilor.android.adsdk.ads;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.model.AdHolder;
import com.zalvilor.android.adsdk.ads.mediator.pool.AdPool;
import com.zalvilor.android.adsdk.ads.mediator.threading.TaskRunner;
import com.zalvilor.android.adsdk.ads.nativ.NativeAd;

/** A native ad of a position's pool; loadAd takes the pool's next ad and hands it to the listener. */
public class HKNativeAd {
    public static final int ERROR_NO_AD = 3;
    private final Context context;
    private final String positionId;
    private AdHolder<NativeAd> holder;
    private HkNativeAdListener listener;

    HKNativeAd(Context context, String positionId) {
        this.context = context;
        this.positionId = positionId;
    }

    /** The listener also hears the ad's clicks. */
    public void setNativeAdListener(HkNativeAdListener listener) {
        // If loadAd already fetched the holder, the listener is registered on it at once;
        // otherwise loadAd registers it when the fetch happens.
        this.listener = listener;
        if (holder != null) {
            holder.getAd().registerNativeListener(listener);
        }
    }

    public void loadAd() {
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Without a listener nothing is fetched, so the pool keeps its ad.
                if (listener == null) {
                    return;
                }
                // Fetches only once. A failed fetch leaves holder null, so the next loadAd tries
                // the pool again.
                if (holder == null) {
                    holder = AdPool.getInstance(context).fetchAd(positionId);
                    if (holder != null) {
                        holder.getAd().registerNativeListener(listener);
                    }
                }
                Object ad = getAd();
                if (ad != null) {
                    listener.onNativeAdLoaded(ad);
                } else {
                    // ERROR_NO_AD (3) covers both an empty pool and a holder whose network ad
                    // object is null.
                    listener.onNativeAdFailed(ERROR_NO_AD);
                }
            }
        });
    }

    public boolean isLoaded() {
        return getAd() != null;
    }

    /** The network's own ad object (AdMob, Facebook, MoPub ... or HawkNativeAd); null before loadAd. */
    public Object getAd() {
        return holder == null ? null : holder.getAd().getAd();
    }

    public void registerViewForInteraction(View view) {
        // Before a holder is fetched there is no ad to bind, so the view is ignored.
        if (holder != null) {
            holder.getAd().registerNativeAdview(view);
        }
    }
}
