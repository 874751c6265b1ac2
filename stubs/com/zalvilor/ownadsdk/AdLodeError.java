// Stand-in for the maker's own-ad SDK's AdLodeError: the code of a failed load.
package com.zalvilor.ownadsdk;

public class AdLodeError {
    private final int errorCode;

    public AdLodeError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
