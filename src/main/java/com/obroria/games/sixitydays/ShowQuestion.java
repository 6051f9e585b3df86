/*
 * Runs one question screen: it restores the game state, writes the question out with a typewriter
 * effect, and on request reveals three shuffled answer buttons that each fade out over 30 seconds.
 * A correct tap records the stat and moves to ShowResultAlive. A wrong tap costs one life and
 * hides that button. The third wrong tap, or the end of a fade, marks the character dead and moves
 * to ShowResultDead. The click handlers and fade listeners share gameState, the life meter images
 * and the animationCanceled flag, and each transition serialises gameState into the "game_state"
 * extra before finishing this activity.
 */
package com.obroria.games.sixitydays;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.StateSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obroria.games.sixitydays.data.DataHelper;
import com.obroria.games.sixitydays.models.AnswerData;
import com.obroria.games.sixitydays.utils.Analytics;
import com.obroria.games.sixitydays.utils.MusicManager;
import com.obroria.games.sixitydays.utils.Typewriter;
import com.jirbo.adcolony.AdColony;

import java.util.Collections;

public class ShowQuestion extends BaseActivity{

    /**
     * Set by WrongAnswer just before it clears a button's fade, so that a fade end following the
     * clear is skipped rather than taken as a timeout; the listener that skips it sets the flag
     * back to false.
     */
    private boolean animationCanceled = false;
    private boolean continueMusic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything below, since gameState, questionData, scenarioData,
        // characterData and gameData are all read afterwards in this method.
        LoadGameState();

        Analytics.logScreenView(context, "ShowQuestion");

        setContentView(R.layout.question);
        // The shuffle reorders the list in place before buttons take entries 0, 1 and 2, so the
        // shown order changes per visit; a question with fewer than three answers would make
        // get(2) throw.
        Collections.shuffle(questionData.answers);
        // The name is capitalised by upper-casing its first character and appending the rest, e.g.
        // "rex" becomes "Rex"; an empty name would make substring(0, 1) throw.
        SetActionBarTitle(scenarioData.title + " - " + characterData.name.substring(0, 1).toUpperCase() + characterData.name.substring(1));
        ( (Button)findViewById(R.id.ShowAnswersBtn)).setTypeface(TF);


        ((LinearLayout)findViewById(R.id.life)).setBackgroundColor(Color.parseColor("#" + GlobalState.ActiveGame.header_color));

        (( Button)findViewById( R.id.answer1 ) ).setText( questionData.answers.get(0).text );
        (( Button)findViewById( R.id.answer1 ) ).setTypeface( TF);

        (( Button)findViewById(R.id.answer2 ) ).setText(questionData.answers.get(1).text );
        (( Button)findViewById(R.id.answer2 ) ).setTypeface(TF);

        (( Button)findViewById(R.id.answer3 ) ).setText( questionData.answers.get(2).text );
        (( Button)findViewById(R.id.answer3 ) ).setTypeface( TF);




        (( Button)findViewById( R.id.answer1 ) ).setBackground( setButtonImages(
                        "#" + GlobalState.ActiveGame.header_color,
                        "#" + GlobalState.ActiveGame.background_color
                )
        );
        (( Button)findViewById( R.id.answer2 ) ).setBackground( setButtonImages(
                        "#" + GlobalState.ActiveGame.header_color,
                        "#" + GlobalState.ActiveGame.background_color
                )
        );
        (( Button)findViewById( R.id.answer3 ) ).setBackground( setButtonImages(
                        "#" + GlobalState.ActiveGame.header_color,
                        "#" + GlobalState.ActiveGame.background_color
                )
        );

        (( Button)findViewById( R.id.answer1 ) ).setTextColor(setButtonText("#FFFFFF", "#" + GlobalState.ActiveGame.header_color));
        (( Button)findViewById( R.id.answer2 ) ).setTextColor(setButtonText("#FFFFFF", "#" + GlobalState.ActiveGame.header_color));
        (( Button)findViewById( R.id.answer3 ) ).setTextColor(setButtonText("#FFFFFF", "#" + GlobalState.ActiveGame.header_color));

        // Each listener gets the same AnswerData whose text its button shows, so correctness is
        // judged from the entry the player actually tapped.
        BuildAnswerButtonListener(((Button) findViewById(R.id.answer1)), questionData.answers.get(0));
        BuildAnswerButtonListener(((Button) findViewById(R.id.answer2)), questionData.answers.get(1));
        BuildAnswerButtonListener(((Button) findViewById(R.id.answer3)), questionData.answers.get(2));

