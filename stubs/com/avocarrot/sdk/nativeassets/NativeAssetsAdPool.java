// Stand-in for the Avocarrot (Glispa) SDK's NativeAssetsAdPool: load answers on the main Looper
// with assets titled after the ad unit id; an empty ad unit id fails.
package com.avocarrot.sdk.nativeassets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.avocarrot.sdk.mediation.ResponseStatus;
import com.avocarrot.sdk.nativeassets.listeners.NativeAssetsAdCallback;
import com.avocarrot.sdk.nativeassets.model.NativeAssets;

public class NativeAssetsAdPool {
    public static NativeAssetsAd load(Context context, String adUnitId, NativeAssetsConfig.Builder config,
            NativeAssetsAdCallback callback) {
        NativeAssetsAd ad = new NativeAssetsAd(callback);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onAdFailed(ad, ResponseStatus.ERROR);
            } else {
                callback.onAdLoaded(ad, new NativeAssets("Glispa ad " + adUnitId));
            }
        });
        return ad;
    }
}
