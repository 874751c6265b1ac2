/*
 * Wraps a com.mobi.sdk InterstitialAd as a mediation interstitial adapter. requestInterstitialAd
 * reads the placement from the server bundle, releases any previous ad and starts a load. Results
 * arrive through the shared listener field, which sets isLoaded on success and forwards load,
 * error, click, open and close events to whatever getHawkAdapterListener returns at that moment.
 * showInterstitial shows only after a load has succeeded and before that ad is dismissed.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.altamob;

import android.content.Context;
import android.os.Bundle;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.InterstitialAdapter;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.mobi.sdk.AD;
import com.mobi.sdk.ADError;
import com.mobi.sdk.InterstitialAd;
import com.mobi.sdk.InterstitialAdListener;

/** Altamob session中产生了全屏广告播放 */
public class AltamobAdapter extends InterstitialAdapter {

  /**
   * Holds the ad from the latest request. Each request releases and replaces it, and onDestroy
   * releases it.
   */
  private InterstitialAd interstitialAd;
  /**
   * Set by the listener's onLoaded, cleared by a new request and by onDismissed. showInterstitial
   * and isLoaded read it.
   */
  private boolean isLoaded = false;

  public AltamobAdapter() {
  }



  @Override
  public void onDestroy() {
    if (interstitialAd != null) {
      interstitialAd.destroy();
    }
  }

  public void onPause() {

  }

  public void onResume() {

  }

  @Override
  public int getSdkType() {
    return HawkAdPlatform.PlatForms.ALTAMOB.id;
  }

  @Override
  public String getSdkName() {
    return HawkAdPlatform.PlatForms.ALTAMOB.name();
  }

  @Override
  public boolean isUseable() {
    // Naming the class literal throws NoClassDefFoundError when the SDK is absent, so the result
    // tells whether the library is on the classpath.
    try {
      if (InterstitialAd.class != null){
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
  public void requestInterstitialAd(Context context, Bundle serverParameters, HawkAdRequest hawkAdRequest, Bundle customEventExtras) {

    try {
      String pubId = (String) serverParameters.get("placementId");
      // Clearing the flag before the new load makes isLoaded() and showInterstitial report false
      // until this request's onLoaded arrives; onDestroy then releases the previous ad.
      isLoaded = false;
      onDestroy();
      interstitialAd = new InterstitialAd(context, pubId);
      interstitialAd.setInterstitialAdListener(listener);
      interstitialAd.loadAd();
    } catch (Exception t) {
      // Any exception during parsing or setup, such as a null bundle or a non-String placement
      // value, is reported as code 0.
      if (getHawkAdapterListener() != null) {
        getHawkAdapterListener().onAdFailedToLoad(this,0);
      }
      AdLog.logException(t);
    }
  }
  @Override
  public boolean showInterstitial() {
    if (isLoaded && interstitialAd != null){
      interstitialAd.show();
      return true;
    }
    return false;
  }

  @Override
  public boolean isLoaded() {
    return isLoaded;
  }

  /** A listener for receiving notifications during the lifecycle of an interstitial ad. */
  private InterstitialAdListener listener = new InterstitialAdListener() {
    @Override
    public void onLoaded(AD ad, String s) {
      // Set even without a mediation listener, so a later showInterstitial still works.
      isLoaded = true;
      if (getHawkAdapterListener() == null) {
        return;
      }
      getHawkAdapterListener().onAdLoaded(AltamobAdapter.this);
    }

    @Override
    public void onError(ADError adError, String s) {
      if (getHawkAdapterListener() == null) {
        return;
      }
      // A null error object is reported as code 0.
      getHawkAdapterListener().onAdFailedToLoad(AltamobAdapter.this, adError != null ? adError.errorCode : 0);
    }

    @Override
    public void onClick() {
      if (getHawkAdapterListener() == null) {
        return;
      }
      // A click is reported both as a click and as leaving the application, in that order.
      getHawkAdapterListener().onAdClicked(AltamobAdapter.this);
      getHawkAdapterListener().onAdLeftApplication(AltamobAdapter.this);
    }

    @Override
    public void onShowed() {
      if (getHawkAdapterListener() != null) {
        getHawkAdapterListener().onAdOpened(AltamobAdapter.this);
      }
    }

    @Override
    public void onDismissed() {
      // Clearing here means each loaded ad shows once; showing again needs a new request.
      isLoaded = false;
      if (getHawkAdapterListener() != null) {
        getHawkAdapterListener().onAdClosed(AltamobAdapter.this);
      }
    }
  };



}
