package com.zalvilor.android.adsdk.ads.net;

/** The server did not answer in time. */
public class TimeoutError extends NetError {
    public TimeoutError(Throwable cause) {
        super(null, cause);
    }
}
