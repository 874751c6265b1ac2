package com.zalvilor.android.adsdk.ads.net;

/** The status and body of an HTTP answer. */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
