// Stand-in for the Du Ad SDK's BannerListener.
package com.duapps.ad.banner;

public interface BannerListener {
    void onAdLoaded();

    void onError(String message);
}
