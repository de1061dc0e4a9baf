/*
 * Robolectric tests of the clock screen. They cover the date, alarm, battery level and icon colour
 * it shows from stored preferences and the battery broadcast, and the torch toggled by a double
 * tap and turned off by its button. They also cover the dialog on a device without a flash, the
 * brightness set by vertical drags, running without location permission, and the camera and
 * location updates given back on pause and destroy. Each test sets the device and preferences
 * first and then starts the screen through AppBase.
 */
package com.quatezo.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ClockScreenTest extends AppBase {

    private String text(AlaramMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The torch counts as on only when the camera preview runs and the torch-off button is
     * visible, so a change to one without the other fails these checks.
     */
    private boolean torchOn(AlaramMainActivity activity) {
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        return shadowOf(camera).isPreviewing() && activity.findViewById(R.id.flashligt_id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsDateAlarmBatteryAndIconsInTheChosenColour() {
        // The alarm time, colour position and battery setting are stored before the screen starts,
        // because it reads them while starting.
        prefs("pref_display").edit().putString("alarm_tim", "07:30").commit();
        prefs("ColorPreff").edit().putInt("Positionid", 3).commit();
        defaults().edit().putBoolean("show_batteryindicator", true).commit();
        // A sticky broadcast stays available, so the screen gets level 80 as soon as it registers
        // for battery changes.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));

        AlaramMainActivity activity = startClock();

        Calendar c = Calendar.getInstance();
        // The expected text joins the month name in the default locale, the weekday in English, a
        // comma and the day of the month with no space.
        String date = String.format("%tB", c) + " " + new SimpleDateFormat("EEEE", Locale.ENGLISH).format(c.getTime())
                + "," + c.get(Calendar.DATE);
        assertEquals(date, text(activity, R.id.day_tv2));
        assertEquals("Tomorrow, 07:30", text(activity, R.id.day_tv));
        assertEquals("Battery Level: 80%", text(activity, R.id.charging_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.charging_tv).getVisibility());
        int red = Color.parseColor("#cf0038");
        // Each icon is expected to be redrawn in the colour that the test pairs with position 3.
        // Pixel (24, 40) is sampled as a point inside the icon shape.
        for (int id : new int[]{R.id.bell_iv, R.id.setting_btn, R.id.sleep_btn, R.id.helpe_btn}) {
            BitmapDrawable icon = (BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable();
            assertEquals(red, icon.getBitmap().getPixel(24, 40));
        }
        assertEquals(red, ((TextView) activity.findViewById(R.id.time_tv)).getCurrentTextColor());
    }

    @Test
    public void batteryLevelHiddenByDefault() {
        // With no battery setting stored, the level text stays invisible, which is different from
        // gone.
        assertEquals(View.INVISIBLE, startClock().findViewById(R.id.charging_tv).getVisibility());
    }

    @Test
    public void doubleTapTogglesTheTorchAndTheButtonTurnsItOff() {
        AlaramMainActivity activity = startClock();
        View screen = activity.findViewById(R.id.screenlayout);

        // Two clicks in a row count as a double tap. The first pair turns the torch on and the
        // second pair turns it off.
        screen.performClick();
        screen.performClick();
        assertTrue(torchOn(activity));
        screen.performClick();
        screen.performClick();
        assertFalse(torchOn(activity));

        screen.performClick();
        screen.performClick();
        // With the torch on again, the button alone must turn it off.
        activity.findViewById(R.id.flashligt_id).performClick();
        assertFalse(torchOn(activity));
    }

    @Test
    public void doubleTapWithTheTorchSettingOffOnlyTells() {
        // With flash_light set to false, a double tap must leave the camera alone and only show
        // the toast.
        defaults().edit().putBoolean("flash_light", false).commit();
        AlaramMainActivity activity = startClock();
        View screen = activity.findViewById(R.id.screenlayout);
        screen.performClick();
        screen.performClick();
        assertFalse(torchOn(activity));
        assertEquals("Activate Double Tab From Setting", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutFlashTheDialogClosesTheScreen() {
        // Without the flash feature, the screen is expected to open a dialog while starting. Its
        // positive button finishes the activity once the looper has run.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        AlaramMainActivity activity = startClock();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void draggingSetsTheScreenBrightness() {
        View screen = startClock().findViewById(R.id.screenlayout);
        long now = SystemClock.uptimeMillis();
        // Every move is measured against this down event at y 700. The expected values show that
        // upward moves lower the level and downward moves raise it, stopping at 0 at the top and
        // 255 at the bottom.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 700, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 650, 0));
        assertEquals(45, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 350, 0));
        assertEquals(14, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 100, 0));
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 900, 0));
        assertEquals(170, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 1700, 0));
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));

        // Without write access to system settings the drag leaves the brightness alone.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // A move that gave 0 while access was allowed must now leave the earlier 255 in place.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 100, 0));
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void withoutALocationPermissionTheScreenStillWorks() {
        // Denying the permissions that AppBase granted checks that the date is still filled and
        // that the settings button still opens SettingTabActivity.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AlaramMainActivity activity = startClock();
        assertTrue(text(activity, R.id.day_tv2).length() > 0);
        activity.findViewById(R.id.setting_btn).performClick();
        assertEquals(SettingTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheClockGivesBackTheCameraAndTheLocationUpdates() {
        ActivityController<AlaramMainActivity> controller = Robolectric.buildActivity(AlaramMainActivity.class).setup();
        AlaramMainActivity activity = controller.get();
        View screen = activity.findViewById(R.id.screenlayout);
        screen.performClick();
        screen.performClick();
        Camera camera = ReflectionHelpers.getField(activity, "camera");

        // A pause must release the camera. A resume must turn the torch back on, because it was on
        // before the pause.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        controller.resume();
        assertTrue(torchOn(activity));

        controller.pause().stop().destroy();
        // After destroy, no location listener may remain registered with the location manager.
        assertTrue(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }
}
