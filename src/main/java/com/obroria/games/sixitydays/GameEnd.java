/*
 * Epilogue screen for a finished character, rebuilt from the "game_state" extra. The epilogue
 * image fades first; when that ends, the image is hidden, the details panel is shown with the
 * epilogue text and map, and the text fades in. One button returns to the game list; the other
 * shares a plain-text message through a chooser. Last, it checks the character's goal and shows a
 * toast only when that goal is earned for the first time.
 */
package com.obroria.games.sixitydays;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obroria.games.sixitydays.models.GoalData;
import com.obroria.games.sixitydays.utils.Analytics;
import com.obroria.games.sixitydays.utils.MusicManager;
import com.jirbo.adcolony.AdColony;

public class GameEnd extends BaseActivity {

    private String endTitle;
    private boolean continueMusic;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadGameState();
        setContentView(R.layout.game_end);  
        
        Analytics.logScreenView(context,"Finish");
        Analytics.logEvent(context, gameState.game, "Finish",characterData.name,1);
        
        ((TextView) findViewById(R.id.ShareBtn)).setTypeface(TF);
        ((TextView) findViewById(R.id.GameOverBtn)).setTypeface(TF);
        
        SetActionBarTitle("Epilogue");
        
        ((TextView) findViewById(R.id.epilogue)).setTypeface(TF); 
        
        ((ImageView)findViewById(R.id.epilogue_image)).setBackground(loadDrawable(characterData.epilogue_image));
        ((ImageView)findViewById(R.id.epilogue_image)).setVisibility(View.VISIBLE);
        // The fade is loaded from context, which LoadGameState set to this activity.
        Animation fade = AnimationUtils.loadAnimation( context, R.anim.fade );
        ((ImageView) findViewById(R.id.epilogue_image)).startAnimation( fade );
        fade.setAnimationListener( new Animation.AnimationListener(){

			@Override
			public void onAnimationStart( Animation animation ){ }

			@Override
			public void onAnimationEnd( Animation animation ){            		
        		// The swap happens only after the image fade ends, so the details panel and text
        		// never overlap the image.
        		findViewById(R.id.epilogue_details).setVisibility(View.VISIBLE);
        		((ImageView) findViewById(R.id.epilogue_image)).setVisibility(View.INVISIBLE);
        		final TextView epilogue = ((TextView) findViewById(R.id.epilogue)); 
            	epilogue.setText(characterData.epilogue);
        		((ImageView)findViewById(R.id.epilogue_map)).setBackground(loadDrawable(characterData.epilogue_map));
            	Animation fade = AnimationUtils.loadAnimation( context, R.anim.text_fade_in );
				epilogue.startAnimation( fade );
				fade.setAnimationListener( new Animation.AnimationListener(){
					
					@Override
					public void onAnimationStart( Animation animation ){ }
					
					@Override
					public void onAnimationRepeat( Animation animation ){ }
					
					@Override
					public void onAnimationEnd( Animation animation ){
					}
				});
			}
			@Override
			public void onAnimationRepeat( Animation animation ){ }
        	
        });
        
        
        ((Button) findViewById(R.id.GameOverBtn)).setOnClickListener( new Button.OnClickListener(){

    		@Override
    		public void onClick( View v ){
    			// Finishing removes the epilogue from the back stack, so back from the game list
    			// does not return here.
    			Intent i = new Intent( context, GameList.class );
    			startActivity( i );
    			finish();
    		}
    	});
        
        
        ((Button) findViewById(R.id.ShareBtn)).setOnClickListener( new Button.OnClickListener(){

    		@Override
    		public void onClick( View v ){
    			Analytics.logEvent(context, gameState.game, "FinishShare",characterData.name,1);
    			
    			Intent shareIntent = new Intent( Intent.ACTION_SEND );
                shareIntent.setType("text/plain");
                
                // Adds the new-task flag to the share intent. The chooser is started from context,
                // which is this activity.
                shareIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );        
                shareIntent.putExtra( Intent.EXTRA_TEXT, "I completed -" + gameState.game );        
                context.startActivity( Intent
                	.createChooser( shareIntent, "60Days" ));
    		}
    	});
        
        
        // Returns a goal only when it matches this character and game and was not yet earned. In
        // that case it marks the goal earned and saves it through DataHelper, so a replay with the
        // same character returns null and shows no toast.
        final GoalData goal = DidCompleteCharacterGoal(characterData.name);
    	
    	if(goal!=null){
    		ShowCustomToast("Goal Completed: " + goal.name + " " + goal.desc);
    	}          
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
  	  
      continueMusic = false;
  	  MusicManager.start(this, 2);
    }
}
