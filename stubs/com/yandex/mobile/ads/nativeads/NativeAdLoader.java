// Stand-in for the Yandex Mobile Ads SDK's NativeAdLoader: loadAd answers on the main Looper with
// an ad titled after the block id; a block id containing "content" gives a content ad, any other
// an app-install ad; an empty block id fails.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;

public class NativeAdLoader {
    private final String blockId;
    private OnLoadListener listener;

    public NativeAdLoader(Context context, NativeAdLoaderConfiguration configuration) {
        blockId = configuration.blockId;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(blockId)) {
                listener.onAdFailedToLoad(new AdRequestError(AdRequestError.INVALID_REQUEST));
            } else if (blockId.toLowerCase().contains("content")) {
                listener.onContentAdLoaded(new NativeContentAd(new NativeAdAssets("Yandex content " + blockId)));
            } else {
                listener.onAppInstallAdLoaded(new NativeAppInstallAd(new NativeAdAssets("Yandex app " + blockId)));
            }
        });
    }

    public interface OnLoadListener {
        void onAdFailedToLoad(AdRequestError error);

        void onAppInstallAdLoaded(NativeAppInstallAd ad);

        void onContentAdLoaded(NativeContentAd ad);
    }
}
