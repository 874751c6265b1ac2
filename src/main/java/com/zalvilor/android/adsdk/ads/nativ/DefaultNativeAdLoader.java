/*
 * A NativeAd that requests nothing itself and shows ads from the shared DefaultNativeAdManager
 * singleton. loadAd stores the context, derives a request id and calls the manager's init, which
 * parses cached ad data and may fetch fresh data. Load results go to the listener given to
 * registerNativeListener, which is handed to the manager. registerNativeAdview reports an
 * impression and binds this object as click and touch handler across the whole view tree. onClick
 * reports a click and opens the Play store or a browser for the manager's current ad.
 */
package com.zalvilor.android.adsdk.ads.nativ;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalvilor.android.adsdk.ads.entity.AdEntity;
import com.zalvilor.android.adsdk.ads.internal.AdParser;
import com.zalvilor.android.adsdk.ads.internal.Constants;
import com.zalvilor.android.adsdk.ads.internal.report.ClickReport;
import com.zalvilor.android.adsdk.ads.internal.report.ImpressionReport;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.event.EventReporter;
import com.zalvilor.android.adsdk.ads.utils.IntentUtils;

import java.util.Map;
import java.util.UUID;

public class DefaultNativeAdLoader implements View.OnClickListener, View.OnTouchListener, NativeAd {
    public final String tag = "DefaultNativeAdMannager";
    private AdEntity currentAd;
    private String unitId;
    private Context context;
    private View adView;
    private HkNativeAdListener listener;
    private String requestId;
    private DefaultNativeAdManager defaultManager;
    private AdParser adParser;

    /**
     * The context argument only reaches the manager singleton; the context field used for
     * reporting and opening links stays unset until loadAd runs.
     */
    public DefaultNativeAdLoader(Context context, String unitId) {
        this.unitId = unitId;
        this.adParser = AdParser.getInstance();
        defaultManager = DefaultNativeAdManager.getInstance(context);
    }


    @Override
    public boolean loadAd(@NonNull Context context, @NonNull Map params, Class<HawkNativeAdapter> clazz, @NonNull HkNativeAdListener listener) {
        this.context = context;
        // Name-based UUID of the current millisecond time as text, so two loads in the same
        // millisecond get the same request id.
        this.requestId = UUID.nameUUIDFromBytes(String.valueOf(System.currentTimeMillis()).getBytes()).toString();
        defaultManager.init(context);
        // Returns true whatever happens; the outcome arrives through the manager's listener,
        // either during init from cached data or later from the network answer.
        return true;
    }

    @Override
    public Object getAd() {
        return getHawkNativeAd();
    }

    public NativeAdData getHawkNativeAd() {
        if (defaultManager != null) {
            return defaultManager.getNativeAd();
        }
        return null;
    }

    @Override
    public void registerNativeAdview(View view) {
        // The impression is only reported when the manager holds a current ad, but the listeners
        // are bound in every case.
        if (defaultManager != null && defaultManager.getCurrentAd() != null) {
            EventReporter.getInstance(context, false).report(new ImpressionReport(unitId, defaultManager.getCurrentAd().getAdId(), requestId));
        }
        adView = view;
        bindListeners(view, this, this);
    }

    @Override
    public void registerNativeListener(HkNativeAdListener listener) {
        this.listener = listener;
        if (defaultManager != null) {
            defaultManager.setNativeAdListener(listener);
        }
    }

    @Override
    public void unregisterView() {
        if (adView != null) {
            bindListeners(adView, null, null);
        }
    }

    /**
     * Walks the tree depth-first and sets the same handlers on every view; unregisterView passes
     * nulls here to detach them all.
     */
    private void bindListeners(View view, View.OnClickListener clickListener, @Nullable View.OnTouchListener touchListener) {
        if (view == null) {
            return;
        }

        view.setOnClickListener(clickListener);
        view.setOnTouchListener(touchListener);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                bindListeners(viewGroup.getChildAt(i), clickListener, touchListener);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onAdClick();
        }
        if (defaultManager != null) {
            // Re-read on each click so the report and the action follow the ad the manager picked
            // most recently, not one cached at registration.
            currentAd = defaultManager.getCurrentAd();
        }
        if (currentAd != null) {
            EventReporter.getInstance(context, false).report(new ClickReport(unitId, currentAd.getAdId(), requestId));
            // APP ads open the Play store with the click url and package name; WEB ads open a
            // browser only when the url is non-empty; any other action type is only reported.
            if (currentAd.getActionType() == Constants.ActionType.APP.getValue()) {
                // gp
                if (currentAd.getCreative() != null) {
                    IntentUtils.openGooglePlay(context, currentAd.getCreative().getClickUrl(), currentAd.getPackageName(), "com.android.vending");
                }
            } else if (currentAd.getActionType() == Constants.ActionType.WEB.getValue()) {
                if (currentAd.getCreative() != null && !TextUtils.isEmpty(currentAd.getCreative().getClickUrl())) {
                    IntentUtils.openBrowser(context, currentAd.getCreative().getClickUrl());
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so normal click handling still reaches
        // onClick.
        return false;
    }

    @Override
    public String getDigits() {
        return "";
    }
}
