/*
 * A timer task. On the UI thread it replaces the shared interstitial only while that ad exists but
 * has not loaded. A null or loaded ad is left as is, and exceptions are dropped.
 */
package AdSdk;

import AdSdk.caches.InterstitialCachePool;

import android.util.Log;

import com.mk.common.MKActivity;

import java.util.TimerTask;

public class InterstitialTask extends TimerTask {
    /**
     * One minute: 1000 * 60 = 60,000 ms.
     */
    public static int cacheDuration = 1000 * 60;
    @Override
    public void run(){
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("Freecell " ,"Freecell InterstitialTask run");
                try {
                    if (InterstitialCachePool.insterstitialAd!=null&&!InterstitialCachePool.insterstitialAd.isLoaded()){
                        InterstitialCachePool.insterstitialAd = null;
                        InterstitialCachePool.cacheOneInterstitial();
                    }
                }catch (Exception e){

                }
            }
        });
    }
}
