// Stand-in for the Etap SDK's EtapAdType: the ad formats a request can ask for.
package com.etap;

public enum EtapAdType {
    NATIVE(1), INTERSTITIAL_320X480(2);

    private final int type;

    EtapAdType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
