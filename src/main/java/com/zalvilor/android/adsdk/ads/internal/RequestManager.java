/*
 * Runs each request's network call on a cached pool of daemon threads named hawk-net and posts the
 * result back through a Handler on the main looper, so the listeners given to sendRequest run on
 * the main thread. One instance is shared by all callers.
 */
package com.zalvilor.android.adsdk.ads.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.net.NetError;
import com.zalvilor.android.adsdk.ads.net.Request;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends requests to the Hawk server off the main thread and answers on the main thread. */
public class RequestManager {
    private static RequestManager instance;
    /**
     * A cached pool reuses idle threads and starts a new one when none is free; daemon threads do
     * not keep the JVM alive on their own.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "hawk-net");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Bound to the main looper explicitly, so the manager can be created from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void sendRequest(Context context, final String tag, final String url, final Map<String, String> params,
                            final Request.ResponseListener<String> onResponse, final Request.ErrorListener onError) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // perform blocks this pool thread; only NetError is caught here, so any other
                    // exception ends the task without either listener being called.
                    final String body = Request.perform(url, params);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null listener is allowed: EventReporter passes none, and the
                            // answer is then dropped.
                            if (onResponse != null) {
                                onResponse.onResponse(body);
                            }
                        }
                    });
                } catch (final NetError e) {
                    // Logged on the pool thread before posting; AdLog.warn writes only while
                    // logging is enabled.
                    AdLog.warn(tag + " request failed: " + url + " " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onError != null) {
                                onError.onErrorResponse(e);
                            }
                        }
                    });
                }
            }
        });
    }
}
