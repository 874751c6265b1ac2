// Stand-in for the myTarget SDK's NativeAd: load answers onLoad on the main Looper with a banner
// made from the slot id; a registered view reports its showing and its clicks.
package com.my.target.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.my.target.nativeads.banners.NativePromoBanner;

public class NativeAd {
    public interface NativeAdListener {
        void onLoad(NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onClick(NativeAd ad);

        void onShow(NativeAd ad);
    }

    private final int slotId;
    private NativeAdListener listener;
    private NativePromoBanner banner;
    private View view;

    public NativeAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            banner = new NativePromoBanner("myTarget ad " + slotId);
            if (listener != null) {
                listener.onLoad(this);
            }
        });
    }

    public NativePromoBanner getBanner() {
        return banner;
    }

    public void registerView(View v) {
        view = v;
        v.setOnClickListener(c -> {
            if (listener != null) {
                listener.onClick(this);
            }
        });
        // onShow fires as soon as a view is registered in this stub, while myTarget waits until
        // the registered view is actually seen on screen.
        if (listener != null) {
            listener.onShow(this);
        }
    }

    public void unregisterView() {
        if (view != null) {
            view.setOnClickListener(null);
            view = null;
        }
    }
}
