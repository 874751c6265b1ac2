/*
 * Adapts the com.duapps.ad SDK's full-screen InterstitialAd and BannerAdView to the mediation
 * interfaces. requestBannerAd and requestInterstitialAd each parse a numeric placement from the
 * "placementId" server parameter, build the SDK object with a listener and start loading. Banner
 * results go to the listener passed into that call, while interstitial results go through the
 * inner InterstitialListenerForwarder to getHawkAdapterListener(). An exception during setup is
 * reported as failure code 2001. onDestroy releases both objects, and isLoaded always answers
 * false, leaving readiness to the load callbacks.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.duapps.ad.InterstitialAd;
import com.duapps.ad.InterstitialListener;
import com.duapps.ad.banner.BannerAdView;
import com.duapps.ad.banner.BannerCloseStyle;
import com.duapps.ad.banner.BannerListener;
import com.duapps.ad.banner.BannerStyle;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkMediatorAdSize;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterBase;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.AdapterCallback;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.InterstitialAdapter;

public class DuAdapter extends InterstitialAdapter implements AdapterCallback {

    /**
     * Key shared by both ad types; its value must be a decimal integer string.
     */
    private static final String Baidu_AD_UNIT_KEY = "placementId";
    private InterstitialAd mInterstitialAd;
    private BannerAdView mBannerAdView;

    public DuAdapter() {

    }

    @Override
    public void requestBannerAd(final Context context, final HawkAdapterListener hawkAdapterListener,
            Bundle serverParameters,
            HkMediatorAdSize size,
            HawkAdRequest hawkAdRequest, Bundle customEventExtras) {
        try {
            // A missing key is reported as code 1 before any parsing, apart from the 2001 used for
            // exceptions.
            if (!serverParameters.containsKey(Baidu_AD_UNIT_KEY) ){
                if (hawkAdapterListener != null) {
                    hawkAdapterListener.onAdFailedToLoad(this,1);
                }
                AdLog.logWarning("Interstitial UnitId can not be null");
                return;
            }
            // Integer.valueOf throws NumberFormatException on text such as "abc", which the catch
            // below reports as 2001.
            int pubId = Integer.valueOf(serverParameters.getString(Baidu_AD_UNIT_KEY));
            // The anonymous listener captures the hawkAdapterListener argument, so banner events
            // go to the listener of this call, not to getHawkAdapterListener().
            mBannerAdView = new BannerAdView(context, pubId, 1, new BannerListener() {
                @Override
                public void onAdLoaded() {
                    if (hawkAdapterListener != null) {
                        hawkAdapterListener.onAdLoaded(DuAdapter.this);
                    }
                }

                @Override
                public void onError(String message) {
                    if (hawkAdapterListener != null) {
                        // The SDK's message is not passed on; every banner load error is reported
                        // as code 0.
                        hawkAdapterListener.onAdFailedToLoad(DuAdapter.this, 0);
                    }
                }
            });
            mBannerAdView.setBgStyle(BannerStyle.STYLE_BLUE);
            mBannerAdView.setCloseStyle(BannerCloseStyle.STYLE_TOP);
            mBannerAdView.load();

        } catch (Throwable e) {
            // Catching Throwable also turns errors such as NoClassDefFoundError into a 2001
            // failure instead of letting them propagate.
            if (hawkAdapterListener != null) {
                hawkAdapterListener.onAdFailedToLoad(this,2001);
            }
            AdLog.logException(e);
        }
    }

    @Override
    public View getBannerView() {
        // Returns null until requestBannerAd has created the view; the view exists as soon as
        // loading starts, before it completes.
        return mBannerAdView;
    }

    @Override
    public void requestInterstitialAd(Context context, Bundle serverParameters, HawkAdRequest hawkAdRequest, Bundle customEventExtras) {
        try {
            // There is no containsKey check on this path; a missing key makes getString return
            // null and Integer.valueOf throw, reported as 2001.
            int pubId = Integer.valueOf(serverParameters.getString(Baidu_AD_UNIT_KEY));
            mInterstitialAd = new InterstitialAd(context, pubId, InterstitialAd.Type.SCREEN);
            // The inner InterstitialListenerForwarder below reads getHawkAdapterListener() each
            // time a callback fires.
            mInterstitialAd.setInterstitialListener(new InterstitialListenerForwarder<>());
            mInterstitialAd.load();
        } catch (Throwable t) {
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdFailedToLoad(this,2001);
            }
            AdLog.logException(t);
        }
    }


    @Override
    public boolean showInterstitial() {
        // Shows whenever an InterstitialAd object exists; the only readiness signal is the earlier
        // onAdLoaded callback.
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.close();
            mInterstitialAd.destory();
        }
        if (mBannerAdView != null) {
            mBannerAdView.onDestory();
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    public int getSdkType() {
        return HawkAdPlatform.PlatForms.BAIDU.id;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.PlatForms.BAIDU.name();
    }

    @Override
    public boolean isUseable() {
        try {
            // Naming the class literal throws NoClassDefFoundError when the SDK is missing, which
            // is caught and reported as false.
            if(InterstitialAd.class != null) {
                return true;
            }
        }catch (Exception e) {
            return false;
        } catch (NoClassDefFoundError e) {
            return false;
        }
        return false;
    }

    @Override
    public boolean isLoaded() {
        // Always false, so readiness can only be learned from the onAdLoaded callback.
        return false;
    }


    /**
     * Maps the SDK's five interstitial events one to one onto the mediation listener: receive to
     * loaded, fail to failed, present to opened, dismissed to closed and clicked to clicked, each
     * with the outer DuAdapter as the source.
     */
    public class InterstitialListenerForwarder<T extends HawkAdapterBase> implements InterstitialListener {

        @Override
        public void onAdReceive() {
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdLoaded(DuAdapter.this);
            }
        }

        @Override
        public void onAdFail(int i) {
            // The SDK's failure code is logged and passed through unchanged.
            AdLog.logError("Intersitial Ad load fail : " + i);
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdFailedToLoad(DuAdapter.this, i);
            }
        }

        @Override
        public void onAdPresent() {
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdOpened(DuAdapter.this);
            }
        }

        @Override
        public void onAdDismissed() {
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdClosed(DuAdapter.this);
            }
        }

        @Override
        public void onAdClicked() {
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdClicked(DuAdapter.this);
            }
        }
    };
}
