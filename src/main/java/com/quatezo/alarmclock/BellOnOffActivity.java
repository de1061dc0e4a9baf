/*
 * Restores the saved tone and vibration choice into the radio group and the checkbox when the
 * screen opens. Each later change is written straight back to its own preference file; there is no
 * save step. Closing the screen therefore keeps whatever was last tapped.
 */
package com.quatezo.alarmclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Alarm bell: the tone, saved as an index into Play_it.rawarr under "SAVED_RADIO_BUTTON_INDEX" in
 * "MY_SHARED_PREF", and vibration, saved as "checkbox" = "check" or "uncheck" in "pref".
 */
public class BellOnOffActivity extends AppCompatActivity {
    final String KEY_SAVED_RADIO_BUTTON_INDEX = "SAVED_RADIO_BUTTON_INDEX";
    RadioGroup bell_group;
    CheckBox vibrate_check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_on_off);
        bell_group = (RadioGroup) findViewById(R.id.bell_group);
        vibrate_check = (CheckBox) findViewById(R.id.bell_vibrate);
        // Tone and vibration live in two different preference files, so each listener below holds
        // a reference to its own file.
        final SharedPreferences bellPref = getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        final SharedPreferences vibratePref = getSharedPreferences("pref", Context.MODE_PRIVATE);

        ((RadioButton) bell_group.getChildAt(bellPref.getInt(KEY_SAVED_RADIO_BUTTON_INDEX, 0))).setChecked(true);
        // Vibration shows as on only when the stored text is exactly "check". A missing key reads
        // as "uncheck", so vibration starts off.
        vibrate_check.setChecked(vibratePref.getString("checkbox", "uncheck").equals("check"));

        // The listeners are attached only after the restore above, so setting the saved state on
        // open does not write it back.
        bell_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked view id is turned back into its position among the group's children.
                // This is the same index the restore passes to getChildAt, so the saved value
                // depends on the order of the buttons in the layout. With no child checked,
                // indexOfChild returns -1, and that value would be stored.
                int index = group.indexOfChild(group.findViewById(checkedId));
                bellPref.edit().putInt(KEY_SAVED_RADIO_BUTTON_INDEX, index).apply();
            }
        });
        vibrate_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vibratePref.edit().putString("checkbox", isChecked ? "check" : "uncheck").apply();
            }
        });
    }
}
