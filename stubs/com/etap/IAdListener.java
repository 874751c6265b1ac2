// Stand-in for the Etap SDK's IAdListener: one listener for the load, show, click and close.
package com.etap;

public interface IAdListener {
    void onAdLoadFinish(Object ad);

    void onAdError(AdError error);

    void onAdClicked();

    void onAdShowed();

    void onAdClosed();
}
