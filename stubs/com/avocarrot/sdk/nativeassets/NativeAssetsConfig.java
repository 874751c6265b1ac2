// Stand-in for the Avocarrot (Glispa) SDK's NativeAssetsConfig: which images are fetched with an
// ad (the stand-in fetches none).
package com.avocarrot.sdk.nativeassets;

public class NativeAssetsConfig {
    public static class Builder {
        public Builder prefetchAdChoiceIcon(boolean prefetch) {
            return this;
        }

        public Builder prefetchIcon(boolean prefetch) {
            return this;
        }

        public Builder prefetchImage(boolean prefetch) {
            return this;
        }
    }
}
