package com.zalvilor.android.adsdk.ads.net;

/** The server could not be reached. */
public class NoConnectionError extends NetError {
    public NoConnectionError(Throwable cause) {
        super(null, cause);
    }
}
