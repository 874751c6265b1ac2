// Stand-in for the Etap SDK's EtapLib: a load answers on the main Looper with an EtapNative or an
// EtapInterstitial, as the request's format asks.
package com.etap;

import android.os.Handler;
import android.os.Looper;

public class EtapLib {
    public static void load(EtapBuild build) {
        new Handler(Looper.getMainLooper()).post(() -> build.listener.onAdLoadFinish(
                build.type == EtapAdType.NATIVE.getType() ? new EtapNative()
                        : new EtapInterstitial(build)));
    }
}
