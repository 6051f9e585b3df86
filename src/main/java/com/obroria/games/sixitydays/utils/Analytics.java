/*
 * Provides thin static helpers that send Google Analytics hits through the app-wide tracker. Each
 * call casts the application context to GlobalState, so they work only when GlobalState is the
 * application class. Each call then fetches the APP_TRACKER before building and sending its hit.
 */
package com.obroria.games.sixitydays.utils;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obroria.games.sixitydays.GlobalState;

public class Analytics {
  public static void logEvent(Context context, String category, String action, String label, long value) {
    Tracker t = ((GlobalState)context.getApplicationContext()).getTracker(
            GlobalState.TrackerName.APP_TRACKER);
    t.send(new HitBuilders.EventBuilder()
            .setCategory(category)
            .setAction(action)
            .setLabel(label)
            .setValue(value)
            .build());
  }

  public static void logScreenView(Context context, String name) {
    Tracker t = ((GlobalState)context.getApplicationContext()).getTracker(
            GlobalState.TrackerName.APP_TRACKER);
    // The screen name is set on the shared tracker, so later hits from that tracker also carry
    // this name.
    t.setScreenName(name);
    t.send(new HitBuilders.AppViewBuilder().build());
  }

  public static void setDimension(Context context, String value, int index) {
    Tracker t = ((GlobalState)context.getApplicationContext()).getTracker(
            GlobalState.TrackerName.APP_TRACKER);
    // The custom dimension is attached to this one app view hit at the given index, not set on the
    // tracker.
    t.send(new HitBuilders.AppViewBuilder().setCustomDimension(index, value).build());
  }
}
