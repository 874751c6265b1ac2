/*
 * Adapts the Smart rewarded-video SDK to the mediator's RewardVideoAdapter contract. loadAd parses
 * a combined placement id, builds a placement and hands it to the shared SASRewardedVideoManager
 * with this object as listener; the manager's callbacks are then translated into calls on
 * getAdListener(). The placement and manager are kept in fields, so show and isAdLoaded only work
 * after a loadAd call has got past parsing. Configuration problems are reported synchronously from
 * loadAd with code 1 for a missing key and 0 for a malformed id, while SDK load failures arrive
 * later with code 3.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.smart;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.RewardedVideoAd;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.threading.TaskRunner;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.RewardVideoAdapter;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASReward;
import com.smartadserver.android.library.rewarded.SASRewardedVideoListener;
import com.smartadserver.android.library.rewarded.SASRewardedVideoManager;
import com.smartadserver.android.library.rewarded.SASRewardedVideoPlacement;

import java.util.Map;

public class SmartRewardVedioAdapter
        extends RewardVideoAdapter implements SASRewardedVideoListener {

    /**
     * Built fresh by each successful parse in loadAd; show and isAdLoaded both act on this last
     * placement, so a later loadAd redirects them.
     */
    private SASRewardedVideoPlacement mRewardedVideoPlacement;
    private SASRewardedVideoManager rewardedVideoManager;
    /**
     * Kept from loadAd only so show can present the ad; it must therefore be an Activity.
     */
    private Context context;

    @Override
    public void loadAd(Context context, Map<String, Object> serverParameters) {
        this.context = context;
        // A missing key reports code 1, while an empty id or one with fewer than three '&' parts
        // reports code 0.
        if (serverParameters.containsKey("placementid")) {
            String placeId = (String) serverParameters.get("placementid");
            if (!TextUtils.isEmpty(placeId)) {
                // placement id format: siteId&pageId&formatId
                String[] placements = placeId.split("&");
                // For example, "12&home&34" gives site 12, page "home" and format 34. Parts after
                // the third are ignored. A non-numeric site or format part reports failure code 0.
                if (placements.length >= 3) {
                    int site_id;
                    int format_id;
                    try {
                        site_id = Integer.valueOf(placements[0]);
                        format_id = Integer.valueOf(placements[2]);
                    } catch (NumberFormatException e) {
                        if (getAdListener() != null) {
                            getAdListener().onAdFailedLoad(0);
                        }
                        return;
                    }
                    String page_id = placements[1];
                    AdLog.e("site_id = " + site_id);
                    AdLog.e("page_id = " + page_id);
                    AdLog.e("format_id = " + format_id);
                    mRewardedVideoPlacement = new SASRewardedVideoPlacement(site_id, page_id, format_id, "");
                    // The listener is set before loadRewardedVideo so that the completion or
                    // failure callback for this request reaches this adapter.
                    rewardedVideoManager = SASRewardedVideoManager.getInstance(context);
                    rewardedVideoManager.setRewardedVideoListener(this);
                    rewardedVideoManager.loadRewardedVideo(mRewardedVideoPlacement);
                } else {
                    if (getAdListener() != null) {
                        getAdListener().onAdFailedLoad(0);
                    }
                    AdLog.e("placements size error");
                }
            } else {
                if (getAdListener() != null) {
                    getAdListener().onAdFailedLoad(0);
                }
                AdLog.e("placementId is null");
            }
        } else {
            if (getAdListener() != null) {
                getAdListener().onAdFailedLoad(1);
            }
            AdLog.e("激励视频 unid 为空");
        }
    }

    @Override
    public void show() {
        // Does nothing until loadAd has parsed a valid id, because the manager is only fetched
        // there.
        if (rewardedVideoManager != null) {
            // Throws ClassCastException if the context given to loadAd was not an Activity.
            rewardedVideoManager.showRewardedVideo(mRewardedVideoPlacement, (Activity) context);
        }
    }

    @Override
    public boolean isUseable() {
        return RewardedVideoAd.class != null;
    }

    @Override
    public boolean isAdLoaded() {
        // False before a valid loadAd; afterwards the manager decides for the stored placement.
        if (rewardedVideoManager != null) {
            return rewardedVideoManager.hasRewardedVideo(mRewardedVideoPlacement);
        }
        return false;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.RewardVedioPlatForms.SMART.name();
    }

    @Override
    public int getSdkType() {
        return HawkAdPlatform.RewardVedioPlatForms.SMART.id;
    }

    @Override
    public void onDestroy() {
        // Only detaches this adapter from the manager's callbacks; the placement and manager
        // references are kept.
        if (rewardedVideoManager != null) {
            rewardedVideoManager.setRewardedVideoListener(null);
        }
    }

    public void onPause() {

    }

    public void onResume() {

    }

    @Override
    public void onRewardedVideoAdLoadingCompleted(SASRewardedVideoPlacement sasRewardedVideoPlacement, SASAdElement sasAdElement) {
        // Success is forwarded on whatever thread the SDK calls back on, whereas failure below is
        // posted to the main thread.
        if (getAdListener() != null) {
            getAdListener().onAdLoaded();
        }
    }

    @Override
    public void onRewardedVideoAdLoadingFailed(SASRewardedVideoPlacement sasRewardedVideoPlacement, Exception e) {
        AdLog.logException(e);
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (getAdListener() != null) {
                    // Code 3 marks a failure reported by the SDK, as opposed to the 0 and 1 used
                    // for bad configuration in loadAd.
                    getAdListener().onAdFailedLoad(3);
                }
            }
        });
    }

    @Override
    public void onRewardedVideoEvent(SASRewardedVideoPlacement sasRewardedVideoPlacement, int i) {

    }

    @Override
    public void onRewardedVideoClicked(SASRewardedVideoPlacement sasRewardedVideoPlacement, String s) {
        if (getAdListener() != null) {
            getAdListener().onAdClicked();
        }
    }

    @Override
    public void onRewardedVideoClosed(SASRewardedVideoPlacement sasRewardedVideoPlacement) {
        if (getAdListener() != null) {
            getAdListener().onAdClosed();
        }
    }

    @Override
    public void onRewardReceived(SASRewardedVideoPlacement sasRewardedVideoPlacement, SASReward sasReward) {

    }

    @Override
    public void onRewardedVideoMediaPlayerPrepared(SASRewardedVideoPlacement sasRewardedVideoPlacement, MediaPlayer mediaPlayer, View view, SASAdElement sasAdElement) {

    }

    @Override
    public void onRewardedVideoEndCardDisplayed(SASRewardedVideoPlacement sasRewardedVideoPlacement, ViewGroup viewGroup, SASAdElement sasAdElement) {

    }

    @Override
    public void onRewardedVideoMediaPlayerCompleted(SASRewardedVideoPlacement sasRewardedVideoPlacement, MediaPlayer mediaPlayer, View view, SASAdElement sasAdElement) {
        // The listener's rewarded completion comes from the media player finishing;
        // onRewardReceived leaves the listener untouched.
        if (getAdListener() != null) {
            getAdListener().onRewardedVideoCompleted();
        }
    }

    @Override
    public void onRewardedVideoPlaybackError(SASRewardedVideoPlacement sasRewardedVideoPlacement, Exception e) {

    }
}
