/*
 * Shows the screen for a character who has lost, and offers a rewarded video as a second chance.
 * The video button requests an AdColony V4VC ad. A successful reward only sets didEarnVideoReward,
 * and onResume then revives the saved game with three lives and hands it to ShowQuestion. A failed
 * reward, an unfilled or cancelled ad, or the zone becoming unavailable instead route the player,
 * through the quit button or directly, into GameOver, which returns to GameStart for the same
 * game. The listeners are registered in onCreate and removed in onDestroy.
 */
package com.obroria.games.sixitydays;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obroria.games.sixitydays.data.DataHelper;
import com.obroria.games.sixitydays.utils.Analytics;
import com.obroria.games.sixitydays.utils.MusicManager;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

/**
 * Acts as its own listener for ad events, reward results and zone availability, so every callback
 * below works on this activity's gameState and views.
 */
public class ShowResultDead extends BaseActivity implements AdColonyAdListener, AdColonyV4VCListener,AdColonyAdAvailabilityListener {
    static final String ZONE_ID       = "YOUR_ADCOLONY_ZONE_ID";
    AdColonyV4VCAd v4vc_ad;
    private boolean continueMusic;
    /**
     * Set only by a successful reward callback and read in onResume, where acting on it also
     * finishes this screen.
     */
    private boolean didEarnVideoReward = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first, because everything below reads scenarioData, characterData or gameState.
        LoadGameState();
        setContentView(R.layout.result_dead);
        Analytics.logScreenView(context, "ShowResultDead");

        SetActionBarTitle(scenarioData.title);


        ((ImageView)findViewById(R.id.CharImage)).setBackground(loadDrawable(characterData.color_image));


        ((Button)findViewById(R.id.ChanceResultBtn)).setTypeface(TF);

        ((TextView)findViewById(R.id.result)).setTypeface(TF);
        ((TextView)findViewById(R.id.result)).setText(characterData.name.substring(0,1).toUpperCase()+characterData.name.substring(1)+ " is in trouble!");

        ((Button)findViewById(R.id.VideoBtn)).setTypeface(TF);
        ((Button)findViewById(R.id.VideoBtn)).setVisibility(View.VISIBLE);
        ((Button)findViewById(R.id.VideoBtn)).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                ShowRewardedVideo();
            }
        });

        ((Button)findViewById(R.id.ChanceResultBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Game is now over, log the quit
                Analytics.logEvent(context,gameState.game, "Fail", "Quit", 1L);
                // Logs a 'Quit' under 'Fail' before leaving. The failed-reward and no-video paths
                // below replace this listener with ones that log 'NoVideo' or nothing.
                GameOver();
            }
        });

        ((Button)findViewById(R.id.ChanceResultBtn)).setVisibility(View.VISIBLE);

        AdColony.addV4VCListener(this);
        AdColony.addAdAvailabilityListener( this );
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Paired with the listeners added in onCreate, so a closed screen gets no more callbacks.
        AdColony.removeV4VCListener(this);
        AdColony.removeAdAvailabilityListener(this);
    }

    /* Request ad to start */
    public void ShowRewardedVideo() {
        // Each call builds a fresh ad for ZONE_ID with this activity as listener, replacing any
        // earlier one held in v4vc_ad. The reward and attempt callbacks below report how it ended.
        v4vc_ad = new AdColonyV4VCAd( ZONE_ID ).withListener( this );
        v4vc_ad.show();
    }


    @Override
    public void onPause(){
        super.onPause();
        // AdColony is paused and resumed with the activity's own lifecycle, alongside the
        // background music.
        AdColony.pause();
        MusicManager.pause();
    }


    @Override
    public void onResume(){
        super.onResume();
        AdColony.resume( this );
        continueMusic = false;
        // Starts music track 1, while the scenario screen uses track 0.
        MusicManager.start(this,1);

        // The revive happens here rather than in the reward callback, so it runs when this screen
        // comes back to the foreground. The state is marked alive with life set to 3, saved to the
        // database under this game's name, and also passed to ShowQuestion as a string.
        if(didEarnVideoReward){
            Intent intent = new Intent(context,ShowQuestion.class);
            gameState.alive    = true;
            gameState.life = 3;
            SaveGameStateForResume();

            intent.putExtra("game_state", GameStateToString(gameState));
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onAdColonyV4VCReward( AdColonyV4VCReward reward ) {
        // Only a completed view counts. A failed one logs 'NoVideo' at once and rebinds the quit
        // button to end the game without logging again, since the event is already recorded.
        if ( reward.success() ) {
            //Video was shown to the end; the player is revived on resume
            Analytics.logEvent(context,gameState.game, "Fail", "Video", 1L);
            didEarnVideoReward = true;
        }
        else{
            //the video reward did not finish playing
            Analytics.logEvent(context,gameState.game, "Fail", "NoVideo", 1L);
            ( (Button) findViewById(R.id.ChanceResultBtn) ).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    GameOver();
                }
            } );
        }
    }


    @Override
    public void onAdColonyAdStarted( AdColonyAd ad ) {
        Log.d( "AdColony", "onAdColonyAdStarted" );

    }

    @Override
    public void onAdColonyAdAttemptFinished( AdColonyAd ad ) {
        // No fill or a cancelled view ends the game straight away. A normal finish falls through,
        // and the reward itself arrives separately through onAdColonyV4VCReward.
        if(ad.noFill() || ad.canceled()){
            Analytics.logEvent(context,gameState.game, "Fail", "NoVideo", 1L);
            GameOver();
        }
        Log.d( "AdColony", "onAdColonyAdAttemptFinished" );

    }

    @Override
    public void onAdColonyAdAvailabilityChange( boolean available, String zone_id) {
        // Only a zone becoming unavailable changes anything: the quit button is relabelled and
        // rebound to log 'NoVideo' and end the game. Becoming available again does not restore the
        // earlier label or listener.
        if(!available){
            ((Button) findViewById(R.id.ChanceResultBtn)).setText("You died, Start Over");
            ((Button) findViewById(R.id.ChanceResultBtn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Game is now over, log it
                    Analytics.logEvent(context,gameState.game, "Fail", "NoVideo", 1L);
                    GameOver();
                }
            });
        }
    }


    /**
     * Stores the state under gameData.name, the same key GameOver passes to GameStart.
     */
    private void SaveGameStateForResume(){
        DataHelper dh = new DataHelper(this.context);
        dh.SaveGameState(GameStateToString(gameState),gameData.name);
    }

    private void GameOver(){
        Intent intent  = new Intent(context,GameStart.class);
        intent.putExtra("game", gameData.name);
        startActivity(intent);
        finish();
        // Called after startActivity and finish so the flip animation applies to the switch to
        // GameStart.
        this.overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
    }
}
