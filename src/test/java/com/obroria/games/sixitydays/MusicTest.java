/*
 * Follows MusicManager's players through screen lifecycles. GameStart creates one looping
 * background player that pauses and resumes with the screen, ShowQuestion adds a question player
 * and pauses the background, and opening GameList ends both. A sound file that cannot be opened
 * creates no player and is logged.
 */
package com.obroria.games.sixitydays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.google.gson.Gson;
import com.obroria.games.sixitydays.models.GameData;
import com.obroria.games.sixitydays.models.GameState;
import com.obroria.games.sixitydays.utils.MusicManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * Holds every MediaPlayer created during a test, in creation order.
     */
    private final ArrayList<MediaPlayer> players = new ArrayList<MediaPlayer>();

    @Before
    public void recordPlayers() {
        // The create listener fills players. The transform turns an asset descriptor into
        // "asset@<start offset>", so a player's data source can be compared with the one sound
        // builds.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
    }

    /**
     * Builds the same "asset@<offset>" form the transform yields, for a file under zombie/sounds.
     */
    private static DataSource sound(Context context, String file) throws Exception {
        return DataSource.toDataSource("asset@" + context.getAssets().openFd("zombie/sounds/" + file).getStartOffset());
    }

    @Test
    public void eachScreenPlaysItsSoundOnResumeAndPausesItOnPause() throws Exception {
        Screens.launch();
        ActivityController<GameStart> start = Robolectric.buildActivity(GameStart.class,
                new Intent().putExtra("game", "zombie")).setup();
        assertEquals(1, players.size());
        MediaPlayer background = players.get(0);
        assertEquals(sound(start.get(), "background.wav"), shadowOf(background).getDataSource());
        assertTrue(background.isPlaying());
        assertTrue(background.isLooping());

        start.pause();
        assertFalse(background.isPlaying());
        // Resuming restarts the same player; the count staying at 1 shows MusicManager reused it.
        start.resume();
        assertEquals(1, players.size());
        assertTrue(background.isPlaying());

        GameState state = new GameState("zombie");
        state.character = "gavin";
        Screens.open(ShowQuestion.class, new Intent().putExtra("game_state", new Gson().toJson(state)));
        assertEquals(2, players.size());
        assertEquals(sound(start.get(), "question.wav"), shadowOf(players.get(1)).getDataSource());
        assertTrue(players.get(1).isPlaying());
        assertFalse(background.isPlaying());

        // Both players reach END, the released state.
        Screens.open(GameList.class, new Intent());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(background).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    @Test
    public void aSoundThatCannotBeOpenedIsLogged() {
        Screens.launch();
        // A Gson round trip copies the zombie GameData, so changing its background sound leaves
        // the shared entry alone.
        GameData game = new Gson().fromJson(new Gson().toJson(GlobalState.GameData.get("zombie")), GameData.class);
        game.background_sound = "missing.wav";
        MusicManager.mGameData = game;
        MusicManager.start(Robolectric.buildActivity(GameList.class).get(), 0);
        // openFd fails before any MediaPlayer is built, so none is recorded; the log names the
        // missing file.
        assertTrue(players.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("MusicManager").get(0).msg.contains("missing.wav"));
    }
}