        // Life counts down from 3: at 2 only the first image shows damage, at 1 the first two do,
        // and any other value, including 3, shows all three undamaged.
        if (gameState.life == 2){
            ((ImageView)findViewById( R.id.life1 ) ).setBackground( loadDrawable(gameData.life_meter_damage) );
            ((ImageView)findViewById( R.id.life2 ) ).setBackground( loadDrawable(gameData.life_meter_no_damage) );
            ((ImageView)findViewById( R.id.life3 ) ).setBackground( loadDrawable(gameData.life_meter_no_damage) );
        } else if (gameState.life == 1){
            ((ImageView)findViewById( R.id.life1 ) ).setBackground( loadDrawable(gameData.life_meter_damage) );
            ((ImageView)findViewById( R.id.life2 ) ).setBackground( loadDrawable(gameData.life_meter_damage) );
            ((ImageView)findViewById( R.id.life3 ) ).setBackground( loadDrawable(gameData.life_meter_no_damage) );
        } else {
            ((ImageView)findViewById( R.id.life1 ) ).setBackground( loadDrawable(gameData.life_meter_no_damage) );
            ((ImageView)findViewById( R.id.life2 ) ).setBackground( loadDrawable(gameData.life_meter_no_damage) );
            ((ImageView)findViewById( R.id.life3 ) ).setBackground( loadDrawable(gameData.life_meter_no_damage) );
        }


        // The callback is attached before animateText is called below, so finishedWriting is in
        // place when the text completes.
        Typewriter writer = (Typewriter) findViewById(R.id.question);

        // When the text has been fully written, offer the button that reveals the answers

