/*
 * Fetches an Admob native ad that may arrive as either an app-install ad or a content ad, and
 * exposes it through the native adapter base. loadNativeAdOfProxy records the application context
 * and the extras, then loadAd builds an AdLoader with this object as listener for both formats.
 * Whichever format arrives is stored in mNativeAd and passed to notifyNativeAdLoaded, where the
 * keyword filter applies. Load failures go through an override of notifyNativeAdFailed that logs
 * them and forwards known codes. registerViewForInteraction, generateDigits and onDestroy all
 * branch on the runtime type of the stored ad.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.digest.DigestUtil;
import com.zalvilor.android.adsdk.ads.nativ.NativeAdConfig;

import java.util.Map;

public class AdmobNativeAdapter extends HawkNativeAdapter
        implements NativeAppInstallAd.OnAppInstallAdLoadedListener,
        NativeContentAd.OnContentAdLoadedListener {

    /**
     * Holds the application context, so an activity passed to loadNativeAd is not retained here.
     */
    private Context mContext;
    private Map mExtras;
    /**
     * Holds whichever format loaded last; null until the first load callback.
     */
    private NativeAd mNativeAd;
    private String admobErrorcodeUrl =  "https://firebase.google.com/docs/admob/android/ad-events?hl=zh-CN#onadfailedtoload此网站需翻墙";

    @Override
    @RequiresPermission("android.permission.INTERNET")
    protected boolean loadNativeAdOfProxy(@NonNull Context context, @NonNull Map extras) {
        // mExtras is assigned only on the first call, so later calls reuse the first map and
        // ignore the one passed in.
        if (context != null) {
            this.mContext = context.getApplicationContext();
        }
        if (mExtras == null)
            this.mExtras = extras;
        return loadAd();
    }

    @Override
    protected void notifyNativeAdFailed(int errorCode) {
        AdLog.info("AdmobNativeAdapter", "onAdFailedToLoad() >>>>>  errorCode >>>>>>>>    =" + errorCode);

        /**
         * 错误代码和含义
         * ERROR_CODE_INTERNAL_ERROR 的 int 值为 0。内部错误，包括无效的响应。
         * ERROR_CODE_INVALID_REQUEST 的 int 值为 1。发出的广告请求无效。
         * ERROR_CODE_NETWORK_ERROR 的 int 值为 2。广告请求成功，但由于联网问题而未收到任何广告。
         * ERROR_CODE_NO_FILL 的 int 值为 3。广告请求成功，但未返回广告，原因是广告单元设置不正确，等等。
         */
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:

                AdLog.error("Admob广告加载失败,  失败码 : ERROR_CODE_INTERNAL_ERROR    " + errorCode + ",具体含义请参考:"+admobErrorcodeUrl);
                super.notifyNativeAdFailed(0);
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                AdLog.error("Admob广告加载失败,  失败码 : ERROR_CODE_INVALID_REQUEST    " + errorCode + ",具体含义请参考:"+admobErrorcodeUrl);
                super.notifyNativeAdFailed(1);
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                AdLog.error("Admob广告加载失败,  失败码 : ERROR_CODE_NETWORK_ERROR    " + errorCode + ",具体含义请参考:"+admobErrorcodeUrl);
                super.notifyNativeAdFailed(2);
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                AdLog.error("Admob广告加载失败,  失败码 : ERROR_CODE_NO_FILL        " + errorCode + ",具体含义请参考:"+admobErrorcodeUrl);
                super.notifyNativeAdFailed(3);
                break;
        }

    }

    @RequiresPermission("android.permission.INTERNET")
    public boolean loadAd() {
        try {
            // The placement id and the image-URL flag come from the stored extras. A failed cast
            // or any other exception here lands in the catch below.
            String adUnitId = (String) mExtras.get("placementid");
            Boolean urlsForImageAssets = (Boolean) mExtras.get(NativeAdConfig.RETURN_URLS_FOR_IMAGE_ASSETS);

            VideoOptions videoOptions = new VideoOptions.Builder()
                    // Start video ads muted.
                    .setStartMuted(true)
                    .build();

            NativeAdOptions options = new NativeAdOptions.Builder()
                    .setReturnUrlsForImageAssets(urlsForImageAssets)
                    .setVideoOptions(videoOptions)
                    .build();

            // Registering this object for both formats lets either callback deliver the ad. The
            // AdListener only handles failure, open and logging.
            AdLoader adLoader = new AdLoader.Builder(mContext, adUnitId)
                    .forAppInstallAd(this)
                    .forContentAd(this)
                    .withNativeAdOptions(options)
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            notifyNativeAdFailed(errorCode);
                            AdLog.info("admob", "onAdFailedToLoad");
                        }

                        @Override
                        public void onAdLoaded() {
                            AdLog.info("admob", "onAdLoaded");
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            AdLog.info("admob", "onAdClosed");
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                            AdLog.info("admob", "onAdLeftApplication");
                        }

                        @Override
                        public void onAdOpened() {
                            AdLog.info("admob", "onAdOpened");
                            // Opening the ad is treated as the click and forwarded straight to the
                            // listener.
                            notifyNativeAdClick(AdmobNativeAdapter.this);
                        }
                    }).build();

            // request native ad
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        } catch (Throwable t) {
            // Any exception while building or sending the request is reported as code 0. The
            // override matches it to ERROR_CODE_INTERNAL_ERROR and forwards 0.
            notifyNativeAdFailed(0);
            AdLog.logException(t);
        }
        // Returns true even after a caught failure; the outcome arrives only through the listener.
        return true;
    }

    @Override
    public boolean registerViewForInteraction(View view) {
        // The ad is bound only when the view class matches the ad format. A mismatch or a null ad
        // leaves the view untouched and still returns true.
        if (view instanceof NativeContentAdView && mNativeAd instanceof NativeContentAd) {
            ((NativeContentAdView) view).setNativeAd(mNativeAd);
        } else if (view instanceof NativeAppInstallAdView && mNativeAd instanceof NativeAppInstallAd) {
            ((NativeAppInstallAdView) view).setNativeAd(mNativeAd);
        }
        return true;
    }

    @Override
    public void unregisterView() {
        // nothing to do
    }

    @Override
    public Object getHawkNativeAd() {
        return mNativeAd;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.ADMOB;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.ADMOB.name();
    }

    @Override
    public String generateDigits() {
        // Digests the headline with a suffix of "1" for an install ad and "2" for any other ad, so
        // the same headline in the two formats gives different inputs. Returns null before any ad
        // has loaded.
        if (mNativeAd != null) {
            if (mNativeAd instanceof NativeAppInstallAd) {
                return DigestUtil.digest((String) ((NativeAppInstallAd) mNativeAd).getHeadline() + "1");
            } else {
                return DigestUtil.digest((String) ((NativeContentAd) mNativeAd).getHeadline() + "2");
            }
        }
        return null;
    }

    @Override
    public boolean isUseable() {
        return NativeAd.class != null;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
        // The ad is stored before notifying, so getHawkNativeAd and generateDigits see this ad
        // when the callback runs.
        mNativeAd = appInstallAd;
        notifyNativeAdLoaded(mNativeAd);
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        mNativeAd = nativeContentAd;
        notifyNativeAdLoaded(mNativeAd);
    }

    @Override
    public void onDestroy() {
        // Destroys whichever format is stored; the reference itself stays in place.
        if (mNativeAd != null) {
            if (mNativeAd instanceof NativeContentAd) {
                ((NativeContentAd) mNativeAd).destroy();
            } else if (mNativeAd instanceof NativeAppInstallAd) {
                ((NativeAppInstallAd) mNativeAd).destroy();
            }
        }
    }
}
