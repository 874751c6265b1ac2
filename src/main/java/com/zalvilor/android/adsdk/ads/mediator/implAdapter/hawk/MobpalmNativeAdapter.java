/*
 * Requests native ads from the zalvilor own-ad SDK and passes them to the HawkNativeAdapter base
 * class. The adapter is itself the HkAdListener: loadNativeAdOfProxy builds an AdvertInfo from the
 * extras, creates a NativeRequest and calls loadAd with this, and loaded or failed later reports
 * the outcome. The loaded list is what getHawkNativeAd returns, while view registration,
 * unregistration and destroy do nothing.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.hawk;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.ownadsdk.AdLodeError;
import com.zalvilor.ownadsdk.AdvertInfo;
import com.zalvilor.ownadsdk.HkAdListener;
import com.zalvilor.ownadsdk.HkAdRefCreatStateException;
import com.zalvilor.ownadsdk.HkAdRequestFactory;
import com.zalvilor.ownadsdk.HkOwnNativeAd;
import com.zalvilor.ownadsdk.NativeRequest;

import java.util.List;
import java.util.Map;

/**
 * mobpalm 原生
 */
public class MobpalmNativeAdapter extends HawkNativeAdapter implements HkAdListener {
    // android app key
    private String appKey = "";
    // 广告位id
    private String unid = "";
    private int adCount = 1;
    private List<HkOwnNativeAd> nativeAds;
    private Context mContext;

    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map extras) {

        mContext = context;

        if (extras == null) {
            return false;
        }

        unid = (String) extras.get("placementid");
        adCount = (Integer) extras.get("hawkAdRequestCount");
        // A count below 1 is raised to 1, so both 0 and -3 end up as 1.
        if (adCount < 1) {
            adCount = 1;
        }
        // 广告信息
        appKey = (String) extras.get("appid");
        final AdvertInfo nativeAdinfo = new AdvertInfo(appKey, unid, 3);
        // 构建请求对象
        NativeRequest nativeRequest = null;
        try {
            // If the factory throws HkAdRefCreatStateException, the trace is printed and
            // nativeRequest stays null, so the check below ends the load with false.
            nativeRequest = HkAdRequestFactory.creatNativeRequest(mContext, unid);
        } catch (HkAdRefCreatStateException e) {
            e.printStackTrace();
        }
        if (nativeRequest == null) {
            return false;
        }
        nativeRequest.loadAd(nativeAdinfo, this);
        return true;
    }


    @Override
    public boolean registerViewForInteraction(View view) {
        return false;
    }

    @Override
    public void unregisterView() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public Object getHawkNativeAd() {
        return nativeAds;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.HAWK;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.HAWK.name();
    }


    @Override
    public boolean isUseable() {
        try {
            // Returns true when HkOwnNativeAd resolves; if that class is absent at runtime, the
            // reference throws NoClassDefFoundError and false is returned.
            if (HkOwnNativeAd.class != null) {
                return true;
            }
        } catch (Exception e) {
            return false;
        } catch (NoClassDefFoundError e) {
            return false;
        }
        return false;
    }

    @Override
    public void loaded(List<HkOwnNativeAd> ads) {
        nativeAds = ads;
        // The whole list is handed on as a single Object; getHawkNativeAd returns this same list,
        // which is null until the first load succeeds.
        notifyNativeAdLoaded((Object) nativeAds);
    }

    @Override
    public void failed(AdLodeError error) {
        // A null error is reported with the code -1 instead of being dereferenced.
        if (error != null) {
            notifyNativeAdFailed(error.getErrorCode());
        } else {
            notifyNativeAdFailed(-1);
        }
    }

    @Override
    public String generateDigits() {
        return null;
    }
}
