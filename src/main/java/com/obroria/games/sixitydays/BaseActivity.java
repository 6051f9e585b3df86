package com.obroria.games.sixitydays;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obroria.games.sixitydays.data.DataHelper;
import com.obroria.games.sixitydays.models.CharacterData;
import com.obroria.games.sixitydays.models.GameData;
import com.obroria.games.sixitydays.models.GameState;
import com.obroria.games.sixitydays.models.GoalData;
import com.obroria.games.sixitydays.models.QuestionData;
import com.obroria.games.sixitydays.models.ScenarioData;
import com.obroria.games.sixitydays.utils.JSONFileLoader;
import com.obroria.games.sixitydays.utils.TypeFaceSpan;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Shared base for game screens. It holds the loaded game, character, scenario, question and game
 * font. Subclasses call one of LoadGame, CreateGameState or LoadGameState first, because
 * SetActionBarTitle, loadDrawable and ShowCustomToast read context and gameData.
 */
public class BaseActivity extends FragmentActivity {

    // holds the character selected by player
	public CharacterData characterData;

	// holds the active scenario for the character the player is playing
	public ScenarioData scenarioData;
	public QuestionData questionData;
	
    /**
     * Active player game data
     */
    public GameState gameState;

    /**
     * Passes in the game data, as loaded from the JSON
     */
    public GameData gameData;

    
    public Context context;

    /**
     * App font
     */
    public Typeface TF;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
	protected void onStart() {
		super.onStart();
	}

     /**
     * Perform resource lookup of the target game's theme based on the them name stored
     * inside the game data JSON object 
     */
    public void SetTheme(){
    	if(gameData !=null){
	    	String themeName = gameData.android_theme;
	    	if (themeName != null) {
	    		int res = getResourceIdentifier(themeName);
	    		this.setTheme(res);
	    	}
	    	Log.d("60DAYS",gameData.name + "fonts" + gameData.font);
	    	// Font asset path is "<game name>/fonts/<font>", the same path SetActionBarTitle uses.
	    	// This runs only when gameData is non-null.
	    	this.TF = Typeface.createFromAsset(getAssets(),gameData.name + "/fonts/" + gameData.font);
    	}
    }

    // clear out all game state info for this player, full reset
    public void ResetGameState(){
    	// Keeps only the game name. Character, scenario and progress go back to the GameState
    	// defaults.
    	String gameName = this.gameState.game;
    	this.gameState = new GameState(gameName); 
	}

    // used to load the target game data and initialize a new game
    public void LoadGame(String game) {
    	context = this;
    	this.gameState = new GameState(game);
		this.gameData = GlobalState.GameData.get(game);
		
    	// Fills the shared character map that CreateGameState and LoadGameState look characters up
    	// in, so LoadGame has to run before either of them in the process.
    	GlobalState.ActiveGameCharacters = JSONFileLoader.LoadCharacterData(context, this.gameData);
		GlobalState.ActiveGame = this.gameData;		
		
		SetTheme();
    }
    
    // creates a fresh game state based on the requested game
    public void CreateGameState(String game){
    	context = this;
    	this.gameState = new GameState(game);
		this.gameData = GlobalState.GameData.get(game);
		// Reads the characters LoadGame put into GlobalState. This fails if that map was never
		// filled.
		this.characterData = GlobalState.ActiveGameCharacters.get(gameState.character);
		
		SetTheme();
    }
    
    
    // loads in the player's state based on an existing game
    public void LoadGameState(){
    	context = this;
    	// Expects a "game_state" extra holding JSON written by GameStateToString. gameData comes
    	// from GlobalState.ActiveGame, not from the state itself.
    	this.gameState = GameStateFromString(getIntent().getExtras().getString("game_state"));
		this.gameData = GlobalState.ActiveGame;
		
		// Each lookup runs only if the one before found something: character by name, then
		// scenario by current_scenario, then question by the number of correct answers so far.
		if(gameState.character!=null)
		{
			this.characterData = GlobalState.ActiveGameCharacters.get(this.gameState.character);
		}
		if (characterData !=null)
		{
			this.scenarioData = characterData.scenarios.get(gameState.current_scenario);
		}
		if (this.scenarioData !=null)
		{
			this.questionData = this.scenarioData.questions.get(gameState.scenario_correct_answers);
		}
		
		SetTheme();
    }

    public GameState GameStateFromString(String gameState) {
    	Type stateType = new TypeToken<GameState>(){}.getType();
    	Gson gson = new Gson();
    	 
        return gson.fromJson(gameState, stateType);
    }

    public String GameStateToString(GameState gameState){
    	Gson gson = new Gson(); 	
    	 
    	return gson.toJson(gameState);
    }
    
    public void SetActionBarTitle(String titleText){	
    	final SpannableString s = new SpannableString(titleText);  
    	// The span covers the whole title, from 0 to its length, and is exclusive at both ends.
    	s.setSpan(new TypeFaceSpan(this.context, this.gameData.name + "/fonts/" + this.gameData.font), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
    	
    	ActionBar actionBar = getActionBar();

        actionBar.setTitle(s);
    }
  
    // check the goal list and see if the player finished the provided character storyline
    public GoalData DidCompleteCharacterGoal(String characterName){
    	DataHelper dh = new DataHelper(this.context);
    	ArrayList<GoalData> goals =dh.GetGoals(this.gameData.name);
    	for(GoalData goal: goals){
    		if((characterName.toUpperCase().equals(goal.name.toUpperCase())) 
   			&&(this.gameData.name.toUpperCase().equals(goal.game.toUpperCase())))
    		{
    			if(goal.earned){
    				// already earned earlier, so nothing new to report
    				return null;
    			}
    			else {  				
    				goal.earned = true;
    				// The earned flag is saved before returning, so a repeat visit finds it
    				// already set.
    				dh.UpdateGoal(goal);
    				return goal;
    			}
    		}
    	}
    	return null;
    }

    
    protected void ShowCustomToast(String message){
    	LayoutInflater inflater = getLayoutInflater();
    	View layout = inflater.inflate(R.layout.custom_toast, null, false);

    	TextView text = (TextView) layout.findViewById(R.id.custom_toast_msg);
    	text.setText(message);
    	
    	// header_color is stored without the leading '#', e.g. "FF0000" becomes "#FF0000".
    	// Color.parseColor throws IllegalArgumentException on a malformed value.
    	layout.setBackgroundColor(Color.parseColor("#"+ this.gameData.header_color));

    	Toast toast = new Toast(this);
    	toast.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL, 0, 0);
    	toast.setDuration(Toast.LENGTH_SHORT);
    	toast.setView(layout);
    	toast.show();
    }

	public int getResourceIdentifier(String themeName){
		// Returns 0 when no style of that name exists in this package.
		return getResources().getIdentifier(themeName, "style", "com.obroria.games.sixitydays");	
	}
	
	// create a bitmap background based on any game art contained within the assets folder
	public Drawable loadDrawable(String img){
		Drawable d = null;		
		try {
			InputStream open = getAssets().open(this.gameData.name + "/art/" + img + ".png");
			d = Drawable.createFromStream(open, null);
			open.close();
		} 
		catch (IOException e) {
			Log.w("60DAYS", "Could not load art " + img, e);
		}
		return d;
	}
      
}
