// Stand-in for the Du Ad SDK's DuVideoAdsManager: hands out the video ad of a placement.
package com.duapps.ad.video;

import android.content.Context;

public class DuVideoAdsManager {
    public static DuVideoAd getVideoAd(Context context, int pid) {
        return new DuVideoAd();
    }

    public static void onResume(Context context, int[] pids) {
    }

    public static void onPause(Context context, int[] pids) {
    }
}
