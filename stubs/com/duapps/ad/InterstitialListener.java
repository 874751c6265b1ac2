// Stand-in for the Du Ad SDK's InterstitialListener.
package com.duapps.ad;

public interface InterstitialListener {
    void onAdReceive();

    void onAdFail(int code);

    void onAdPresent();

    void onAdDismissed();

    void onAdClicked();
}
