/*
 * Opening screen for the game named in the "game" extra. LoadGame fills the shared game and
 * character data and sets the theme and font. The screen then shows the game's quote in that font.
 * The next button passes the same game name on to CharSelect and closes this screen. Ads and music
 * pause and resume with the activity.
 */
package com.obroria.games.sixitydays;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obroria.games.sixitydays.utils.Analytics;
import com.obroria.games.sixitydays.utils.MusicManager;
import com.jirbo.adcolony.AdColony;

public class Begin extends BaseActivity {

	private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// LoadGame runs before setContentView so the theme it applies affects the inflated views.
		// It also sets gameData and TF, which SetActionBarTitle and the typeface calls below need.
		LoadGame(getIntent().getExtras().getString("game"));
        setContentView(R.layout.begin);
        // Kept so the click listener can build its Intent, since inside the anonymous class `this`
        // is the listener.
        mContext = this;
        Analytics.logScreenView(context,"Begin");
        SetActionBarTitle("The beginning...");  
        
        ((TextView) findViewById(R.id.begin_title)).setTypeface(TF);
        ((TextView) findViewById(R.id.begin_quote)).setTypeface(TF);
        
        ((TextView) findViewById(R.id.begin_quote)).setText(GlobalState.ActiveGame.quote);
        
        ((Button) findViewById(R.id.begin_next)).setTypeface(TF);

        ((Button) findViewById(R.id.begin_next)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				Intent i = new Intent(mContext, CharSelect.class);
				i.putExtra("game", getIntent().getExtras().getString("game"));
				startActivity(i);
				// Finishing removes this screen from the back stack, so pressing back on
				// CharSelect does not return here.
				finish();
				overridePendingTransition(R.anim.flip_in,R.anim.flip_out);
			}
		});    
    }   

    @Override
    public void onPause() {
      super.onPause();
      AdColony.pause();
  	  MusicManager.pause();
    }

    @Override
    public void onResume() {
      super.onResume();
      AdColony.resume(this);
	  MusicManager.start(this, 0);
    }
}
