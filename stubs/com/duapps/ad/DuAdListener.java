// Stand-in for the Du Ad SDK's DuAdListener: native ad load, error and click callbacks.
package com.duapps.ad;

public interface DuAdListener {
    void onAdLoaded(DuNativeAd ad);

    void onError(DuNativeAd ad, AdError error);

    void onClick(DuNativeAd ad);
}
