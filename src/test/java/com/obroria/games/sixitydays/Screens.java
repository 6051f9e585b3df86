package com.obroria.games.sixitydays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obroria.games.sixitydays.utils.MusicManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Moves through the app's screens the way Android hands each started intent on. */
class Screens {

    /** Starts the app from its Launcher, as Android does, and returns the GameList it opens. */
    static GameList launch() {
        // an hour long, so no looping sound restarts while a test runs
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        MusicManager.release();
        Activity launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        return next(launcher, GameList.class);
    }

    static GameStart gameStart() {
        launch();
        return open(GameStart.class, new Intent().putExtra("game", "zombie"));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Writes out the question, reveals the answers and returns the button of a right or wrong one. */
    static Button answer(ShowQuestion question, boolean correct) {
        idle(30 * (question.questionData.text.length() + 2));
        question.findViewById(R.id.ShowAnswersBtn).performClick();
        int[] buttons = {R.id.answer1, R.id.answer2, R.id.answer3};
        for (int i = 0; ; i++) {
            if (question.questionData.answers.get(i).correct == correct) {
                return (Button) question.findViewById(buttons[i]);
            }
        }
    }
}
