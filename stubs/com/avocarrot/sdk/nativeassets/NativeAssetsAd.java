// Stand-in for the Avocarrot (Glispa) SDK's NativeAssetsAd: a loaded ad; a view registered for
// impression reports its clicks to the ad's callback as clicked, then opened.
package com.avocarrot.sdk.nativeassets;

import android.view.View;

import com.avocarrot.sdk.nativeassets.listeners.NativeAssetsAdCallback;

import java.util.ArrayList;
import java.util.List;

public class NativeAssetsAd {
    private final NativeAssetsAdCallback callback;
    private final List<View> views = new ArrayList<>();

    NativeAssetsAd(NativeAssetsAdCallback callback) {
        this.callback = callback;
    }

    public void registerViewForImpression(View view) {
        views.add(view);
        view.setOnClickListener(v -> {
            callback.onAdClicked(this);
            callback.onAdOpened(this);
        });
    }

    public void unregisterViews() {
        for (View view : views) {
            view.setOnClickListener(null);
        }
        views.clear();
    }

    public void destroy() {
        unregisterViews();
    }
}
