/*
 * Checks that the zombie game's look reaches the screens. The list row has bitmap art, GameStart's
 * theme sets the window background and shows the action bar, the game's typeface is on buttons and
 * in the title, and the header colour tints the toast, answer text and life meter.
 */
package com.obroria.games.sixitydays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.obroria.games.sixitydays.models.GameState;
import com.obroria.games.sixitydays.utils.TypeFaceSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LookTest {
    /**
     * This header colour is expected on the toast background, the answer button text and the life
     * meter background.
     */
    private static final int HEADER = Color.parseColor("#7A1F1F");

    @Test
    public void theGamesThemeFontColoursAndArtAreUsed() {
        GameList list = Screens.launch();
        ListView games = list.findViewById(R.id.game_list_view);
        assertTrue(games.getAdapter().getView(0, null, games).findViewById(R.id.game_image).getBackground() instanceof BitmapDrawable);

        GameStart start = Screens.open(GameStart.class, new Intent().putExtra("game", "zombie"));
        TypedValue background = new TypedValue();
        start.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertEquals(Color.parseColor("#F1E9D2"), background.data);
        assertTrue(start.getActionBar().isShowing());

        // GameStart's TF must be loaded and be the same typeface set on the Begin button; the
        // title carries exactly one TypeFaceSpan.
        assertTrue(start.TF != null);
        assertEquals(start.TF, ((Button) start.findViewById(R.id.BeginBtn)).getTypeface());
        Spanned title = (Spanned) start.getActionBar().getTitle();
        assertEquals(1, title.getSpans(0, title.length(), TypeFaceSpan.class).length);

        // Resume with no saved game shows the toast whose background is checked next.
        start.findViewById(R.id.ResumeBtn).performClick();
        assertEquals(HEADER, ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());
        // An unknown drawable name gives null rather than an exception.
        assertNull(start.loadDrawable("missing"));

        GameState state = new GameState("zombie");
        state.character = "gavin";
        ShowQuestion question = Screens.open(ShowQuestion.class, new Intent().putExtra("game_state", new Gson().toJson(state)));
        assertEquals(HEADER, ((Button) question.findViewById(R.id.answer1)).getTextColors().getDefaultColor());
        assertEquals(HEADER, ((ColorDrawable) question.findViewById(R.id.life).getBackground()).getColor());
    }
}
