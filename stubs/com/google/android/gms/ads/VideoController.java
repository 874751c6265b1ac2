// Stand-in for Google Mobile Ads' VideoController: whether a native ad carries a video.
package com.google.android.gms.ads;

public class VideoController {
    private final boolean video;

    public VideoController(boolean video) {
        this.video = video;
    }

    public boolean hasVideoContent() {
        return video;
    }
}
