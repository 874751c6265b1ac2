/*
 * Puts MoPub banner and interstitial ads behind the mediator's InterstitialAdapter contract.
 * requestBannerAd builds a non-refreshing MoPubView whose events go to the listener passed with
 * that request. requestInterstitialAd builds a MoPubInterstitial whose events go to whatever
 * getHawkAdapterListener returns when each callback fires. Both requests share getKeywords for
 * targeting, and both listener classes turn MoPub error enum ordinals into the same numeric
 * failure codes. showInterstitial needs a prior requestInterstitialAd, and onDestroy destroys and
 * clears both SDK objects so that a later request starts fresh.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.mopub;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkMediatorAdSize;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.AdapterCallback;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.InterstitialAdapter;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

public final class MoPubAdapter extends InterstitialAdapter implements AdapterCallback {
  private static final String TAG = "MoPubAdapter";

  /**
   * Always the first entry of the keyword string that getKeywords builds, ahead of any optional
   * targeting pairs.
   */
  private static final String MOPUB_NATIVE_CEVENT_VERSION = "tp=dfp_custom_1.0";
  private MoPubInterstitial mMoPubInterstitial;
  private MoPubView mMoPubView;  // banner

  public Class<MoPubServerParameters> getServerParametersType() {
    return MoPubServerParameters.class;
  }

  public Class<MoPubExtras> getAdditionalParametersType() {
    return MoPubExtras.class;
  }

  @Override public void requestBannerAd(Context context,
      HawkAdapterListener adapterListener, Bundle serverParameters,
      HkMediatorAdSize adSize, HawkAdRequest adRequest, Bundle additionalParameters) {
    // A new view is created on each banner request, and it becomes what getBannerView returns.
    mMoPubView = new MoPubView(context);

    // The view is sized to the requested ad size, converted to pixels for this context.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        adSize.getWidthInPixels(context),
        adSize.getHeightInPixels(context)
    );
    mMoPubView.setLayoutParams(layoutParams);
    mMoPubView.setBannerAdListener(new MBannerListener(adapterListener));

    final String adUnitId = serverParameters.getString("adUnitId"); // MoPub requires an ad unit ID.
    mMoPubView.setAdUnitId(adUnitId);
    // Auto-refresh is off, so the banner only loads again when a new request calls loadAd.
    mMoPubView.setAutorefreshEnabled(false);
    if (adRequest.isTesting()) {
      mMoPubView.setTesting(true);
    }
    // Location is set only when the request carries one, just as testing mode is only turned on
    // when asked for.
    if (adRequest.getLocation() != null) {
      mMoPubView.setLocation(adRequest.getLocation());
    }
    mMoPubView.setKeywords(getKeywords(adRequest));
    mMoPubView.loadAd();
  }

  @Override public void requestInterstitialAd(Context context, Bundle serverParameters,
      HawkAdRequest adRequest, Bundle additionalParameters) {
    try {
      // The context is cast to Activity, so any other context throws. The catch below reports
      // that, along with construction or load errors, as failure code 2001.
      mMoPubInterstitial = new MoPubInterstitial((Activity) context,
          serverParameters.getString("adUnitId")); // MoPub requires an ad unit ID.
      mMoPubInterstitial.setInterstitialAdListener(new MediationInterstitialListener());

      if (adRequest.isTesting()) {
        mMoPubInterstitial.setTesting(true);
      }
      mMoPubInterstitial.setKeywords(getKeywords(adRequest));
      mMoPubInterstitial.load();
    } catch (Throwable t) {
      // When no listener is set, the failure is only logged.
      if (getHawkAdapterListener() != null) {
        getHawkAdapterListener().onAdFailedToLoad(MoPubAdapter.this, 2001);
      }
      AdLog.printStackTrace(t);
    }
  }

  /**
   * Builds a comma-separated keyword string that starts with MOPUB_NATIVE_CEVENT_VERSION and adds
   * age, birthday and gender pairs only when each is non-null. For example, age 30 with no
   * birthday or gender gives "tp=dfp_custom_1.0,m_age:30".
   */
  private String getKeywords(HawkAdRequest adRequest) {
    String keywords =
        MOPUB_NATIVE_CEVENT_VERSION + (adRequest.getAgeInYears() != null ? (",m_age:"
            + adRequest.getAgeInYears()) : "") + (adRequest.getBirthday() != null ? (",m_birthday:"
            + adRequest.getBirthday()) : "") + (adRequest.getGender() != null ? (",m_gender:"
            + adRequest.getGender()) : "");
    return keywords;
  }
  /**
   * Clearing the fields after destroy makes getBannerView return null and isLoaded return false
   * until the next request.
   */
  @Override public void onDestroy() {
    if (mMoPubView != null) {
      mMoPubView.destroy();
      mMoPubView = null;
    }
    if (mMoPubInterstitial != null) {
      mMoPubInterstitial.destroy();
      mMoPubInterstitial = null;
    }
  }

  @Override public View getBannerView() {
    return mMoPubView;
  }

  public void onPause() {

  }

  public void onResume() {

  }

  @Override public boolean showInterstitial() {
    // Needs requestInterstitialAd to have run first. The ad is shown only when MoPub reports it
    // ready; otherwise false is returned without showing anything.
    boolean isReady = mMoPubInterstitial.isReady();
    if (isReady) {
      return mMoPubInterstitial.show();
    }
    return false;
  }

  @Override public boolean isLoaded() {
    AdLog.errorWithTag(TAG, "mMoPubInterstitial=="
        + (mMoPubInterstitial != null ? mMoPubInterstitial.isReady() : false));
    // Null-safe, so it reports false before any interstitial request and after onDestroy.
    return mMoPubInterstitial != null ? mMoPubInterstitial.isReady() : false;
  }

  @Override public int getSdkType() {
    return HawkAdPlatform.PlatForms.MOPUB.id;
  }

  @Override public String getSdkName() {
    return HawkAdPlatform.PlatForms.MOPUB.name();
  }

  @Override public boolean isUseable() {
    boolean isSdkUseable=false;
    try{
      // Both class literals are resolved inside the try, so an absent MoPub SDK becomes a caught
      // NoClassDefFoundError and a false result.
      isSdkUseable = (MoPubView.class != null && MoPubInterstitial.class!=null);
    } catch (Exception ignore) {
    } catch (NoClassDefFoundError ignore) {
    }
    return isSdkUseable;
  }

  /**
   * Passes interstitial events to the adapter's current listener. The listener is looked up on
   * every callback, so one set after the request is still used.
   */
  private class MediationInterstitialListener implements MoPubInterstitial.InterstitialAdListener {
    /**
     * 广告被点击了
     */
    @Override public void onInterstitialClicked(MoPubInterstitial interstitial) {
      AdLog.errorWithTag(TAG, "onInterstitialClicked");
      if (getHawkAdapterListener() != null) {
        getHawkAdapterListener().onAdClicked(MoPubAdapter.this);
      }
    }

    @Override public void onInterstitialDismissed(MoPubInterstitial interstitial) {
      AdLog.errorWithTag(TAG, "onInterstitialDismissed");
      if (getHawkAdapterListener() != null) {
        getHawkAdapterListener().onAdClosed(MoPubAdapter.this);
      }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
      AdLog.failure(getSdkName() + "平台广告加载失败, 失败原因 : " + errorCode.toString());
      // The failure is logged before this check, so it is recorded even when there is no listener.
      if (getHawkAdapterListener() == null) {
        return;
      }
      // The mapping uses the enum's ordinal position, not a named constant. Ordinal 1 becomes code
      // 3, 2 becomes 1, 7 becomes 2 and every other ordinal becomes 0, so a change in the SDK's
      // enum order changes the codes sent.
      switch (errorCode.ordinal()) {
        case 1:
          getHawkAdapterListener().onAdFailedToLoad(MoPubAdapter.this, 3);
          break;
        case 2:
          getHawkAdapterListener().onAdFailedToLoad(MoPubAdapter.this, 1);
          break;
        case 7:
          getHawkAdapterListener().onAdFailedToLoad(MoPubAdapter.this, 2);

          break;
        default:
          getHawkAdapterListener().onAdFailedToLoad(MoPubAdapter.this, 0);
          break;
      }
    }

    @Override public void onInterstitialLoaded(MoPubInterstitial interstitial) {
      AdLog.errorWithTag(TAG, "onInterstitialLoaded");
      if (getHawkAdapterListener() != null) {
        getHawkAdapterListener().onAdLoaded(MoPubAdapter.this);
      }
    }

    @Override public void onInterstitialShown(MoPubInterstitial interstitial) {
      AdLog.errorWithTag(TAG, "onInterstitialLoaded");
      if (getHawkAdapterListener() != null) {
        getHawkAdapterListener().onAdOpened(MoPubAdapter.this);
      }
    }
  }

  /**
   * Banner counterpart of the interstitial listener. It is bound to the listener given to
   * requestBannerAd, not to the adapter's current one.
   */
  private class MBannerListener implements MoPubView.BannerAdListener{
      private HawkAdapterListener mHawkAdapterListener;
      public MBannerListener(HawkAdapterListener adapterListener) {
          this.mHawkAdapterListener=adapterListener;
      }
      @Override
      public void onBannerLoaded(MoPubView banner) {
          AdLog.errorWithTag(TAG, "onBannerLoaded");
          if (mHawkAdapterListener != null) {
              mHawkAdapterListener.onAdLoaded(MoPubAdapter.this);
          }
      }
      @Override
      public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
          AdLog.failure(getSdkName() + "平台广告加载失败, 错误原因 : " + errorCode.toString());
          // Uses the same ordinal-to-code mapping as onInterstitialFailed: 1 to 3, 2 to 1, 7 to 2
          // and anything else to 0.
          switch (errorCode.ordinal()) {
              case 1:
                  if (mHawkAdapterListener != null) {
                      mHawkAdapterListener.onAdFailedToLoad(MoPubAdapter.this, 3);
                  }
                  break;
              case 2:
                  if (mHawkAdapterListener != null) {
                      mHawkAdapterListener.onAdFailedToLoad(MoPubAdapter.this, 1);
                  }
                  break;
              case 7:
                  if (mHawkAdapterListener != null) {
                      mHawkAdapterListener.onAdFailedToLoad(MoPubAdapter.this, 2);
                  }
                  break;
              default:
                  if (mHawkAdapterListener != null) {
                      mHawkAdapterListener.onAdFailedToLoad(MoPubAdapter.this, 0);
                  }
                  break;
          }
      }
      @Override
      public void onBannerClicked(MoPubView banner) {
          AdLog.errorWithTag(TAG, "onBannerClicked");
          if (mHawkAdapterListener != null) {
              mHawkAdapterListener.onAdClicked(MoPubAdapter.this);
          }
      }
      /**
       * An expanded banner is reported to the listener as opened.
       */
      @Override
      public void onBannerExpanded(MoPubView banner) {
          AdLog.errorWithTag(TAG, "onBannerExpanded");
          if (mHawkAdapterListener != null) {
              mHawkAdapterListener.onAdOpened(MoPubAdapter.this);
          }
      }
      @Override
      public void onBannerCollapsed(MoPubView banner) {
          AdLog.errorWithTag(TAG, "onBannerCollapsed");
          // A collapse reports a close and then leaving the application, in that order, and each
          // call checks the listener for null.
          if (mHawkAdapterListener != null) {
              mHawkAdapterListener.onAdClosed(MoPubAdapter.this);
          }
          if (mHawkAdapterListener != null) {
              mHawkAdapterListener.onAdLeftApplication(MoPubAdapter.this);
          }
      }
  };


}
