/*
 * Requests banners and interstitials through the imported SAS ad views. Both request paths follow
 * one pattern: validate the server bundle, split the placement string into site, page and format
 * ids, build the view with a rotating loader, then load with a response handler that reports to
 * the adapter listener. Every validation failure and exception becomes failure code 0, while a
 * failed load reported by the SDK becomes code 3. The banner view is returned for the mediator to
 * place, the interstitial view is made visible on show, and onDestroy releases whichever views
 * exist.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.smart;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkMediatorAdSize;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.AdapterCallback;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.InterstitialAdapter;
import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.ui.SASRotatingImageLoader;

/**
 * Smart 三方平台：
 * 广告位ID组成为：site_id&page_id&format_id
 */
public class SmartAdapter extends InterstitialAdapter implements AdapterCallback {

    //横幅广告
    private SASBannerView mBannerView;
    //插页广告
    private SASInterstitialView mInterstitialView;
    // Set when the interstitial's load completes; a new request clears it.
    private boolean mInterstitialLoaded;

    @Override
    public void requestBannerAd(Context context,
            HawkAdapterListener hawkAdapterListener,
            Bundle serverParameters,
            HkMediatorAdSize hkMediatorAdSize,
            HawkAdRequest hawkAdRequest,
            Bundle customEventExtra) {
        try {
            if(serverParameters==null){
                AdLog.logError("serverParameters is null");
                if(getHawkAdapterListener()!=null)
                    getHawkAdapterListener().onAdFailedToLoad(this, 0);
                return;
            }
            // Banners read the placement string from the "pubid" key, while interstitials read
            // "placementId".
            String placementId = serverParameters.getString("pubid");
            if(TextUtils.isEmpty(placementId)){
                AdLog.logError("placementId is null");
                if(getHawkAdapterListener()!=null)
                    getHawkAdapterListener().onAdFailedToLoad(this, 0);
                return;
            }
            // Example: "1234&5678&90" gives site 1234, page "5678" and format 90. Parts after the
            // third are ignored, fewer than three parts fail with code 0, and a non-numeric site
            // or format throws into the catch.
            String[] src = placementId.split("&");
            if(src.length>=3){
                int siteId = Integer.valueOf(src[0]);
                String pageId = src[1];
                int formatId = Integer.valueOf(src[2]);
                //申明一个Banner广告 View
                mBannerView = new SASBannerView(context);
                //设置广告View的尺寸
                mBannerView.setLayoutParams(new RelativeLayout.LayoutParams(hkMediatorAdSize.getWidthInPixels(context), hkMediatorAdSize.getHeightInPixels(context)));
                //设置数据加载过程中的显示内容
                View loader = new SASRotatingImageLoader(context);
                loader.setBackgroundColor(0x66000000);
                mBannerView.setLoaderView(loader);
                //响应处理器,实现两个回调
                SASAdView.AdResponseHandler adResponseHandler = new SASAdView.AdResponseHandler() {

                    // Success is reported with the adapter itself, not with the ad element.
                    public void adLoadingCompleted(SASAdElement adElement) {
                        AdLog.logInfo("Banner loading completed");
                        if(getHawkAdapterListener()!=null)
                            getHawkAdapterListener().onAdLoaded(SmartAdapter.this);
                    }

                    // An SDK-reported failure maps to code 3, unlike the code 0 used for bad
                    // input.
                    public void adLoadingFailed(Exception e) {
                        AdLog.logError("Banner loading failed: " + e.getMessage());
                        if(getHawkAdapterListener()!=null)
                            getHawkAdapterListener().onAdFailedToLoad(SmartAdapter.this, 3);
                    }

                };
                AdLog.logError("requestBannerAd...");
                // The outcome arrives later through adResponseHandler, which looks up the listener
                // at callback time rather than at request time.
                mBannerView.loadAd(siteId, pageId, formatId, true, "", adResponseHandler);
            }else{
                AdLog.logError("placements size error");
                if(getHawkAdapterListener()!=null)
                    getHawkAdapterListener().onAdFailedToLoad(this, 0);
            }
        } catch (Throwable e) {
            AdLog.logException(e);
            if(getHawkAdapterListener()!=null)
                getHawkAdapterListener().onAdFailedToLoad(this, 0);
        }
    }

