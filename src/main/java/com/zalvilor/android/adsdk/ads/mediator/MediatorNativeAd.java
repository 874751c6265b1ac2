/*
 * Loads one native ad through a network adapter. loadAd creates the given adapter class by
 * reflection, copies the request map into extras, adds the image URL mode under three keys plus
 * the load count, installs a listener that keeps the loaded object and forwards events, and then
 * starts the adapter's load. getAd, getDigits and the register and unregister methods all work on
 * that adapter, so loadAd must run first.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import android.content.Context;
import android.view.View;

import com.mopub.nativeads.ViewBinder;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.pool.NativeAdLoader;
import com.zalvilor.android.adsdk.ads.nativ.NativeAd;
import com.zalvilor.android.adsdk.ads.nativ.NativeAdConfig;

import java.util.HashMap;
import java.util.Map;

/** A request-type-1 ad: loaded through the network adapter class HawkAdPlatform names. */
public class MediatorNativeAd implements NativeAd {
    private HawkNativeAdapter adapter;
    private HkNativeAdListener listener;
    private Object ad;

    @Override
    public boolean loadAd(Context context, Map params, Class<HawkNativeAdapter> clazz, HkNativeAdListener listener) {
        this.listener = listener;
        try {
            // Needs an accessible no-argument constructor; if creation fails, the listener gets
            // code 0 and loadAd returns false without loading.
            adapter = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            AdLog.exception(e);
            listener.onNativeAdFailed(0);
            return false;
        }
        Object imgUrlMode = params.get(NativeAdLoader.imgUrlModeKey);
        // A copy, so the keys added below do not change the caller's params map.
        Map<Object, Object> extras = new HashMap<>(params);
        extras.put(NativeAdConfig.KEY_IMG_URL_MODE, imgUrlMode);
        extras.put(NativeAdConfig.IMG_URL_MODE, imgUrlMode);
        extras.put(NativeAdConfig.RETURN_URLS_FOR_IMAGE_ASSETS, imgUrlMode);
        extras.put("hawkAdRequestCount", HawkNativeAdapter.DEFAULT_LOAD_SIZE);
        // A missing entry passes null; an entry that is not a ViewBinder makes the cast throw
        // ClassCastException.
        adapter.setMoPubViewBinder((ViewBinder) params.get("MopubViewBinder"));
        adapter.setNativeListener(new HawkNativeAdapter.NativeAdapterListener() {
            @Override
            public void onNativeAdLoaded(Object obj) {
                ad = obj;
                // The listener field is read when each event arrives, so registerNativeListener
                // can send later events to a new listener.
                if (MediatorNativeAd.this.listener != null) MediatorNativeAd.this.listener.onNativeAdLoaded(obj);
            }

            @Override
            public void onNativeAdFailed(int errorCode) {
                if (MediatorNativeAd.this.listener != null) MediatorNativeAd.this.listener.onNativeAdFailed(errorCode);
            }

            @Override
            public void onAdClick() {
                if (MediatorNativeAd.this.listener != null) MediatorNativeAd.this.listener.onAdClick();
            }
        });
        // Returns the adapter's own result unchanged; the ad itself comes through the listener
        // above, not through this value.
        return adapter.loadNativeAd(context, extras);
    }

    @Override
    public Object getAd() {
        return ad;
    }

    @Override
    public void registerNativeAdview(View view) {
        adapter.registerViewForInteraction(view);
    }

    @Override
    public void registerNativeListener(HkNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void unregisterView() {
        adapter.unregisterView();
    }

    @Override
    public String getDigits() {
        // Null until loadAd has created an adapter.
        return adapter == null ? null : adapter.getAdDigits();
    }
}
