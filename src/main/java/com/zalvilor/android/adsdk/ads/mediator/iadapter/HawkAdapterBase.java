package com.zalvilor.android.adsdk.ads.mediator.iadapter;

/** What every interstitial and reward video adapter tells about itself. */
public abstract class HawkAdapterBase {

    public abstract int getSdkType();

    public abstract String getSdkName();

    /** True when the network's SDK is in the app. */
    public abstract boolean isUseable();

    /** Releases the network's ad objects. */
    public abstract void onDestroy();
}
