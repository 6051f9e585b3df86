/*
 * Starts the app from Launcher and checks the game list it leads to. Launcher finishes itself
 * after starting GameList, the list holds one game named zombie, and tapping that row starts
 * GameStart for it.
 */
package com.obroria.games.sixitydays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obroria.games.sixitydays.models.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** Starts the app as Android does and prints what GameList then shows (the README's start command). */
    @Test
    public void launcherOpensGameListWithTheGameAndFinishes() {
        // setup runs the lifecycle from create through resume, so by the time it returns Launcher
        // has already started GameList and is finishing.
        Activity launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertTrue(launcher.isFinishing());
        GameList gameList = Screens.next(launcher, GameList.class);

        ListAdapter games = ((ListView) gameList.findViewById(R.id.game_list_view)).getAdapter();
        System.out.println("GameList: " + gameList.getActionBar().getTitle());
        for (int i = 0; i < games.getCount(); i++) {
            GameData game = (GameData) games.getItem(i);
            System.out.println("  " + game.long_name + " - " + game.desc);
        }
        assertEquals(1, games.getCount());
        assertEquals("zombie", ((GameData) games.getItem(0)).name);
    }

    @Test
    public void tappingAGameOpensItsGameStart() {
        GameList gameList = Screens.launch();
        ListView games = gameList.findViewById(R.id.game_list_view);
        // Clicking the row view the adapter builds here, off-screen, is enough to start GameStart
        // with the game's name as its "game" extra.
        games.getAdapter().getView(0, null, games).performClick();
        Intent intent = shadowOf(gameList).getNextStartedActivity();
        assertEquals(GameStart.class.getName(), intent.getComponent().getClassName());
        assertEquals("zombie", intent.getStringExtra("game"));
    }
}
