/*
 * Wraps a Facebook Audience Network NativeAd as a HawkNativeAdapter. loadNativeAdOfProxy copies
 * the context, placement id, image-mode flag and test device ids from the extras. loadAd then
 * destroys any earlier NativeAd and starts a new load with this object as the listener. Load,
 * error and click callbacks are forwarded through the notify methods; registerViewForInteraction,
 * unregisterView, onDestroy and generateDigits act on whichever NativeAd was created last.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.digest.DigestUtil;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.nativ.NativeAdConfig;

import java.util.ArrayList;
import java.util.Map;

public class FacebookNativeAdapter extends HawkNativeAdapter implements AdListener {

    private Context mContext;
    private NativeAd mNativeAd;
    private String mPlacementId;
    private Map mExtras;

    /**
     * When true, loadAd uses the plain load call; when false it passes MediaCacheFlag.ALL so the
     * library caches the ad's media before reporting it loaded.
     */
    private boolean imgUrlMode = true;
    int mRequestAdSize = DEFAULT_LOAD_SIZE;
    private String errorCodeUrl = "https://developers.facebook.com/docs/audience-network/testing 中错误码部分 (此网站需翻墙)";

    @Override
    protected boolean loadNativeAdOfProxy(@NonNull Context context, @NonNull Map extras) {
        mContext = context;
        mExtras = extras;

        // The extras must hold a Boolean under KEY_IMG_URL_MODE; the cast fails on any other type.
        imgUrlMode = (Boolean) mExtras.get(NativeAdConfig.KEY_IMG_URL_MODE);
        mPlacementId = (String) mExtras.get("placementid");

        mRequestAdSize = DEFAULT_LOAD_SIZE;

        // Registers the device ids found under "deviceIds" as test devices with the library before
        // the request is made.
        AdSettings.addTestDevices((ArrayList<String>) mExtras.get("deviceIds"));

        return loadAd();
    }

    ////////////////////////////////////////////////////  Load Ad      Api  Start //////////////////////////////////////////////

    /**
     * 是否为imgUrl 形式加载
     */

    public boolean loadAd() {
        try {

            // Each call destroys any earlier NativeAd, then creates a new one in its place.
            onDestroy();
            mNativeAd = new NativeAd(mContext, mPlacementId);
            mNativeAd.setAdListener(this);

            if (imgUrlMode) {
                mNativeAd.loadAd();
            } else {
                mNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
            }

        } catch (Throwable e) {

            AdLog.logError(e);
            // Any throwable while creating or loading the ad is logged and reported with the fixed
            // code 2001, and loadAd returns false.
            notifyNativeAdFailed(2001);
            return false;
        }
        return true;
    }

    ////////////////////////////////////////////////////  Load Ad      Api  End //////////////////////////////////////////////


    @Override
    public boolean registerViewForInteraction(View view) {
        if (view == null) {
            return false;
        }
        if (mNativeAd != null) {

            mNativeAd.registerViewForInteraction(view);
        }
        // A non-null view yields true even when no NativeAd is held; only a null view returns
        // false.
        return true;
    }


    ////////////////////////////////////////////////////  Generate Native      Api  Start //////////////////////////////////////////////


    @Override
    public void unregisterView() {
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
        }
    }

    @Override
    public Object getHawkNativeAd() {
        return mNativeAd != null ? mNativeAd : null;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.FACEBOOK;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.FACEBOOK.name();
    }

    @Override
    public void onDestroy() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

    ////////////////////////////////////////////////////  Generate Native      Api  End //////////////////////////////////////////////




    ////////////////////////////////////////////////////  Fcaebook   Native   Listener //////////////////////////////////////////////


    @Override
    public String generateDigits() {
        if (mNativeAd != null) {
            // The title is concatenated with an empty string, so a null title hashes as the text
            // "null" rather than throwing.
            return DigestUtil.hash(mNativeAd.getAdTitle() + "");
        }
        return null;
    }

    @Override
    public boolean isUseable() {
        return NativeAd.class != null;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        notifyNativeAdLoaded(ad);

    }

    @Override
    public void onError(Ad ad, AdError adError) {

        notifyNativeAdFailed(adError.getErrorCode());

    }

    @Override
    public void onAdClicked(Ad ad) {
        notifyNativeAdClick(this);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        AdLog.logInfo("facebook onLoggingImpression ");
    }
}
