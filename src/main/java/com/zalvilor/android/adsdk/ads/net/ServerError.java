package com.zalvilor.android.adsdk.ads.net;

/** The server answered with an HTTP status of 400 or more; the body is in networkResponse.data. */
public class ServerError extends NetError {
    public ServerError(NetworkResponse response) {
        super(response, null);
    }
}
