/*
 * Checks DataHelper on Robolectric's per-test database. Stats read back in insertion order, and
 * the game state kept for each game is the last one saved. Goals are filtered by game and updated
 * from the object read back. Saving a stat or goal also logs a Parse save that carries the stored
 * user, and a version-1 database is replaced by the current tables.
 */
package com.obroria.games.sixitydays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obroria.games.sixitydays.data.DataHelper;
import com.obroria.games.sixitydays.models.GoalData;
import com.obroria.games.sixitydays.models.Stat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void statsComeBackInOrderAndTheLastStateOfAGameWins() {
        DataHelper dh = new DataHelper(context);
        dh.SaveStat(1, "first", true, "gavin", "gavin_school", "zombie");
        dh.SaveStat(2, "second", false, "lucy", "lucy_radio", "zombie");
        ArrayList<Stat> stats = dh.GetStats();
        assertEquals(2, stats.size());
        assertEquals(1, stats.get(0).question_id);
        assertTrue(stats.get(0).correct);
        assertEquals("lucy", stats.get(1).character);
        assertFalse(stats.get(1).correct);

        // A game with no saved state gives null.
        assertNull(dh.GetGameState("zombie"));
        dh.SaveGameState("one", "zombie");
        dh.SaveGameState("two", "zombie");
        // Saving for another game must leave the zombie state alone.
        dh.SaveGameState("other", "space");
        assertEquals("two", dh.GetGameState("zombie"));
    }

    @Test
    public void goalsAreReadByGameAndUpdatedById() {
        DataHelper dh = new DataHelper(context);
        dh.InitGoals(new ArrayList<GoalData>(Arrays.asList(
                new GoalData("gavin", "desc", false, "gavin_color", "zombie"),
                new GoalData("ted", "desc", false, "ted_color", "zombie"),
                new GoalData("pilot", "desc", false, "pilot_color", "space"))));
        ArrayList<GoalData> goals = dh.GetGoals("zombie");
        assertEquals(2, goals.size());

        // Index 1 is ted, as GetGoals keeps insertion order here.
        GoalData ted = goals.get(1);
        ted.earned = true;
        // The return of 1 matches the single ted row that changes, and the other zombie goal stays
        // unearned.
        assertEquals(1, dh.UpdateGoal(ted));
        goals = dh.GetGoals("zombie");
        assertFalse(goals.get(0).earned);
        assertTrue(goals.get(1).earned);
    }

    @Test
    public void statsAndGoalsAreAlsoSavedRemotelyWithTheUser() {
        AppPreferences prefs = new AppPreferences(context);
        prefs.setUserId("user-1");
        prefs.setUserName("Sam");
        DataHelper dh = new DataHelper(context);
        dh.SaveStat(3, "text", true, "ted", "ted_mall", "zombie");
        GoalData goal = new GoalData("ted", "desc", true, "ted_color", "zombie");
        // The goal is built here rather than read back, yet its remote save is still expected in
        // the log.
        dh.UpdateGoal(goal);

        // ShadowLog keeps every Log call, and the Parse stub logs each saveInBackground under this
        // tag.
        List<ShadowLog.LogItem> saved = ShadowLog.getLogsForTag("Parse");
        assertEquals(2, saved.size());
        assertTrue(saved.get(0).msg.startsWith("save Stat "));
        // The stub's field map keeps insertion order, so the stat puts the user name first and the
        // goal, below, puts the id first.
        assertTrue(saved.get(0).msg.contains("user_name=Sam, user_id=user-1"));
        assertTrue(saved.get(1).msg.startsWith("save Goal "));
        assertTrue(saved.get(1).msg.contains("user_id=user-1, user_name=Sam"));
    }

    @Test
    public void aVersionOneDatabaseIsUpgradedToFreshTables() {
        // The test relies on DataHelper opening this exact file name.
        File file = context.getDatabasePath("sixtydays.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE Stats (_id integer primary key autoincrement, question_id text)");
        old.execSQL("CREATE TABLE Goals (_id integer primary key autoincrement, name text)");
        old.execSQL("CREATE TABLE GameState (state text)");
        old.execSQL("INSERT INTO Stats (question_id) VALUES ('7')");
        // Stored as version 1 so that opening it through DataHelper goes through its upgrade.
        old.setVersion(1);
        old.close();

        DataHelper dh = new DataHelper(context);
        // The old row with question_id 7 is gone, so the upgrade drops the data rather than
        // migrating it.
        assertTrue(dh.GetStats().isEmpty());
        dh.SaveStat(1, "text", true, "gavin", "gavin_school", "zombie");
        // scenario_name exists only in the new Stats table, so this read shows the table was
        // recreated.
        assertEquals("gavin_school", dh.GetStats().get(0).scenario_name);
    }
}
