/*
 * Provides a lazily started background thread for posting work, plus helpers for running work on
 * the main thread. Background tasks are wrapped in SafeRunnable so a throwing task is logged
 * instead of ending the thread. The returned wrapper is the handle that cancel needs. The
 * main-thread helpers share one lazily created main Handler.
 */
package com.zalvilor.android.adsdk.ads.mediator.threading;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.zalvilor.android.adsdk.ads.logging.AdLog;

public class TaskRunner {

    private static final Object lock = new Object();

    private static Handler poolHandler;
    private static Handler mainHandler;
    private static HandlerThread poolThread;

    /**
     * Class-level synchronization lets several threads post at once while the thread and handler
     * are still created only once.
     */
    private static synchronized void initPool() {
        if (poolThread == null) {
            poolThread = new HandlerThread("PoolThread");
            poolThread.start();
        }

        if (poolHandler == null) {
            poolHandler = new Handler(poolThread.getLooper());
        }
    }

    /**
     * Passing back a SafeRunnable from an earlier call reuses it without wrapping again, so cancel
     * with that same object still removes it.
     */
    public static SafeRunnable post(@NonNull Runnable task) {
        if (task == null) {
            return null;
        }
        initPool();
        SafeRunnable safeTask;
        if (task instanceof SafeRunnable) {
            safeTask = (SafeRunnable) task;
        } else {
            safeTask = new SafeRunnable(task);
        }
        poolHandler.post(safeTask);
        return safeTask;
    }

    public static SafeRunnable postDelayed(@NonNull Runnable task, long delay) {
        if (task == null) {
            return null;
        }
        initPool();
        SafeRunnable safeTask;
        if (task instanceof SafeRunnable) {
            safeTask = (SafeRunnable) task;
        } else {
            safeTask = new SafeRunnable(task);
        }
        // The delay is in milliseconds, as for Handler.postDelayed.
        poolHandler.postDelayed(safeTask, delay);
        return safeTask;
    }

    public static Handler getMainHandler() {
        // Guarded by its own lock, separate from the class lock used by initPool.
        synchronized (lock) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously and finishes before this method
        // returns.
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMain(runnable);
        }
    }

    public static void postToMain(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static boolean isMainThread() {
        return TaskRunner.getMainHandler().getLooper() == Looper.myLooper();
    }

    public static class SafeRunnable implements Runnable {
        private Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch (Throwable e) {
                // Catches any Throwable, including errors, and only logs it.
                AdLog.logException(e);
            }
        }
    }

    public static void cancel(SafeRunnable safeTask) {
        // Removes only tasks still waiting on the background handler; before the first post there
        // is nothing to cancel.
        if (poolHandler != null)
            poolHandler.removeCallbacks(safeTask);
    }
}
