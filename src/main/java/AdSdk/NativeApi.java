/*
 * JNI entry points into the native game layer for ad and purchase events. Callers in this document
 * wrap each call in Cocos2d-x runOnGLThread, so the game code runs on its GL thread rather than
 * the UI or SDK callback thread.
 */
package AdSdk;

/**
 * 广告sdk的根nativeapi
 */
public class NativeApi {
    public native static void nativeOnNativeAdClicked();                    // 上报 原生广告被点击了

    public static native void removeAllAdResetPopMenuBg();                  // 请求移除原生广告并恢复背景

    public native static void nativeOnInterstitialAdClosed(String interstitialAdPos);             // 插屏广告位关闭

    public native static void nativeOnGooglePayPurchase(String id, String result);               // 支付成功后的回调

    public native static void nativeCanReceiveAward(String awardKey, String canReceive);         // 播放奖励视频完成，请求发放奖励

    public native static void nativeHasRewardVideoAd(String rewardVideoAdPos);                 // 视频广告准备就绪

    public native static void nativeNoRewardVideoAd(String rewardVideoAdPos);                  // 视频广告不可用

    public native static void nativeHasInterstitialAd(String interstitialAdPos);                   // 插屏广告准备就绪

    public native static void nativeNoInterstitialAd(String interstitialAdPos);                    // 插屏广告不可用

    public native static void nativeOnResponseQueryIsPurchase(String productId, String result);       //查询支付状态



}
