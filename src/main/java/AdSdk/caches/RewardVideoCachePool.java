/*
 * Keeps one reward video ad loaded and answers the game's native side about it.
 * cacheOneRewardVideoAd builds the ad and its listener when the shared field is empty, then starts
 * a load. showRewardVideoAd plays a loaded ad, and otherwise drops it and loads a new one.
 * getRewardVideoPreLoadComplete reports readiness through NativeApi on the GL thread. The listener
 * records load failure and playback completion in static flags, and on close it reports whether
 * the reward was earned, for the position last passed to a successful show. Every public method
 * only posts its work to the UI thread.
 */
package AdSdk.caches;

import AdSdk.NativeApi;

import android.util.Log;

import com.zalvilor.android.adsdk.ads.HKRewardVedioAd;
import com.zalvilor.android.adsdk.ads.RewardVedioAdListener;
import com.mk.common.MKActivity;
import com.mk.common.MKUtils;

import freegame.match3.birdboom.R;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Holds at most one reward video ad in static fields shared by every caller. The ad field is
 * written only in UI-thread posts; the other fields are also read and written in GL-thread posts.
 */
public class RewardVideoCachePool {

    /**
     * Null means no ad object exists; code here clears it whenever the ad is closed, fails to
     * load, or is found unloaded, so the next cache call builds a new object with a new listener.
     */
    public static HKRewardVedioAd rewardVedioAd;
    /**
     * Set to true only by the completion callback, then read and cleared by the close callback, so
     * closing before the video finishes reports "false".
     */
    private static boolean canReceiveAward;
    /**
     * Counts readiness queries answered "no ad" while no failure was recorded; it wraps back to 0
     * at 5.
     */
    private static int clickNumber;
    /**
     * Written only when a loaded ad is actually shown, and read when that ad closes.
     */
    private static String currentRewardVideoPos = "";
    /**
     * Set by the failure callback and cleared at the start of each load attempt and on success.
     */
    public static boolean isLoadFailed;
    private static final String TAG = "Match3 adSdk";

