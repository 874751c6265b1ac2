/*
 * Runs a repeating cleanup loop on TaskRunner: each cycle asks the subclass for a delay, schedules
 * the next cycle if it is positive, then runs cleanup. A delay of 0, -1 or any other negative
 * value ends the loop and clears running, so start can begin it again.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.threading.TaskRunner;

public abstract class CacheCleaner {

    private TaskRunner.SafeRunnable cleanupTask;
    private boolean running = false;

    public CacheCleaner() {

        super();
    }

    public void start() {


        if (running) {
            return;
        }

        running = true;
        cleanupCycle();
    }

    private void cleanupCycle() {

        // The delay is computed and the next run scheduled before cleanup runs, so it reflects the
        // state before this cleanup.
        long nextRunDelay = computeDelay();
        scheduleNext(nextRunDelay);
        cleanup();
    }

    private void scheduleNext(long delay) {
        if (delay > 0) {
            cleanupTask =TaskRunner.postDelayed((new Runnable() {
                @Override
                public void run() {
                    AdLog.debug("回收系统执行回收");
                    cleanupCycle();
                }


            }), delay);
            AdLog.debug("已启动回收系统，下次触发时间" + delay + "豪秒后");
        } else if (0 == delay) {
            running = false;
            AdLog.debug("检测所有广告都是永久有效,回收系统暂时关闭");

        } else if (-1 == delay) {
            running = false;
            AdLog.debug("检测到当前没有广告,回收系统暂时关闭");

        } else {
            running = false;
            AdLog.debug("检测到所有供给池都已经暂停,回收系统暂时关闭");

        }
    }


    public boolean isRunning() {
        return running;
    }

    //取消当前任务后重新启动
    public void stop() {

        // Cancels any pending cycle, then calls start, which runs a cycle at once and schedules
        // the next from its new delay.
        if (running) {

            TaskRunner.cancel(cleanupTask);
            running = false;
        }
        this.start();
    }

    public abstract long computeDelay();

    public abstract void cleanup();

}
