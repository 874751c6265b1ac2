// Stand-in for Google Mobile Ads' NativeAppInstallAd: an app-install ad whose assets are made from the unit id.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public class NativeAppInstallAd extends NativeAd {
    public NativeAppInstallAd(String unitId, AdListener listener) {
        super(unitId, listener);
    }

    public Image getIcon() {
        return image("icon");
    }

    public CharSequence getPrice() {
        return "Free";
    }

    public CharSequence getStore() {
        return "Google Play";
    }

    public Double getStarRating() {
        return 3 + (unitId.length() % 5) / 2.0;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
