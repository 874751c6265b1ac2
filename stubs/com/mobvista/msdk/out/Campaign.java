// Stand-in for the Mobvista SDK's Campaign: one native ad, its app name made from the unit id.
package com.mobvista.msdk.out;

public class Campaign {
    private final String appName;

    Campaign(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
