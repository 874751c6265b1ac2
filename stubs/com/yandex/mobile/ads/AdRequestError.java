// Stand-in for the Yandex Mobile Ads SDK's AdRequestError: the code of a failed request.
package com.yandex.mobile.ads;

public class AdRequestError {
    public static final int INVALID_REQUEST = 2;
    private final int code;

    public AdRequestError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
