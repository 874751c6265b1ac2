/*
 * Loads a single MoPub static native ad with a ViewBinder supplied by the caller and reports the
 * result through the HawkNativeAdapter notify methods. loadNativeAdOfProxy checks for the binder
 * before loadAd builds the MoPubNative request, and MoPub then calls onNativeLoad or onNativeFail
 * on this object. A loaded NativeAd is stored for getHawkNativeAd and gets this object as its
 * event listener, so its clicks arrive at onClick. registerViewForInteraction registers no view
 * and always returns false.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.mopub;

import android.content.Context;
import android.location.Location;
import android.view.View;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;
import java.util.Map;

public class MoPubNativeAdapter extends HawkNativeAdapter
  implements MoPubNative.MoPubNativeNetworkListener, NativeAd.MoPubNativeEventListener{
  private Context context;
  private Map extras;
  private ViewBinder viewBinder;
  private MoPubNative moPubNative;
  private NativeAd nativeAd; // moPub

  @Override protected boolean loadNativeAdOfProxy(Context context, Map extras) {
    this.context = context;
    this.extras = extras;
    // The binder is read from the "MopubViewBinder" entry. Without it, the load fails at once with
    // code 16 and no MoPub request is made.
    this.viewBinder = (ViewBinder) extras.get("MopubViewBinder");

    if(viewBinder==null){
      AdLog.failure("MoPub广告加载失败,ViewBinder为空");
      this.notifyNativeAdFailed(16);
      return false;
    }

    return loadAd();
  }

  public boolean loadAd() {
    // 获取广告id
    String moPubAdId = (String) extras.get("placementid");
    // A new MoPubNative is built on every load, with the "placementid" extra as the ad unit and
    // this adapter as the network listener.
    moPubNative = new MoPubNative(context, moPubAdId, this);
    // The static renderer fills in ads using the views named by the caller's binder.
    MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);
    moPubNative.registerAdRenderer(renderer);
    EnumSet<RequestParameters.NativeAdAsset> desired = EnumSet.of(
        RequestParameters.NativeAdAsset.TITLE,
        RequestParameters.NativeAdAsset.TEXT,
        RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
        RequestParameters.NativeAdAsset.MAIN_IMAGE,
        RequestParameters.NativeAdAsset.ICON_IMAGE,
        RequestParameters.NativeAdAsset.STAR_RATING
    );
    Location location = null;
    // Location is always null and keywords are empty, so only the desired asset set shapes the
    // request.
    RequestParameters requestParameters = new RequestParameters.Builder().location(location).keywords(
        "").desiredAssets(desired).build();
    moPubNative.makeRequest(requestParameters);
    return true;
  }

  @Override public Object getHawkNativeAd() {
    return nativeAd;
  }

  @Override public HawkAdPlatform.NativePlatForms getPlatForm() {
    return HawkAdPlatform.NativePlatForms.MOPUB;
  }

  @Override public String getSdkName() {
    return HawkAdPlatform.NativePlatForms.MOPUB.name();
  }

  @Override public boolean isUseable() {
    boolean isIntegrated = false;
    try {
      isIntegrated = (NativeAd.class != null);
    } catch (Exception ignore) {
    } catch (NoClassDefFoundError ignore) {
    }
    return isIntegrated;
  }

  //////////////////////// 监听MoPub回调
  @Override public void onNativeLoad(NativeAd nativeAd) {
    this.nativeAd = nativeAd;
    // Setting this adapter as the ad's event listener is what routes its clicks to onClick.
    this.nativeAd.setMoPubNativeEventListener(this);
    this.notifyNativeAdLoaded(nativeAd);
  }

  @Override public void onNativeFail(NativeErrorCode errorCode) {
    // The MoPub error's enum ordinal is passed on unchanged as the failure code.
    this.notifyNativeAdFailed(errorCode.ordinal());
  }
  @Override public void onImpression(View view) {
    //占位
  }

  @Override public void onClick(View view) {
    this.notifyNativeAdClick(this);
  }

  //////////////////////////////////////// 广告View交互操作 //////////////////////////////////////////
  @Override public boolean registerViewForInteraction(View view) {
    return false;// 部分Sdk不需要不需要调用此方法
  }

  @Override public void unregisterView() {
  }

  @Override public void onDestroy() {
    if (moPubNative != null) {
      moPubNative.destroy();
    }
  }

  @Override public String generateDigits() {
    return null; //no data
  }
}
