package com.zalvilor.android.adsdk.ads.nativ;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;

import java.util.Map;

/** A native ad loader the pools hold: through an adapter (mediation) or from the Hawk server. */
public interface NativeAd {
    boolean loadAd(Context context, Map params, Class<HawkNativeAdapter> clazz, HkNativeAdListener listener);

    /** The network's own ad object, null before a load succeeded. */
    Object getAd();

    void registerNativeAdview(View view);

    void registerNativeListener(HkNativeAdListener listener);

    void unregisterView();

    String getDigits();
}
