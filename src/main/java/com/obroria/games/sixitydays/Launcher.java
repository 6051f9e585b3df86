/*
 * Startup screen: it sets up Parse and AdColony, loads the game data file into
 * GlobalState.GameData, and then goes straight to GameList. finish() removes the launcher from the
 * back stack, so Back does not return to it. onPause and onResume pass the activity lifecycle on
 * to AdColony.
 */
package com.obroria.games.sixitydays;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obroria.games.sixitydays.utils.JSONFileLoader;
import com.jirbo.adcolony.AdColony;
import com.parse.Parse;

public class Launcher extends BaseActivity {
    Context mContext;

    // AdColony setup
    static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    static final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        mContext = this;
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");	
        AdColony.configure(this, "version:1.0,store:google", APP_ID, ZONE_ID);

        ((TextView)findViewById(R.id.launch_message)).setTypeface(TF);
        
        // load the game data file
        GlobalState.GameData = JSONFileLoader.LoadGameData(this);
        
		Intent intent = new Intent(Launcher.this, GameList.class);
		startActivity(intent);
		finish();
	}
	
    @Override
    public void onPause() {
            super.onPause();
            AdColony.pause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        AdColony.resume(this);
    }     

}
