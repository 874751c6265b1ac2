package com.zalvilor.android.adsdk.ads.mediator.common.event;

/** Receives the events of the pools, loaders and AdInitializer. */
public abstract class AdEventSink {
    public abstract void onEvent(AdEvent event);
}
