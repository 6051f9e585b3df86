/*
 * Start screen for one game, chosen by the "game" intent extra. On creation it loads that game,
 * gives a first-run user a random id, seeds one unearned goal per active character when the game
 * has none stored, and shows the author and app version. It spins an image from a randomly picked
 * scenario and wires four buttons: new game, scores, store listing, and resume of the saved state.
 * The inherited fields gameData, gameState, context and TF are read throughout, so LoadGame must
 * run first. onResume reloads the game and restarts its music, and onPause pauses ads and music.
 */
package com.obroria.games.sixitydays;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obroria.games.sixitydays.data.DataHelper;
import com.obroria.games.sixitydays.models.CharacterData;
import com.obroria.games.sixitydays.models.GameState;
import com.obroria.games.sixitydays.models.GoalData;
import com.obroria.games.sixitydays.models.ScenarioData;
import com.obroria.games.sixitydays.utils.Analytics;
import com.obroria.games.sixitydays.utils.MusicManager;
import com.jirbo.adcolony.AdColony;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

public class GameStart extends BaseActivity {

    private Context mContext;
    private boolean continueMusic;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and before every read of gameData below, such as long_name
        // for the title.
        LoadGame(getIntent().getExtras().getString("game"));
        setContentView(R.layout.game_start);
        mContext = this;
        Analytics.logScreenView(context, "Start");
        
        SetActionBarTitle(gameData.long_name);

        AppPreferences appPreferences = new AppPreferences(mContext);
        
        try {
        	boolean isFirstRun = appPreferences.getFirstRun();
        	// One random UUID serves as both the user id and the default user name; clearing the
        	// flag afterwards keeps this from happening again on later launches.
        	if (isFirstRun) {
        		//Setup Default User Id and Name
        		String userId = UUID.randomUUID().toString();
        		appPreferences.setUserId(userId);
        		appPreferences.setUserName(userId);
        		appPreferences.setFirstRun(false);
        	}
        	
        	DataHelper dh = new DataHelper(mContext);
        	ArrayList<GoalData> currentGoals = dh.GetGoals(gameData.name);
        	// Seeds goals only when the store holds none for this game, so goals already earned
        	// are never overwritten. card_name takes the character's color_image, which
        	// GoalsListAdapter later looks up as a drawable resource name.
        	if (currentGoals.size() == 0) {
        		ArrayList<GoalData> goals = new ArrayList<GoalData>();
        		for (CharacterData character : GlobalState.ActiveGameCharacters.values()) {
        			GoalData goal = new GoalData();
        			goal.game = gameData.name;
        			goal.card_name = character.color_image;
        			goal.earned = false;
        			goal.name = character.name;
        			goal.desc = "Complete the game with this character";
        			goals.add(goal);
        		}
        		
        		dh.InitGoals(goals);
        	}
        	
        	((TextView)findViewById(R.id.author)).setText("Story written by " + gameData.author);
        	
        	((TextView)findViewById(R.id.version)).setText("version" + mContext.getPackageManager().getPackageInfo(this.getPackageName(),0).versionName);
        	
        } catch (Exception e) {
        	
        }

        ArrayList<CharacterData> chars = new ArrayList<CharacterData>();
        chars.addAll(GlobalState.ActiveGameCharacters.values());
        // Picks a random character, then a random scenario of that character. nextInt throws when
        // its bound is 0, so this needs at least one active character, and that character needs at
        // least one scenario.
        CharacterData randomChar = chars.get(new Random().nextInt(chars.size()));
        ScenarioData randomScen = randomChar.scenarios.get(new Random().nextInt(randomChar.scenarios.size()));
        
        ((ImageView)this.findViewById(R.id.start_image)).setBackground(loadDrawable(randomScen.color_image));
        
        ((Button)findViewById(R.id.BeginBtn)).setTypeface(TF);
        ((Button)findViewById(R.id.ResumeBtn)).setTypeface(TF);
        ((Button)findViewById(R.id.StatsBtn)).setTypeface(TF);
        ((Button)findViewById(R.id.RateBtn)).setTypeface(TF);
        
        ((Button)findViewById(R.id.BeginBtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Starts a new game by passing only the game name to Begin, with no stored state.
				Analytics.logEvent(context, gameState.game, "Start", "Start", 1);
				Intent intent = new Intent(mContext, Begin.class);
		        intent.putExtra("game", gameState.game);
		        startActivity(intent);
		        overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
			}
		});
        
        ((Button)findViewById(R.id.StatsBtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, Scores.class);
		        intent.putExtra("game", gameState.game);
		        startActivity(intent);
			}
		});
        
        ((Button)findViewById(R.id.RateBtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// If no installer is recorded, as with an app installed by hand, the first branch
				// opens the market URI. The second branch opens a web listing only when the
				// installer name contains the checked prefix.
				if (getPackageManager().getInstallerPackageName(getPackageName()) == null) {
					Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
					Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
					marketLaunch.setData(marketUri);
					startActivity(marketLaunch);
				} else if (getPackageManager().getInstallerPackageName(getPackageName()).contains("com.amazon")) {
					Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
					Uri marketUri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + getPackageName());
					marketLaunch.setData(marketUri);
					startActivity(marketLaunch);
				} else {
					Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
					Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
					marketLaunch.setData(marketUri);
					startActivity(marketLaunch);
				}
			}
		});
        
        ((Button)findViewById(R.id.ResumeBtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DataHelper dh = new DataHelper(mContext);
				// Returns the serialized saved state for this game, or null when nothing has been
				// saved.
				String strGameState = dh.GetGameState(gameData.name);				
				if (strGameState != null) {
					GameState gameState = GameStateFromString(strGameState);
					// A live save is handed on as the exact stored string. A dead one is changed
					// and serialized again, so ShowScenario gets the revived copy.
					if (gameState.alive) {
						Analytics.logEvent(context, gameState.game, "Start", "Resume", 1);
						Intent intent = new Intent(mContext, ShowScenario.class);
					    intent.putExtra("game_state", strGameState);
					    startActivity(intent);
					    overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
					} else {
						// Revive the saved game and restart the current scenario
						gameState.alive = true;
						// Zeroing the answer count together with setting alive puts the player
						// back at the start of the same scenario.
						gameState.scenario_correct_answers = 0;
						Intent intent = new Intent(mContext, ShowScenario.class);
						intent.putExtra("game_state", GameStateToString(gameState));
					    startActivity(intent);
					    overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
					}
				} else {
			        ShowCustomToast("You don't have any saved games");
				}
			}
		});
        
        // spin the start image continuously
        ObjectAnimator animation = ObjectAnimator.ofFloat(findViewById(R.id.start_image), "rotationY", 0.0f, 360f);
        // Each full turn takes 5000 ms and repeats without end. The interpolator applies to every
        // repeat, so the image slows at the end of each turn.
        animation.setDuration(5000);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.start();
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
        // The game is reloaded on every return to this screen, and MusicManager gets the fresh
        // gameData before start plays track 0.
        LoadGame(getIntent().getExtras().getString("game"));
        AdColony.resume(this);
        MusicManager.mGameData = gameData;
        MusicManager.start(this, 0);
    }      
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item has no id. onOptionsItemSelected matches it by the title string "Scores", so
        // both strings must stay the same.
        menu.add("Scores").setIcon(R.drawable.scores).setShowAsAction(
            MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
	
    @Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getTitle().equals("Scores")) {
			Intent intent = new Intent(this, Scores.class); 
			intent.putExtra("game", gameState.game);
	        // Opens the same Scores screen as the stats button, but with request code 1.
	        startActivityForResult(intent, 1);
		} 
		return true; 
	}
}
