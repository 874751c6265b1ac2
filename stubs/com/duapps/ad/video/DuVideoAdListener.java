// Stand-in for the Du Ad SDK's DuVideoAdListener.
package com.duapps.ad.video;

import com.duapps.ad.AdError;

public interface DuVideoAdListener {
    void onAdStart();

    void onAdError(AdError error);

    void onAdPlayable();

    void onAdEnd(AdResult result);
}
