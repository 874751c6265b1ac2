// Stand-in for the MoPub SDK's NativeErrorCode (the adapter passes its ordinal on as the code).
package com.mopub.nativeads;

public enum NativeErrorCode {
    UNSPECIFIED, NETWORK_NO_FILL, NETWORK_INVALID_REQUEST
}
