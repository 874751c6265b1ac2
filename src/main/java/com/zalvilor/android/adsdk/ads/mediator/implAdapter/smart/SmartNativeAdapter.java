/*
 * Loads native ads through the imported SAS native ad manager and hands the resulting ad element
 * to the mediator. The placement string from the server map is split into site, page and format
 * ids, which build a placement against a fixed base address, and the manager then requests an ad.
 * On success the element gets a click handler that reports clicks to the mediator before the load
 * is announced. The stored element backs view registration, unregistration and the title digest,
 * and the last registered view is kept so that it can later be unregistered.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.smart;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.digest.DigestUtil;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.smartadserver.android.library.model.SASNativeAdElement;
import com.smartadserver.android.library.model.SASNativeAdManager;
import com.smartadserver.android.library.model.SASNativeAdPlacement;

import java.util.Map;

public class SmartNativeAdapter extends HawkNativeAdapter {

    /**
     * Fixed server base address used to build every placement.
     */
    private static final String BASEURL="http://mobile.smartadserver.com";

    private String mPlacementId;
    private SASNativeAdManager mNativeAdManager;
    private SASNativeAdPlacement mNativeAdPlacement;
    /**
     * Set only in the load-completed callback, so it stays null until the first success and keeps
     * the earlier element if a later request fails.
     */
    private SASNativeAdElement mNativeAd;
    //广告view
    private View mNativeAdView;

    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map serverParamMap) {
        try {
            // A null map throws into the catch, giving failure 2001 and a false return; a missing
            // key reaches the empty check just below.
            mPlacementId = (String) serverParamMap.get("placementid");
            if(TextUtils.isEmpty(mPlacementId)){
                AdLog.logError("placementId is null");
                notifyNativeAdFailed(2001);
                // Validation failures report 2001 yet return true, so a true result does not prove
                // that a request was sent.
                return true;
            }

            //广告位ID格式：站点ID（siteId）&页面ID（pageid）&广告格式（format）
            String []src = mPlacementId.split("&");
            // Example: "10&home&20" gives site 10, page "home" and format 20. Fewer than three
            // parts report 2001, and a non-numeric site or format throws into the catch.
            if(src.length>=3){
                int siteId = Integer.valueOf(src[0]);
                String pageId = src[1];
                int formatId = Integer.valueOf(src[2]);
                //站点ID
                AdLog.logError("site_id = "+siteId);
                //页面ID
                AdLog.logError("page_id = "+pageId);
                //广告格式
                AdLog.logError("format_id = "+formatId);
                mNativeAdPlacement =  new SASNativeAdPlacement(BASEURL,siteId,pageId,formatId,"");
                mNativeAdManager = new SASNativeAdManager(context,mNativeAdPlacement);
                SASNativeAdManager.NativeAdResponseHandler adResponseHandler = new SASNativeAdManager.NativeAdResponseHandler() {
                    public void nativeAdLoadingCompleted(SASNativeAdElement nativeAdElement) {
                        // Native Ad is now loaded. You must now create your own view to display the ad.
                        // You can get all publicly available information from SASNativeAdElement like title, callaction, Images, ....
                        mNativeAd = nativeAdElement;
                        // The handler is attached before notifyNativeAdLoaded, so any click on a
                        // view registered afterwards is already reported.
                        mNativeAd.setClickHandler(new SASNativeAdElement.ClickHandler() {
                            //返回boolean
                            //true表示打开landing页
                            //false则表示不打开
                            public boolean handleClick(String actionName, SASNativeAdElement loadedAd) {
                                AdLog.logInfo("smart native ad clicked"+" : " + actionName
                                        + "clikUrl: " + loadedAd.getClickUrl());
                                //对原生广告点击回调进行处理
                                notifyNativeAdClick(SmartNativeAdapter.this);
                                return false;
                            }
                        });
                        // The mediator receives the element itself, the same object
                        // getHawkNativeAd returns.
                        notifyNativeAdLoaded(nativeAdElement);
                    }
                    public void nativeAdLoadingFailed(Exception e) {
                        AdLog.logException(e,"smart native ad loading failed");
                        // The ad loading failed.
                        notifyNativeAdFailed(3);
                    }
                };
                // The result arrives later through adResponseHandler; the true returned below only
                // means the request was issued.
                mNativeAdManager.requestNativeAd(adResponseHandler,8000);
            }else{
                AdLog.logError("placements size error");
                notifyNativeAdFailed(2001);
            }
            return true;
        } catch (Throwable t) {
            AdLog.logException(t);
            notifyNativeAdFailed(2001);
            return false;
        }
    }

    @Override
    public Object getHawkNativeAd() {
        return mNativeAd!=null?mNativeAd:null;
    }

    @Override
    public void unregisterView() {
        // Needs both a loaded element and a view registered earlier; otherwise nothing is
        // unregistered.
        if(mNativeAd!=null && mNativeAdView!=null){
            mNativeAd.unregisterView(mNativeAdView);
        }
    }

    @Override
    public boolean registerViewForInteraction(View view) {
        // Returns true even with no loaded element, in which case the view is neither stored nor
        // registered.
        if(mNativeAd!=null){
            AdLog.logError("registerViewForInteraction..........");
            this.mNativeAdView = view;
            mNativeAd.registerView(view);
        }
        return true;
    }

    @Override
    public boolean isUseable() {
        try {
            if (SASNativeAdManager.class != null) {
                return true;
            }
        }catch (Exception e){
            AdLog.logError("没有集成 smart 原生广告Sdk");
        }catch (NoClassDefFoundError e){}
        return false;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return  HawkAdPlatform.NativePlatForms.SMART;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.SMART.name();
    }

    @Override
    public String generateDigits() {
        // The digest is the hash of the title. Before a load this returns an empty string rather
        // than the null the other native adapters return.
        if(mNativeAd!=null){
            StringBuffer buf = new StringBuffer();
            buf.append(mNativeAd.getTitle());
            return DigestUtil.hash(buf.toString());
        }
        return "";
    }

    @Override
    public String getAdDigits() {
        return super.getAdDigits();
    }

    @Override
    public void onDestroy() {
        // Only the manager is destroyed; the element and the stored view are left as they are.
        if(mNativeAdManager!=null){
            mNativeAdManager.onDestroy();
        }
    }
}
