package com.zalvilor.android.adsdk.ads.entity;

/** One default ad of the Hawk server: what to show (the creative) and what a click opens. */
public class AdEntity {
    public String adId;
    public int priority;
    public int actionType;
    public String packageName;
    public NativeAdEntity creative;

    public String getAdId() {
        return adId;
    }

    public int getPriority() {
        return priority;
    }

    public int getActionType() {
        return actionType;
    }

    public String getPackageName() {
        return packageName;
    }

    public NativeAdEntity getCreative() {
        return creative;
    }
}
