// Stand-in for the C++ game's side of AdSdk.NativeApi: a Robolectric shadow that records each call in GameRecorder.
package AdSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The real natives hand each call to the C++ game, but each method here only records it, so no
 * game state changes.
 */
@Implements(value = NativeApi.class, isInAndroidSdk = false)
public class ShadowNativeApi {

    @Implementation
    public static void nativeOnNativeAdClicked() {
        GameRecorder.record("nativeOnNativeAdClicked");
    }

    @Implementation
    public static void removeAllAdResetPopMenuBg() {
        GameRecorder.record("removeAllAdResetPopMenuBg");
    }

    @Implementation
    public static void nativeOnInterstitialAdClosed(String interstitialAdPos) {
        GameRecorder.record("nativeOnInterstitialAdClosed", interstitialAdPos);
    }

    @Implementation
    public static void nativeOnGooglePayPurchase(String id, String result) {
        GameRecorder.record("nativeOnGooglePayPurchase", id, result);
    }

    @Implementation
    public static void nativeCanReceiveAward(String awardKey, String canReceive) {
        GameRecorder.record("nativeCanReceiveAward", awardKey, canReceive);
    }

    @Implementation
    public static void nativeHasRewardVideoAd(String rewardVideoAdPos) {
        GameRecorder.record("nativeHasRewardVideoAd", rewardVideoAdPos);
    }

    @Implementation
    public static void nativeNoRewardVideoAd(String rewardVideoAdPos) {
        GameRecorder.record("nativeNoRewardVideoAd", rewardVideoAdPos);
    }

    @Implementation
    public static void nativeHasInterstitialAd(String interstitialAdPos) {
        GameRecorder.record("nativeHasInterstitialAd", interstitialAdPos);
    }

    @Implementation
    public static void nativeNoInterstitialAd(String interstitialAdPos) {
        GameRecorder.record("nativeNoInterstitialAd", interstitialAdPos);
    }

    @Implementation
    public static void nativeOnResponseQueryIsPurchase(String productId, String result) {
        GameRecorder.record("nativeOnResponseQueryIsPurchase", productId, result);
    }
}
