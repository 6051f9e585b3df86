/*
 * Shows the chosen character's image, personality and capitalised name. It rebuilds state from the
 * "game_state" extra through LoadGameState, which finds characterData in the shared character map
 * by the stored character name. Continue serialises the same GameState back to JSON, hands it to
 * ShowScenario and closes this screen.
 */
package com.obroria.games.sixitydays;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obroria.games.sixitydays.utils.Analytics;
import com.obroria.games.sixitydays.utils.MusicManager;
import com.jirbo.adcolony.AdColony;

public class CharProfile extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView so the game's theme applies. Everything below expects
        // characterData to be found; a character name missing from the shared map leaves it null.
        LoadGameState();
        setContentView(R.layout.char_profile);   
        Analytics.logScreenView(context,"CharacterProfile");
        
        // Upper-cases only the first letter, so "alice" becomes "Alice". The name must not be
        // empty, or substring(0, 1) throws.
        SetActionBarTitle(characterData.name.substring(0, 1).toUpperCase() + characterData.name.substring(1));
        
        Analytics.logEvent(context, gameState.game, "CharacterSelect",characterData.name,1);
        
        ((ImageView)findViewById(R.id.CharImage)).setBackground(loadDrawable(characterData.color_image));
        
        ((TextView) findViewById(R.id.char_desc)).setTypeface(TF);
        ((TextView) findViewById(R.id.char_desc)).setText(this.characterData.personality);

        ((Button) findViewById(R.id.char_profile_continue)).setTypeface(TF);

        ((Button) findViewById(R.id.char_profile_continue)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				Intent i = new Intent(context, ShowScenario.class);
				// The state travels as a JSON string under "game_state", the same key
				// LoadGameState reads.
				i.putExtra("game_state", GameStateToString(gameState));
				startActivity(i);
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
