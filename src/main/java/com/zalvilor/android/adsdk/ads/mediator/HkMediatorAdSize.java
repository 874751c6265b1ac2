/*
 * A banner size kept in dp; each getter multiplies by the given context's display density and
 * rounds, so 320 by 50 dp at density 2.625 gives 840 by 131 pixels.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import android.content.Context;

/** A banner size in dp, turned into pixels for the device. */
public class HkMediatorAdSize {
    private final int widthDp;
    private final int heightDp;

    public HkMediatorAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(widthDp * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
