/*
 * Loads one native ad through com.mobi.sdk's ADNatived and exposes it to the mediation layer.
 * loadNativeAdOfProxy starts the load. The listener keeps the first returned AD, wraps it with the
 * loader in an AltamobAd and reports it. From then on, registerViewForInteraction, generateDigits
 * and getHawkNativeAd work from that stored ad. Load errors and clicks go out through the base
 * class's notify methods.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.altamob;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.digest.DigestUtil;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.mobi.sdk.AD;
import com.mobi.sdk.ADError;
import com.mobi.sdk.ADNatived;
import com.mobi.sdk.NativedADListener;

import java.util.List;
import java.util.Map;

public class AltamobNativeAdapter extends HawkNativeAdapter{
  private ADNatived adNatived;
  private AD ad;
  private AltamobAd altamobAd;
  @Override
  protected boolean loadNativeAdOfProxy(Context context, Map params) {
    if (context == null){
      // Without a context the failure is reported at once with code 0 and no SDK call is made.
      notifyNativeAdFailed(0);
      return false;
    }
    // The key here is lowercase "placementid", unlike the interstitial adapter's "placementId".
    String placementId = (String) params.get("placementid");
    adNatived = new ADNatived(context,placementId,1);
    adNatived.loadAd(listener);
    return false;
  }

  /**To use this method, you must first call load*/
  @Override
  public boolean registerViewForInteraction(View view) {
    // Returns false until onLoaded has stored an ad, or when no view is given.
    if (adNatived == null || ad == null || view == null)return false;
    adNatived.registerViewForInteraction(ad,view);
    return true;
  }

  @Override
  public void unregisterView() {

  }

  @Override
  public void onDestroy() {
    if (adNatived != null){
      adNatived.destroy();
    }
  }




  @Override
  public Object getHawkNativeAd() {
    return altamobAd;
  }

  @Override
  public HawkAdPlatform.NativePlatForms getPlatForm() {
    return HawkAdPlatform.NativePlatForms.ALTAMOB;
  }

  @Override
  public String getSdkName() {
    return HawkAdPlatform.NativePlatForms.ALTAMOB.name();
  }

  @Override
  public String generateDigits() {
    if (ad != null){
      // StringBuffer.append turns a null title into the text "null", so the digest is computed
      // over that string.
      String title =
          new StringBuffer().append(ad.getTitle()).toString();
      return DigestUtil.digest(title);
    }
    return null;
  }

  private NativedADListener listener = new NativedADListener() {
    @Override
    public void onLoaded(List<AD> ads, String s) {
      // Only the first ad of the batch is kept; get(0) needs the list to hold at least one
      // element.
      ad = ads.get(0);
      altamobAd = new AltamobAd(adNatived,ad);
      notifyNativeAdLoaded(altamobAd);
    }

    @Override
    public void onError(ADError adError, String s) {
      AdLog.logError("AltamobNativeAd load Error ,Code = " + adError.errorCode);
      notifyNativeAdFailed(adError.errorCode);
    }

    @Override
    public void onShowed(AD ad, String s) {

    }

    @Override
    public void onClick(AD ad, String s) {
      notifyNativeAdClick(AltamobNativeAdapter.this);
    }

  };
  @Override
  public boolean isUseable() {
    try {
      // Naming the class literal throws NoClassDefFoundError when the SDK is missing, which is
      // caught and reported as false.
      if (ADNatived.class != null){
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
