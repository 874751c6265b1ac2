/*
 * A timer task. On the UI thread it restarts the reward video load only when RewardVideoCachePool
 * has isLoadFailed set and still holds an ad that reports not loaded. It then nulls that ad and
 * calls cacheOneRewardVideoAd, dropping any exception.
 */
package AdSdk;

import AdSdk.caches.RewardVideoCachePool;

import android.util.Log;

import com.mk.common.MKActivity;

import java.util.TimerTask;

public class RewardVideoTask extends TimerTask {
    /**
     * One minute: 1000 * 60 = 60,000 ms.
     */
    public static int cacheDuration = 1000 * 60;
    @Override
    public void run(){
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("Freecell " ,"Freecell RewardVideoTask run");
                try {
                   if (RewardVideoCachePool.isLoadFailed){
                       if (RewardVideoCachePool.rewardVedioAd!=null){
                           if (!RewardVideoCachePool.rewardVedioAd.isAdLoaded()) {
                               RewardVideoCachePool.rewardVedioAd = null;
                               RewardVideoCachePool.cacheOneRewardVideoAd();
                           }
                       }

                   }

                }catch (Exception e){

                }
            }
        });
    }
}
