// Stand-in for the Smart AdServer SDK's SASRewardedVideoManager: a load answers on the main Looper;
// a show plays the video to its end, grants the reward and closes.
package com.smartadserver.android.library.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASReward;
import java.util.IdentityHashMap;
import java.util.Map;

public class SASRewardedVideoManager {
    private static SASRewardedVideoManager instance;
    private final Map<SASRewardedVideoPlacement, SASAdElement> loaded = new IdentityHashMap<>();
    private SASRewardedVideoListener listener;

    public static synchronized SASRewardedVideoManager getInstance(Context context) {
        if (instance == null) {
            instance = new SASRewardedVideoManager();
        }
        return instance;
    }

    public void setRewardedVideoListener(SASRewardedVideoListener listener) {
        this.listener = listener;
    }

    public void loadRewardedVideo(SASRewardedVideoPlacement placement) {
        new Handler(Looper.getMainLooper()).post(() -> {
            SASAdElement ad = new SASAdElement();
            loaded.put(placement, ad);
            if (listener != null) {
                listener.onRewardedVideoAdLoadingCompleted(placement, ad);
            }
        });
    }

    public boolean hasRewardedVideo(SASRewardedVideoPlacement placement) {
        return loaded.containsKey(placement);
    }

    public void showRewardedVideo(SASRewardedVideoPlacement placement, Activity activity) {
        SASAdElement ad = loaded.remove(placement);
        if (ad == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                // No video plays in this stub, and the player and video view passed here are null,
                // while the Smart SDK hands over the real MediaPlayer and its view.
                listener.onRewardedVideoMediaPlayerCompleted(placement, null, null, ad);
                listener.onRewardReceived(placement, new SASReward());
                listener.onRewardedVideoClosed(placement);
            }
        });
    }
}
