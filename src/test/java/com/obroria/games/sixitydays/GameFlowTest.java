/*
 * Drives the zombie game through its screens under Robolectric. Each test opens a screen, either
 * from GameStart or directly with a Gson-encoded GameState in the "game_state" extra, clicks its
 * views and checks the next started activity, the state saved through DataHelper, toasts and
 * logged analytics hits. The helpers build a state at a chosen point of a character's run, so
 * single screens can be tested without playing up to them.
 */
package com.obroria.games.sixitydays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.obroria.games.sixitydays.data.DataHelper;
import com.obroria.games.sixitydays.models.CharacterData;
import com.obroria.games.sixitydays.models.GameState;
import com.obroria.games.sixitydays.models.Stat;
import com.jirbo.adcolony.AdColonyAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

    /**
     * Builds a zombie GameState for a character at a scenario index, with the count of questions
     * already answered right in that scenario and the lives left.
     */
    private static GameState state(String character, int scenario, int answered, int life) {
        GameState state = new GameState("zombie");
        state.character = character;
        state.current_scenario = scenario;
        state.scenario_correct_answers = answered;
        state.life = life;
        return state;
    }

    /**
     * Passes the state as JSON, the form the screens read from the "game_state" extra.
     */
    private static <T extends Activity> T open(Class<T> screen, GameState state) {
        return Screens.open(screen, new Intent().putExtra("game_state", new Gson().toJson(state)));
    }

    /**
     * Reads back the state a screen saved for the zombie game, so a test sees what was persisted
     * rather than the screen's in-memory copy.
     */
    private static GameState saved(Activity screen) {
        return new Gson().fromJson(new DataHelper(screen).GetGameState("zombie"), GameState.class);
    }

    /**
     * Returns the colour of the top-left pixel of a view's bitmap background; the life-meter slots
     * are compared by this one pixel.
     */
    private static int pixel(Activity screen, int id) {
        return ((BitmapDrawable) screen.findViewById(id).getBackground()).getBitmap().getPixel(0, 0);
    }

    /**
     * Counts the logged hits labelled Video over the whole test, so callers compare counts before
     * and after a click.
     */
    private static long videoRewards() {
        return ShadowLog.getLogsForTag("Analytics").stream().filter(hit -> hit.msg.contains("label=Video")).count();
    }

    /**
     * Plays Lucy through two scenarios of two questions each, all answered right, and ends with
     * her epilogue, her goal toast and four saved stats, one per answer.
     */
    @Test
    public void playsACharacterFromGameStartToGameEnd() {
        GameStart start = Screens.gameStart();
        start.findViewById(R.id.BeginBtn).performClick();
        Begin begin = Screens.next(start, Begin.class);
        assertEquals(GlobalState.ActiveGame.quote, Screens.text(begin, R.id.begin_quote));

        begin.findViewById(R.id.begin_next).performClick();
        CharSelect select = Screens.next(begin, CharSelect.class);
        ListView list = select.findViewById(R.id.char_list);
        assertEquals(4, list.getAdapter().getCount());
        // The row stays null if no character is named Lucy, and the click below then fails.
        View row = null;
        for (int i = 0; i < 4; i++) {
            View each = list.getAdapter().getView(i, null, list);
            if (Screens.text(each, R.id.char_name).equals("Lucy")) {
                row = each;
            }
        }
        CharacterData lucy = GlobalState.ActiveGameCharacters.get("lucy");
        assertEquals(lucy.profile, Screens.text(row, R.id.char_txt));
        row.performClick();

        CharProfile profile = Screens.next(select, CharProfile.class);
        assertEquals(lucy.personality, Screens.text(profile, R.id.char_desc));
        profile.findViewById(R.id.char_profile_continue).performClick();

        // screen holds the activity expected to start the next one, which is what Screens.next is
        // given on each step.
        Activity screen = profile;
        for (int s = 0; s < 2; s++) {
            ShowScenario scenario = Screens.next(screen, ShowScenario.class);
            assertEquals(View.VISIBLE, scenario.findViewById(R.id.scenario_details).getVisibility());
            assertEquals(lucy.scenarios.get(s).desc, Screens.text(scenario, R.id.scenario_description));
            assertEquals(View.VISIBLE, scenario.findViewById(R.id.ScenarioContinueBtn).getVisibility());
            scenario.findViewById(R.id.ScenarioContinueBtn).performClick();
            screen = scenario;
            for (int q = 0; q < 2; q++) {
                ShowQuestion question = Screens.next(screen, ShowQuestion.class);
                assertEquals(lucy.scenarios.get(s).name, question.gameState.current_scenario_name);
                Button right = Screens.answer(question, true);
                assertEquals(lucy.scenarios.get(s).questions.get(q).text, Screens.text(question, R.id.question));
                assertEquals("Lucy will...", Screens.text(question, R.id.ShowAnswersBtn));
                right.performClick();
                ShowResultAlive alive = Screens.next(question, ShowResultAlive.class);
                // The second correct answer of a scenario, q == 1, completes it; the first only
                // shows that she survived.
                assertEquals(q == 1 ? "Scenario Completed!" : "Lucy has survived!", Screens.text(alive, R.id.result));
                alive.findViewById(R.id.ResultContinue).performClick();
                screen = alive;
            }
        }
        GameEnd end = Screens.next(screen, GameEnd.class);
        assertEquals(lucy.epilogue, Screens.text(end, R.id.epilogue));
        assertTrue(ShadowToast.showedCustomToast("Goal Completed: lucy Complete the game with this character", R.id.custom_toast_msg));
        assertEquals(4, new DataHelper(end).GetStats().size());
    }
    /**
     * The user id has 36 characters, the length of a UUID's text form, and also serves as the user
     * name. Opening GameStart a second time keeps the id and still leaves four goals, one per
     * character, not eight.
     */
    @Test
    public void gameStartSetsTheUserAndSeedsOneGoalPerCharacterOnce() {
        GameStart start = Screens.gameStart();
        assertEquals("Zombie Outbreak", start.getActionBar().getTitle().toString());
        assertEquals("version1.0", Screens.text(start, R.id.version));
        AppPreferences prefs = new AppPreferences(start);
        String userId = prefs.getUserId();
        assertEquals(36, userId.length());
        assertEquals(userId, prefs.getUserName());

        Screens.open(GameStart.class, start.getIntent());
        assertEquals(userId, prefs.getUserId());
        assertEquals(4, new DataHelper(start).GetGoals("zombie").size());
    }

    /**
     * Resume with nothing saved shows a toast and starts nothing. Once Ted is saved at scenario 1
     * with two lives, Resume opens that scenario's screen with those lives.
     */
    @Test
    public void resumeNeedsASavedGameAndOpensItsScenario() {
        GameStart start = Screens.gameStart();
        start.findViewById(R.id.ResumeBtn).performClick();
        assertTrue(ShadowToast.showedCustomToast("You don't have any saved games", R.id.custom_toast_msg));
        assertNull(shadowOf(start).getNextStartedActivity());

        new DataHelper(start).SaveGameState(new Gson().toJson(state("ted", 1, 0, 2)), "zombie");
        start.findViewById(R.id.ResumeBtn).performClick();
        ShowScenario scenario = Screens.next(start, ShowScenario.class);
        assertEquals(GlobalState.ActiveGameCharacters.get("ted").scenarios.get(1).title,
                scenario.getActionBar().getTitle().toString());
        assertEquals(2, scenario.gameState.life);
    }

    /**
     * The stats button and the first options menu item both start Scores with the game name as the
     * "game" extra.
     */
    @Test
    public void statsButtonAndScoresMenuOpenScoresForTheGame() {
        GameStart start = Screens.gameStart();
        start.findViewById(R.id.StatsBtn).performClick();
        Scores scores = Screens.next(start, Scores.class);
        assertEquals("zombie", scores.getIntent().getStringExtra("game"));

        Menu menu = new RoboMenu(start);
        start.onCreateOptionsMenu(menu);
        start.onOptionsItemSelected(menu.getItem(0));
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(Scores.class.getName(), intent.getComponent().getClassName());
        assertEquals("zombie", intent.getStringExtra("game"));
    }

    /**
     * By default Rate opens the store's market URI; once the installer package is set to another
     * store's package, it opens that store's web link instead.
     */
    @Test
    public void rateOpensTheMarketOrTheAmazonLink() {
        GameStart start = Screens.gameStart();
        start.findViewById(R.id.RateBtn).performClick();
        assertEquals("market://details?id=com.obroria.games.sixitydays",
                shadowOf(start).getNextStartedActivity().getDataString());

        start.getPackageManager().setInstallerPackageName(start.getPackageName(), "com.amazon.venezia");
        start.findViewById(R.id.RateBtn).performClick();
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.obroria.games.sixitydays",
                shadowOf(start).getNextStartedActivity().getDataString());
    }

    /**
     * Each slot of the life meter marks one lost life in order. From 3 lives a wrong answer leaves
     * 2 and damages life1 only; from 1 life it leaves 0, damages life3 and opens the death screen
     * with one wrong stat saved.
     */
    @Test
    public void wrongAnswersCostALifeEachAndTheLastOneKills() {
        Screens.gameStart();
        ShowQuestion question = open(ShowQuestion.class, state("gavin", 0, 0, 3));
        // The reference colour is the top-left pixel of the game's damaged life image.
        int damaged = ((BitmapDrawable) question.loadDrawable(question.gameData.life_meter_damage)).getBitmap().getPixel(0, 0);
        Button wrong = Screens.answer(question, false);
        wrong.performClick();
        assertEquals(2, question.gameState.life);
        // A wrong answer hides its button but stays on the question while lives remain.
        assertEquals(View.INVISIBLE, wrong.getVisibility());
        assertEquals(damaged, pixel(question, R.id.life1));
        assertTrue(damaged != pixel(question, R.id.life2));
        assertNull(shadowOf(question).getNextStartedActivity());
        question.finish();

        ShowQuestion last = open(ShowQuestion.class, state("gavin", 0, 0, 1));
        Screens.answer(last, false).performClick();
        ShowResultDead dead = Screens.next(last, ShowResultDead.class);
        assertFalse(dead.gameState.alive);
        assertEquals(damaged, pixel(last, R.id.life3));
        ArrayList<Stat> stats = new DataHelper(dead).GetStats();
        assertEquals(1, stats.size());
        assertFalse(stats.get(0).correct);
    }

    /**
     * Gavin has one answer right and full lives, yet letting 30 s pass without answering opens the
     * death screen exactly once, with a single stat saved and the trouble message.
     */
    @Test
    public void theEndOfTheFadeKillsOnce() {
        Screens.gameStart();
        ShowQuestion question = open(ShowQuestion.class, state("gavin", 0, 1, 3));
        Screens.answer(question, true);
        Screens.idle(30000);
        ShowResultDead dead = Screens.next(question, ShowResultDead.class);
        assertNull(shadowOf(question).getNextStartedActivity());
        assertEquals(1, new DataHelper(dead).GetStats().size());
        assertEquals("Gavin is in trouble!", Screens.text(dead, R.id.result));
    }

    /**
     * With no answers yet, the alive screen counts this one, showing 1 of 2 and saving 1, then
     * goes on to question index 1. With one already answered, it completes the scenario, saving
     * scenario 1 with the count reset to 0, and goes on to that scenario's screen.
     */
    @Test
    public void resultAliveShowsProgressSavesAndGoesOnToTheNextQuestion() {
        Screens.gameStart();
        ShowResultAlive alive = open(ShowResultAlive.class, state("brandi", 0, 0, 3));
        assertEquals("1 of 2 questions answered", Screens.text(alive, R.id.progress_text));
        SeekBar progress = alive.findViewById(R.id.progress);
        assertEquals(2, progress.getMax());
        assertEquals(1, progress.getProgress());
        assertEquals(1, saved(alive).scenario_correct_answers);

        alive.findViewById(R.id.ResultContinue).performClick();
        ShowQuestion next = Screens.next(alive, ShowQuestion.class);
        assertEquals(GlobalState.ActiveGameCharacters.get("brandi").scenarios.get(0).questions.get(1).id, next.questionData.id);

        ShowResultAlive completed = open(ShowResultAlive.class, state("brandi", 0, 1, 3));
        assertEquals(1, saved(completed).current_scenario);
        assertEquals(0, saved(completed).scenario_correct_answers);
        completed.findViewById(R.id.ResultContinue).performClick();
        assertEquals(1, Screens.next(completed, ShowScenario.class).gameState.current_scenario);
    }

    /**
     * A rewarded video does not move on at once. The revive happens when the death screen pauses
     * and resumes, opening the same question (index 1, since one was answered) with three lives,
     * and alive is saved.
     */
    @Test
    public void rewardedVideoRevivesOnTheSameQuestionWhenTheScreenReturns() {
        Screens.gameStart();
        GameState state = state("lucy", 1, 1, 0);
        state.alive = false;
        ActivityController<ShowResultDead> controller = Robolectric.buildActivity(ShowResultDead.class,
                        new Intent().putExtra("game_state", new Gson().toJson(state))).setup();
        ShowResultDead dead = controller.get();
        dead.findViewById(R.id.VideoBtn).performClick();
        long rewarded = videoRewards();
        assertNull(shadowOf(dead).getNextStartedActivity());

        controller.pause().resume();
        ShowQuestion question = Screens.next(dead, ShowQuestion.class);
        assertTrue(question.gameState.alive);
        assertEquals(3, question.gameState.life);
        assertEquals(GlobalState.ActiveGameCharacters.get("lucy").scenarios.get(1).questions.get(1).id, question.questionData.id);
        assertEquals(3, saved(question).life);
        assertTrue(saved(question).alive);

        // a closed death screen no longer hears of rewards
        controller.pause().stop().destroy();
        // Doubling means the second click added exactly as many Video hits as the first, so the
        // destroyed screen logged none of its own.
        open(ShowResultDead.class, state).findViewById(R.id.VideoBtn).performClick();
        assertEquals(2 * rewarded, videoRewards());
    }

    /**
     * Start Over, an ad attempt with no fill, a canceled ad and the ad turning unavailable each
     * send the player back to GameStart for the same game.
     */
    @Test
    public void quittingOrAFailedAdEndsTheRunAtGameStart() {
        Screens.gameStart();
        GameState state = state("ted", 0, 0, 0);
        state.alive = false;
        ShowResultDead quit = open(ShowResultDead.class, state);
        quit.findViewById(R.id.ChanceResultBtn).performClick();
        assertEquals("zombie", Screens.next(quit, GameStart.class).getIntent().getStringExtra("game"));

        ShowResultDead noFill = open(ShowResultDead.class, state);
        noFill.onAdColonyAdAttemptFinished(new AdColonyAd() {
            @Override
            public boolean noFill() {
                return true;
            }
        });
        Screens.next(noFill, GameStart.class);

        ShowResultDead canceled = open(ShowResultDead.class, state);
        canceled.onAdColonyAdAttemptFinished(new AdColonyAd() {
            @Override
            public boolean canceled() {
                return true;
            }
        });
        Screens.next(canceled, GameStart.class);

        ShowResultDead unavailable = open(ShowResultDead.class, state);
        // Losing ad availability relabels the chance button to Start Over, and its click then
        // leaves for GameStart.
        unavailable.onAdColonyAdAvailabilityChange(false, "zone");
        assertEquals("You died, Start Over", Screens.text(unavailable, R.id.ChanceResultBtn));
        unavailable.findViewById(R.id.ChanceResultBtn).performClick();
        Screens.next(unavailable, GameStart.class);
    }

    /**
     * The completion goal toast shows on the first GameEnd only; a second GameEnd for Ted shows no
     * toast. Share wraps a text intent in a chooser, and the game-over button returns to GameList.
     */
    @Test
    public void gameEndEarnsTheGoalOnceSharesAndGoesBackToTheGames() {
        Screens.gameStart();
        open(GameEnd.class, state("ted", 1, 0, 3));
        assertTrue(ShadowToast.showedCustomToast("Goal Completed: ted Complete the game with this character", R.id.custom_toast_msg));

        ShadowToast.reset();
        GameEnd again = open(GameEnd.class, state("ted", 1, 0, 3));
        assertEquals(0, ShadowToast.shownToastCount());

        again.findViewById(R.id.ShareBtn).performClick();
        Intent chooser = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I completed -zombie", share.getStringExtra(Intent.EXTRA_TEXT));

        again.findViewById(R.id.GameOverBtn).performClick();
        Screens.next(again, GameList.class);
    }
}
