// Stand-in for Google Mobile Ads' AdLoader: loads one native ad for its unit id on the main Looper and hands it to the
// listener of its format (a content ad when the unit id names "content" or only content was asked for, else app install).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
    private final Builder b;

    AdLoader(Builder b) {
        this.b = b;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int error = AdRequest.errorFor(b.unitId);
            if (error >= 0) {
                b.adListener.onAdFailedToLoad(error);
            } else if (b.contentListener != null && (b.installListener == null || b.unitId.contains("content"))) {
                b.contentListener.onContentAdLoaded(new NativeContentAd(b.unitId, b.adListener));
            } else {
                b.installListener.onAppInstallAdLoaded(new NativeAppInstallAd(b.unitId, b.adListener));
            }
        });
    }

    public static class Builder {
        final String unitId;
        NativeAppInstallAd.OnAppInstallAdLoadedListener installListener;
        NativeContentAd.OnContentAdLoadedListener contentListener;
        AdListener adListener = new AdListener() {
        };

        public Builder(Context context, String unitId) {
            this.unitId = unitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener l) {
            installListener = l;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener l) {
            contentListener = l;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener l) {
            adListener = l;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
