// Stand-in for the Yandex Mobile Ads SDK's NativeAdLoaderConfiguration: the block id and image
// sizes of a native ad loader.
package com.yandex.mobile.ads.nativeads;

public class NativeAdLoaderConfiguration {
    final String blockId;

    NativeAdLoaderConfiguration(String blockId) {
        this.blockId = blockId;
    }

    public static class Builder {
        private final String blockId;

        public Builder(String blockId, boolean shouldLoadImagesAutomatically) {
            this.blockId = blockId;
        }

        public Builder setImageSizes(String... sizes) {
            return this;
        }

        public NativeAdLoaderConfiguration build() {
            return new NativeAdLoaderConfiguration(blockId);
        }
    }
}
