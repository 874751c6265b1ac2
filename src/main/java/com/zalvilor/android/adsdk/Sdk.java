package com.zalvilor.android.adsdk;

/** SDK-wide switches. */
public class Sdk {
    /** Extra report logging; HkMobileAds.openLog turns it on. */
    public static boolean debug;
}
