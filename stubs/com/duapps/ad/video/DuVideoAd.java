// Stand-in for the Du Ad SDK's DuVideoAd: load makes the video playable (onAdPlayable on the main
// Looper); playAd plays it to the end: onAdStart, then onAdEnd with a successful view.
package com.duapps.ad.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class DuVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DuVideoAdListener> listeners = new ArrayList<>();
    private boolean playable;

    DuVideoAd() {
    }

    public void setListener(DuVideoAdListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DuVideoAdListener listener) {
        listeners.remove(listener);
    }

    public void clearListener() {
        listeners.clear();
    }

    public void load() {
        handler.post(() -> {
            playable = true;
            for (DuVideoAdListener l : new ArrayList<>(listeners)) {
                l.onAdPlayable();
            }
        });
    }

    public boolean isAdPlayable() {
        return playable;
    }

    /**
     * Plays no video in this stub: onAdStart, then onAdEnd with a completed view and no click,
     * come on two main-loop turns, unlike a real video ad.
     */
    public void playAd(Context context) {
        if (!playable) {
            return;
        }
        playable = false;
        handler.post(() -> {
            for (DuVideoAdListener l : new ArrayList<>(listeners)) {
                l.onAdStart();
            }
            handler.post(() -> {
                for (DuVideoAdListener l : new ArrayList<>(listeners)) {
                    l.onAdEnd(new AdResult(true, false));
                }
            });
        });
    }
}
