/*
 * With permissions and a camera flash set up, it sets the simulated clock and starts a local
 * weather server, whose address reaches the app through a system property. After the launcher
 * activity is set up, a simulated network fix is delivered and the screen is paused and resumed.
 * The code then waits in real time for the city name, since the weather answer comes over a real
 * socket. Native graphics mode lets the decor view draw real pixels, which are saved as a PNG
 * before the visible texts are printed depth first.
 */
package com.quatezo.alarmclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Date;

import weatherservice.WeatherStandIn;

/**
 * README's start, not part of the test run: the host's part of starting the app, the device clock set to the host's. It launches the
 * manifest's launcher activity, writes target/screen.png and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        // The installer grants what the manifest asks for, and the device has a camera flash.
        shadowOf(app).grantPermissions(packageManager.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // This is set before the launch, so the first frame already shows the host's time.
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        // Port 0 lets the system choose a free port; url() reports the port actually bound.
        WeatherStandIn weather = new WeatherStandIn(0);
        // This is set before the launch, so the app's first weather call already goes to the local
        // server.
        System.setProperty(Function.WEATHER_URL_PROPERTY, weather.url());

        Intent launch = packageManager.getLaunchIntentForPackage(app.getPackageName());
        // The class named by the launch intent must be an Activity, or asSubclass throws. A
        // package with no launcher would give a null intent and fail on getComponent.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();

        // A location fix arrives; the clock asks for the weather again when the screen comes back on.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(34.08);
        fix.setLongitude(74.8);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling the main looper runs what the fix posted to the main thread before the pause and
        // resume.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        // Waits at most 50 × 100 ms, about five seconds of real time, idling the looper after each
        // sleep so a posted answer can reach the view. If the city name is still empty after that,
        // the run goes on and the capture simply lacks it.
        for (int i = 0; i < 50 && ((TextView) controller.get().findViewById(R.id.cityname_tv)).length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Three seconds of simulated time then pass, running any delayed tasks that fall due, so
        // the capture shows the settled screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View screen = controller.get().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png; the screen shows:");
        printTexts(screen);
        weather.stop();
    }

    /**
     * Walks the view tree depth first in child order. A view that is not VISIBLE ends the walk for
     * its whole subtree, and empty text views print nothing.
     */
    private void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
