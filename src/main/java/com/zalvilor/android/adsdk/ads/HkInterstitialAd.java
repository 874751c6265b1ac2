package com.zalvilor.android.adsdk.ads;

import android.content.Context;
import android.os.Bundle;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.common.ConfigParser;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterBase;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.InterstitialAdapter;
import com.zalvilor.android.adsdk.ads.mediator.model.AdConfig;
import com.zalvilor.android.adsdk.ads.mediator.model.AdUnitConfig;
import com.zalvilor.android.adsdk.ads.mediator.threading.TaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * An interstitial loaded through the Hawk waterfall: the units of the config position named by the
 * unit id, highest priority first, each through the adapter HawkAdPlatform names for its sdk id.
 * A failure or a timeout moves to the next unit; the first unit that loads is the ad.
 */
public class HkInterstitialAd {
    /** Failure code of a unit that gave no answer within its timeout. */
    static final int TIMEOUT = 111112;
    /** Failure code when the position has no usable unit. */
    static final int NO_FILL = 3;

    private final Context context;
    private String unitId;
    private HkAdListener listener = new HkAdListener();
    private HawkAdRequest request;
    private List<AdUnitConfig> units = new ArrayList<>();
    private int next;
    private int lastError;
    private InterstitialAdapter adapter;
    private boolean loading;
    private boolean loaded;
    private final Runnable timeout = () -> fail(TIMEOUT);

    public HkInterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListner(HkAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(HawkAdRequest request) {
        this.request = request != null ? request : new HawkAdRequest();
        units = units(unitId);
        next = 0;
        lastError = NO_FILL;
        loaded = false;
        loading = true;
        loadNext();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            adapter.showInterstitial();
        }
    }

    private void loadNext() {
        release();
        while (next < units.size()) {
            AdUnitConfig unit = units.get(next++);
            InterstitialAdapter a = create(HawkAdPlatform.getInterstitialAdapter(unit.getSdkId()));
            if (a == null) {
                continue;
            }
            AdLog.info("interstitial " + unitId + " loads unit " + unit);
            adapter = a;
            a.setHawkAdapterListener(adapterListener);
            startTimeout(unit.getTimeout());
            Bundle server = new Bundle();
            server.putString("placementId", unit.getPlacementId());
            server.putString("adUnitId", unit.getPlacementId());
            server.putString("pubid", unit.getPlacementId());
            a.requestInterstitialAd(context, server, request, new Bundle());
            return;
        }
        loading = false;
        listener.onAdFailedLoad(lastError);
    }

    private void fail(int code) {
        AdLog.info("interstitial " + unitId + " unit failed: " + code);
        lastError = code;
        loadNext();
    }

    private void startTimeout(long millis) {
        if (millis > 0) {
            TaskRunner.getMainHandler().postDelayed(timeout, millis);
        }
    }

    private void release() {
        TaskRunner.getMainHandler().removeCallbacks(timeout);
        InterstitialAdapter old = adapter;
        // Cleared first, so events the network sends while it is destroyed are not passed on.
        adapter = null;
        if (old != null) {
            old.onDestroy();
        }
    }

    /** The units of a config position, highest priority first; none before the config arrived. */
    static List<AdUnitConfig> units(String positionId) {
        List<AdUnitConfig> list = new ArrayList<>();
        AdConfig position = ConfigParser.getPosition(positionId);
        if (position != null) {
            list.addAll(position.getAdUnits().values());
        }
        list.sort((a, b) -> b.comparePriority(a));
        return list;
    }

    /** A new adapter of the class, null when there is none or its SDK is missing. */
    static <T extends HawkAdapterBase> T create(Class<? extends T> type) {
        if (type == null) {
            return null;
        }
        try {
            T adapter = type.getDeclaredConstructor().newInstance();
            return adapter.isUseable() ? adapter : null;
        } catch (Exception | LinkageError e) {
            AdLog.logException(e);
            return null;
        }
    }

    private final HawkAdapterListener adapterListener = new HawkAdapterListener() {
        @Override
        public void onAdLoaded(HawkAdapterBase source) {
            if (source == adapter && loading) {
                TaskRunner.getMainHandler().removeCallbacks(timeout);
                loading = false;
                loaded = true;
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(HawkAdapterBase source, int errorCode) {
            if (source == adapter && loading) {
                fail(errorCode);
            }
        }

        @Override
        public void onAdOpened(HawkAdapterBase source) {
            listener.onAdShowed();
        }

        @Override
        public void onAdClosed(HawkAdapterBase source) {
            // A shown ad is spent: its adapter lets go of the network's ad.
            if (source == adapter) {
                release();
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdClicked(HawkAdapterBase source) {
            listener.onAdClicked();
        }

        @Override
        public void onAdLeftApplication(HawkAdapterBase source) {
        }
    };
}
