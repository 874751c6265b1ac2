// Stand-in for the Yandex Mobile Ads SDK's InterstitialEventListener and its empty adapter class.
package com.yandex.mobile.ads;

public interface InterstitialEventListener {
    void onInterstitialLoaded();

    void onInterstitialFailedToLoad(AdRequestError error);

    void onInterstitialShown();

    void onInterstitialDismissed();

    void onAdClosed();

    void onAdLeftApplication();

    void onAdOpened();

    class SimpleInterstitialEventListener implements InterstitialEventListener {
        public void onInterstitialLoaded() {
        }

        public void onInterstitialFailedToLoad(AdRequestError error) {
        }

        public void onInterstitialShown() {
        }

        public void onInterstitialDismissed() {
        }

        public void onAdClosed() {
        }

        public void onAdLeftApplication() {
        }

        public void onAdOpened() {
        }
    }
}
