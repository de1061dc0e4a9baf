/*
 * The base class for the Robolectric tests. Before each test it points weather calls at a local
 * server, grants both location permissions, reports a camera flash and makes AsyncTask work run on
 * the calling thread. Helpers open named or default preference files and a fully set up clock
 * screen, so tests change preferences before starting a screen.
 */
package com.quatezo.alarmclock;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import weatherservice.WeatherStandIn;

/**
 * The device every test runs on: location permissions granted as the installer does for this
 * target, a camera with flash, the weather stand-in on localhost, weather calls run in line.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppBase {
    static WeatherStandIn weather;
    Application app;

    @Before
    public void device() throws IOException {
        // The server is static. It is created by the first test only and then reused by every
        // later test in the same process.
        if (weather == null) {
            weather = new WeatherStandIn(0);
        }
        // getWeatherJSON reads this property on each call, so it must be set before any screen
        // asks for the weather.
        System.setProperty(Function.WEATHER_URL_PROPERTY, weather.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // With a direct executor, doInBackground runs at once on the thread that calls execute,
        // instead of on a pool thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    SharedPreferences defaults() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * setup() takes the clock screen through create, start and resume, so everything it reads on
     * start must already be stored.
     */
    AlaramMainActivity startClock() {
        return Robolectric.buildActivity(AlaramMainActivity.class).setup().get();
    }
}
