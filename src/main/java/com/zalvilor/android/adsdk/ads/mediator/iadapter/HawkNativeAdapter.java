/*
 * Base for native-ad adapters: a caller sets a listener and calls loadNativeAd, and a subclass
 * makes the platform request in loadNativeAdOfProxy and reports back through the protected notify
 * methods. Load and failure results go through callBack, which checks single-ad loads against a
 * keyword filter held in a static field shared by all adapters. callBack then hands the event to
 * the listener on the main thread via TaskRunner. Before a load is delivered, generateDigits runs
 * so that getAdDigits matches the ad being handed over. Click events skip this path and reach the
 * listener directly on the calling thread.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.logging.AdPrefs;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.threading.TaskRunner;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.mopub.nativeads.ViewBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class HawkNativeAdapter {

    /**
     * Shared by every adapter instance and built lazily on the first load. After that it is
     * replaced only by updateFilter, so a changed keyword preference takes effect only once
     * updateFilter is called.
     */
    private static KeywordFilter mFilter;
    public static final int DEFAULT_LOAD_SIZE = 1;

    public void setMoPubViewBinder(ViewBinder moPubViewBinder) {
        this.moPubViewBinder = moPubViewBinder;
    }

    public ViewBinder getMoPubViewBinder() {
        return moPubViewBinder;
    }

    private ViewBinder moPubViewBinder;

    /**
     * Event tags passed from callBack to CallbackRunnable. FILTERED is never passed in by a notify
     * method; callBack substitutes it.
     */
    private final String ADLOAD_ADS = "adload_ads";
    private final String ADLOAD_AD = "adload_ad";
    private final String FAILED = "failed";
    private final String FILTERED = "filtered";

    protected NativeAdapterListener mListener;
    /**
     * Set from generateDigits each time a load is delivered; failures leave it at its previous
     * value.
     */
    protected String adDigits;

    public abstract HawkAdPlatform.NativePlatForms getPlatForm();


    @RequiresPermission("android.permission.INTERNET")
    public boolean loadNativeAd(@NonNull Context context, @NonNull Map extras) {
        if (mFilter == null)
            mFilter = new KeywordFilter(context);
        try {
            return loadNativeAdOfProxy(context, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public static void updateFilter(Context context) {
        mFilter = new KeywordFilter(context);
    }

    protected abstract boolean loadNativeAdOfProxy(Context context, Map extras);

    public abstract boolean registerViewForInteraction(View view);

    public abstract Object getHawkNativeAd();

    public abstract String generateDigits();

    public void setNativeListener(NativeAdapterListener listener) {
        this.mListener = listener;
    }

    public interface NativeAdapterListener {
        void onNativeAdLoaded(Object obj);

        void onNativeAdFailed(int errorCode);

        void onAdClick();
    }

    protected void notifyNativeAdLoaded(Object obj) {
        callBack(ADLOAD_AD, obj, null, 0);
    }

    /**
     * Multi-ad results are tagged ADLOAD_ADS, which callBack does not run through the keyword
     * filter; only single-ad loads are checked.
     */
    protected void notifyNativeAdLoaded(List<HawkNativeAd> ads) {
        callBack(ADLOAD_ADS, getHawkNativeAd(), ads,0);
    }

    /**
     * Passes getHawkNativeAd() along, but the listener only ever receives the error code.
     */
    protected void notifyNativeAdFailed(int errorCode) {
        callBack(FAILED, getHawkNativeAd(), null, errorCode);
    }

    private void callBack(String type, Object ad, List<HawkNativeAd> ads, int errorCode) {
        // A single ad whose title contains a keyword is turned into a failure with error code 13,
        // so the listener gets onNativeAdFailed(13) instead of a load.
        if (ADLOAD_AD.equals(type) && mFilter != null && mFilter.isFiltered(ad)) {
            type = FILTERED;
            errorCode = 13;
        }
        // runOnMainThread runs inline when already on the main thread, so the listener may be
        // called before callBack returns.
        TaskRunner.runOnMainThread(new CallbackRunnable(type, ad, ads, errorCode));
    }

    private class CallbackRunnable implements Runnable {

        private String eventType;
        private Object ad;
        private List<HawkNativeAd> ads;
        private int errorCode;

        public CallbackRunnable(String type, Object ad, List<HawkNativeAd> ads, int errorCode) {
            this.eventType = type;
            this.ad = ad;
            this.ads = ads;
            this.errorCode = errorCode;
        }

        @Override
        public void run() {
            try {
                if (mListener != null) {
                    if (ADLOAD_AD.equals(eventType)) {
                        // Digits are computed just before the listener runs, so getAdDigits called
                        // inside onNativeAdLoaded already matches this ad.
                        adDigits = generateDigits();
                        mListener.onNativeAdLoaded(ad);
                    } else if (ADLOAD_ADS.equals(eventType)) {
                        adDigits = generateDigits();
                        // The list is delivered through the same Object-typed callback as a single
                        // ad; listeners tell them apart by runtime type.
                        mListener.onNativeAdLoaded(ads);
                    } else if (FAILED.equals(eventType)) {
                        mListener.onNativeAdFailed(errorCode);
                    } else if (FILTERED.equals(eventType)) {
                        mListener.onNativeAdFailed(errorCode);
                    } else {
                        AdLog.warn("Unexpected type in HawkNativeAdapter.CallBackRunnable");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onDestroy： 在此执销毁Ad sdk的广告资源
     */
    public abstract void onDestroy();

    /**
     * 为true，意味着可以使用
     */
    public abstract boolean isUseable();

    public abstract String getSdkName();

    /**
     * Calls the listener directly on the caller's thread, unlike load and failure events; the
     * argument is not used.
     */
    public void notifyNativeAdClick(HawkNativeAdapter self) {
        if (null != mListener) {
            mListener.onAdClick();
        }
    }


    public abstract void unregisterView();

    public String getAdDigits() {
        return adDigits;
    }

    private static class KeywordFilter {
        List<String> keywords;

        /**
         * Reads the comma-separated "keyWord" preference, trims each entry and drops empties and
         * duplicates. For example, " cash, win,,cash" yields [cash, win].
         */
        public KeywordFilter(Context context) {
            keywords = new ArrayList<String>();
            //loads the keywords
            String[] entries = AdPrefs.getString(context, "keyWord", "").split(",");
            for (int i = 0; i < entries.length; i++) {
                String keyword = entries[i].trim();
                if (keyword.length() > 0 && !keywords.contains(keyword))
                    keywords.add(keyword);
            }
        }

        /**
         * Checks only the headline of the two Google formats and the Facebook title. MoPub ads and
         * any other type are never filtered, and a null ad or an empty keyword list returns false.
         */
        public boolean isFiltered(Object ad) {
            if (ad == null)
                return false;
            if (keywords.size() == 0)
                return false;
            if (ad instanceof NativeContentAd) {
                return isFilteredContent((NativeContentAd) ad);
            } else if (ad instanceof NativeAppInstallAd) {
                return isFilteredInstall((NativeAppInstallAd) ad);
            } else if (ad instanceof NativeAd) {
                return isFilteredFacebook((NativeAd) ad);
            } else if (ad instanceof com.mopub.nativeads.NativeAd) {
                return false;
            } else
                return false;
        }

        private boolean isFilteredContent(NativeContentAd ad) {
            return containsKeyword(ad.getHeadline().toString());
        }

        private boolean isFilteredInstall(NativeAppInstallAd ad) {
            return containsKeyword(ad.getHeadline().toString());
        }

        private boolean isFilteredFacebook(NativeAd ad) {
            return containsKeyword(ad.getAdTitle());
        }

        /**
         * Case-sensitive substring test in keyword order; the first hit is logged with its title
         * and keyword. For example, "Big win today" matches "win".
         */
        private boolean containsKeyword(String title) {
            for (int i = 0; i < keywords.size(); i++) {
                if (title.contains(keywords.get(i))) {
                    AdLog.debug("Ad droped:\t" + title + ", (" + keywords.get(i) + ")");
                    return true;
                }
            }
            return false;
        }
    }
}
