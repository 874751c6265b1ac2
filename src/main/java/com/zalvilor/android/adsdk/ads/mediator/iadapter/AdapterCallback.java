/*
 * Declares a banner request that receives the listener, server parameters, size, request and
 * extras, plus a getter for the banner view an implementation provides.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkMediatorAdSize;

/** The banner side of an adapter that serves banners too. */
public interface AdapterCallback {
    void requestBannerAd(Context context, HawkAdapterListener listener, Bundle serverParameters,
            HkMediatorAdSize size, HawkAdRequest request, Bundle extras);

    View getBannerView();
}
