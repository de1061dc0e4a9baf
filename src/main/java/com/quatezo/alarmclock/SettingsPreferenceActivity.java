package com.quatezo.alarmclock;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The Weather and the Advanced settings: shows the preference screen that the intent names, whose
 * choices go to the default preferences that the clock screen reads.
 */
public class SettingsPreferenceActivity extends PreferenceActivity {
    public static final String PREFERENCES = "preferences";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(getIntent().getIntExtra(PREFERENCES, R.xml.pref_weather));
    }
}
