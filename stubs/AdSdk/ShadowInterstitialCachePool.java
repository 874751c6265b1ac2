// Stand-in for the C++ game's side of InterstitialCachePool's report natives: a Robolectric shadow that records each
// call in GameRecorder.
package AdSdk;

import AdSdk.caches.InterstitialCachePool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = InterstitialCachePool.class, isInAndroidSdk = false)
public class ShadowInterstitialCachePool {

    @Implementation
    public static void nativeOnShowAutoCollectInterstitialAd() {
        GameRecorder.record("nativeOnShowAutoCollectInterstitialAd");
    }

    @Implementation
    public static void nativeOnShowOtherInterstitialAd() {
        GameRecorder.record("nativeOnShowOtherInterstitialAd");
    }
}
