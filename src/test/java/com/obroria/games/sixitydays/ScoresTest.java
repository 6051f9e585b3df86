/*
 * Drives the app from its launcher into the zombie game, marks the Ted goal earned and stores six
 * answers through DataHelper. It then opens the stats screen from GameStart and checks what Scores
 * shows from that data: the goal list and its share buttons, the summary texts and the pie graph's
 * arcs.
 */
package com.obroria.games.sixitydays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obroria.games.sixitydays.data.DataHelper;
import com.obroria.games.sixitydays.models.GoalData;
import com.obroria.games.sixitydays.views.PieGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

    @Test
    public void scoresShowTheGoalsAndASummaryOfAllStats() {
        GameStart start = Screens.gameStart();
        DataHelper dh = new DataHelper(start);
        // Only the goal named ted is marked, so exactly one row below counts as earned.
        for (GoalData goal : dh.GetGoals("zombie")) {
            if (goal.name.equals("ted")) {
                goal.earned = true;
                dh.UpdateGoal(goal);
            }
        }
        // Five right and one wrong: the runs are 2, then 3 after the miss, giving the best streak
        // of 3, and 5/6 and 1/6 of 360 give the 300- and 60-degree arcs.
        for (boolean correct : new boolean[] {true, true, false, true, true, true}) {
            dh.SaveStat(1, "question", correct, "ted", "ted_mall", "zombie");
        }
        // The button starts Scores through an intent, which Screens.next reads back and opens.
        start.findViewById(R.id.StatsBtn).performClick();
        Scores scores = Screens.next(start, Scores.class);

        ListView goals = scores.findViewById(R.id.goals_list_view);
        assertEquals(4, goals.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            // Each row is built from the adapter, not read from the ListView's children.
            View row = goals.getAdapter().getView(i, null, goals);
            View shown = ((LinearLayout) row.findViewById(R.id.goal_earned)).getChildAt(0);
            Button share = row.findViewById(R.id.share);
            if (Screens.text(row, R.id.goal_name).equals("Ted")) {
                assertTrue(shown instanceof ImageView);
                assertEquals(R.drawable.ted_color, shadowOf(shown.getBackground()).getCreatedFromResId());
                assertTrue(share.isEnabled());
                share.performClick();
                // The share button starts a chooser, and the intent it wraps under EXTRA_INTENT
                // carries the image as EXTRA_STREAM.
                Intent chooser = shadowOf(scores).getNextStartedActivity();
                Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Uri.parse("android.resource://com.obroria.games.sixitydays/drawable/ted_color"),
                        sent.getParcelableExtra(Intent.EXTRA_STREAM));
            } else {
                assertTrue(shown instanceof TextView);
                assertFalse(share.isEnabled());
            }
        }

        assertEquals("6 Questions answered", Screens.text(scores, R.id.total_questions));
        assertEquals("Best Survial Streak: 3", Screens.text(scores, R.id.in_a_row));
        assertEquals("Most used character : Ted", Screens.text(scores, R.id.character_used));
        // The graph is looked up from the root view rather than from the activity directly.
        View summary = scores.findViewById(R.id.summary_title).getRootView().findViewById(R.id.graph);
        assertEquals(Color.parseColor("#F1E9D2"), ((ColorDrawable) ((View) summary.getParent()).getBackground()).getColor());

        PieGraph graph = (PieGraph) summary;
        // Drawing onto a bitmap canvas lets Robolectric's ShadowCanvas record each arc with its
        // angles.
        Canvas canvas = new Canvas(Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888));
        graph.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(2, drawn.getArcPaintHistoryCount());
        assertEquals(300f, drawn.getDrawnArc(0).sweepAngle, 0.01f);
        assertEquals(60f, drawn.getDrawnArc(1).sweepAngle, 0.01f);
        // 210 equals -90 + 300, which is where the first arc ends if it starts at -90, so the two
        // slices meet.
        assertEquals(210f, drawn.getDrawnArc(1).startAngle, 0.01f);
    }
}
