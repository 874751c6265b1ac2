// Stand-in for the Mobvista SDK's MvNativeHandler: load answers on the main Looper with "ad_num"
// campaigns made from the unit id in the properties; a registered view reports impression
// and clicks.
package com.mobvista.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MvNativeHandler {
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;

    public MvNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> p = new HashMap<>();
        p.put("unit_id", unitId);
        return p;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object n = properties.get("ad_num");
            List<Campaign> list = new ArrayList<>();
            // A missing or non-Integer ad_num gives one campaign; nothing is fetched, so
            // onAdLoadError never fires here.
            for (int i = 1; i <= (n instanceof Integer ? (Integer) n : 1); i++) {
                list.add(new Campaign("Mobvista app " + properties.get("unit_id") + " #" + i));
            }
            if (listener != null) {
                listener.onAdLoaded(list, 0);
            }
        });
    }

    public void registerView(View view, Campaign campaign) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(campaign);
            }
        });
        if (listener != null) {
            listener.onLoggingImpression(1);
        }
    }

    public void release() {
        listener = null;
    }
}
