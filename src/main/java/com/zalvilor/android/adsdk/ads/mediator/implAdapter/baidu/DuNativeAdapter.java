/*
 * Loads a single native ad through com.duapps.ad's DuNativeAd, with the adapter itself registered
 * as the SDK listener. loadNativeAdOfProxy parses the numeric placement and starts the load. The
 * SDK then calls onAdLoaded, onError or onClick, which report through the base class's notify
 * methods. The same DuNativeAd object serves as the returned native ad, the target of view
 * registration and the source of the title digest.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu;

import android.content.Context;
import android.view.View;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.digest.DigestUtil;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;

import java.util.Map;

public class DuNativeAdapter extends HawkNativeAdapter implements DuAdListener{
    private DuNativeAd mDuNativeAd;

    public DuNativeAdapter() {

    }

    @Override
    protected boolean loadNativeAdOfProxy(Context context,Map map) {
        try {
            // A missing or non-numeric "placementid" makes Integer.valueOf throw; the catch
            // reports it as 2001.
            int pubId = Integer.valueOf((String) map.get("placementid"));
            mDuNativeAd = new DuNativeAd(context, pubId);
            mDuNativeAd.setMobulaAdListener(this);
            mDuNativeAd.load();
        } catch (Throwable e) {
            notifyNativeAdFailed(2001);
            AdLog.logException(e);
        }
        // Returns true even when setup threw, in which case the failure was already sent through
        // notifyNativeAdFailed.
        return true;
    }

    @Override
    public void unregisterView() {
        if (mDuNativeAd != null) {
            mDuNativeAd.unregisterView();
        }
    }

    @Override
    public boolean registerViewForInteraction(View view) {
        if (mDuNativeAd != null) {
            mDuNativeAd.registerViewForInteraction(view);
        }
        // Reports true even before any ad object exists, in which case nothing is registered.
        return true;
    }


    @Override
    public String generateDigits() {
        if (mDuNativeAd != null){
            String title =
                    new StringBuffer().append(mDuNativeAd.getTitle()).toString();
           return DigestUtil.digest(title);
        }
        return null;
    }

    @Override
    public boolean isUseable() {
        try {
            // Naming the class literal throws NoClassDefFoundError when the SDK is missing, which
            // is caught and reported as false.
            if (DuNativeAd.class != null){
                return true;
            }
        } catch (Exception e) {
            AdLog.logDebug("没有集成 Baidu 广告Sdk");
            return false;
        } catch (NoClassDefFoundError e) {
            return false;
        }
        return false;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.BAIDU;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.BAIDU.name();
    }

    @Override
    public Object getHawkNativeAd() {
        return mDuNativeAd;
    }

    @Override
    public void onAdLoaded(DuNativeAd duNativeAd) {
        // The object passed up here is the same one getHawkNativeAd returns.
        notifyNativeAdLoaded(duNativeAd);
    }

    @Override
    public void onError(DuNativeAd duNativeAd, AdError adError) {
        AdLog.logError("DuNativeAd load Error ,Code = " + adError.getErrorCode());
        notifyNativeAdFailed(adError.getErrorCode());
    }

    @Override
    public void onDestroy() {
        if (mDuNativeAd != null) {
            mDuNativeAd.destory();
        }
    }

    @Override
    public void onClick(DuNativeAd duNativeAd) {
        notifyNativeAdClick(this);
    }


}
