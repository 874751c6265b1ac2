// Stand-in for Google Mobile Ads' native ad base: the assets shared by both formats, made from the unit id; a click on
// the bound view opens the ad (AdListener.onAdOpened, then onAdLeftApplication).
package com.google.android.gms.ads.formats;

import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

public abstract class NativeAd {
    protected final String unitId;
    private AdListener listener;

    protected NativeAd(String unitId, AdListener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    protected Image image(String name) {
        return new Image(Uri.parse("http://127.0.0.1/admob/" + Uri.encode(unitId) + "/" + name + ".png"));
    }

    public CharSequence getHeadline() {
        return "Headline " + unitId;
    }

    public CharSequence getBody() {
        return "Body of " + unitId;
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public List<Image> getImages() {
        return Collections.singletonList(image("image"));
    }

    public VideoController getVideoController() {
        return new VideoController(unitId.contains("video"));
    }

    public void destroy() {
        listener = null;
    }

    void click() {
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdLeftApplication();
        }
    }

    public static class Image {
        private final Uri uri;

        public Image(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
