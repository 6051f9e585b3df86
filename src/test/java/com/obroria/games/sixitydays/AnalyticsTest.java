/*
 * Checks that tracker hits are logged under the Analytics tag. Opening GameStart logs a Start
 * screen view, a later event keeps that screen and carries its category, action, label and value,
 * and a dimension is logged under its index.
 */
package com.obroria.games.sixitydays;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obroria.games.sixitydays.utils.Analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Returns the newest logged hit; with no hits yet, get(-1) throws.
     */
    private static String lastHit() {
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Analytics");
        return hits.get(hits.size() - 1).msg;
    }

    @Test
    public void screenViewsEventsAndDimensionsReachTheAppTracker() {
        Context context = Screens.gameStart();
        assertTrue(lastHit().contains("screen=Start"));
        assertTrue(lastHit().contains("type=screenview"));

        Analytics.logEvent(context, "zombie", "Start", "Resume", 1);
        String event = lastHit();
        assertTrue(event.contains("screen=Start"));
        for (String field : new String[] {"type=event", "category=zombie", "action=Start", "label=Resume", "value=1"}) {
            assertTrue(event.contains(field));
        }

        // Index 2 shows up as dimension2 in the hit.
        Analytics.setDimension(context, "hero", 2);
        assertTrue(lastHit().contains("dimension2=hero"));
    }
}
