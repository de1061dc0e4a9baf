package com.quatezo.alarmclock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * How long the clock screen stays on: the tag of the chosen row is saved as "power_value" in the
 * default preferences ("off" lies outside the values that keep it on). A row opens the bed time
 * reminder and shows its label.
 */
public class SleepTimerActivity extends AppCompatActivity {
    RadioGroup sleep_group;
    TextView perfect_value;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_timer);
        sleep_group = (RadioGroup) findViewById(R.id.sleep_group);
        perfect_value = (TextView) findViewById(R.id.perfect_value);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        View saved = sleep_group.findViewWithTag(prefs.getString("power_value", "always"));
        ((RadioButton) (saved != null ? saved : sleep_group.findViewWithTag("off"))).setChecked(true);
        sleep_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                prefs.edit().putString("power_value", (String) group.findViewById(checkedId).getTag()).apply();
            }
        });

        findViewById(R.id.perfect_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SleepTimerActivity.this, PerfectBedTimeReminder.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        perfect_value.setText(getSharedPreferences("perfectbedtime_pref", Context.MODE_PRIVATE)
                .getString("perfect_activate_value", "Activated"));
    }
}
