/*
 * Loads native ads through the imported NativeAd SDK and exposes the loaded promo banner to the
 * mediator. loadNativeAdOfProxy creates the ad with this adapter as its listener, and the onLoad,
 * onNoAd and onClick callbacks become native loaded, failed and click notifications. The stored
 * NativeAd backs view registration, unregistration and the title digest, while its banner is what
 * the mediator receives as the ad object.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.ruvk;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.digest.DigestUtil;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.Map;

public class RuVkNativeAdapter extends HawkNativeAdapter implements NativeAd.NativeAdListener {

    private NativeAd mNativeAd;
    private int mPlacementId;

    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map serverParamMap) {
        try {
            // A null map, a missing key or a non-numeric id throws here and ends in failure code 0
            // with a false return.
            mPlacementId = Integer.valueOf((String) serverParamMap.get("placementid"));
            //通过获取 banner 的方式加载vk原生广告
            mNativeAd = new NativeAd(mPlacementId,context);
            mNativeAd.setListener(this);
            mNativeAd.load();
            // True means the request started; the result comes later through onLoad or onNoAd.
            return true;
        } catch (Throwable e) {
            AdLog.logException(e);
            notifyNativeAdFailed(0);
            return false;
        }
    }

    @Override
    public void onLoad(NativeAd ad) {
        // The banner, not the NativeAd, is handed over, matching what getHawkNativeAd returns.
        notifyNativeAdLoaded(ad.getBanner());
    }

    @Override
    public void onNoAd(String reason, NativeAd ad) {
        AdLog.logError("广告位ID"+mPlacementId+reason);
        // The log joins the id and the reason with no separator; the mediator is told failure code
        // 3.
        notifyNativeAdFailed(3);
    }

    @Override
    public void onClick(NativeAd ad) {
        notifyNativeAdClick(this);
    }

    @Override
    public void onShow(NativeAd ad) {

    }

    @Override
    public void unregisterView() {
        if(mNativeAd!=null){
            mNativeAd.unregisterView();
        }
    }

    @Override
    public boolean registerViewForInteraction(View view) {
        // A null view is rejected, but any other view returns true even when no ad exists yet to
        // register it with.
        if(view==null) return false;
        if(mNativeAd!=null){
            mNativeAd.registerView(view);
        }
        return true;
    }

    @Override
    public boolean isUseable() {
        try {
            if (NativeAd.class != null) {
                return true;
            }
        }catch (Exception e){
            AdLog.logError("没有集成 VK 原生广告Sdk");
        }catch (NoClassDefFoundError e){}
        return false;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.RUVK;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.RUVK.name();
    }

    @Override
    public String generateDigits() {
        // The digest is the hash of the banner title; null before any load request has created the
        // ad.
        if(mNativeAd!=null){
            StringBuffer digits = new StringBuffer();
            NativePromoBanner nativePromoBanner = mNativeAd.getBanner();
            digits.append(nativePromoBanner.getTitle()) ;
            return DigestUtil.hash(digits.toString());
        }
        return null;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public Object getHawkNativeAd() {
        // Null before any load request, otherwise the current banner.
        return mNativeAd!=null?mNativeAd.getBanner():null;
    }
}
