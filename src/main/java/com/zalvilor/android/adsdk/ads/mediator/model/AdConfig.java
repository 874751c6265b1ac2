/*
 * Holds one position's pool settings, set by the constructor with only capacity changeable later,
 * and a map of its units that callers fill through getAdUnits.
 */
package com.zalvilor.android.adsdk.ads.mediator.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** One ad position of the config: its pool settings and its units by unit id. */
public class AdConfig {
    private String positionId;
    private String name;
    private String poolId;
    private int capacity;
    private int adCount;
    private int roundCount;
    /**
     * The map is insertion-ordered and returned live, so units keep the order they were put in and
     * a repeated unit id replaces the earlier unit.
     */
    private final Map<String, AdUnitConfig> adUnits = new LinkedHashMap<>();

    public AdConfig(String positionId, String name, String poolId, int capacity, int adCount, int roundCount) {
        this.positionId = positionId;
        this.name = name;
        this.poolId = poolId;
        this.capacity = capacity;
        this.adCount = adCount;
        this.roundCount = roundCount;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getName() {
        return name;
    }

    public String getPoolId() {
        return poolId;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public Map<String, AdUnitConfig> getAdUnits() {
        return adUnits;
    }

    /**
     * Also true when the sdk filter in ConfigParser dropped every unit of the position.
     */
    public boolean isEmpty() {
        return adUnits.isEmpty();
    }

    @Override
    public String toString() {
        // Lists only the unit ids, not the units' settings.
        return "AdConfig{" + positionId + " " + name + " units=" + adUnits.keySet() + "}";
    }
}
