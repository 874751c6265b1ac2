// Stand-in for the Du Ad SDK's DuNativeAd: load answers on the main Looper with an ad made from
// the placement id; a click on the registered view reaches the listener.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class DuNativeAd {
    private final int pid;
    private DuAdListener listener;
    private String title;
    private View view;

    public DuNativeAd(Context context, int pid) {
        this.pid = pid;
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            title = "Du ad " + pid;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public String getTitle() {
        return title;
    }

    public void registerViewForInteraction(View v) {
        view = v;
        v.setOnClickListener(c -> {
            if (listener != null) {
                listener.onClick(this);
            }
        });
    }

    public void unregisterView() {
        if (view != null) {
            view.setOnClickListener(null);
            view = null;
        }
    }

    public void destory() {
        unregisterView();
        listener = null;
    }
}
