// Stand-in for Google Analytics' Tracker (play-services-analytics): no usable version is served.
// The app only declares a field of this type (util/Analytics), so the type alone is enough.
package com.google.android.gms.analytics;

public class Tracker {
}
