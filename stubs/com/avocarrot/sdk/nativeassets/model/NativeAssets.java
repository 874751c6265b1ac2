// Stand-in for the Avocarrot (Glispa) SDK's NativeAssets: the texts of a loaded native ad.
package com.avocarrot.sdk.nativeassets.model;

public class NativeAssets {
    private final String title;

    public NativeAssets(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
