/*
 * Loads one native ad through the Avocarrot native-assets pool and adapts it to the
 * HawkNativeAdapter contract. loadNativeAdOfProxy starts the load, and the anonymous callback
 * wraps the ad and its assets in a GlispaNativeAssetsAd kept in nativeAd before reporting it to
 * the base class. View registration, unregistration, destroy and the digest all read that one
 * field, so each does nothing or returns false or null until onAdLoaded has run.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.glispa;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.avocarrot.sdk.mediation.ResponseStatus;
import com.avocarrot.sdk.nativeassets.NativeAssetsAd;
import com.avocarrot.sdk.nativeassets.NativeAssetsAdPool;
import com.avocarrot.sdk.nativeassets.NativeAssetsConfig;
import com.avocarrot.sdk.nativeassets.listeners.NativeAssetsAdCallback;
import com.avocarrot.sdk.nativeassets.model.NativeAssets;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.digest.DigestUtil;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;

import java.util.Map;

public class GlispaNativeAdapter extends HawkNativeAdapter {

    /**
     * Set only by onAdLoaded; it stays null while a load is pending or after it fails, which the
     * null checks in the other methods rely on.
     */
    private GlispaNativeAssetsAd nativeAd;

    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map extras) {

        // Asks the SDK to fetch the icon, the main image and the ad-choice icon ahead of display.
        NativeAssetsConfig.Builder nativeAssetsConfig = new NativeAssetsConfig.Builder()
                .prefetchAdChoiceIcon(true)
                .prefetchIcon(true)
                .prefetchImage(true);

        NativeAssetsAdPool.load(context, (String) extras.get("placementid"),
                nativeAssetsConfig, new NativeAssetsAdCallback() {
                    @Override
                    public void onAdLoaded(@NonNull NativeAssetsAd ad, @NonNull NativeAssets assets) {
                        nativeAd = new GlispaNativeAssetsAd(ad, assets);
                        notifyNativeAdLoaded(nativeAd);
                    }

                    @Override
                    public void onAdFailed(@NonNull NativeAssetsAd ad, @NonNull ResponseStatus status) {
                        // The failure code is the ResponseStatus constant's position in its enum,
                        // so reordering that enum would change the codes reported.
                        notifyNativeAdFailed(status.ordinal());
                    }

                    @Override
                    public void onAdClicked(@NonNull NativeAssetsAd ad) {
                        notifyNativeAdClick(GlispaNativeAdapter.this);
                    }

                    @Override
                    public void onAdOpened(@NonNull NativeAssetsAd ad) {

                    }

                });
        // True only means the request was handed to the pool; success or failure reaches the base
        // class later, through the callback above.
        return true;
    }

    @Override
    public boolean registerViewForInteraction(View view) {
        // Both the wrapper and the SDK ad inside it must exist, so a call before a successful load
        // returns false, as does a null view.
        if (nativeAd == null || nativeAd.getNativeAssetsAd() == null) {
            return false;
        }

        if (view != null) {
            nativeAd.getNativeAssetsAd().registerViewForImpression(view);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void unregisterView() {
        if (nativeAd != null && nativeAd.getNativeAssetsAd() != null) {
            nativeAd.getNativeAssetsAd().unregisterViews();
        }
    }

    @Override
    public void onDestroy() {
        if (nativeAd == null || nativeAd.getNativeAssetsAd() == null) {
            return;
        }
        nativeAd.getNativeAssetsAd().destroy();
    }

    @Override
    public Object getHawkNativeAd() {
        return nativeAd;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.GLISPA;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.GLISPA.name();
    }

    @Override
    public String generateDigits() {
        // The digest covers only the ad title; StringBuffer.append writes a null title as the text
        // "null", so every untitled ad gets the same digest, and before a load the result is null.
        String digest = null;
        if (nativeAd != null && nativeAd.getNativeAssets() != null) {
            NativeAssets nativeAssets = nativeAd.getNativeAssets();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(nativeAssets.getTitle());
            digest = DigestUtil.digest(stringBuffer.toString());
        }
        return digest;
    }

    @Override
    public boolean isUseable() {
        try {
            // A class literal is never null, so this returns true whenever the Avocarrot class
            // resolves; if the SDK is absent at runtime, the reference throws NoClassDefFoundError
            // and false is returned.
            if (NativeAssetsAd.class != null) {
                return true;
            }
        } catch (Exception e) {
            return false;
        } catch (NoClassDefFoundError e) {
            return false;
        }
        return false;
    }
}
