/*
 * First checks for a network. It then runs Function.placeIdTask with the latitude and longitude
 * stored in the default preferences and fills two text views from the callback: a weather-icons
 * glyph and a multi-line summary. Without a network it shows a message and makes no call. If the
 * call fails or the answer is bad, no callback comes and the text stays at "Searching...".
 */
package com.quatezo.alarmclock;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

import java.util.Locale;

/**
 * Weather details for the stored location, opened by a tap on the clock screen's weather when
 * "tabweatherdata" is on. Temperatures follow "temp_unit".
 */
public class WeatherUpdateActivity extends AppCompatActivity {
    TextView icon_tv, details_tv;
    SharedPreferences sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_update);
        icon_tv = (TextView) findViewById(R.id.details_icon);
        details_tv = (TextView) findViewById(R.id.details_text);
        // The icon text is an HTML entity that points at a glyph in this font, so it only appears
        // as an icon once this typeface is set.
        icon_tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/weathericons-regular-webfont.ttf"));
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // The early return leaves only the message on screen, and no task is started.
        if (!new Universal().checkConnectivity(this)) {
            details_tv.setText("No Internet Connected");
            return;
        }
        details_tv.setText("Searching...");
        // When lat or lng was never stored, null is passed on, and getWeatherJSON turns it into
        // the text "null" through String.valueOf.
        new Function.placeIdTask(new Function.AsyncResponse() {
            @Override
            public void processFinish(String city, String description, String temperature, String humidity,
                                      String pressure, String minimum, String maximum, String updatedOn,
                                      String iconText, String sunrise, String wind) {
                // fromHtml turns the entity text into the single glyph character that the font
                // draws.
                icon_tv.setText(Html.fromHtml(iconText));
                details_tv.setText(city + "\n" + description
                        + "\nTemperature: " + temperature(temperature)
                        + "\nMinimum: " + temperature(minimum) + "   Maximum: " + temperature(maximum)
                        + "\nHumidity: " + humidity
                        + "\nPressure: " + pressure
                        + "\nWind: " + wind + sharedPref.getString("wind_unit", "km")
                        + "\nSunrise: " + sunrise
                        + "\nUpdated: " + updatedOn);
            }
        }).execute(sharedPref.getString("lat", null), sharedPref.getString("lng", null));
    }

    /**
     * Values arrive as Celsius text with one decimal. For "f" the text is parsed and converted:
     * for example, "20.0" gives 9*20/5+32 = 68.0, shown as "68.0F". Any other unit keeps the text
     * as it is and adds "°C".
     */
    private String temperature(String celsius) {
        if (sharedPref.getString("temp_unit", "c").equals("f")) {
            return String.format(Locale.US, "%.1fF", 9 * Double.parseDouble(celsius) / 5 + 32);
        }
        return celsius + "°C";
    }
}
