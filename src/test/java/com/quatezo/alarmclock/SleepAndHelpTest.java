/*
 * Robolectric tests for the sleep-timer choice, the bed-time reminder switch and the help grid. A
 * sleep row stores its value under power_value in the default preferences. The clock then holds a
 * wake lock while it is resumed, or creates none when the value is off, and the tests see this
 * through ShadowPowerManager's record of created locks. The reminder test shows that a change made
 * on the reminder screen reaches the sleep screen's label on its next resume, without rebuilding
 * that screen.
 */
package com.quatezo.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

public class SleepAndHelpTest extends AppBase {

    /**
     * Each call builds its own SleepTimerActivity and clicks the child at that index of
     * sleep_group. The index counts every child of the group, and a child that is not a
     * RadioButton fails the cast.
     */
    private void pickSleepRow(int row) {
        SleepTimerActivity sleep = Robolectric.buildActivity(SleepTimerActivity.class).setup().get();
        ((RadioButton) ((RadioGroup) sleep.findViewById(R.id.sleep_group)).getChildAt(row)).performClick();
    }

    @Test
    public void theSleepChoiceDecidesWhetherTheClockKeepsTheScreenOn() {
        SleepTimerActivity sleep = Robolectric.buildActivity(SleepTimerActivity.class).setup().get();
        // With nothing stored, the button tagged always starts checked.
        assertTrue(((RadioButton) sleep.findViewById(R.id.sleep_group).findViewWithTag("always")).isChecked());

        pickSleepRow(2);
        // The choice is stored as a string, here 20 for row 2.
        assertEquals("20", defaults().getString("power_value", null));
        ActivityController<AlaramMainActivity> clock = Robolectric.buildActivity(AlaramMainActivity.class).setup();
        // getLatestWakeLock gives the most recently created lock. The clock takes it while
        // resumed, lets it go on pause and takes it again on resume.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        clock.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        clock.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // The record still holds the lock from above, so it is cleared first; otherwise the null
        // check below could not pass.
        ShadowPowerManager.clearWakeLocks();
        pickSleepRow(7);
        assertEquals("off", defaults().getString("power_value", null));
        startClock();
        // With off stored, starting the clock creates no wake lock at all.
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }

    @Test
    public void theReminderTogglePersistsAndItsLabelFollows() {
        ActivityController<SleepTimerActivity> sleep = Robolectric.buildActivity(SleepTimerActivity.class).setup();
        // The label is fetched once. Checking the same object after pause and resume shows that
        // the screen updates it in place.
        TextView label = (TextView) sleep.get().findViewById(R.id.perfect_value);
        assertEquals("Activated", label.getText().toString());

        sleep.get().findViewById(R.id.perfect_row).performClick();
        Intent open = shadowOf(sleep.get()).getNextStartedActivity();
        // The reminder is built from the exact intent the row started, so any extras it carries
        // reach the screen.
        PerfectBedTimeReminder reminder = Robolectric.buildActivity(PerfectBedTimeReminder.class, open).setup().get();
        reminder.findViewById(R.id.perfectbedtimecheckbox).performClick();
        // One click unticks the reminder, stored as the word uncheck.
        assertEquals("uncheck", prefs("perfectbedtime_pref").getString("checkboxperfect", null));

        // Pausing and resuming the still-open sleep screen is what makes it read the setting
        // again; nothing is recreated.
        sleep.pause().resume();
        assertEquals("Not Activated", label.getText().toString());
    }

    @Test
    public void helpGridOpensStorePagesAndTheArrowCloses() {
        HelTab_Activity help = Robolectric.buildActivity(HelTab_Activity.class).setup().get();
        GridView grid = (GridView) help.findViewById(R.id.grid);
        assertEquals(8, grid.getAdapter().getCount());
        // performItemClick fires the grid's item-click listener with position 3 and id 3; a
        // listener set only on the item view would not run.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        Intent store = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.alarmclock.whitrnoisefree", store.getDataString());

        help.findViewById(R.id.helparrow_arkanihaj).performClick();
        // The arrow finishes the help screen.
        assertTrue(help.isFinishing());
    }
}
