// Stand-in for the Vungle SDK's VunglePub singleton: init answers on the main Looper; loadAd makes
// the placement playable once initialised and tells the event listeners its availability; playAd
// fires ad start, then ad end with a completed view.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();
    private final List<VungleAdEventListener> listeners = new ArrayList<>();
    private final Set<String> playable = new HashSet<>();
    private boolean initialized;

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String[] placements, VungleInitListener listener) {
        Log.i("VunglePub", "init " + appId + " " + Arrays.toString(placements));
        post(() -> {
            initialized = true;
            listener.onSuccess();
        });
    }

    public void addEventListeners(VungleAdEventListener... added) {
        for (VungleAdEventListener l : added) {
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    public void removeEventListeners(VungleAdEventListener... removed) {
        listeners.removeAll(Arrays.asList(removed));
    }

    public void loadAd(String placementId) {
        post(() -> {
            if (initialized) {
                playable.add(placementId);
            }
            for (VungleAdEventListener l : new ArrayList<>(listeners)) {
                l.onAdAvailabilityUpdate(placementId, initialized);
            }
        });
    }

    public boolean isAdPlayable(String placementId) {
        return playable.contains(placementId);
    }

    /**
     * The AdConfig is ignored, and the ad ends at once as a completed view without a click, while
     * Vungle first plays the ad and reports what the user did.
     */
    public void playAd(String placementId, AdConfig config) {
        List<VungleAdEventListener> current = new ArrayList<>(listeners);
        if (!playable.remove(placementId)) {
            for (VungleAdEventListener l : current) {
                l.onUnableToPlayAd(placementId, "No ad loaded for " + placementId);
            }
            return;
        }
        for (VungleAdEventListener l : current) {
            l.onAdStart(placementId);
        }
        post(() -> {
            for (VungleAdEventListener l : current) {
                l.onAdEnd(placementId, true, false);
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Empty in this stub, which keeps no activity state, while Vungle's SDK expects these calls
     * from the activity's lifecycle.
     */
    public void onPause() {
    }

    public void onResume() {
    }
}
