package com.zalvilor.android.adsdk.ads.internal;

public class Constants {
    private static String serverBase = "http://ad-api.example";

    /** The Hawk server address (no trailing slash): the SDK's own host unless a run sets another. */
    public static String getServerBase() {
        return serverBase;
    }

    public static void setServerBase(String base) {
        serverBase = base;
    }

    /** What a click on a default ad opens. */
    public enum ActionType {
        APP(1), WEB(2);

        private final int value;

        ActionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
