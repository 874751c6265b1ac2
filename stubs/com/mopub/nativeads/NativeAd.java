// Stand-in for the MoPub SDK's NativeAd: the asked-for assets, made from the ad unit id, and the
// renderer that will show them.
package com.mopub.nativeads;

import android.view.View;
import java.util.EnumMap;
import java.util.Map;

public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    final Map<RequestParameters.NativeAdAsset, String> assets =
            new EnumMap<>(RequestParameters.NativeAdAsset.class);
    final MoPubStaticNativeAdRenderer renderer;
    private MoPubNativeEventListener listener;

    NativeAd(String adUnitId, MoPubStaticNativeAdRenderer renderer, RequestParameters request) {
        this.renderer = renderer;
        for (RequestParameters.NativeAdAsset a : request.desiredAssets) {
            assets.put(a, a == RequestParameters.NativeAdAsset.STAR_RATING ? "4.5"
                    : a.name().toLowerCase() + " " + adUnitId);
        }
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }
}
