// Stand-in for the Cocos2d-x engine's Cocos2dxHelper: the activity that Cocos2dxActivity hands it, and its package.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

    private static Activity sActivity;
    private static String sPackageName;

    static void init(Activity activity) {
        sActivity = activity;
        sPackageName = activity.getApplicationInfo().packageName;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static String getCocos2dxPackageName() {
        return sPackageName;
    }
}
