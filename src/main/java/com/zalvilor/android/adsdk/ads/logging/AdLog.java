/*
 * Writes to the Android log under the HawkAds tag. verbose, debug, info and warn write only while
 * enabled is true; the error and exception methods write either way. The overloads that take a
 * boolean first drop the message when it is false and otherwise follow the rule of the method they
 * call, and the remaining aliases only forward.
 */
package com.zalvilor.android.adsdk.ads.logging;

import android.util.Log;

/** The Hawk SDK's log: silent until HkMobileAds.openLog; errors and exceptions always go out. */
public class AdLog {
    private static final String TAG = "HawkAds";
    /**
     * Public and static, so any code can switch the gated levels on or off; false until set.
     */
    public static boolean enabled;

    private static String fmt(String msg, Object... args) {
        // Without arguments the message is not passed to String.format, so a % in it needs no
        // escaping.
        if (args == null || args.length == 0) return String.valueOf(msg);
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            // A message that does not fit its arguments, such as "%d" with "x", is logged as the
            // raw message followed by the argument list instead of throwing.
            return msg + " " + java.util.Arrays.toString(args);
        }
    }

    public static void verbose(String msg, Object... args) {
        if (enabled) Log.v(TAG, fmt(msg, args));
    }

    public static void verboseFormat(boolean on, String msg, Object... args) {
        if (on) verbose(msg, args);
    }

    public static void debug(String msg, Object... args) {
        if (enabled) Log.d(TAG, fmt(msg, args));
    }

    public static void logDebug(String msg) {
        debug(msg);
    }

    public static void logDebug(boolean on, String msg, Object... args) {
        if (on) debug(msg, args);
    }

    public static void info(String msg, Object... args) {
        if (enabled) Log.i(TAG, fmt(msg, args));
    }

    public static void info(boolean on, String msg, Object... args) {
        if (on) info(msg, args);
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void warn(String msg, Object... args) {
        if (enabled) Log.w(TAG, fmt(msg, args));
    }

    public static void logWarning(String msg) {
        warn(msg);
    }

    public static void error(String msg, Object... args) {
        Log.e(TAG, fmt(msg, args));
    }

    public static void error(Throwable t) {
        // The throwable's toString becomes the message, and its stack trace follows.
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void failure(String msg) {
        error(msg);
    }

    public static void errorWithTag(String tag, String msg) {
        // Uses the caller's tag instead of HawkAds and, like the other error methods, ignores
        // enabled.
        Log.e(tag, msg);
    }

    public static void logError(String msg) {
        error(msg);
    }

    public static void logError(Throwable t) {
        error(t);
    }

    public static void logError(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void logError(boolean on, String msg, Object... args) {
        if (on) error(msg, args);
    }

    public static void exception(Throwable t) {
        error(t);
    }

    public static void logException(Throwable t) {
        error(t);
    }

    public static void logException(Throwable t, String msg) {
        logError(msg, t);
    }

    public static void printStackTrace(Throwable t) {
        error(t);
    }

    public static void debugException(Throwable t, String msg, Object... args) {
        // Unlike the other exception methods, this one writes only while enabled is true.
        if (enabled) Log.d(TAG, fmt(msg, args), t);
    }
}
