// Stand-in for Google Analytics' Tracker: the app only declares a field of this type and never gives it anything.
package com.google.android.gms.analytics;

public class Tracker {
}
