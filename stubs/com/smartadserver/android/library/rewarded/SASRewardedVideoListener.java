// Stand-in for the Smart AdServer SDK's SASRewardedVideoListener.
package com.smartadserver.android.library.rewarded;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASReward;

public interface SASRewardedVideoListener {
    void onRewardedVideoAdLoadingCompleted(SASRewardedVideoPlacement placement, SASAdElement ad);

    void onRewardedVideoAdLoadingFailed(SASRewardedVideoPlacement placement, Exception e);

    void onRewardedVideoPlaybackError(SASRewardedVideoPlacement placement, Exception e);

    void onRewardedVideoEvent(SASRewardedVideoPlacement placement, int event);

    void onRewardedVideoClicked(SASRewardedVideoPlacement placement, String url);

    void onRewardedVideoClosed(SASRewardedVideoPlacement placement);

    void onRewardReceived(SASRewardedVideoPlacement placement, SASReward reward);

    void onRewardedVideoMediaPlayerPrepared(SASRewardedVideoPlacement placement, MediaPlayer player,
            View videoView, SASAdElement ad);

    void onRewardedVideoMediaPlayerCompleted(SASRewardedVideoPlacement placement,
            MediaPlayer player, View videoView, SASAdElement ad);

    void onRewardedVideoEndCardDisplayed(SASRewardedVideoPlacement placement, ViewGroup endCard,
            SASAdElement ad);
}
