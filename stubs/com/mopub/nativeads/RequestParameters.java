// Stand-in for the MoPub SDK's RequestParameters: the targeting and the assets a native request
// asks for.
package com.mopub.nativeads;

import android.location.Location;
import java.util.EnumSet;

public class RequestParameters {
    public enum NativeAdAsset {
        TITLE, TEXT, CALL_TO_ACTION_TEXT, MAIN_IMAGE, ICON_IMAGE, STAR_RATING
    }

    final EnumSet<NativeAdAsset> desiredAssets;

    private RequestParameters(EnumSet<NativeAdAsset> desiredAssets) {
        this.desiredAssets = desiredAssets;
    }

    public static class Builder {
        private EnumSet<NativeAdAsset> desiredAssets = EnumSet.allOf(NativeAdAsset.class);

        /**
         * Location and keywords are dropped in this stub, while MoPub's builder keeps both for
         * targeting the request.
         */
        public Builder location(Location location) {
            return this;
        }

        public Builder keywords(String keywords) {
            return this;
        }

        public Builder desiredAssets(EnumSet<NativeAdAsset> assets) {
            desiredAssets = EnumSet.copyOf(assets);
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(desiredAssets);
        }
    }
}
