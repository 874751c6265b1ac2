/*
 * Keeps one shared interstitial ad in static fields and runs its lifecycle. cacheOneInterstitial
 * builds and loads the ad on the UI thread, unless ads were bought off or a loaded one is already
 * held. Its listener tracks failure, logs events by interstitialAdEnum, and after each show drops
 * the ad and loads the next. getInterstitialPreLoadComplete answers a placement with
 * nativeHasInterstitialAd or nativeNoInterstitialAd on the GL thread. showInsterstitialAd shows
 * the ad or reports none and reloads. The timer tasks also null and reload insterstitialAd.
 */
package AdSdk.caches;

import AdSdk.InterstitialAdEnum;
import AdSdk.NativeApi;

import android.content.Context;
import android.util.Log;

import com.zalvilor.android.adsdk.ads.HkAdListener;
import com.zalvilor.android.adsdk.ads.HkInterstitialAd;
import com.mk.common.MKActivity;
import com.mk.common.MKSystem;
import com.mk.common.MKUtils;
import com.mk.plugin.MKGooglePay;

import freegame.match3.birdboom.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public class InterstitialCachePool {
    public static String TAG = "[Match3 插屏缓存]";
    /**
     * Counts not-ready replies from getInterstitialPreLoadComplete on the GL thread; it is cleared
     * only on reaching 5, which forces a reload.
     */
    private static int clickNumber = 0;
    /**
     * Set by onAdFailedLoad; cleared when a new load starts and when a load succeeds.
     */
    private static boolean isLoadFailed = false;
    /**
     * Read at show, click and close to pick event names; defaults to StartGame.
     */
    public static InterstitialAdEnum interstitialAdEnum= InterstitialAdEnum.StartGame;
    /**
     * The one shared ad; null after a failed load, after a show, or when a caller discards it to
     * force a reload.
     */
    public static HkInterstitialAd insterstitialAd= null;
    /**
     * Placement from the latest showInsterstitialAd call, sent to the game on close and on no-ad
     * replies.
     */
    private static String currentInterstitialAdPos = "";

    // 为插屏获取广告
    public static void cacheOneInterstitial(){
        if (MKGooglePay.ProduceId_removeAds_hasPurchase){            // 已经买断广告时，不缓存，不去加载
            return;
        }
        // The purchase check above runs on the calling thread; the ad is created, configured and
        // loaded on the UI thread.
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A loaded ad is kept, so every caller here that wants a fresh one sets
                // insterstitialAd to null first; an ad still loading is replaced below.
                if (insterstitialAd!=null&&insterstitialAd.isLoaded()){
                    return;
                }
                isLoadFailed=false;
                insterstitialAd = null;
                Context context  = MKActivity.getInstance();
                // Every placement uses this one ad unit id, read via getString.
                String interstitialSdkId = context.getString(R.string.freecell_enter_foreground_interstital);
                Log.d("插屏广告 id = ",interstitialSdkId);
                insterstitialAd = new HkInterstitialAd(context);
                insterstitialAd.setAdUnitId(interstitialSdkId);        // 设置插屏广告 id
                insterstitialAd.setAdListner(new HkAdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        isLoadFailed = false;
                        MKSystem.showToast("插屏加载成功"  + interstitialSdkId);
                        MKUtils.logEvent(MKActivity.getInstance(),"InterstitialAd_loadSuccess");
                    }

                    @Override
                    public void onAdFailedLoad(int errorCode) {
                        super.onAdFailedLoad(errorCode);
                        // Nulling the ad means the next showInsterstitialAd finds null and
                        // reloads, and the next preload query sees isLoadFailed and reloads.
                        isLoadFailed = true;
                        insterstitialAd = null;
                        MKSystem.showToast("插屏加载失败"  + interstitialSdkId);
                        MKUtils.logEvent(MKActivity.getInstance(),"InterstitialAd_loadFailed");
                    }

                    @Override
                    public void onAdShowed() {
                        super.onAdShowed();
                        // Event names follow interstitialAdEnum at the moment of the callback, not
                        // when the ad was loaded.
                        if (interstitialAdEnum.equals(InterstitialAdEnum.EnterForeground)){
                            MKUtils.logEvent(MKActivity.getInstance(),"InterstitialAd_enterForeground_show");

                        }else if (interstitialAdEnum.equals(InterstitialAdEnum.StartGame)){
                            MKUtils.logEvent(MKActivity.getInstance(),"InterstitialAd_StartGame_show");

                        }else {
                            MKUtils.logEvent(MKActivity.getInstance(),"InterstitialAd_other_show");

                        }
                        // The next load begins as soon as this ad is shown, while it is still on
                        // screen.
                        insterstitialAd = null;
                        cacheOneInterstitial();

                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        if (interstitialAdEnum.equals(InterstitialAdEnum.EnterForeground)){
                            MKUtils.logEvent(MKActivity.getInstance(),"InterstitialAd_enterForeground_clicked");

                        }else if (interstitialAdEnum.equals(InterstitialAdEnum.StartGame)){
                            MKUtils.logEvent(MKActivity.getInstance(),"InterstitialAd_StartGame_clicked");

                        }else {
                            MKUtils.logEvent(MKActivity.getInstance(),"InterstitialAd_other_clicked");

                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.d("Interstitial_ad_closed", "插屏广告关闭");
                        ((Cocos2dxActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reads currentInterstitialAdPos when the runnable runs, so it
                                // reports the placement of the latest show call.
                                NativeApi.nativeOnInterstitialAdClosed(currentInterstitialAdPos);

                            }
                        });
                        if (interstitialAdEnum.equals(InterstitialAdEnum.EnterForeground)){
                            MKUtils.logEvent(MKActivity.getInstance(),"InterstitialAd_enterForeground_closed");

                        }else if (interstitialAdEnum.equals(InterstitialAdEnum.StartGame)){
                            MKUtils.logEvent(MKActivity.getInstance(),"InterstitialAd_StartGame_closed");

                        }else {
                            MKUtils.logEvent(MKActivity.getInstance(),"InterstitialAd_other_closed");

                        }
                    }
                });
                // Starts the load; success or failure comes back through the listener above.
                if (!insterstitialAd.isLoaded()){
                    insterstitialAd.loadAd(null);
                }
            }
        });
    }


    /**
     * Three outcomes: a loaded ad is shown; an ad still loading is dropped and reloaded; a null ad
     * is reloaded. In the last two cases the game is told no ad is available.
     */
    public static void showInsterstitialAd(String interstitialAdPos){          // 只用传广告位
        currentInterstitialAdPos = interstitialAdPos;
        Log.d(TAG,TAG+ "otherInterstitial");
        if (insterstitialAd!=null){
            if (insterstitialAd.isLoaded()){
                // Before showing, any pending alarmTask is cancelled and cleared, then
                // MKActivity.startTimer is called.
                if (MKActivity.alarmTask!=null){
                    MKActivity.alarmTask.cancel();
                    MKActivity.alarmTask = null;
                }
                MKActivity.startTimer();
                insterstitialAd.show();
                // Only EnterForeground placements log a success event here.
                if (interstitialAdEnum.equals(InterstitialAdEnum.EnterForeground)){
                    MKUtils.logEvent(MKActivity.getInstance(),"EnterForeGround_showInterstitialAd_success");
                }
                ((Cocos2dxActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeOnShowOtherInterstitialAd();
                    }
                });
            }else {
                // The unloaded ad is dropped and a new request starts.
                insterstitialAd = null;
                cacheOneInterstitial();
                if (interstitialAdEnum.equals(InterstitialAdEnum.EnterForeground)){
                    MKUtils.logEvent(MKActivity.getInstance(),"EnterForeGround_showInterstitialAd_failed_notLoaded");
                }
                ((Cocos2dxActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        NativeApi.nativeNoInterstitialAd(currentInterstitialAdPos);     // 接口要求回调到游戏层进行操作
                    }
                });
            }
        }else {
            insterstitialAd = null;
            cacheOneInterstitial();
            if (interstitialAdEnum.equals(InterstitialAdEnum.EnterForeground)){
                MKUtils.logEvent(MKActivity.getInstance(),"EnterForeGround_showInterstitialAd_failed_isNull");
            }
            ((Cocos2dxActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    NativeApi.nativeNoInterstitialAd(currentInterstitialAdPos);     // 接口要求回调到游戏层进行操作
                }
            });
        }
    }

    /**
     * Answers asynchronously: the reply goes to the game on the GL thread with the placement
     * passed here, and currentInterstitialAdPos is left unchanged.
     */
    public static void getInterstitialPreLoadComplete( String interstitialAdPos ){         // 需要主动调用的方法
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After a failure the game is told once that there is none and a new ad is
                // requested here, on the UI thread. The answer goes to the GL thread.
                if (isLoadFailed) {
                    insterstitialAd = null;
                    cacheOneInterstitial();
                    ((Cocos2dxActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            NativeApi.nativeNoInterstitialAd(interstitialAdPos);
                        }
                    });
                } else if (insterstitialAd==null || !insterstitialAd.isLoaded()) {
                    ((Cocos2dxActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // No failure is flagged, but the ad is null or still loading, so the
                            // reply is none and it is counted. Example: replies one to four only
                            // answer none; the fifth also resets clickNumber to 0, discards the ad
                            // and reloads.
                            NativeApi.nativeNoInterstitialAd(interstitialAdPos);
                            clickNumber++;
                            // 连续5次没有可用插屏时重新缓存插屏
                            if (clickNumber == 5) {
                                clickNumber = 0;
                                // The count changes on the GL thread, but the reload is posted
                                // back to the UI thread.
                                MKActivity.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        insterstitialAd = null;
                                        cacheOneInterstitial();
                                    }
                                });
                            }
                        }
                    });
                } else {
                    ((Cocos2dxActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // A loaded ad is present, so the game may now call
                            // showInsterstitialAd.
                            NativeApi.nativeHasInterstitialAd(interstitialAdPos);
                        }
                    });
                }
            }
        });

    }

    public native static void nativeOnShowAutoCollectInterstitialAd();          // 上报接口 自动收取插屏广告
    public native static void nativeOnShowOtherInterstitialAd();                // 上报接口  其他插屏广告
}
