// Stand-in for Google Mobile Ads' VideoOptions: video settings of a native request (the stand-in plays no video).
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public Builder setStartMuted(boolean muted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
