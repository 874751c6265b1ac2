// Stand-in for Facebook Audience Network's NativeAd: loads on the main Looper an ad whose assets are made from the
// placement id (an empty one or one naming "nofill" gets error 1001); registered views report clicks, and registering
// logs an impression.
package com.facebook.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.List;

public class NativeAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private AdListener listener;
    private List<View> registered;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(MediaCacheFlag.NONE);
    }

    /**
     * The cache flag is ignored in this stub, while the real SDK uses it to choose which media to
     * prefetch, and fill follows only from the placement id, not a network request.
     */
    public void loadAd(MediaCacheFlag flag) {
        AdListener l = listener;
        main.post(() -> {
            if (placementId == null || placementId.isEmpty() || placementId.contains("nofill")) {
                l.onError(this, new AdError(1001, "No Fill"));
            } else {
                l.onAdLoaded(this);
            }
        });
    }

    public String getId() {
        return "fan-" + placementId;
    }

    public String getAdTitle() {
        return "Title " + placementId;
    }

    public String getAdSocialContext() {
        return "Sponsored";
    }

    public String getAdBody() {
        return "Body of " + placementId;
    }

    public String getAdCallToAction() {
        return "Install Now";
    }

    public Image getAdIcon() {
        return image("icon");
    }

    Image image(String name) {
        return new Image("http://127.0.0.1/fan/" + Uri.encode(placementId) + "/" + name + ".png");
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        unregisterView();
        registered = clickableViews;
        for (View v : clickableViews) {
            v.setOnClickListener(c -> {
                if (listener != null) listener.onAdClicked(this);
            });
        }
        // The impression is logged right after registration in this stub, whereas the real SDK
        // waits until the registered view appears on screen.
        main.post(() -> {
            if (listener != null) listener.onLoggingImpression(this);
        });
    }

    public void unregisterView() {
        if (registered != null) {
            for (View v : registered) v.setOnClickListener(null);
        }
        registered = null;
    }

    @Override
    public void destroy() {
        unregisterView();
        listener = null;
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
        if (view != null) ImageLoader.getInstance().displayImage(image.getUrl(), view);
    }

    public enum MediaCacheFlag {
        NONE, ALL
    }

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
