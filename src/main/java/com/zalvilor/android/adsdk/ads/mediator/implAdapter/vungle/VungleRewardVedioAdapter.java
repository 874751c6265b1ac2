/*
 * Adapts the VunglePub SDK to the RewardVideoAdapter contract for one placement id at a time.
 * loadAd registers an event listener on the VunglePub singleton and starts a load; the SDK's
 * availability, start, end and play-failure events are posted to the main thread and turned into
 * listener calls. The isAdLoaded flag, shared between loadAd, the event listener and isAdLoaded,
 * makes sure onAdLoaded fires once per load and is cleared again when a view ends. onPause and
 * onResume forward straight to the SDK.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.vungle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.threading.TaskRunner;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.RewardVideoAdapter;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VunglePub;

import java.util.Map;

public class VungleRewardVedioAdapter extends RewardVideoAdapter {
    /**
     * The process-wide VunglePub instance, so every adapter of this class talks to the same SDK
     * object.
     */
    final VunglePub vunglePub = VunglePub.getInstance();
    private String mUnitId;
    /**
     * True between the first usable availability update after a load and the end of the next view.
     */
    private boolean isAdLoaded;

    {
        isAdLoaded = false;
    }

    @Override
    protected void loadAd(Context context, Map<String, Object> serverParameters) {
        if (serverParameters.containsKey("placementid")) {
            AdLog.e("VungleRewardVedioAdapter loadAd.........");
            mUnitId = (String) serverParameters.get("placementid");
            // The flag is cleared before loadAd so the availability update that answers this
            // request can announce onAdLoaded again.
            vunglePub.addEventListeners(mVungleAdEventListener);
            isAdLoaded = false;
            vunglePub.loadAd(mUnitId);
        } else {
            // Only a missing key fails here with code 1; an empty or null id is passed on to the
            // SDK.
            if (getAdListener() != null) {
                getAdListener().onAdFailedLoad(1);
            }
            AdLog.e("激励视频 unid 为空");
        }
    }

    @Override
    public void show() {
        if (null != vunglePub) {
            // Plays the id from the last loadAd; before any loadAd this passes a null id.
            vunglePub.playAd(mUnitId, null);
        }
    }

    @Override
    public boolean isUseable() {
        return VunglePub.class != null;
    }

    @Override
    public boolean isAdLoaded() {
        // Needs a non-empty id, a load announced to the listener and the SDK still reporting the
        // placement playable; all three must hold.
        if (TextUtils.isEmpty(mUnitId)) return false;
        return null != vunglePub
                && isAdLoaded
                && vunglePub.isAdPlayable(mUnitId);
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.RewardVedioPlatForms.Vungle.name();
    }

    @Override
    public int getSdkType() {
        return HawkAdPlatform.RewardVedioPlatForms.Vungle.id;
    }

    @Override
    public void onDestroy() {
        vunglePub.removeEventListeners(mVungleAdEventListener);
    }

    public void onPause() {
        vunglePub.onPause();
    }

    public void onResume() {
        vunglePub.onResume();
    }


    private VungleAdEventListener mVungleAdEventListener = new VungleAdEventListener() {

        @Override
        public void onAdEnd(@NonNull final String placementReferenceId, final boolean wasSuccessfulView, final boolean wasCallToActionClicked) {
            // Cleared at once on the callback thread, so isAdLoaded returns false even before the
            // posted listener calls run.
            isAdLoaded = false;
            TaskRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Listener order is rewarded completion, then click, then close; close is sent
                    // for every ended view.
                    if (wasSuccessfulView && getAdListener() != null) {
                        getAdListener().onRewardedVideoCompleted();
                    }
                    // A view that ended through the call to action reports the click, then the
                    // close like any other.
                    if (wasCallToActionClicked && getAdListener() != null) {
                        getAdListener().onAdClicked();
                    }
                    if (getAdListener() != null) {
                        getAdListener().onAdClosed();
                    }
                }
            });
        }

        @Override
        public void onAdStart(@NonNull final String placementReferenceId) {
            TaskRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (getAdListener() != null) {
                        getAdListener().onAdShow();
                    }
                }
            });

        }

        @Override
        public void onUnableToPlayAd(@NonNull String placementReferenceId, String reason) {
            AdLog.e("onUnableToPlayAd error,placementId :" + placementReferenceId + " reason: " + reason);
            TaskRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (getAdListener() != null) {
                        // Play failures are reported through the load-failure callback with code
                        // 3.
                        getAdListener().onAdFailedLoad(3);
                    }
                }
            });
        }

        @Override
        public void onAdAvailabilityUpdate(@NonNull final String placementReferenceId, final boolean isAdAvailable) {
            TaskRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The !isAdLoaded guard turns repeated availability updates into a single
                    // onAdLoaded; playability is checked for mUnitId, not for the event's
                    // placement id.
                    if (!isAdLoaded && isAdAvailable && vunglePub.isAdPlayable(mUnitId)) {
                        if (getAdListener() != null) {
                            // The flag is set only when a listener is present, so updates arriving
                            // with no listener leave the load unannounced.
                            isAdLoaded = true;
                            getAdListener().onAdLoaded();
                        }
                    }
                }
            });
        }
    };

}
