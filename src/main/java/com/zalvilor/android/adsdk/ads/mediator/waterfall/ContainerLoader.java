/*
 * Loads one native ad for a single unit config through the NativeAdLoader callback, bounding each
 * attempt with a delayed timeout task and retrying failures a limited number of times. The
 * constructor clamps the retry count and starts the first load at once. The listener's load and
 * failure callbacks are posted to TaskRunner, where they cancel the timeout and report back to the
 * callback. A timeout raises adTimedOut, which ends retrying and is passed along with every later
 * result.
 */
package com.zalvilor.android.adsdk.ads.mediator.waterfall;

import android.content.Context;
import android.util.Log;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.threading.TaskRunner;
import com.zalvilor.android.adsdk.ads.mediator.model.AdUnitConfig;
import com.zalvilor.android.adsdk.ads.mediator.pool.NativeAdLoader;
import com.zalvilor.android.adsdk.ads.nativ.NativeAd;

public class ContainerLoader {
    protected int maxRetries = 2;
    protected int retryCount = 0;
    private boolean adTimedOut = false;

    protected Context context;
    protected AdUnitConfig adPosition;
    protected NativeAdLoader adCallback;
    protected NativeAd adLoader;

    public ContainerLoader(Context context, NativeAdLoader callback, AdUnitConfig config) {
        this.context = context;
        // Clamped into 0..maxRetries: a configured 5 becomes 2 and -1 becomes 0.
        retryCount = config.getRetryCount();
        if (retryCount < 0) {
            retryCount = 0;
        }
        if (retryCount > maxRetries) {
            retryCount = maxRetries;
        }
        this.adPosition = config;
        this.adCallback = callback;

        adLoader = callback.createNativeAd(config);
        AdLog.info(config.getUnitId()+"----"+config.getPlatformName()+"----"+config.getPlacementId()+"容器策略启动");
        // Field initializers such as adListener, timeoutTask and retryAllowed have already run
        // before this body, so the first load can use them.
        loadAd(0);
    }

    protected HkNativeAdListener adListener = new HkNativeAdListener() {
        @Override
        public void onNativeAdLoaded(Object nativeAd) {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    TaskRunner.cancel(timeoutTask);
                    adCallback.onAdLoaded(adLoader, adTimedOut);
                }
            });
        }

        @Override
        public void onNativeAdFailed(final int errorCode) {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    AdLog.warn("原生广告获取失败，平台：%1$2s  失败码：%2$2d", adPosition.getUnitId()+"----"+adPosition.getPlatformName()+"----"+adPosition.getPlacementId(), errorCode);
                    // A timeout ends this container without any retry.
                    if (errorCode == 111112) {
                        adTimedOut = true;
                        adCallback.onAdLoadFailed(errorCode, false);
                        return;
                    }

                    /** Cancel the time-out tasks (if any). */
                    TaskRunner.cancel(timeoutTask);
                    adCallback.logInfo(adPosition,
                            "移除超时任务"
                    );


                    /** Retry if allowed, otherwise report the final failure, unless the timeout has already reported it. */
                    if (!adTimedOut && retry()) {
                        // The second argument is true when a retry was started, so the callback
                        // can tell a started retry from a final failure.
                        adCallback.onAdLoadFailed(errorCode, true);
                    } else {
                        AdLog.warn(adPosition.getUnitId()+"--"+adPosition.getPlatformName()+"--"+adPosition.getPlacementId()+"重试"+retryCount+"遍之后,仍然失败");
                        adCallback.onAdLoadFailed(errorCode, adTimedOut);
                    }
                }
            });
        }

        @Override
        public void onAdClick() {
        }
    };

    protected void loadAd(int index) {
        AdLog.info(adPosition.getUnitId()+"--"+adPosition.getPlatformName()+"--"+adPosition.getPlacementId()+"的容器的 Load方法");
        AdLog.info(adPosition.getPlatformName()+"平台，优先级"+adPosition.getPriority()+"的容器的 Load方法");
        if (index == 0) {
            AdLog.info(adPosition.getUnitId()+"--"+adPosition.getPlatformName()+"--"+adPosition.getPlacementId()+"广告位 发起load 重试次数为" + retryCount);
        }
        // The result says whether the request was issued; only then is a timeout scheduled, so a
        // refused request schedules no timeout.
        boolean loaded = adCallback.loadAd(context, adLoader, adPosition, adListener);
        Log.e("adSdk", "  请求发起成功 == " + loaded);
        if (loaded) {
            startTimeout();
        }
    }

    protected boolean retryAllowed = true;

    /**
     * Starts another load if retries remain and are allowed.
     *
     * @return true if a retry was started
     */
    protected boolean retry() {
        if (retryCount > 0 && retryAllowed) {
            AdLog.info(adPosition.getUnitId()+"--"+adPosition.getPlatformName()+"--"+adPosition.getPlacementId()+"发起重试");
            // The load starts before the decrement, so a retryCount of 2 allows exactly two
            // retries; index 1 only skips the first-request log line.
            loadAd(1);
            retryCount--;
            return true;
        }
        return false;
    }

    protected void startTimeout() {
        adCallback.logInfo(adPosition, "设置超时任务");
        final long timeout = adPosition.getTimeout();
        // A timeout of zero or less means no timeout task is posted.
        if (timeout <= 0) {
            return;
        }
        TaskRunner.postDelayed(timeoutTask, timeout);
    }

    protected TaskRunner.SafeRunnable timeoutTask = new TaskRunner.SafeRunnable(new Runnable() {
        @Override
        public void run() {
            // retryAllowed is false only while this call runs and is set back to true right after
            // it.
            retryAllowed = false;
            adListener.onNativeAdFailed(111112);
            AdLog.info(adPosition.getUnitId()+"--"+adPosition.getPlatformName()+"--"+adPosition.getPlacementId()+"超过最大等待时间");

            retryAllowed = true;
        }
    });
}
