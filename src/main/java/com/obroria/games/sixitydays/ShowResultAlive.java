/*
 * Shows the result after a correct answer: it restores the game state, counts the answer in both
 * the total and scenario counters, draws the life meter and scenario progress, and saves the state
 * for resume. When the scenario's question count is reached, it shows the scenario badge, resets
 * the scenario counter and advances to the next scenario unless this was the last. Its continue
 * button then leads to GameEnd or ShowScenario; otherwise it leads back to ShowQuestion. Each path
 * passes the serialised state in the "game_state" extra and finishes this screen.
 */
package com.obroria.games.sixitydays;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obroria.games.sixitydays.data.DataHelper;
import com.obroria.games.sixitydays.utils.Analytics;
import com.obroria.games.sixitydays.utils.MusicManager;
import com.jirbo.adcolony.AdColony;

public class ShowResultAlive  extends BaseActivity{

    private int correctAnswers;
    private boolean continueMusic;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, since every field read below comes from the restored state.
        LoadGameState();

        setContentView(R.layout.result_alive);
        Analytics.logScreenView(context, "ShowResultAlive");

        ((Button)findViewById(R.id.ResultContinue)).setTypeface(TF);

        ((TextView)findViewById(R.id.result)).setTypeface(TF);
        SetActionBarTitle(scenarioData.title);
        ((TextView)findViewById(R.id.result)).setText(characterData.name.substring(0, 1).toUpperCase() + characterData.name.substring(1) + " has survived!");
        // These increments feed the progress bar and the completion check below, and
        // SaveGameStateForResume stores them before the player continues.
        gameState.total_correct_answers++;
        gameState.scenario_correct_answers++;

        ((ImageView)findViewById( R.id.CharImage ) ).setBackground(loadDrawable(characterData.color_image));

        SeekBar progressBar = ((SeekBar)findViewById(R.id.progress));
        // The maximum is the scenario's question count, so with 5 questions and 3 correct the bar
        // sits at 3 of 5, matching the "3 of 5 questions answered" text below.
        progressBar.setMax(scenarioData.questions.size());
        progressBar.setProgress(gameState.scenario_correct_answers);

        // Same life mapping as the question screen: 2 damages the first image, 1 the first two,
        // anything else shows all three whole.
        if (gameState.life == 2){
            ((ImageView)findViewById( R.id.life1_prog ) ).setBackground( loadDrawable(gameData.life_meter_damage) );
            ((ImageView)findViewById( R.id.life2_prog ) ).setBackground( loadDrawable(gameData.life_meter_no_damage) );
            ((ImageView)findViewById( R.id.life3_prog ) ).setBackground( loadDrawable(gameData.life_meter_no_damage) );
        } else if (gameState.life == 1){
            ((ImageView)findViewById( R.id.life1_prog ) ).setBackground( loadDrawable(gameData.life_meter_damage) );
            ((ImageView)findViewById( R.id.life2_prog ) ).setBackground( loadDrawable(gameData.life_meter_damage) );
            ((ImageView)findViewById( R.id.life3_prog ) ).setBackground( loadDrawable(gameData.life_meter_no_damage) );
        } else {
            ((ImageView)findViewById( R.id.life1_prog ) ).setBackground(loadDrawable(gameData.life_meter_no_damage));
            ((ImageView)findViewById( R.id.life2_prog ) ).setBackground(loadDrawable(gameData.life_meter_no_damage));
            ((ImageView)findViewById( R.id.life3_prog ) ).setBackground(loadDrawable(gameData.life_meter_no_damage));
        }

        ((TextView)findViewById( R.id.progress_text ) ).setTypeface(TF);
        ((TextView)findViewById(R.id.progress_text)).setText(gameState.scenario_correct_answers + " of " + scenarioData.questions.size() + " questions answered" );

        // Completion is exact equality, so with 5 questions the fifth correct answer hides the
        // progress views and shows the scenario badge instead.
        if (scenarioData.questions.size() == gameState.scenario_correct_answers) {
            ((ImageView)findViewById(R.id.ScenarioEarned)).setVisibility(View.VISIBLE);
            ( (ImageView)findViewById( R.id.ScenarioEarned ) ).setBackground(loadDrawable( scenarioData.color_image ) );
            ( (LinearLayout)findViewById( R.id.progressBar ) ).setVisibility(View.INVISIBLE );
            ( (TextView)findViewById( R.id.progress_text ) ).setVisibility(View.INVISIBLE );
            ( (ImageView)findViewById(R.id.CharImage) ).setVisibility(View.INVISIBLE );
            Analytics.logEvent(context, gameState.game, gameState.current_scenario_name + ".Complete", gameState.character, 1);

            ((TextView)findViewById(R.id.result)).setText("Scenario Completed!");
            // The scenario counter is reset and the index moved to the next scenario before
            // saving, so a resumed game starts the next scenario from 0.
            gameState.scenario_correct_answers = 0;
            // The index is zero-based, so with 3 scenarios index 2 is the last; final so the click
            // listener below can read it.
            final boolean lastScenario = characterData.scenarios.size() - 1 == gameState.current_scenario;
            if (!lastScenario) {
                gameState.current_scenario++;
                // The name comes from the character's scenario list at the new index, so later
                // screens and analytics use the next scenario.
                gameState.current_scenario_name = characterData.scenarios.get(gameState.current_scenario).name;
            }
            SaveGameStateForResume();

            Button continueBtn = (Button)findViewById(R.id.ResultContinue);
            continueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After the last scenario the game ends; otherwise the next scenario, already
                    // set and saved above, is shown.
                    if (lastScenario){
                        Intent intent = new Intent(context, GameEnd.class);
                        intent.putExtra("game_state", GameStateToString(gameState));
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
                    } else {
                        Intent intent = new Intent(context, ShowScenario.class);
                        intent.putExtra("game_state", GameStateToString(gameState));
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
                    }
                }
            });
        } else { //Show next question
            // Saved here too, so a resumed game keeps the updated counters within the same
            // scenario.
            SaveGameStateForResume();

            Button continueBtn = (Button)findViewById(R.id.ResultContinue);
            continueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ShowQuestion.class);
                    intent.putExtra("game_state", GameStateToString(gameState));
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
                }
            });
        }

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

        AdColony.resume(this);
        continueMusic = false;
        MusicManager.start(this, 0);
    }

    /**
     * Serialises gameState and hands it to DataHelper together with gameData.name.
     */
    private void SaveGameStateForResume(){
        DataHelper dh = new DataHelper(context);
        dh.SaveGameState(GameStateToString(gameState), gameData.name);
    }

}