    //预加载视频广告
    public static void cacheOneRewardVideoAd() {
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An ad that is already loaded is kept as is; the call then does nothing, not even
                // clearing isLoadFailed.
                if (rewardVedioAd != null && rewardVedioAd.isAdLoaded()) {
                    return;
                }
                Log.d(TAG, " 激励视频cacheOneRewardVideoAd " + isLoadFailed);

                // Cleared before loading, so a readiness query made while this load is still
                // pending takes the not-ready branch instead of rebuilding the ad again.
                isLoadFailed = false;
                if (rewardVedioAd == null) {
                    Log.d(TAG, " 激励视频cacheOneRewardVideoAd rewardVedioAd is null");
                    // The ad unit id is read from a string resource.
                    rewardVedioAd = new HKRewardVedioAd(MKActivity.getInstance(), MKActivity.getInstance().getString(R.string.freecell_rewardVideo));
                    rewardVedioAd.setAdListener(new RewardVedioAdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e(TAG, "激励视频加载成功");
                            isLoadFailed = false;
                            MKUtils.logEvent(MKActivity.getInstance(), "rewardVideo_loadSuccess");
                        }

                        @Override
                        public void onAdFailedLoad(int errcode) {
                            Log.e(TAG, "激励视频加载失败,errcode = " + errcode);
                            // getRewardVideoPreLoadComplete reads this flag to report "no ad" and
                            // rebuild.
                            isLoadFailed = true;
                            MKUtils.logEvent(MKActivity.getInstance(), "rewardVideo_loadFailed");
                        }

                        @Override
                        public void onAdShow() {
                            Log.e(TAG, "激励视频开始展示");
                            MKUtils.logEvent(MKActivity.getInstance(), "rewardVideo_show");
                        }

                        @Override
                        public void onRewardedVideoCompleted() {
                            Log.e(TAG, "激励视频播放完成");
                            // Only full playback sets the flag; the close handler turns it into
                            // the "true" or "false" string passed to the game.
                            canReceiveAward = true;
                            MKUtils.logEvent(MKActivity.getInstance(), "rewardVideo_playCompleted");
                        }

                        @Override
                        public void onAdClicked() {
                            Log.e(TAG, "激励视频点击");
                            MKUtils.logEvent(MKActivity.getInstance(), "rewardVideo_clicked");
                        }

                        @Override
                        public void onAdClosed() {
                            Log.e(TAG, "激励视频关闭 canReceiveAward = " + canReceiveAward);
                            MKUtils.logEvent(MKActivity.getInstance(), "rewardVideo_closed");
                            // The shown ad is dropped and a fresh load started here, on the UI
                            // thread that reads the field, before reporting.
                            rewardVedioAd = null;
                            RewardVideoCachePool.cacheOneRewardVideoAd();
                            ((Cocos2dxActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The flag is cleared so the next ad starts from false.
                                    // currentRewardVideoPos is the position given to the show
                                    // call that opened this ad.
                                    if (canReceiveAward) {
                                        canReceiveAward = false;
                                        NativeApi.nativeCanReceiveAward(currentRewardVideoPos, "true");
                                    } else {
                                        NativeApi.nativeCanReceiveAward(currentRewardVideoPos, "false");
                                    }
                                }
                            });
                        }
                    });
                }
                try {
                    // This covers both a freshly built ad and an existing one that has not loaded.
                    // An exception from loadAd is caught and ignored, which leaves the ad unloaded
                    // until a later call retries.
                    if (rewardVedioAd != null && !rewardVedioAd.isAdLoaded()) {
                        Log.d("激励视频", "激励视频 loadAd");
                        rewardVedioAd.loadAd();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    //显示视频广告
    public static void showRewardVideoAd(final String rewardVideoPos) {
        Log.d("getRewardVideo show ", rewardVideoPos);
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing or unloaded ad is never shown. The call only starts a fresh load, and
                // the game gets no answer from this method.
                if (rewardVedioAd == null) {
                    rewardVedioAd = null;
                    RewardVideoCachePool.cacheOneRewardVideoAd();
                    return;
                } else {
                    if (rewardVedioAd.isAdLoaded()) {
                        // The position is stored before show so the close callback reports against
                        // it.
                        currentRewardVideoPos = rewardVideoPos;
                        rewardVedioAd.show();
                    } else {
                        // An unloaded ad is discarded rather than reloaded in place, so
                        // cacheOneRewardVideoAd creates a new object.
                        rewardVedioAd = null;
                        RewardVideoCachePool.cacheOneRewardVideoAd();
                    }
                }
            }
        });
    }

    //获取视频广告是否准备好（获取是否由缓存好的，缓存好的就通知cocos可以调使用那条广告的接口）
    public static void getRewardVideoPreLoadComplete(final String rewardVideoPos) {
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After a failed load, the game is told once that there is no ad and the ad is
                // rebuilt.
                if (isLoadFailed) {
                    rewardVedioAd = null;
                    RewardVideoCachePool.cacheOneRewardVideoAd();
                    ((Cocos2dxActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            NativeApi.nativeNoRewardVideoAd(rewardVideoPos);
                        }
                    });
                } else if (rewardVedioAd == null || !rewardVedioAd.isAdLoaded()) {
                    ((Cocos2dxActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            NativeApi.nativeNoRewardVideoAd(rewardVideoPos);
                            clickNumber++;
                            if (clickNumber == 5) {
                                clickNumber = 0;
                                MKActivity.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        rewardVedioAd = null;
                                        RewardVideoCachePool.cacheOneRewardVideoAd();
                                    }
                                });
                            }
                        }
                    });
                } else {
                    ((Cocos2dxActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // A loaded ad is reported as available for the queried position.
                            NativeApi.nativeHasRewardVideoAd(rewardVideoPos);
                        }
                    });
                }
            }
        });
    }

}
