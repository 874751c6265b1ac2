// Stand-in for Google Mobile Ads' AdRequest: an ad request and its error codes.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    /** The code a request for this unit fails with, or -1 when it fills: no unit id is invalid, one naming "nofill" gets none. */
    public static int errorFor(String unitId) {
        if (unitId == null || unitId.isEmpty()) return ERROR_CODE_INVALID_REQUEST;
        return unitId.contains("nofill") ? ERROR_CODE_NO_FILL : -1;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
