/*
 * Lets the user pick an alarm time on a 24-hour picker and type a note. A single tap on save
 * writes both values to their preference files and closes the screen. Nothing is read back here,
 * so the picker always opens at its own default time rather than at the saved one.
 */
package com.quatezo.alarmclock;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * Sets the alarm: the time goes to "alarm_tim" in "pref_display" as "HH:mm", where the clock screen
 * and heckService read it, and the note to "note" in "alarmtime_pref", which Play_it shows.
 */
public class AlaramTimeActivity extends AppCompatActivity {
    TimePicker timePicker;
    EditText note_et;
    Button save_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alaram_time);
        timePicker = (TimePicker) findViewById(R.id.alarm_timepicker);
        note_et = (EditText) findViewById(R.id.alarm_note);
        save_btn = (Button) findViewById(R.id.alarm_save);
        // The 24-hour view keeps the picker's hour in 0 to 23, which the format below writes
        // straight into the stored HH:mm text.
        timePicker.setIs24HourView(true);

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero padding with Locale.US gives five characters of ASCII digits. For example,
                // hour 6 and minute 5 become "06:05", so a plain string compare against a time
                // formatted as HH:mm can match it.
                String alarm_tim = String.format(Locale.US, "%02d:%02d",
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                getSharedPreferences("pref_display", Context.MODE_PRIVATE).edit()
                        .putString("alarm_tim", alarm_tim).apply();
                getSharedPreferences("alarmtime_pref", Context.MODE_PRIVATE).edit()
                        .putString("note", note_et.getText().toString()).apply();
                // Both writes use apply(), which updates the in-memory preferences at once, so the
                // next screen reads the new values even before the disk write ends.
                finish();
            }
        });
    }
}
