// Stand-in for Google Mobile Ads' NativeContentAd: a content ad whose assets are made from the unit id.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public class NativeContentAd extends NativeAd {
    public NativeContentAd(String unitId, AdListener listener) {
        super(unitId, listener);
    }

    public CharSequence getAdvertiser() {
        return "Advertiser " + unitId;
    }

    public Image getLogo() {
        return image("logo");
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