    @Override
    public void requestInterstitialAd(Context context, Bundle serverParameters, HawkAdRequest hawkAdRequest, Bundle customEventExtra) {
        try {
            if(serverParameters==null){
                AdLog.logError("serverParameters is null");
                if(getHawkAdapterListener()!=null)
                    getHawkAdapterListener().onAdFailedToLoad(this, 0);
                return;
            }

            // This path reads the "placementId" key, not the "pubid" key the banner path uses.
            String placementId = serverParameters.getString("placementId");

            if(TextUtils.isEmpty(placementId)){
                AdLog.logError("placementId is null");
                if(getHawkAdapterListener()!=null)
                    getHawkAdapterListener().onAdFailedToLoad(this, 0);
                return;
            }
            String[] src = placementId.split("&");
            if(src.length>=3){
                int siteId = Integer.valueOf(src[0]);
                String pageId = src[1];
                int formatId = Integer.valueOf(src[2]);
                //申明一个插页广告 View
                mInterstitialView = new SASInterstitialView(context);
                // Reset with each new view so that isLoaded stays false until this view's own load
                // completes, even if an earlier view had loaded.
                mInterstitialLoaded = false;
                //设置数据加载过程中的显示内容
                View loader = new SASRotatingImageLoader(context);
                loader.setBackgroundColor(Color.WHITE);

                //响应处理器,实现两个回调
                SASAdView.AdResponseHandler adResponseHandler = new SASAdView.AdResponseHandler() {

                    public void adLoadingCompleted(SASAdElement adElement) {
                        AdLog.logInfo("Interstitial loading completed");
                        // Only a completed load sets the flag; a failed load leaves it false.
                        mInterstitialLoaded = true;
                        if(getHawkAdapterListener()!=null)
                            getHawkAdapterListener().onAdLoaded(SmartAdapter.this);
                    }

                    public void adLoadingFailed(Exception e) {
                        AdLog.logInfo("Interstitial loading failed: "  + e.getMessage());
                        if(getHawkAdapterListener()!=null)
                            getHawkAdapterListener().onAdFailedToLoad(SmartAdapter.this, 3);
                    }
                };

                // The loader is attached before loadAd so that it is already in place while the
                // fetch runs.
                mInterstitialView.setLoaderView(loader);
                mInterstitialView.loadAd(siteId, pageId, formatId, true, "", adResponseHandler);
            }else{
                AdLog.logError("placements size error");
                if(getHawkAdapterListener()!=null)
                    getHawkAdapterListener().onAdFailedToLoad(this, 0);
                return;
            }

        } catch (Throwable e) {
            // Exceptions here are reported as code 0 before logging, the same code that the
            // validation branches use.
            if(getHawkAdapterListener()!=null)
                getHawkAdapterListener().onAdFailedToLoad(this, 0);
            AdLog.logError("smart load InterstitialAd error",e);
        }
    }

    @Override
    public boolean showInterstitial() {
        if(mInterstitialView!=null){
            // Showing works by making the view visible; it returns true whenever a view exists,
            // whether or not its load completed.
            mInterstitialView.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    @Override
    public View getBannerView() {
        // Null until a banner request has passed validation and created the view.
        return mBannerView;
    }

    @Override
    public boolean isLoaded() {
        // Reflects only the most recent interstitial request.
        return mInterstitialLoaded;
    }

    @Override
    public void onDestroy() {
        // Each view is checked separately, since an adapter may have created a banner, an
        // interstitial, both or neither.
        if(mInterstitialView!=null){
            mInterstitialView.onDestroy();
        }
        if(mBannerView!=null){
            mBannerView.onDestroy();
        }
    }

    public void onPause() {
    }

    public void onResume() {

    }

    @Override
    public boolean isUseable() {
        try {
            // Referencing the class literal throws NoClassDefFoundError when the SAS SDK is
            // absent, which the catch below turns into false.
            if (SASAdView.class != null) {
                return true;
            }
        }catch (Exception e){

        }catch (NoClassDefFoundError e){}
        return false;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.PlatForms.SMART.name();
    }

    @Override
    public int getSdkType() {
        return HawkAdPlatform.PlatForms.SMART.id;
    }
}
