// Stand-in for the maker's own-ad SDK's NativeRequest: loadAd answers on the main Looper with one ad
// titled after the ad unit id and app key; an empty app key fails with code 1.
package com.zalvilor.ownadsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;

public class NativeRequest {
    public void loadAd(AdvertInfo info, HkAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(info.appKey)) {
                listener.failed(new AdLodeError(1));
            } else {
                listener.loaded(Collections.singletonList(
                        new HkOwnNativeAd("Hawk ad " + info.unitId + " (" + info.appKey + ", type " + info.type + ")")));
            }
        });
    }
}
