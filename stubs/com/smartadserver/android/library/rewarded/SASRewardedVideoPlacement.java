// Stand-in for the Smart AdServer SDK's SASRewardedVideoPlacement: where a rewarded video is asked
// from.
package com.smartadserver.android.library.rewarded;

public class SASRewardedVideoPlacement {
    public SASRewardedVideoPlacement(int siteId, String pageId, int formatId, String target) {
    }
}
