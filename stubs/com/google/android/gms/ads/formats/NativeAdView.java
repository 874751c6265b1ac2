// Stand-in for Google Mobile Ads' NativeAdView: the root view of a native ad layout; it and each asset view given to it
// open the bound ad when clicked.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private NativeAd ad;
    private View headline, body, callToAction, image;
    private final View.OnClickListener click = v -> {
        if (ad != null) ad.click();
    };

    public NativeAdView(Context context) {
        super(context);
        setOnClickListener(click);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(click);
    }

    View asset(View v) {
        if (v != null) v.setOnClickListener(click);
        return v;
    }

    public void setNativeAd(NativeAd ad) {
        this.ad = ad;
    }

    public void setHeadlineView(View v) {
        headline = asset(v);
    }

    public View getHeadlineView() {
        return headline;
    }

    public void setBodyView(View v) {
        body = asset(v);
    }

    public View getBodyView() {
        return body;
    }

    public void setCallToActionView(View v) {
        callToAction = asset(v);
    }

    public View getCallToActionView() {
        return callToAction;
    }

    public void setImageView(View v) {
        image = asset(v);
    }

    public View getImageView() {
        return image;
    }

    /**
     * In this stub the media view is only made clickable and is not kept, so no image or video
     * appears in it, unlike the real view.
     */
    public void setMediaView(MediaView v) {
        asset(v);
    }
}
