// Stand-in for the Flurry ads SDK's FlurryAdNative: fetchAd answers on the main Looper (an empty
// ad space fails) with the ad of that ad space.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class FlurryAdNative {
    private final String adSpace;
    private FlurryAdNativeListener listener;

    public FlurryAdNative(Context context, String adSpace) {
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(adSpace)) {
                listener.onError(this, FlurryAdErrorType.FETCH, 1);
                return;
            }
            listener.onFetched(this);
        });
    }

    public void destroy() {
        listener = null;
    }
}
