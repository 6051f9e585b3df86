// Stand-in for the Google Analytics tracker: each hit it is sent is written to the log (tag
// "Analytics") with its property id and the screen name set on the tracker.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", trackingId + " screen=" + screenName + " " + hit);
    }
}
