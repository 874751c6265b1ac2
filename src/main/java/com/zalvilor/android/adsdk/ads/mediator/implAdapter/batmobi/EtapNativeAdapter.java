/*
 * Loads one Etap native ad and reports the outcome through the HawkNativeAdapter notify methods,
 * acting as its own IAdListener. loadNativeAdOfProxy only starts the request and returns true;
 * onAdLoadFinish later stores the ad that getHawkNativeAd returns, and onDestroy cleans it. View
 * registration is not supported here: registerViewForInteraction returns false and unregisterView
 * does nothing.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.batmobi;

import android.content.Context;
import android.view.View;

import com.etap.Ad;
import com.etap.AdError;
import com.etap.EtapAdType;
import com.etap.EtapBuild;
import com.etap.EtapLib;
import com.etap.EtapNative;
import com.etap.IAdListener;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;

import java.util.Map;

public class EtapNativeAdapter extends HawkNativeAdapter implements IAdListener {

    private EtapNative nativeAd;

    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map extraParams) {
        // Reads the lowercase "placementid" key; a missing key passes a null placement id to the
        // builder.
        String placementId = (String) extraParams.get("placementid");

        // Asks for native creatives in the 320x200 and 1200x627 sizes; the result arrives later in
        // onAdLoadFinish or onAdError.
        EtapLib.load(new EtapBuild.Builder(context, placementId, EtapAdType.NATIVE.getType(), this).setCreatives(new String[]{Ad.AD_CREATIVE_SIZE_320X200, Ad.AD_CREATIVE_SIZE_1200x627}).build());
        return true;
    }

    @Override
    public void onDestroy() {

        if (nativeAd != null) {
            nativeAd.clean();
        }

    }

    @Override
    public Object getHawkNativeAd() {
        return nativeAd;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.BATMOBI;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.BATMOBI.name();
    }

    @Override
    public String generateDigits() {
        return null;
    }

    @Override
    public boolean isUseable() {
        try {
            return EtapNative.class != null;
        } catch (Exception e) {
            return false;
        } catch (java.lang.NoClassDefFoundError e) {
            return false;
        }

    }

    @Override
    public boolean registerViewForInteraction(View view) {
        return false;
    }

    @Override
    public void unregisterView() {

    }

    @Override
    public void onAdError(AdError error) {
        notifyNativeAdFailed(error.getErrorCode());
    }


    @Override
    public void onAdLoadFinish(Object object) {
        // A null or non-EtapNative result clears the held ad and is reported as a failure with the
        // no-offers error code, so getHawkNativeAd then returns null.
        if (object == null || !(object instanceof EtapNative)) {
            nativeAd = null;
            notifyNativeAdFailed(AdError.NO_OFFERS.getErrorCode());
        } else {
            nativeAd = (EtapNative) object;
            notifyNativeAdLoaded(nativeAd);
        }
    }

    @Override
    public void onAdClicked() {
        notifyNativeAdClick(this);
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdShowed() {

    }
}
