/*
 * Guards Facebook loads: while a load is marked in flight and less than 30 ms have passed since
 * lastRequestTime was set, initRequest returns without requesting. Every dispatched event clears
 * the in-flight flag, and events 1001 and 1002 also stamp lastRequestTime before the parent
 * handles the event.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.common.event.AdEventSink;
import com.zalvilor.android.adsdk.ads.mediator.model.AdUnitConfig;

public class FacebookPool extends NativeAdLoader {
    private boolean loading;
    private long lastRequestTime;

    public FacebookPool(AdUnitConfig config) {
        super(config);
    }

    @Override
    public void initRequest(Context context, AdUnitConfig config, AdEventSink callback) {

        // With no load in flight a request always proceeds; in flight, 10 ms after the stamp it is
        // skipped, 40 ms after it proceeds.
        if (loading) {
            if (System.currentTimeMillis() - lastRequestTime < 30) {
                logInfo(this.config, "facebook 不能频繁请求,直接进入下一优先级");
                return;
            }
        }


        loading = true;

        super.initRequest(context, config, callback);

    }


    @Override
    public void dispatchEvent(int event, Object data) {

        AdLog.info("facebook 广告池 通知" + event + " lastTime：" + lastRequestTime + " end= " + (System.currentTimeMillis() - lastRequestTime) + this.config.getUnitId() + "  " + this);
        loading = false;

        switch (event) {
            case 1001:
            case 1002:
                AdLog.info("facebook 广告池 通知 时间戳赋值+" + "gfadghaharehawerhq");
                lastRequestTime = System.currentTimeMillis();

                break;
        }

        super.dispatchEvent(event, data);
    }
}
