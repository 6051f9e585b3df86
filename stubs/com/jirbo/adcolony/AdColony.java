// Stand-in for the AdColony ad SDK (not served by a registry). It keeps no ads: configure, pause and
// resume do nothing, and zone availability never changes. It keeps the V4VC listeners, until removed,
// which AdColonyV4VCAd.show() tells of a successful reward.
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;

public class AdColony {
    static ArrayList<AdColonyV4VCListener> v4vcListeners = new ArrayList<AdColonyV4VCListener>();

    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
    }

    public static void pause() {
    }

    public static void resume(Activity activity) {
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
        v4vcListeners.add(listener);
    }

    public static void removeV4VCListener(AdColonyV4VCListener listener) {
        v4vcListeners.remove(listener);
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
    }

    public static void removeAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
    }
}
