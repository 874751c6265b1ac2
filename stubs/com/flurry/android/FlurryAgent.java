// Stand-in for the Flurry analytics SDK's FlurryAgent: keeps and logs what it is given; the
// logged events can be read back from loggedEvents.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    public static final List<String> loggedEvents = new ArrayList<>();
    public static String userId;
    public static String apiKey;
    public static int openSessions;
    private static FlurryAgentListener listener;

    public static void setUserId(String id) {
        userId = id;
        Log.i(TAG, "setUserId " + id);
    }

    /**
     * In this stub the event is only kept in loggedEvents and written to Logcat, while the real
     * agent reports it to Flurry.
     */
    public static void logEvent(String event) {
        loggedEvents.add(event);
        Log.i(TAG, "logEvent " + event);
    }

    public static void onStartSession(Context context) {
        if (openSessions++ == 0 && listener != null) {
            listener.onSessionStarted();
        }
        Log.i(TAG, "onStartSession " + openSessions);
    }

    public static void onEndSession(Context context) {
        openSessions--;
        Log.i(TAG, "onEndSession " + openSessions);
    }

    public static class Builder {
        private FlurryAgentListener listener;

        /**
         * This option and the next two are ignored in this stub, unlike the real builder.
         */
        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public Builder withListener(FlurryAgentListener listener) {
            this.listener = listener;
            return this;
        }

        public void build(Context context, String key) {
            apiKey = key;
            FlurryAgent.listener = listener;
            Log.i(TAG, "init " + key);
        }
    }
}