        writer.setCallBack(new Typewriter.WriterCallBack() {

            // Reveals the button labelled with the capitalised name, e.g. "Rex will...", and wires
            // it to start the answer phase.
            @Override
            public void finishedWriting() {
                ((Button)findViewById(R.id.ShowAnswersBtn)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.ShowAnswersBtn)).setText(characterData.name.substring(0,1).toUpperCase() + characterData.name.substring(1) + " will...");
                ((Button)findViewById(R.id.ShowAnswersBtn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Button)findViewById(R.id.ShowAnswersBtn)).setVisibility(View.INVISIBLE);

                        // ShowAnswers starts the 30-second fades, so the time limit only begins
                        // once the player asks for the answers.
                        ShowAnswers();

                    }
                });
            }
        });

        // Setting a character delay will keep the same delay in between each char
        // without needing to manual specify the animation time

        writer.setCharacterDelay(30);
        writer.setTypeface(TF);
        // With the 30 ms delay set above, a 100-character question takes about 3 seconds to write
        // before the answers button appears.
        writer.animateText(questionData.text);

    }

    /**
     * Builds the result by appending characters from last to first, e.g. "abc" gives "cba"; an
     * empty string returns "".
     */
    private String reverse(String str) {
        int len = str.length();
        String out = "";

        for (int i = len - 1; i >= 0; i--) {
            out += str.charAt(i);
        }

        return out;
    }

    /**
     * A correct answer logs value 1 twice, once against the scenario name and once against the
     * character, saves the stat as true and opens ShowResultAlive; a wrong one logs 0 the same two
     * ways and leaves the life and death decision to WrongAnswer.
     */
    private void BuildAnswerButtonListener(final Button button, final AnswerData answer){
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataHelper dh = new DataHelper(context);
                if (answer.correct){
                    Analytics.logEvent(context, gameState.game, "AnswerQuestion", gameState.current_scenario_name, 1);
                    Analytics.logEvent(context, gameState.game, "AnswerQuestion", gameState.character, 1);
                    Intent intent = new Intent(context, ShowResultAlive.class);
                    // The state has to travel in the extra, because this activity is finished
                    // right after starting the next one.
                    intent.putExtra("game_state", GameStateToString(gameState));
                    dh.SaveStat(questionData.id, questionData.text, true, characterData.name, scenarioData.name, gameData.name);

                    startActivity(intent);
                    finish();
                    // Called after startActivity and finish so the flip animations apply to this
                    // switch of screens.
                    overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
                } else {
                    Analytics.logEvent(context, gameState.game, "AnswerQuestion", gameState.current_scenario_name, 0);
                    Analytics.logEvent(context, gameState.game, "AnswerQuestion", gameState.character, 0);
                    WrongAnswer(button);
                }
            }
        });
    }

    /**
     * Each button gets its own instance of text_fade_out stretched to 30000 ms, that is 30 seconds
     * to answer; separate instances let WrongAnswer clear one button's fade while the other two
     * keep running.
     */
    private void ShowAnswers(){
        ( ( LinearLayout)findViewById( R.id.answersGroup ) ).setVisibility(View.VISIBLE);
        Animation animation1 = AnimationUtils.loadAnimation( context, R.anim.text_fade_out);
        animation1.setDuration(30000);

        Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.text_fade_out);
        animation2.setDuration(30000);

        Animation animation3 = AnimationUtils.loadAnimation(context, R.anim.text_fade_out);
        animation3.setDuration(30000);

        (( Button) findViewById( R.id.answer1) ).startAnimation(animation1);
        (( Button) findViewById( R.id.answer2) ).startAnimation(animation2);
        (( Button) findViewById( R.id.answer3) ).startAnimation(animation3);



        // All three listeners share one rule: an end with no pending cancel is a timeout, while an
        // end after a cancel only resets the flag.
        animation1.setAnimationListener( new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!animationCanceled)
                    RanOutOfTime();
                else
                    animationCanceled = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        } );

        animation2.setAnimationListener( new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!animationCanceled)
                    RanOutOfTime();
                else
                    animationCanceled = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        } );

        animation3.setAnimationListener( new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!animationCanceled)
                    RanOutOfTime();
                else
                    animationCanceled = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        } );
    }

    /**
     * A timeout marks the character dead, saves the stat as not answered correctly, and moves to
     * ShowResultDead. The fades end together, so only the first end that gets here counts.
     */
    private void RanOutOfTime(){
        // The finish() at the end of the first call makes isFinishing() true, which is how later
        // fade ends return early; the same check covers a fade ending after an answer already
        // closed the screen.
        if (isFinishing())
            return;
        // Set before serialising so ShowResultDead receives the state with the character marked
        // dead.
        gameState.alive = false;
        DataHelper dh = new DataHelper(context);
        dh.SaveStat(questionData.id, questionData.text, false, characterData.name, scenarioData.name, gameData.name);
        Intent intent = new Intent(context, ShowResultDead.class);
        intent.putExtra("game_state", GameStateToString(gameState));
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
    }

    @Override
    public void onPause(){
        super.onPause();

        // Ads and music are paused together with the activity and restarted in onResume.
        AdColony.pause();
        MusicManager.pause();
    }

    @Override
    public void onResume(){
        super.onResume();

        AdColony.resume(this);
        continueMusic = false;
        // This screen starts music with 1, while ShowResultAlive passes 0.
        MusicManager.start(this, 1);

    }

    /**
     * Life is decremented first, then checked: 3 to 2 damages life1, 2 to 1 damages life2, and 1
     * to 0 damages life3 and ends the game as a wrong answer saved with false.
     */
    private void WrongAnswer(Button button){
        gameState.life--;

        if (gameState.life == 0){
            ((ImageView)findViewById( R.id.life3 ) ).setBackground( loadDrawable(gameData.life_meter_damage) );
            gameState.alive = false;
            DataHelper dh = new DataHelper(context);
            dh.SaveStat(questionData.id, questionData.text, false, characterData.name, scenarioData.name, gameData.name);
            Intent intent = new Intent(context, ShowResultDead.class);
            intent.putExtra("game_state", GameStateToString(gameState));
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
        } else {
            // The flag must be set before clearAnimation so the resulting fade end is not counted
            // as a timeout; hiding the button keeps the same wrong answer from being tapped twice.
            animationCanceled = true;
            button.clearAnimation();
            button.setVisibility(View.INVISIBLE);

            // Only the image for the life just lost changes; earlier damage was already drawn in
            // onCreate or by an earlier wrong tap.
            if (gameState.life == 2){
                ((ImageView)findViewById( R.id.life1 ) ).setBackground(loadDrawable(gameData.life_meter_damage));
            } else if (gameState.life == 1){
                ((ImageView)findViewById(R.id.life2)).setBackground(loadDrawable(gameData.life_meter_damage));
            }
        }
    }

    /**
     * The normal state is filled with normalColor and bordered in pressedColor, the pressed state
     * filled with pressedColor. The pressed entry must be added first because StateListDrawable
     * uses the first matching state and WILD_CARD matches every state. Color.parseColor throws
     * IllegalArgumentException on a malformed colour string; stroke 5 and radius 15 are in pixels.
     */
    public static StateListDrawable setButtonImages(String pressedColor, String normalColor)
    {
        int strokeWidth = 5;
        int roundRadius = 15;

        GradientDrawable gdNormal = new GradientDrawable();
        gdNormal.setColor(Color.parseColor(normalColor));
        gdNormal.setCornerRadius(roundRadius);
        gdNormal.setStroke(strokeWidth, Color.parseColor(pressedColor));

        GradientDrawable gdPressed = new GradientDrawable();
        gdPressed.setColor(Color.parseColor(pressedColor));
        gdPressed.setCornerRadius(roundRadius);
        gdPressed.setStroke(strokeWidth, Color.parseColor(pressedColor));

        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[] {android.R.attr.state_pressed}, gdPressed);
        sld.addState(StateSet.WILD_CARD, gdNormal);
        return sld;
    }

    /**
     * The empty state set matches anything, so it comes last; in onCreate the text turns white
     * when pressed, over the header-colour fill, and shows the header colour otherwise.
     */
    public static ColorStateList setButtonText(String pressedColor, String normalColor)
    {
        ColorStateList textColor = new ColorStateList(
                new int[][] {new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[] {Color.parseColor(pressedColor), Color.parseColor(normalColor)}
        );
        return textColor;
    }

}
