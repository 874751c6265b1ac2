// Stand-in for Google Mobile Ads' NativeAppInstallAdView: root view of an app-install ad layout.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {
    private View icon, price, starRating, store;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View v) {
        icon = asset(v);
    }

    public View getIconView() {
        return icon;
    }

    public void setPriceView(View v) {
        price = asset(v);
    }

    public View getPriceView() {
        return price;
    }

    public void setStarRatingView(View v) {
        starRating = asset(v);
    }

    public View getStarRatingView() {
        return starRating;
    }

    public void setStoreView(View v) {
        store = asset(v);
    }

    public View getStoreView() {
        return store;
    }
}
