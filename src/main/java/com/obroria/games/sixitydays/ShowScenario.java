/*
 * Shows a scenario's introduction before its questions and records the scenario name in gameState.
 * The picture plays the fade animation, and when it ends the picture is hidden while the
 * description and map appear and the text runs its own fade-in. Only when that second animation
 * ends does the continue button become visible. Continue serializes gameState into the
 * 'game_state' extra for ShowQuestion and finishes this screen.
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

import com.obroria.games.sixitydays.utils.Analytics;
import com.obroria.games.sixitydays.utils.MusicManager;
import com.jirbo.adcolony.AdColony;

public class ShowScenario extends BaseActivity {
    private boolean continueMusic;


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        LoadGameState();
        setContentView(R.layout.scenario);
        Analytics.logScreenView(context, "ShowScenario");

        // Set before any serialization, so the state handed to ShowQuestion names the scenario
        // being shown.
        gameState.current_scenario_name = scenarioData.name;

        ((Button)findViewById(R.id.ScenarioContinueBtn)).setTypeface(TF);

        SetActionBarTitle(scenarioData.title);

        ((TextView)findViewById(R.id.scenario_description)).setTypeface(TF);

        ((ImageView)findViewById(R.id.scenario_image)).setBackground(loadDrawable(scenarioData.color_image));
        ((ImageView)findViewById(R.id.scenario_image)).setVisibility(View.VISIBLE);
        // The listener is attached just after startAnimation and still receives the end event,
        // because the animation runs on later frames.
        Animation fade = AnimationUtils.loadAnimation(context, R.anim.fade);
        ((ImageView)findViewById(R.id.scenario_image)).startAnimation(fade);

        fade.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The two animations are chained: the details replace the picture only once the
                // first animation has ended.
                findViewById(R.id.scenario_details).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.scenario_image)).setVisibility(View.INVISIBLE);

                String scenarioDescription = scenarioData.desc;
                TextView scenarioTxt = ((TextView)findViewById(R.id.scenario_description));
                scenarioTxt.setText(scenarioDescription);
                ((ImageView)findViewById(R.id.scenario_map)).setBackground(loadDrawable(scenarioData.map_image));

                Animation fade_delay = AnimationUtils.loadAnimation(context, R.anim.text_fade_in);
                scenarioTxt.startAnimation(fade_delay);
                // The continue button is made visible only here, after the description's fade-in
                // ends, so the scenario text is fully shown first.
                fade_delay.setAnimationListener(new Animation.AnimationListener(){

                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ( (Button) findViewById(R.id.ScenarioContinueBtn) ).setVisibility( View.VISIBLE );
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });



        ((Button)findViewById(R.id.ScenarioContinueBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,ShowQuestion.class);

                // The whole state, including current_scenario_name, travels as a string extra, and
                // this screen writes nothing to the database.
                intent.putExtra("game_state", GameStateToString(gameState));
                startActivity(intent);
                // finish() removes this screen from the back stack, so going back from the
                // questions does not return here.
                finish();
                overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
            }
        });

    }



    @Override
    public void onPause(){
        super.onPause();
        AdColony.pause();
        MusicManager.pause();
    }


    @Override
    public void onResume(){
        super.onResume();
        AdColony.resume( this );
        continueMusic = false;
        // Plays track 0 with this activity as context, and onPause stops it together with
        // AdColony.
        MusicManager.start(this,0);
    }

}
