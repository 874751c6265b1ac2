/*
 * Fetches Flurry native ads and reports them through the HawkNativeAdapter notify methods, acting
 * as its own FlurryAdNativeListener. Each loadNativeAdOfProxy call builds a new request object in
 * adRequestNative and fetches it. The fetched ad becomes visible through getHawkNativeAd only once
 * onFetched moves it into adNative. Errors forward Flurry's numeric code and clicks are relayed,
 * while view registration and most other callbacks do nothing.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.flurry;

import android.content.Context;
import android.view.View;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;

import java.util.Map;

public class FlurryNativeAdapter extends HawkNativeAdapter implements FlurryAdNativeListener {
    /**
     * Holds the most recently fetched ad; it stays null until the first onFetched, and onDestroy
     * acts only on it.
     */
    private FlurryAdNative adNative;

    /**
     * The ad currently being fetched; each load call replaces it.
     */
    private FlurryAdNative adRequestNative;
    private Context context;
    private String mPlacementId;


    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map extraParams) {
        this.context = context;
        // Uses the lowercase "placementid" key, like the Etap and Facebook native adapters.
        mPlacementId = (String) extraParams.get("placementid");
        adRequestNative = new FlurryAdNative(this.context, mPlacementId);
        if (adRequestNative == null) {
            notifyNativeAdFailed(0);
            return false;
        }

        adRequestNative.setListener(this);
        adRequestNative.fetchAd();
        return true;
    }

    @Override
    public void onDestroy() {
        if (adNative != null)
            adNative.destroy();
    }

    @Override
    public Object getHawkNativeAd() {
        return adNative;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.FLURRY;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.FLURRY.name();
    }

    @Override
    public String generateDigits() {
        // Returns null, as no digest of the ad's content is built here.
        return null;
    }

    @Override
    public boolean isUseable() {
        try {
            return FlurryAdNative.class != null;
        } catch (Exception e) {
            return false;
        } catch (java.lang.NoClassDefFoundError e) {
            return false;
        }

    }

    @Override
    public void onFetched(FlurryAdNative flurryAdNative) {
        // The fetched ad replaces adNative, destroying the earlier one, before the loaded notice,
        // so getHawkNativeAd returns it during that callback.
        if (adNative != null)
            adNative.destroy();
        adNative = flurryAdNative;
        notifyNativeAdLoaded(adNative);
    }

    @Override
    public void onError(FlurryAdNative flurryAdNative, FlurryAdErrorType flurryAdErrorType, int i) {
        // Only the integer code is forwarded; the error type is dropped.
        notifyNativeAdFailed(i);
    }

    @Override
    public void onCloseFullscreen(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onAppExit(FlurryAdNative flurryAdNative) {

    }

    @Override
    public boolean registerViewForInteraction(View view) {
        return false;
    }

    @Override
    public void unregisterView() {

    }

    @Override
    public void onClicked(FlurryAdNative flurryAdNative) {
        // Reports this adapter, not the Flurry ad, as the clicked source.
        notifyNativeAdClick(this);
    }

    @Override
    public void onImpressionLogged(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onExpanded(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onCollapsed(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onShowFullscreen(FlurryAdNative flurryAdNative) {

    }
}
