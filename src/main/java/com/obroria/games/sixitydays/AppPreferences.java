/*
 * Stores and reads the player's id, name, first-run flag and per-game last-played time in one
 * app-private SharedPreferences file. Each getter returns a fixed default when its key is absent.
 * Each setter writes through the one shared editor and commits at once.
 */
package com.obroria.games.sixitydays;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

	/**
	 * Created once in the constructor and reused by every setter. Each setter calls commit(),
	 * which writes synchronously.
	 */
	public SharedPreferences.Editor prefsEditor;
	private static final String APP_SHARED_PREFS = "com.sixitydays.prefs";
	private SharedPreferences appSharedPrefs;
	
	public AppPreferences(Context context) {
		appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
		prefsEditor = appSharedPrefs.edit();
	}
	
	public String getUserId() {
		return appSharedPrefs.getString("user_id", "");
	}
	public void setUserId(String UUID) {
		prefsEditor.putString("user_id", UUID);
		prefsEditor.commit();
	}
	
	public String getUserName() {
		return appSharedPrefs.getString("user_name", "");
	}
	public void setUserName(String userName) {
		prefsEditor.putString("user_name", userName);
		prefsEditor.commit();
	}
	
	public boolean getFirstRun(){
		// Returns true until setFirstRun(false) has been committed.
		return appSharedPrefs.getBoolean("FIRSTRUN", true);
	}
	public void setFirstRun(Boolean firstRun) {
		prefsEditor.putBoolean("FIRSTRUN", firstRun);
		prefsEditor.commit();
	}
	
	public Long getTimeLastPlayed(String game){
		// The key is the game name with "time_last_played" appended, so each game has its own
		// entry; for game "foo" the key is "footime_last_played". It returns 0 if that game was
		// never recorded.
		return appSharedPrefs.getLong(game + "time_last_played", 0);
	}
	public void setTimeLastPlayed(long timeLastPlayed, String game) {
		prefsEditor.putLong(game + "time_last_played", timeLastPlayed);
		prefsEditor.commit();
	}
}
