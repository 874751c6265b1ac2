/*
 * Adapts the OC ad manager to the mediator's native-ad contract. A load request builds a fresh
 * AdManager keyed by the server's placement id and registers this adapter as its listener. The
 * manager's adOnLoad, adClick and adFail callbacks are relayed as native loaded, click and failure
 * notifications, and the manager object itself serves as the ad handed to the mediator. View
 * registration and the title digest both read that same manager field, so they only work after a
 * load has been requested.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.ocsdk;

import ads.com.adsdk.admanagers.adutils.AdManager;
import ads.com.adsdk.admanagers.netInterfaces.AdOcListener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.digest.DigestUtil;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;

import java.util.Map;

public class OcNativeAdapter extends HawkNativeAdapter implements AdOcListener{
    private AdManager adManager;

    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map serverParamMap) {
        // An absent map leaves the id empty; a map without the key yields null from the cast
        // instead.
        String placementId = "";
        if(serverParamMap!=null){
            placementId = (String) serverParamMap.get("placementid");
        }
        // Each call replaces the previous manager, so later callbacks, registration and digests
        // refer only to the newest request.
        adManager = new AdManager(context);
        adManager.setTracking_Id(placementId);
        adManager.requestOrginAd(this);
        // True only means the request was issued; the outcome arrives later through adOnLoad or
        // adFail.
        return true;
    }


    @Override
    public boolean registerViewForInteraction(View view) {
        if(adManager == null){
            return false;
        }
        adManager.registerViewForInteraction(view);
        return true;
    }

    @Override
    public void unregisterView() {
        //OC没有
    }

    @Override
    public Object getHawkNativeAd() {
        return adManager;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return  HawkAdPlatform.NativePlatForms.OC;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.OC.name();
    }

    @Override
    public String generateDigits() {
        // The digest is the hash of the ad title alone; it is null when no manager exists or the
        // title is empty.
        if(adManager!=null && !TextUtils.isEmpty(adManager.getAdTitle())){
            StringBuffer digits = new StringBuffer();
            digits.append(adManager.getAdTitle()) ;
            return DigestUtil.hash(digits.toString());
        }
        return null;
    }

    @Override
    public void onDestroy() {
        //OC 没有
    }

    @Override
    public boolean isUseable() {
        try {
            // Touching the class literal throws NoClassDefFoundError when the OC SDK is absent at
            // runtime, and the catch below turns that into false.
            if (AdManager.class != null) {
                return true;
            }
        }catch (Exception e){

        }catch (NoClassDefFoundError e){}
        return false;
    }



    public void adOnLoad() {
        // The manager itself is passed as the loaded ad, the same object getHawkNativeAd returns.
        notifyNativeAdLoaded(adManager);
    }

    public void adClick() {
        notifyNativeAdClick(this);
    }

    public void adFail(int i) {
        notifyNativeAdFailed(i);
    }

}
