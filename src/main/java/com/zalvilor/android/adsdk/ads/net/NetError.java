package com.zalvilor.android.adsdk.ads.net;

/** A failed request; networkResponse is set when the server answered. */
public class NetError extends Exception {
    public final NetworkResponse networkResponse;

    public NetError(NetworkResponse response, Throwable cause) {
        super(cause);
        this.networkResponse = response;
    }
}
