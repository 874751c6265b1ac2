package com.zalvilor.android.adsdk.ads.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.logging.AdLog;

public class IntentUtils {
    /** Opens the click URL (or the package's store page) in the store app, else in the browser. */
    public static void openGooglePlay(Context context, String url, String packageName, String storePackage) {
        String target = TextUtils.isEmpty(url) ? "market://details?id=" + packageName : url;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        intent.setPackage(storePackage);
        // This flag is needed to call startActivity from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openBrowser(context, TextUtils.isEmpty(url) ? "https://play.google.com/store/apps/details?id=" + packageName : url);
        }
    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AdLog.error("no browser for " + url);
        }
    }
}
