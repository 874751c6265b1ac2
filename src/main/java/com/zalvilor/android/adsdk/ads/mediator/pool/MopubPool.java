package com.zalvilor.android.adsdk.ads.mediator.pool;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.common.event.AdEvent;
import com.zalvilor.android.adsdk.ads.mediator.common.event.AdEventSink;
import com.zalvilor.android.adsdk.ads.mediator.model.AdUnitConfig;

/**
 * Loader for MoPub units: MoPubNative serves one request at a time, so a request while one is
 * in flight is answered at once with EVENT_BUSY and the round moves to the next unit.
 */
public class MopubPool extends NativeAdLoader {
    public static final int EVENT_BUSY = 111116;
    private boolean loading;

    public MopubPool(AdUnitConfig config) {
        super(config);
    }

    @Override
    public void initRequest(Context context, AdUnitConfig config, AdEventSink callback) {
        if (loading) {
            AdLog.info("mopub " + config.getUnitId() + " busy, next unit");
            callback.onEvent(new AdEvent(EVENT_BUSY, config));
            return;
        }
        loading = true;
        super.initRequest(context, config, callback);
    }

    @Override
    public void dispatchEvent(int event, Object data) {
        loading = false;
        super.dispatchEvent(event, data);
    }
}
