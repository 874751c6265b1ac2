/*
 * Loads an InMobi native ad and exposes it to the HawkNativeAdapter base class.
 * loadNativeAdOfProxy parses the placement id and starts the load with the listener field.
 * onAdLoadSucceeded stores the delivered InMobiNative in adNatived and reports it, while failures
 * are logged and reported with code 0, and clicks are forwarded. adNatived is then what
 * getHawkNativeAd returns, what onDestroy destroys and whose title generateDigits hashes.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.inmobi;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.digest.DigestUtil;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

import java.util.Map;

public class InmobiNativeAdapter extends HawkNativeAdapter {
    /**
     * Null until onAdLoadSucceeded; the InMobiNative created in loadNativeAdOfProxy is not kept,
     * only the one the callback delivers.
     */
    private InMobiNative adNatived;

    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map extras) {
        // A null context is reported as failure code 0 at once, before any SDK call.
        if (context == null) {
            notifyNativeAdFailed(0);
            return false;
        }
        // The "placementid" value is parsed as a long; text such as "12ab" throws
        // NumberFormatException out of this method.
        long placeId = Long.parseLong((String) extras.get("placementid"));
        new InMobiNative(context, placeId, listener).load();

        return false;
    }

    @Override
    public boolean registerViewForInteraction(View view) {
        if (adNatived == null) {
            return false;
        }
        if (view != null) {
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void unregisterView() {
    }

    @Override
    public void onDestroy() {
        if (adNatived != null) {
            adNatived.destroy();
        }
    }

    @Override
    public Object getHawkNativeAd() {
        return adNatived;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.INMOBI;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.INMOBI.name();
    }

    @Override
    public String generateDigits() {
        String digest = null;
        // Only the title feeds the digest; a null title is appended as "null", and before a load
        // the method returns null.
        if (adNatived != null) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(adNatived.getAdTitle());
            digest = DigestUtil.digest(stringBuffer.toString());
        }
        return digest;
    }

    @Override
    public boolean isUseable() {
        try {
            // Returns true whenever InMobiNative resolves; without the InMobi SDK, the reference
            // throws NoClassDefFoundError and false is returned.
            if (InMobiNative.class != null) {
                return true;
            }
        } catch (Exception e) {
            return false;
        } catch (NoClassDefFoundError e) {
            return false;
        }
        return false;
    }

    /**
     * Only load success, load failure and click are acted on; the impression, full-screen, media
     * and status callbacks are ignored.
     */
    private InMobiNative.NativeAdListener listener = new InMobiNative.NativeAdListener() {
        @Override
        public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative) {
            adNatived = inMobiNative;
            notifyNativeAdLoaded(adNatived);
        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            AdLog.error("InmobiNativeAd load Error ,message = " + inMobiAdRequestStatus.getMessage());
            notifyNativeAdFailed(0);
        }

        @Override
        public void onAdClicked(@NonNull InMobiNative inMobiNative) {
            notifyNativeAdClick(InmobiNativeAdapter.this);
        }

        @Override
        public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
        }

        @Override
        public void onAdImpressed(@NonNull InMobiNative inMobiNative) {
        }

        @Override
        public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {
        }

        @Override
        public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
        }

        @Override
        public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
        }

        @Override
        public void onMediaPlaybackComplete(@NonNull InMobiNative inMobiNative) {
        }

        @Override
        public void onAdStatusChanged(@NonNull InMobiNative inMobiNative) {

        }

        @Override
        public void onUserSkippedMedia(@NonNull InMobiNative inMobiNative) {
        }

    };
}
