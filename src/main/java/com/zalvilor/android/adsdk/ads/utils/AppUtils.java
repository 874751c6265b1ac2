/*
 * Reports whether a package is installed by asking PackageManager for its info; an empty or null
 * name, or a NameNotFoundException, answers false.
 */
package com.zalvilor.android.adsdk.ads.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppUtils {
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
