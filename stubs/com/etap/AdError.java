// Stand-in for the Etap SDK's AdError.
package com.etap;

public enum AdError {
    NO_OFFERS(1);

    private final int code;

    AdError(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
