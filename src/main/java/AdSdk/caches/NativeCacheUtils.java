/*
 * Fills one shared SDK ad pool with native ads, unless ads were bought off. The pool is created
 * and powered only on the first cacheNativeAd call that passes that check, so later calls with
 * other ids change nothing. Pause and recover forward to the pool once it exists.
 */
package AdSdk.caches;

import android.content.Context;
import android.util.Log;

import com.zalvilor.android.adsdk.ads.HkAdPool;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.mk.common.MKActivity;
import com.mk.plugin.MKGooglePay;

import freegame.match3.birdboom.R;

public class NativeCacheUtils {                                 // 缓存原生广告的工具类

    private static String TAG = "Match3 NativeAdSdk ";
    private static HkAdPool mHkAdPool;

    public static void cacheAllNativeAd() {
        Log.d(TAG, TAG + "cacheAllNativeAd");
        String[] nativeSdkIds = {
                MKActivity.getInstance().getString(R.string.freecell_freeTheme_native)
        };
        // Counts line up with ids by index: one ad for the freeTheme native id.
        int[] counts = {1};

        cacheNativeAd(MKActivity.getInstance(), nativeSdkIds, counts);
    }

    public static void pauseAllNativeCache() {
        Log.d(TAG, TAG + "pauseAllNativeCache");
        // Before the first cache call creates the pool, pause and recover do nothing.
        if (mHkAdPool != null) {
            mHkAdPool.pauseAll();
        }
    }

    public static void recoverAllNativeCache() {
        Log.d(TAG, TAG + "recoverAllNativeCache");
        if (mHkAdPool != null) {
            mHkAdPool.recoverAll();
        }
    }

    public static void cacheNativeAd(Context context, String[] nativeSdkId, int[] count) {
        if (MKGooglePay.ProduceId_removeAds_hasPurchase  ){           // 已经买断广告时不缓存
            return;
        }
        Log.d(TAG, TAG + "nativeSdkId = " + nativeSdkId.toString());
        if (mHkAdPool == null) {
//             new 一个 adPool对象
            mHkAdPool = new HkAdPool(context);
            // 1.多个sdkIds , 2、对应个数counts
            mHkAdPool.power(new HawkAdRequest(), nativeSdkId,count);
        }
    }
}
