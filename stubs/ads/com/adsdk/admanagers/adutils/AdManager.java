// Stand-in for the OC ad SDK's AdManager: requestOrginAd answers on the main Looper with an ad
// titled after the tracking id (an empty id fails with code 1); a registered view reports clicks.
package ads.com.adsdk.admanagers.adutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import ads.com.adsdk.admanagers.netInterfaces.AdOcListener;

public class AdManager {
    private String trackingId;
    private AdOcListener listener;
    private String adTitle;

    public AdManager(Context context) {
    }

    public void setTracking_Id(String trackingId) {
        this.trackingId = trackingId;
    }

    public void requestOrginAd(AdOcListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(trackingId)) {
                listener.adFail(1);
                return;
            }
            adTitle = "OC ad " + trackingId;
            listener.adOnLoad();
        });
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(v -> listener.adClick());
    }
}
