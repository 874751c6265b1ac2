/*
 * A timer task. On the UI thread it always discards the shared cached interstitial, loaded or not,
 * and requests a fresh one; any exception is caught and dropped.
 */
package AdSdk;

import AdSdk.caches.InterstitialCachePool;

import android.util.Log;

import com.mk.common.MKActivity;

import java.util.TimerTask;

public class AlarmTask extends TimerTask {
    /**
     * 55 minutes in milliseconds: 1000 * 60 * 55 = 3,300,000.
     */
    public static int cacheDuration = 1000 * 60 * 55;
    @Override
    public void run(){
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("Freecell " ,"Freecell alarmTask run");
                try {
                    InterstitialCachePool.insterstitialAd = null;
                    InterstitialCachePool.cacheOneInterstitial();
                }catch (Exception e){

                }
            }
        });
    }
}
