/*
 * Robolectric tests of the clock's weather line and the weather details screen, with coordinates
 * stored under lat and lng in the default preferences. The expected texts match WeatherStandIn's
 * formulas: at latitude 34 and longitude 74 they give 13 °C, thunderstorm, humidity 64, pressure
 * 1004 and a wind of 10, which the app shows as 36.0. Other tests cut the network through the
 * ConnectivityManager shadow, deliver a location fix, send an unreadable latitude, and turn on
 * opening the details with a tap.
 */
package com.quatezo.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WeatherTest extends AppBase {

    /**
     * The cast is unchecked, so the id must name a TextView on that activity.
     */
    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void storeLocation(String lat, String lng) {
        // The coordinates are stored as strings, the same form a location fix is saved in. commit
        // writes them at once, so the clock built next reads them.
        defaults().edit().putString("lat", lat).putString("lng", lng).commit();
    }

    @Test
    public void clockShowsTheWeatherInCelsiusOrFahrenheit() {
        storeLocation("34.0", "74.0");
        AlaramMainActivity activity = startClock();
        // 13 is 30 − 34 / 2, and longitude 74 gives 74 % 7 = 4, the thunderstorm entry.
        assertEquals("13.0°C", text(activity, R.id.weather_tv));
        assertEquals("thunderstorm", text(activity, R.id.tv_weather_description));
        // The service builds the name from the coordinates, each to two decimal places.
        assertEquals("Place 34.00,74.00", text(activity, R.id.cityname_tv));
        assertEquals("36.0km", text(activity, R.id.km_tv));

        // With temp_unit f, 13 °C becomes 13 × 1.8 + 32 = 55.4; wind_unit kmph changes only the
        // suffix after the same number.
        defaults().edit().putString("temp_unit", "f").putString("wind_unit", "kmph").commit();
        activity = startClock();
        assertEquals("55.4F", text(activity, R.id.weather_tv));
        assertEquals("36.0kmph", text(activity, R.id.km_tv));
    }

    @Test
    public void offlineTheClockSaysItIsSearchingUntilTheConnectionReturns() {
        storeLocation("34.0", "74.0");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back later in the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is what the app sees as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<AlaramMainActivity> clock = Robolectric.buildActivity(AlaramMainActivity.class).setup();
        AlaramMainActivity activity = clock.get();
        assertEquals("Searching...", text(activity, R.id.weather_tv));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_weather_description).getVisibility());
        assertEquals("No Internet Connected", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Pause and resume make the clock ask again now that the network is back; idling lets the
        // answer reach the views.
        clock.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("thunderstorm", text(activity, R.id.tv_weather_description));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_weather_description).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.km_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wathericon_iv).getVisibility());
        // Offline again, the details screen shows the notice in its text instead of weather.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WeatherUpdateActivity details = Robolectric.buildActivity(WeatherUpdateActivity.class).setup().get();
        assertEquals("No Internet Connected", text(details, R.id.details_text));
    }

    @Test
    public void aLocationFixIsSavedAndUsedByTheNextWeatherCall() {
        ActivityController<AlaramMainActivity> controller = Robolectric.buildActivity(AlaramMainActivity.class).setup();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(45.25);
        // The clock saves the fix's coordinates as the strings 12.5 and 45.25 in the default
        // preferences.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12.5", defaults().getString("lat", null));
        assertEquals("45.25", defaults().getString("lng", null));

        // The next weather call, on resume, sends those saved coordinates, and the answer's name
        // carries them to two decimal places.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Place 12.50,45.25", text(controller.get(), R.id.cityname_tv));
    }

    @Test
    public void anErrorAnswerLeavesTheWeatherEmpty() {
        storeLocation("north", "74.0");
        AlaramMainActivity activity = startClock();
        assertEquals("", text(activity, R.id.weather_tv));
        assertEquals("", text(activity, R.id.cityname_tv));
    }

    @Test
    public void aTapOnTheWeatherOpensTheDetailsWhenTurnedOn() {
        storeLocation("34.0", "74.0");
        AlaramMainActivity clock = startClock();
        clock.findViewById(R.id.linearLayoutweathe).performClick();
        // With tabweatherdata unset, a tap starts nothing.
        assertEquals(null, shadowOf(clock).getNextStartedActivity());

        // The flag is read at tap time, so the same clock, not restarted, now starts the details
        // screen.
        defaults().edit().putBoolean("tabweatherdata", true).putString("temp_unit", "f").commit();
        clock.findViewById(R.id.linearLayoutweathe).performClick();
        Intent details = shadowOf(clock).getNextStartedActivity();
        WeatherUpdateActivity activity = Robolectric.buildActivity(WeatherUpdateActivity.class, details).setup().get();
        String shown = text(activity, R.id.details_text);
        // The minimum and maximum are 11 and 15 °C, shown as 51.8F and 59.0F. Sunrise and Updated
        // depend on the current time, so only their labels are checked.
        for (String field : new String[]{"Place 34.00,74.00", "thunderstorm", "Temperature: 55.4F", "Minimum: 51.8F",
                "Maximum: 59.0F", "Humidity: 64%", "Pressure: 1004 hPa", "Wind: 36.0km", "Sunrise: ", "Updated: "}) {
            // The whole text is passed as the failure message, so a miss shows what was displayed.
            assertTrue(shown, shown.contains(field));
        }
        assertTrue(text(activity, R.id.details_icon).length() > 0);
    }
}
