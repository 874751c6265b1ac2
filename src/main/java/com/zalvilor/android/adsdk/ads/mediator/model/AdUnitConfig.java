/*
 * Holds one unit's settings, fixed by the constructor except pool id and pool name, which
 * ConfigParser copies from the unit's position after building it.
 */
package com.zalvilor.android.adsdk.ads.mediator.model;

/**
 * One ad unit of a position: which network (sdk id) loads it with which placement id.
 * Request type 1 = mediation through an adapter, 2 = the Hawk server.
 */
public class AdUnitConfig {
    private String unitId;
    private String placementId;
    private String appKey;
    private int sdkId;
    private String platformName;
    private int requestType;
    private int priority;
    private int retryCount;
    private long timeout;
    /**
     * Milliseconds an ad of this unit stays valid after loading; 0, which is also the value when
     * the JSON omits it, makes NativeAdLoader treat its ads as never expiring.
     */
    private long expireTime;
    /**
     * Null until setPoolId is called.
     */
    private String poolId;
    private String poolName;

    public AdUnitConfig(String unitId, String placementId, String appKey, int sdkId, String platformName,
                     int requestType, int priority, int retryCount, long timeout, long expireTime) {
        this.unitId = unitId;
        this.placementId = placementId;
        this.appKey = appKey;
        this.sdkId = sdkId;
        this.platformName = platformName;
        this.requestType = requestType;
        this.priority = priority;
        this.retryCount = retryCount;
        this.timeout = timeout;
        this.expireTime = expireTime;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getSdkId() {
        return sdkId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getPriority() {
        return priority;
    }

    /** Above 0 when this unit ranks before other: priority 1 is tried before priority 2. */
    public int comparePriority(AdUnitConfig other) {
        // For example, this.priority 1 and other.priority 2 give Integer.compare(2, 1) = 1, and
        // equal priorities give 0. Used as (a, b) -> a.comparePriority(b) in a sort, larger
        // numbers come first.
        return Integer.compare(other.priority, priority);
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getPoolId() {
        return poolId;
    }

    public void setPoolId(String poolId) {
        this.poolId = poolId;
    }

    public String getPoolName() {
        return poolName;
    }

    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }

    @Override
    public String toString() {
        // For example, u7(net, p2) for unit u7 with platform name net and priority 2.
        return unitId + "(" + platformName + ", p" + priority + ")";
    }
}
