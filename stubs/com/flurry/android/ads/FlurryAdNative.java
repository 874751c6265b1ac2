// Stand-in for the Flurry ads SDK's FlurryAdNative: fetchAd answers on the main Looper (an empty
// ad space fails) with an ad whose assets (headline, summary, callToAction, secImage,
// secHqImage) are made from the ad space.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class FlurryAdNative {
    private final String adSpace;
    private FlurryAdNativeListener listener;
    private final Map<String, FlurryAdNativeAsset> assets = new HashMap<>();

    public FlurryAdNative(Context context, String adSpace) {
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(adSpace)) {
                listener.onError(this, FlurryAdErrorType.FETCH, 1);
                return;
            }
            put("headline", "Flurry ad " + adSpace);
            put("summary", "Flurry ad for " + adSpace);
            put("callToAction", "Open");
            put("secImage", "http://127.0.0.1/flurry/" + adSpace + "/icon.png");
            put("secHqImage", "http://127.0.0.1/flurry/" + adSpace + "/image.png");
            listener.onFetched(this);
        });
    }

    private void put(String name, String value) {
        assets.put(name, new FlurryAdNativeAsset(value));
    }

    public FlurryAdNativeAsset getAsset(String name) {
        return assets.get(name);
    }

    public void destroy() {
        assets.clear();
        listener = null;
    }
}
