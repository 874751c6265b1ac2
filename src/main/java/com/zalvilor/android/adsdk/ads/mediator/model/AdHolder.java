package com.zalvilor.android.adsdk.ads.mediator.model;

import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;

/**
 * A loaded ad in a pool with what the pool needs to know about it. Two holders with the same
 * digest are the same ad (RepeatCheck relies on this).
 */
public class AdHolder<T> {
    private T ad;
    private String digits;
    private long loadTime;
    private long expireTime;
    private String placementId;
    private String unitId;
    private int sdkId;
    private String sessionId;
    private int typeCode;

    public T getAd() {
        return ad;
    }

    public AdHolder<T> setAd(T ad) {
        this.ad = ad;
        return this;
    }

    public String getDigits() {
        return digits;
    }

    public AdHolder<T> setDigits(String digits) {
        this.digits = digits;
        return this;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public AdHolder<T> setLoadTime(long loadTime) {
        this.loadTime = loadTime;
        return this;
    }

    public AdHolder<T> setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    /** How long the ad stays valid after loading, in ms; 0 = forever. */
    public long getValidDuration() {
        return expireTime;
    }

    public long getTtl() {
        return expireTime;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdHolder<T> setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public String getUnitId() {
        return unitId;
    }

    public AdHolder<T> setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public int getSdkId() {
        return sdkId;
    }

    public void setSdkId(int sdkId) {
        this.sdkId = sdkId;
    }

    public int getPlatformType() {
        return sdkId;
    }

    /** The name HawkAdPlatform gives the network of the ad's sdk id, null when none. */
    public String getPlatformName() {
        HawkAdPlatform.NativePlatForms platform = HawkAdPlatform.getNativePlatform(sdkId);
        return platform == null ? null : platform.name();
    }

    /** One holder is one ad. */
    public int getAdCount() {
        return 1;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdHolder) || TextUtils.isEmpty(digits)) return false;
        return digits.equals(((AdHolder) o).digits);
    }

    @Override
    public int hashCode() {
        return TextUtils.isEmpty(digits) ? System.identityHashCode(this) : digits.hashCode();
    }
}
