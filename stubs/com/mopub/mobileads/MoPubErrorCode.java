// Stand-in for the MoPub SDK's MoPubErrorCode (the adapters map its ordinals to their codes).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    UNSPECIFIED, NO_FILL, INVALID_REQUEST, SERVER_ERROR, INTERNAL_ERROR, CANCELLED, NETWORK_TIMEOUT,
    NETWORK_INVALID_STATE
}
