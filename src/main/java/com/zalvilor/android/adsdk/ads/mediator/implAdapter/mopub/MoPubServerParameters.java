package com.zalvilor.android.adsdk.ads.mediator.implAdapter.mopub;

/** The server parameters type of MoPubAdapter; the values travel in its Bundle ("adUnitId"). */
public class MoPubServerParameters {
}
