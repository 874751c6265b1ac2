// Stand-in for the Altamob SDK's ADNatived: loadAd answers on the main Looper with the asked number
// of ads made from the placement id; a registered view reports its showing and its clicks.
package com.mobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class ADNatived {
    private final String placementId;
    private final int count;
    private NativedADListener listener;

    public ADNatived(Context context, String placementId, int count) {
        this.placementId = placementId;
        this.count = count;
    }

    public void loadAd(NativedADListener l) {
        listener = l;
        new Handler(Looper.getMainLooper()).post(() -> {
            List<AD> ads = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                ads.add(new AD("Altamob ad " + placementId + " #" + i));
            }
            if (listener != null) {
                listener.onLoaded(ads, placementId);
            }
        });
    }

    public void registerViewForInteraction(AD ad, View view) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(ad, placementId);
            }
        });
        if (listener != null) {
            listener.onShowed(ad, placementId);
        }
    }

    public void destroy() {
        listener = null;
    }
}
