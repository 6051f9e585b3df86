package com.obroria.games.sixitydays;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.obroria.games.sixitydays.models.CharacterData;
import com.obroria.games.sixitydays.models.GameData;

import java.util.HashMap;

/**
 * Application class named in the manifest. Holds the games loaded by Launcher, the active game and
 * its characters, and one analytics tracker per TrackerName.
 */
public class GlobalState extends Application {

    // Google Analytics property id
    static final String PROPERTY_ID = "YOUR_ANALYTICS_PROPERTY_ID";

    public static HashMap<String, GameData> GameData;
    public static HashMap<String, CharacterData> ActiveGameCharacters;
    public static GameData ActiveGame;

    public enum TrackerName {
        APP_TRACKER
    }

    private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    // Creates the tracker on first use and keeps it for every later call.
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
        }
        return mTrackers.get(trackerId);
    }
}
