package com.zalvilor.android.adsdk.ads.mediator.implAdapter.mopub;

/** The additional parameters type of MoPubAdapter; it reads none. */
public class MoPubExtras {
}
