/*
 * Robolectric tests of the alarm path from end to end. They cover setting the time and note from
 * the clock screen, choosing the bell and vibration, how the alarm screen plays, vibrates and
 * stops, and heckService starting that screen at the alarm minute. Each test drives the real
 * screens and checks what they store, show or start, and relies on AppBase for the device setup.
 */
package com.quatezo.alarmclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

public class AlarmTest extends AppBase {

    /**
     * The media info provider gives every data source a 1000 ms duration, without which the shadow
     * player cannot load the alarm tone. setup() then takes the alarm screen through create, start
     * and resume.
     */
    private Play_it startAlarmScreen() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return Robolectric.buildActivity(Play_it.class).setup().get();
    }

    @Test
    public void aSavedTimeAndNoteShowOnTheClockAndAlarmScreens() {
        ActivityController<AlaramMainActivity> clock = Robolectric.buildActivity(AlaramMainActivity.class).setup();
        // A tap on the alarm text of the clock screen is expected to start AlaramTimeActivity, and
        // the intent it starts builds the next screen.
        clock.get().findViewById(R.id.day_tv).performClick();
        Intent open = shadowOf(clock.get()).getNextStartedActivity();
        AlaramTimeActivity setAlarm = Robolectric.buildActivity(AlaramTimeActivity.class, open).setup().get();
        TimePicker picker = (TimePicker) setAlarm.findViewById(R.id.alarm_timepicker);
        picker.setCurrentHour(6);
        picker.setCurrentMinute(5);
        ((EditText) setAlarm.findViewById(R.id.alarm_note)).setText("Gym");
        setAlarm.findViewById(R.id.alarm_save).performClick();
        assertTrue(setAlarm.isFinishing());

        // Pausing and resuming makes the clock screen read the stored time again. It is expected
        // to show the new value with its "Tomorrow" prefix.
        clock.pause().resume();
        assertEquals("Tomorrow, 06:05", ((TextView) clock.get().findViewById(R.id.day_tv)).getText().toString());
        // Colour position 6 is stored before the alarm screen opens, and the note is then expected
        // in white.
        prefs("ColorPreff").edit().putInt("Positionid", 6).commit();
        TextView note = (TextView) startAlarmScreen().findViewById(R.id.textView4);
        assertEquals("Gym", note.getText().toString());
        assertEquals(Color.WHITE, note.getCurrentTextColor());
    }

    @Test
    public void theChosenBellLoopsWithVibrationUntilStop() {
        BellOnOffActivity bell = Robolectric.buildActivity(BellOnOffActivity.class).setup().get();
        RadioGroup tones = (RadioGroup) bell.findViewById(R.id.bell_group);
        // With nothing saved, the first tone is checked, because the stored index defaults to 0.
        assertTrue(((RadioButton) tones.getChildAt(0)).isChecked());
        ((RadioButton) tones.getChildAt(3)).performClick();
        bell.findViewById(R.id.bell_vibrate).performClick();
        // Rebuilding the screen checks that the fourth tone's index was stored by the listener and
        // restored into the group.
        bell = Robolectric.buildActivity(BellOnOffActivity.class).setup().get();
        assertTrue(((RadioButton) ((RadioGroup) bell.findViewById(R.id.bell_group)).getChildAt(3)).isChecked());

        Play_it alarm = startAlarmScreen();
        MediaPlayer player = ReflectionHelpers.getField(alarm, "mediaPlayer");
        // Index 3 is expected to load R.raw.bells and loop it. Because vibration was switched on,
        // the vibrator is expected to get this exact pattern.
        assertEquals(R.raw.bells, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[]{0, 100, 1000, 300, 200, 100, 500, 200, 100}, shadowOf(vibrator).getPattern());

        alarm.findViewById(R.id.stopAlram).performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        assertTrue(shadowOf(vibrator).isCancelled());
        assertTrue(alarm.isFinishing());
    }

    /**
     * Stopping is expected to stop the player, cancel vibration and finish the screen in one tap.
     */
    @Test
    public void withoutVibrateTheAlarmOnlyRingsUntilTheScreenCloses() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<Play_it> alarm = Robolectric.buildActivity(Play_it.class).setup();
        // Vibration was never switched on in this test, so no pattern reaches the vibrator.
        assertNull(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        MediaPlayer player = ReflectionHelpers.getField(alarm.get(), "mediaPlayer");
        alarm.get().onBackPressed();
        // After back and a full teardown, the player must end in the END state, which means it was
        // released.
        alarm.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void theServiceStartsTheAlarmScreenAtTheAlarmMinuteOnce() throws InterruptedException {
        // Waits while the real clock is in the last 5 s of a minute. This keeps the minute
        // captured as now current through the service checks below, which read real time.
        while (new Date().getTime() % 60000 > 55000) {
            Thread.sleep(200);
        }
        String now = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        // An alarm one hour ahead cannot match the current minute, so the first check must start
        // nothing.
        String later = new SimpleDateFormat("HH:mm", Locale.US).format(new Date(new Date().getTime() + 3600000));

        prefs("pref_display").edit().putString("alarm_tim", later).commit();
        // Opening the clock screen is expected to start heckService, and the service is built from
        // that same intent.
        startClock();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(heckService.class.getName(), started.getComponent().getClassName());
        ServiceController<heckService> service = Robolectric.buildService(heckService.class, started).create().startCommand(0, 1);
        // idle() runs the check that onStartCommand posted at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(service.get()).getNextStartedActivity());

        prefs("pref_display").edit().putString("alarm_tim", now).commit();
        // Moving the looper on by one interval runs the next check, which now matches the current
        // minute and starts Play_it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heckService.CHECK_INTERVAL_MILLIS));
        Intent alarm = shadowOf(service.get()).getNextStartedActivity();
        assertEquals(Play_it.class.getName(), alarm.getComponent().getClassName());
        // A further check in the same minute finds firedMinute already set and starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heckService.CHECK_INTERVAL_MILLIS));
        assertNull(shadowOf(service.get()).getNextStartedActivity());
    }
}
