/*
 * Robolectric tests that tap the settings screens and check what follows: which activity or view
 * intent a row starts, and whether a stored choice changes the clock screen the next time it
 * starts. Each screen is built with setup(), which takes it through create, start and resume, so
 * its views and listeners exist before any click. Started intents are read back from the
 * activity's shadow. Stored choices are read through the prefs and defaults helpers of AppBase,
 * and startClock then shows their effect on a new clock.
 */
package com.quatezo.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppBase {

    /**
     * Builds a fresh SettingTabActivity on each call; setup() leaves it resumed with its tabs and
     * lists inflated.
     */
    private SettingTabActivity startSettings() {
        return Robolectric.buildActivity(SettingTabActivity.class).setup().get();
    }

    /**
     * The row is made through the list's adapter instead of taken from the screen, so a position
     * beyond the rows laid out can still be tapped. performClick reaches only a listener set on
     * that row view, not an item-click listener on the ListView.
     */
    private Intent tapRow(SettingTabActivity settings, int list, int position) {
        ListView listView = (ListView) settings.findViewById(list);
        listView.getAdapter().getView(position, null, listView).performClick();
        // getNextStartedActivity removes and returns the oldest intent started since the last
        // call, so consecutive taps each see their own intent; a row that starts nothing gives
        // null.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void functionRowsOpenTheirScreens() {
        SettingTabActivity settings = startSettings();
        assertEquals(AlaramTimeActivity.class.getName(), tapRow(settings, R.id.list1, 0).getComponent().getClassName());
        assertEquals(SleepTimerActivity.class.getName(), tapRow(settings, R.id.list1, 1).getComponent().getClassName());
        // Rows 2 and 4 open the same preference activity and differ only in the XML resource in
        // the PREFERENCES extra; the fallback 0 makes a missing extra fail the check.
        assertEquals(R.xml.pref_weather, tapRow(settings, R.id.list1, 2).getIntExtra(SettingsPreferenceActivity.PREFERENCES, 0));
        assertEquals(DisplaySettingActivity.class.getName(), tapRow(settings, R.id.list1, 3).getComponent().getClassName());
        assertEquals(R.xml.pref_advanced, tapRow(settings, R.id.list1, 4).getIntExtra(SettingsPreferenceActivity.PREFERENCES, 0));
        // Row 5 gives a view intent whose data is the app's own store page.
        Intent rate = tapRow(settings, R.id.list1, 5);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.quatezo.alarmclock", rate.getDataString());

        settings.findViewById(R.id.upgrade_btn).performClick();
        // Only the developer-page part of the address is checked, so the rest of it may change
        // without failing the test.
        assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().contains("developer?id="));
        settings.findViewById(R.id.tabbackarrow).performClick();
        // isFinishing turns true once the activity calls finish().
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aPickedClockColourIsStoredAndUsed() {
        SettingTabActivity settings = startSettings();
        settings.getTabHost().setCurrentTabByTag("Clocks");
        tapRow(settings, R.id.list2, 4);
        // The tapped position itself, 4, is what gets stored under Positionid; the default -1
        // would show that nothing was saved.
        assertEquals(4, prefs("ColorPreff").getInt("Positionid", -1));
        // A clock started afterwards reads that stored position and colours the time text with the
        // colour for row 4.
        TextView time = (TextView) startClock().findViewById(R.id.time_tv);
        assertEquals(Color.parseColor("#d800ff"), time.getCurrentTextColor());
    }

    @Test
    public void displayTogglesPersistAndHideTheDateAndAlarmLines() {
        DisplaySettingActivity display = Robolectric.buildActivity(DisplaySettingActivity.class).setup().get();
        // Each click flips its box from the ticked default to unticked; the choice is stored as
        // the word uncheck, not as a boolean.
        display.findViewById(R.id.showday).performClick();
        display.findViewById(R.id.shownextalaram).performClick();
        assertEquals("uncheck", prefs("pref_display").getString("showday", null));

        // A second activity must read the state back from storage, so this proves persistence
        // rather than the first activity's widget state; showsec, never clicked, keeps its ticked
        // default.
        display = Robolectric.buildActivity(DisplaySettingActivity.class).setup().get();
        assertFalse(((CheckBox) display.findViewById(R.id.showday)).isChecked());
        assertTrue(((CheckBox) display.findViewById(R.id.showsec)).isChecked());
        AlaramMainActivity clock = startClock();
        // The clock hides both lines with INVISIBLE, which keeps their space in the layout, unlike
        // GONE.
        assertEquals(View.INVISIBLE, clock.findViewById(R.id.day_tv2).getVisibility());
        assertEquals(View.INVISIBLE, clock.findViewById(R.id.day_tv).getVisibility());
    }

    @SuppressWarnings("deprecation")
    @Test
    public void weatherAndAdvancedChoicesChangeTheClockScreen() {
        Intent weather = new Intent(app, SettingsPreferenceActivity.class).putExtra(SettingsPreferenceActivity.PREFERENCES, R.xml.pref_weather);
        // One activity class serves both preference screens, chosen by the XML resource in the
        // PREFERENCES extra; setChecked and setValue store the new value as a user's change would,
        // for a persistent preference.
        SettingsPreferenceActivity screen = Robolectric.buildActivity(SettingsPreferenceActivity.class, weather).setup().get();
        ((CheckBoxPreference) screen.findPreference("showweather")).setChecked(false);
        Intent advanced = new Intent(app, SettingsPreferenceActivity.class).putExtra(SettingsPreferenceActivity.PREFERENCES, R.xml.pref_advanced);
        screen = Robolectric.buildActivity(SettingsPreferenceActivity.class, advanced).setup().get();
        ((ListPreference) screen.findPreference("clock_rotation")).setValue("Landscape");

        // Both choices take effect on the clock's next start: the weather line is hidden, and the
        // Landscape value lays screenlayout out horizontally.
        AlaramMainActivity clock = startClock();
        assertEquals(View.INVISIBLE, clock.findViewById(R.id.weather_tv).getVisibility());
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) clock.findViewById(R.id.screenlayout)).getOrientation());
    }
}
