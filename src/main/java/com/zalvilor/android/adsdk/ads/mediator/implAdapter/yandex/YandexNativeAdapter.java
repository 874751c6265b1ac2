/*
 * Loads a single Yandex native ad, either app-install or content, for the mediator's
 * HawkNativeAdapter. loadNativeAdOfProxy builds a loader for the placement id and makes this
 * object its load listener; the two loaded callbacks store the ad, attach a click listener and
 * notify the mediator, and the failure callback passes on the SDK's error code. Once stored, the
 * ad is exposed through getHawkNativeAd and generateDigits, which digests the ad's title.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.yandex;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.digest.DigestUtil;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdLoaderConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import java.util.Map;

public class YandexNativeAdapter
        extends HawkNativeAdapter implements NativeAdLoader.OnLoadListener {

    private NativeAdLoader nativeAdLoader;
    private String placementId;
    /**
     * Null until one of the loaded callbacks runs; each later load that succeeds replaces it.
     */
    private NativeGenericAd nativeGenericAd;
    private NativeAdEventListener nativeAdEventListener = new NativeAdEventListener() {

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdLeftApplication() {
            // Both leaving the application and opening the ad are reported as a click, so one
            // interaction may produce two notifications.
            notifyNativeAdClick(YandexNativeAdapter.this);
        }

        @Override
        public void onAdOpened() {
            notifyNativeAdClick(YandexNativeAdapter.this);
        }
    };

    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map map) {

        // A null context fails at once with code 0 and returns false without creating a loader.
        if (context == null) {
            notifyNativeAdFailed(0);
            return false;
        }

        placementId = (String) map.get("placementid");

        final NativeAdLoaderConfiguration configuration = new NativeAdLoaderConfiguration.Builder(placementId, true)
                .setImageSizes(new String[]{"small", "medium", "large"})
                .build();
        // The application context is used, so the loader does not hold on to the caller's context.
        nativeAdLoader = new NativeAdLoader(context.getApplicationContext(), configuration);
        nativeAdLoader.setOnLoadListener(this);

        nativeAdLoader.loadAd(AdRequest.builder().build());

        // True only means the request was sent; the outcome arrives later through the
        // OnLoadListener callbacks.
        return true;
    }


    @Override
    public Object getHawkNativeAd() {
        return nativeGenericAd;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.YANDEX;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.YANDEX.name();
    }

    @Override
    public boolean registerViewForInteraction(View view) {
        return false;
    }

    @Override
    public void unregisterView() {

    }

    @Override
    public String generateDigits() {
        // Takes the title from whichever asset set the stored ad has; for example, a content ad
        // with the title "News" returns DigestUtil.digest("News").
        if (nativeGenericAd != null) {
            String title = null;
            if (nativeGenericAd instanceof NativeAppInstallAd) {
                title = ((NativeAppInstallAd) nativeGenericAd).getAdAssets() != null
                        ? ((NativeAppInstallAd) nativeGenericAd).getAdAssets().getTitle() : null;
            } else if (nativeGenericAd instanceof NativeContentAd) {
                title = ((NativeContentAd) nativeGenericAd).getAdAssets() != null
                        ? ((NativeContentAd) nativeGenericAd).getAdAssets().getTitle() : null;
            }
            // Returns null when no ad is loaded, its assets are null, or the title is null or
            // empty.
            if (!TextUtils.isEmpty(title)) {
                return DigestUtil.digest(title);
            }
        }
        return null;
    }

    @Override
    public boolean isUseable() {
        try {
            return NativeContentAd.class != null;
        } catch (Exception e) {
            return false;
        } catch (NoClassDefFoundError e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
        // The SDK's error code is passed through unchanged, unlike the fixed 0 used for a null
        // context.
        notifyNativeAdFailed(adRequestError.getCode());
    }

    @Override
    public void onAppInstallAdLoaded(@NonNull NativeAppInstallAd appInstallAd) {
        appInstallAd.setAdEventListener(nativeAdEventListener);
        // The ad is stored before notifying, so code reacting to the load can already read it
        // through getHawkNativeAd and generateDigits.
        nativeGenericAd = appInstallAd;
        notifyNativeAdLoaded(appInstallAd);
    }

    @Override
    public void onContentAdLoaded(@NonNull NativeContentAd contentAd) {
        contentAd.setAdEventListener(nativeAdEventListener);
        nativeGenericAd = contentAd;
        notifyNativeAdLoaded(contentAd);
    }
}
