package com.zalvilor.android.adsdk.ads;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.pool.AdPool;

import java.util.Arrays;

/** The app's handle on the native ad pools. */
public class HkAdPool {
    private final AdPool pool;

    public HkAdPool(Context context) {
        pool = AdPool.getInstance(context);
    }

    /** Starts a pool for each position id, ids[i] aiming at counts[i] ads; AdPool.start's result code. */
    public int power(HawkAdRequest request, String[] ids, int[] counts) {
        if (counts == null || counts.length == 0) {
            return pool.start(request, ids);
        }
        String[] args = Arrays.copyOf(ids, ids.length + 1);
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < counts.length; i++) {
            sb.append(i > 0 ? "," : "").append(counts[i]);
        }
        args[ids.length] = sb.append(']').toString();
        return pool.start(request, args);
    }

    public void pauseAll() {
        pool.pauseAll();
    }

    public void recoverAll() {
        pool.resumeAll();
    }
}
