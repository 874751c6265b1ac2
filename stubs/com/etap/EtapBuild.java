// Stand-in for the Etap SDK's EtapBuild: one ad request (placement, format, creatives, listener).
package com.etap;

import android.content.Context;

public class EtapBuild {
    final String placementId;
    final int type;
    final IAdListener listener;

    private EtapBuild(Builder b) {
        placementId = b.placementId;
        type = b.type;
        listener = b.listener;
    }

    public static class Builder {
        private final String placementId;
        private final int type;
        private final IAdListener listener;

        public Builder(Context context, String placementId, int type, IAdListener listener) {
            this.placementId = placementId;
            this.type = type;
            this.listener = listener;
        }

        /**
         * The sizes are dropped in this stub, unlike the real builder, which puts them into the
         * request.
         */
        public Builder setCreatives(String[] sizes) {
            return this;
        }

        public EtapBuild build() {
            return new EtapBuild(this);
        }
    }
}
