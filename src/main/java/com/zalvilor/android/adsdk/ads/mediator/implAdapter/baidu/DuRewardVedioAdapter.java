/*
 * Drives a com.duapps.ad rewarded video. loadAd fetches the DuVideoAd for the numeric placement
 * from DuVideoAdsManager, registers this adapter as its listener and starts loading. The SDK
 * callbacks then report through getAdListener(): onAdPlayable counts as loaded only once per load
 * thanks to loadPending, onAdStart counts as shown, and onAdEnd reports click, reward and close.
 * show, onResume and onPause reuse the context and placement that loadAd stored.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu;

import android.content.Context;

import com.duapps.ad.AdError;
import com.duapps.ad.video.AdResult;
import com.duapps.ad.video.DuVideoAd;
import com.duapps.ad.video.DuVideoAdListener;
import com.duapps.ad.video.DuVideoAdsManager;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.RewardVideoAdapter;

import java.util.Map;

public class DuRewardVedioAdapter extends RewardVideoAdapter implements DuVideoAdListener{

  public DuRewardVedioAdapter() {
  }
  private DuVideoAd mDuVideoAd;
  private int mPlacementId;
  private Context mContext;
  //为了只有在加载上来的时候才调用onAdLoaded
  private boolean loadPending = false;
  @Override
  protected void loadAd(Context context, Map<String, Object> map) {
    this.mContext =context;
    if (map.containsKey("placementid")){
      // Integer.valueOf throws NumberFormatException on text such as "abc"; nothing here catches
      // it, so it leaves loadAd.
      mPlacementId = Integer.valueOf((String) map.get("placementid"));
      AdLog.logDebug("DuRewardVedioAdapter loadAd....id : " + mPlacementId);
      mDuVideoAd = DuVideoAdsManager.getVideoAd(context,mPlacementId);
      mDuVideoAd.setListener(this);
      // Set before load() so a playable callback that fires during loading is still reported;
      // onAdPlayable clears it after the first report.
      loadPending = true;
      mDuVideoAd.load();
    }else {
      if (getAdListener() != null){
        // A missing key is reported as code 1 and no SDK object is fetched.
        getAdListener().onAdFailedLoad(1);
      }
      AdLog.logDebug("激励视频 unid 为空");
    }
  }

  @Override
  public boolean isAdLoaded() {
    if (mDuVideoAd != null){
      // Readiness comes from the SDK, not from loadPending.
      return mDuVideoAd.isAdPlayable();
    }
    return false;
  }

  @Override
  public void show() {
    if (mDuVideoAd != null){
      // Plays with the context saved by the most recent loadAd.
      mDuVideoAd.playAd(mContext);
    }
  }

  @Override
  public boolean isUseable() {
    try {
      if (DuVideoAd.class != null){
        return true;
      }
    } catch (Exception e) {
      AdLog.logDebug("没有集成 facebook 原生广告Sdk");
      return false;
    } catch (NoClassDefFoundError e) {
      return false;
    }
    return false;
  }

  public void onResume() {
    if (mDuVideoAd != null){
      // Passes a one-element array holding only this adapter's placement.
      DuVideoAdsManager.onResume(mContext,new int[]{mPlacementId});
    }
  }

  public void onPause() {
    if (mDuVideoAd != null){
      DuVideoAdsManager.onPause(mContext,new int[]{mPlacementId});
    }
  }

  @Override
  public void onDestroy() {
    if (mDuVideoAd != null){
      mDuVideoAd.removeListener(this);
      mDuVideoAd.clearListener();
    }
  }

  @Override
  public String getSdkName() {
    return HawkAdPlatform.RewardVedioPlatForms.BAIDU.name();
  }

  @Override
  public int getSdkType() {
    return HawkAdPlatform.RewardVedioPlatForms.BAIDU.id;
  }

  @Override
  public void onAdStart() {
    AdLog.logDebug("onAdStart");
    if (getAdListener() != null){
      getAdListener().onAdShow();
    }
  }

  @Override
  public void onAdError(AdError adError) {
    AdLog.logDebug("onAdError : " + adError.getErrorMessage());
    if (getAdListener() != null){
      getAdListener().onAdFailedLoad(adError.getErrorCode());
    }
  }

  @Override
  public void onAdPlayable() {
    AdLog.logDebug("onAdPlayable");
    if (getAdListener() != null && loadPending){
      getAdListener().onAdLoaded();
      loadPending = false;
    }
  }

  @Override
  public void onAdEnd(AdResult adResult) {
    AdLog.logDebug("onAdEnd");
    // The click is reported before the reward and the close, so listeners see the events in that
    // order.
    if (getAdListener() != null && adResult.isCallToActionClicked()){
      getAdListener().onAdClicked();
    }
    // Only a successful view earns the reward; the close is reported either way.
    if (getAdListener() != null && adResult.isSuccessfulView()){
      getAdListener().onRewardedVideoCompleted();
    }
    if (getAdListener() != null){
      getAdListener().onAdClosed();
    }
  }
}
