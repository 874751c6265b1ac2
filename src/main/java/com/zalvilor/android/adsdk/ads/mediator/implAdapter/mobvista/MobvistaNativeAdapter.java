/*
 * Requests one Mobvista native campaign and reports the result through the HawkNativeAdapter
 * notify methods. loadNativeAdOfProxy stores the context and extras, and then loadAd builds the
 * SDK handler once and starts a load. The SDK calls back onAdLoaded or onAdLoadError on this
 * object, and onAdLoaded keeps the first campaign in mCampaign. registerViewForInteraction,
 * getHawkNativeAd and generateDigits all read that campaign, so they only act after a successful
 * load. onDestroy releases the shared handler.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.mobvista;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.digest.DigestUtil;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.nativ.NativeAdConfig;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.NativeListener;

import java.util.List;
import java.util.Map;

/**
 * Mobvista 原生广告实现类
 */

public class MobvistaNativeAdapter extends HawkNativeAdapter
  implements NativeListener.NativeAdListener {
  private boolean imgUrlMode = true;

  /**
   * 表示是否支持视频广告
   */
  private boolean videoSupport = true;
  /**
   * 预计返回广告数量
   */
  private int mRequestAdSize = DEFAULT_LOAD_SIZE;
  private Context mContext;
  private Map mExtras;
  private String mPlacementId;
  private Campaign mCampaign;
  /**
   * Built lazily by the first loadAd, reused by later loads and released in onDestroy.
   */
  private com.mobvista.msdk.out.MvNativeHandler mNativeHandle;

  @Override protected boolean loadNativeAdOfProxy(@NonNull Context context,
      @NonNull Map extras) {
    this.mContext = context;
    this.mExtras = extras;
    // The extras must hold a Boolean under IMG_URL_MODE. A missing entry unboxes null and throws
    // before loadAd's try block is reached.
    imgUrlMode = (Boolean) mExtras.get(NativeAdConfig.IMG_URL_MODE);
    mPlacementId = (String) mExtras.get("placementid");
    // 默认单次加载一个广告
    mRequestAdSize = DEFAULT_LOAD_SIZE;
    return loadAd();
  }

  public boolean loadAd() {
    try {
      AdLog.debug("loadAd.......");
      Map properties =
          com.mobvista.msdk.out.MvNativeHandler.getNativeProperties(mPlacementId);
      // Video ads are allowed, and ad_num comes from mRequestAdSize, which loadNativeAdOfProxy
      // resets to DEFAULT_LOAD_SIZE on every load.
      properties.put("videoSupport", videoSupport);
      properties.put("ad_num", mRequestAdSize);
      // The listener is attached only when the handler is first built, and callbacks for later
      // loads still reach this adapter.
      if (mNativeHandle == null) {
        mNativeHandle = new com.mobvista.msdk.out.MvNativeHandler(properties, mContext);
        mNativeHandle.setAdListener(this);
      }
      mNativeHandle.load();
      return true;
    } catch (Throwable t) {
      AdLog.printStackTrace(t);
      this.notifyNativeAdFailed(0);
      return false;
    }
  }

  //////////////////////////////////////// 广告View交互操作 //////////////////////////////////////////
  @Override public boolean registerViewForInteraction(View view) {
    if (view == null) {
      return false;
    }
    // Before a campaign has loaded, nothing is registered, yet any non-null view still gets true.
    if (mNativeHandle != null && mCampaign != null) {
      mNativeHandle.registerView(view, mCampaign);
    }
    return true;// 部分Sdk不需要不需要调用此方法
  }

  @Override public void unregisterView() {
    if (mNativeHandle != null) {
      Campaign campaign = mCampaign;
    }
  }

  @Override public Object getHawkNativeAd() {
    return (mCampaign != null) ? mCampaign : null;
  }

  @Override public HawkAdPlatform.NativePlatForms getPlatForm() {
    return HawkAdPlatform.NativePlatForms.MOBVISTA;
  }

  @Override public String getSdkName() {
    return HawkAdPlatform.NativePlatForms.MOBVISTA.name();
  }

  @Override public void onDestroy() {
    if (mNativeHandle != null) {
      mNativeHandle.release();
    }
  }

  @Override public String generateDigits() {
    String ret = null;
    if (mCampaign != null) {
      // Appending "" turns a null app name into the text "null", so a loaded campaign always
      // yields a digest. With no campaign the result is null.
      ret = DigestUtil.digest(mCampaign.getAppName() + "");
    }
    return ret;
  }

  @Override public boolean isUseable() {
    boolean isIntegrated = false;
    try {
      // The class literal is resolved inside the try, so an absent SDK surfaces as
      // NoClassDefFoundError and the result stays false.
      isIntegrated = (MvNativeHandler.class != null);
    } catch (Exception ignore) {
      AdLog.error("没有集成 Mobvista 原生广告Sdk");
    } catch (NoClassDefFoundError ignore) {
    }
    return isIntegrated;
  }

  //////////////////////////转发广告各个事件、状态到调解中心以于广告配对器/////////////////////////////////

  @Override public void onAdFramesLoaded(List<Frame> frames) {
    // 占位
  }

  @Override public void onAdLoaded(List<Campaign> list, int i) {
    AdLog.debug("onAdLoaded.......");
    // Only the first campaign is kept and passed on; an empty list would throw here.
    mCampaign = list.get(0);
    notifyNativeAdLoaded(mCampaign);
  }

  @Override public void onAdLoadError(String message) {
    AdLog.error("mobvista error :" + message);
    // SDK load errors go to the mediator as code 3, while exceptions inside loadAd use code 0.
    notifyNativeAdFailed(3);
  }

  @Override public void onAdClick(Campaign campaign) {
    notifyNativeAdClick(this);
  }

  @Override public void onLoggingImpression(int i) {
    AdLog.debug("mobvista onLoggingImpression ");
  }
}
