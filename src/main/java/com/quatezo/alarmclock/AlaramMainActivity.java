/*
 * Runs the alarm app's main clock screen. It picks a portrait or landscape layout from the
 * "clock_rotation" preference, tints the icons and texts with the colour at the stored
 * "Positionid" index of colorArray, and shows the date, the next alarm, the battery level and the
 * weather. onCreate builds the screen and its listeners. onResume re-reads the display
 * preferences, tints everything again, fetches the weather again, and takes back the camera and
 * wake lock that onPause gave up. A double tap on the screen layout toggles the camera flash as a
 * torch, and a vertical drag sets the system screen brightness. Fixes passed to onLocationChanged
 * are stored as the "lat" and "lng" preferences, which weatherFunction hands to
 * Function.placeIdTask; that task's callback fills the weather views.
 */
package com.quatezo.alarmclock;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * Implementing LocationListener lets the activity receive the fixes from the network and GPS
 * providers it requests in onCreate.
 */
public class AlaramMainActivity extends AppCompatActivity implements LocationListener {
    /**
     * Name of the preferences file that holds the colour index "Positionid". onCreate and onResume
     * both read it.
     */
    public static final String ColorPref = "ColorPreff";
    ImageView btn_setting,btn_moon,bell,help_btn,weathericon_iv2;
    ImageView sleepbtn_main;
    Button torch,nn;
    AnalogClock ac;
    DigitalClock dv;
    private Camera camera;
    private Parameters parameters;
    int brightness;
    SharedPreferences service_prefence,sharedpreferences;
    SharedPreferences.Editor serviceeditor;
    boolean isFlashLightOn = false;
    LinearLayout lin_weather_btn;
    /**
     * Touch coordinates written by the screen layout's touch listener. Of these four, only upy
     * decides the brightness.
     */
    float downx = 0;
    float downy = 0;
    float upx = 0;
    float upy = 0;
    boolean checkconnectivity = true;
    /**
     * Counts taps on the screen layout. Either the delayed reset runnable or the second tap puts
     * it back to 0.
     */
    int doubleclick = 0;
    private Bitmap mFinalBitmap,mFinalBitmap2,mFinalBitmap3,mFinalBitmap4;
    private int mColorCode;
    private Context mContext;
    TextView day_txtview;
    DigitalClock time_txtview;
    String ampm;
    /**
     * Set once in onCreate, together with ampm, and never refreshed. The weather callback and the
     * offline branch use the hour at which the activity was created.
     */
    int hourOfDay;
    private TextView kmm_tv,weatherIcon,weather_description_tv,cityname,weather_temprature;
    /**
     * 0 means the torch is off and 1 means it is on. The value survives onPause, so onResume can
     * turn the torch back on.
     */
    int torch_state = 0;
    LocationManager mLocationManager;
    String temp_unit = "c";
    TextView alaram_day,chargtv;
    LinearLayout rl;
    /**
     * Seven colours indexed by positionid, so the stored index must lie between 0 and 6 for
     * Color.parseColor to get a string.
     */
    String[] colorArray = {"#5ea1d4", "#99FF33", "#ccff66", "#cf0038", "#d800ff", "#fb9f96", "#ffffff"};
    Typeface weatherFont;
    SharedPreferences sharedPref,shareprefTime,shareprefTime2;
    /**
     * Both defaults are replaced in onCreate and weatherFunction by the stored "lat" and "lng"
     * strings, or by null when none are stored.
     */
    String saved_lat = "34.2367677";
    String saved_lng = "74.788787";
    double lat, lng;
    /**
     * Overwritten from the colour preferences (default 1) before any colour is applied, in both
     * onCreate and onResume.
     */
    int positionid = 3;
    boolean showweather;
    String alaram_time_selected;
    boolean tab;
    /**
     * Both values come from "pref_display". The string "uncheck" hides the matching text, and any
     * other value leaves it shown.
     */
    String nextday = "check";
    String day_tv_value = "check";
    SharedPreferences prefs;
    String wind_unit;
    /**
     * wind_unit is re-read from the default preferences in onResume and in the weather callback.
     * The wind text is built as wind_value followed by the unit.
     */
    String wind_value;
    String clockrotation="Portrait";
    /**
     * Created and acquired again on each onResume when power_value allows it, and released in
     * onPause.
     */
    PowerManager.WakeLock wakeLock;
    /**
     * The order of steps matters here: the layout must be set before any findViewById, and
     * mContext must be assigned before getScreenBrightness reads through it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp is initialised before its splash is requested. The splash uses the app's own
        // splash_layout screen.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.USER_DEFINED)
                        .setCustomScreen(R.layout.splash_layout)
        );
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // "Portrait" and "Landscape" each pick their own layout and lock the orientation to match.
        // The default "Portrait" applies when nothing is stored.
        clockrotation = prefs.getString("clock_rotation", "Portrait");
        if (clockrotation.equals("Portrait")) {
            setContentView(R.layout.activity_alaram_main);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (clockrotation.equals("Landscape")) {
            setContentView(R.layout.activity_alaram_main_landscape);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The application context is what setScreenBrightness and getScreenBrightness use to reach
        // the settings content resolver.
        mContext = getApplicationContext();
        // The brightness at creation time. brightness(int) reads it later when choosing between
        // 255 and 0.
        brightness = getScreenBrightness();
        rl = (LinearLayout) findViewById(R.id.screenlayout);
        // Hours 13 to 23 give "pm" and hours 0 to 12 give "am", so noon counts as "am". For
        // example, 18 gives "pm" and 9 gives "am".
        hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hourOfDay>12){
            ampm = "pm";
        }else {
            ampm = "am";
        }

        service_prefence = getSharedPreferences("service_prefences", Context.MODE_PRIVATE);
        serviceeditor = service_prefence.edit();
        // The "checkservice" flag stays 0 only until the first run writes 1. heckService is
        // therefore started from here once, and later launches skip it for as long as the flag
        // stays stored.
        int checkservice = service_prefence.getInt("checkservice", 0);
        Log.e("AAAAAAAAAAAAAAAAA",""+checkservice);
        if (checkservice == 0) {
            Log.e("AAAAAAAAAAAAAAAAA",""+checkservice);
            serviceeditor.putInt("checkservice", 1);
            serviceeditor.apply();
            Intent serviceIntent = new Intent(this, heckService.class);
            startService(serviceIntent);
        }

        // time_txtview and dv both point to the time_tv view. dv gets the colour, while
        // time_txtview gets the digital font and the initial text.
        time_txtview = (DigitalClock) findViewById(R.id.time_tv);
        ac = (AnalogClock) findViewById(R.id.analogClock1);
        dv = (DigitalClock) findViewById(R.id.time_tv);
        btn_setting = (ImageView) findViewById(R.id.setting_btn);
        btn_moon = (ImageView) findViewById(R.id.moonicon);
        help_btn = (ImageView) findViewById(R.id.helpe_btn);
        lin_weather_btn = (LinearLayout) findViewById(R.id.linearLayoutweathe);
        bell = (ImageView) findViewById(R.id.bell_iv);
        torch = (Button) findViewById(R.id.flashligt_id);
        sleepbtn_main = (ImageView) findViewById(R.id.sleep_btn);
        day_txtview = (TextView) findViewById(R.id.day_tv2);
        weather_temprature = (TextView) findViewById(R.id.weather_tv);
        weatherIcon = (TextView) findViewById(R.id.weather_icon);
        weather_description_tv = (TextView) findViewById(R.id.tv_weather_description);
        cityname = (TextView) findViewById(R.id.cityname_tv);
        kmm_tv = (TextView) findViewById(R.id.km_tv);
        alaram_day = (TextView) findViewById(R.id.day_tv);
        chargtv = (TextView) findViewById(R.id.charging_tv);
        weathericon_iv2 = (ImageView) findViewById(R.id.wathericon_iv);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
        // soon after registering, not just on the next change. onDestroy unregisters it.
        registerReceiver(mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        sharedpreferences = getSharedPreferences(ColorPref, Context.MODE_PRIVATE);
        shareprefTime2 = getSharedPreferences("alarmtime_pref", Context.MODE_PRIVATE);
        shareprefTime = getSharedPreferences("pref_display", Context.MODE_PRIVATE);
        // Default 1. The value indexes colorArray, so an index outside 0 to 6 cannot be coloured.
        positionid = sharedpreferences.getInt("Positionid", 1);
        nextday = shareprefTime.getString("shownext", "check");
        day_tv_value = shareprefTime.getString("showday", "check");

        day_txtview.setTextColor(Color.parseColor(colorArray[positionid]));
        weather_temprature.setTextColor(Color.parseColor(colorArray[positionid]));
        weatherIcon.setTextColor(Color.parseColor(colorArray[positionid]));
        weather_description_tv.setTextColor(Color.parseColor(colorArray[positionid]));
        cityname.setTextColor(Color.parseColor(colorArray[positionid]));
        kmm_tv.setTextColor(Color.parseColor(colorArray[positionid]));
        dv.setTextColor(Color.parseColor(colorArray[positionid]));
        alaram_day.setTextColor(Color.parseColor(colorArray[positionid]));
        chargtv.setTextColor(Color.parseColor(colorArray[positionid]));
        // The torch button stays hidden until a double tap turns the flash on. Its visibility
        // always mirrors torch_state.
        torch.setVisibility(View.INVISIBLE);

        //requesting location updates function

        mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Location updates are skipped when the network provider exists but no location permission
        // is granted. The rest of the screen is set up either way.
        if (!((mLocationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            // A minimum time and distance of 0 asks for every fix the provider produces.
            // onLocationChanged removes the updates after the first fix when a location permission
            // is held, and onDestroy removes them when no fix came.
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
            if (mLocationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            }
        }
        // lat and lng are still 0.0 here. Fixes arrive through onLocationChanged on the main
        // thread, which happens only after onCreate has returned.
        Log.e("Latttttttt", "" + lat);
        Log.e("Latttttttt", "" + lng);


        // The camera is opened here, given back in onPause and taken again in onResume. Both torch
        // toggles use camera and parameters. Without flash hardware the dialog finishes the activity
        // when "Ok" is pressed.
        if (isFlashSupported()) {
            // get the camera
            camera = Camera.open();
            // Both torch toggles change this one parameters object and apply it with
            // setParameters. onResume replaces it whenever it reopens the camera.
            parameters = camera.getParameters();
        } else {
            // flash not available, show an error and exit
            showNoFlashAlert();
        }
        alaram_time_selected = shareprefTime.getString("alarm_tim", "Alarm Not selected");
        // Shows "Tomorrow, " followed by the saved alarm time, or "Tomorrow, Alarm Not selected"
        // when no time is stored.
        alaram_day.setText("Tomorrow, " + alaram_time_selected);

        /**
         * Moon icon color
         */
        mColorCode = Color.parseColor(colorArray[positionid]);
        // Each icon is converted to a bitmap and recoloured with mColorCode. mFinalBitmap2 is
        // reused for several icons, but each ImageView keeps the bitmap it was given.
        Bitmap moon_iv = Util.convertDrawableToBitmap(getResources().getDrawable(R.drawable.clear_sky_night));
        mFinalBitmap2 = Util.changeImageColor(moon_iv,mColorCode);
        btn_moon.setImageBitmap(mFinalBitmap2);

         /**
         *Setting Icon color
         */
        Bitmap sourceBitmap_setting = Util.convertDrawableToBitmap(getResources().getDrawable(R.drawable.setting_icon));
        mFinalBitmap2 = Util.changeImageColor(sourceBitmap_setting,mColorCode);
        btn_setting.setImageBitmap(mFinalBitmap2);

        /**
         * Sleep button icon Color
         */
        mColorCode = Color.parseColor(colorArray[positionid]);
        Bitmap sleeptimer = Util.convertDrawableToBitmap(getResources().getDrawable(R.drawable.sleep_timer));
        mFinalBitmap3 = Util.changeImageColor(sleeptimer,mColorCode);
        sleepbtn_main.setImageBitmap(mFinalBitmap3);

        /**
         * help button icon Color
         */
        mColorCode = Color.parseColor(colorArray[positionid]);

        Bitmap sourceBitmap_help = Util.convertDrawableToBitmap(getResources().getDrawable(R.drawable.icon_help));
        mFinalBitmap4 = Util.changeImageColor(sourceBitmap_help,mColorCode);
        help_btn.setImageBitmap(mFinalBitmap4);
        /**
         * Alarm icon color
         */
        mColorCode = Color.parseColor(colorArray[positionid]);

        Bitmap sourceBitmap = Util.convertDrawableToBitmap(getResources().getDrawable(R.drawable.bellt));
        mFinalBitmap = Util.changeImageColor(sourceBitmap,mColorCode);
        bell.setImageBitmap(mFinalBitmap);

        /**
         * Weather searching icon color
         */
        Bitmap weathersearching = Util.convertDrawableToBitmap(getResources().getDrawable(R.drawable.weathersearching));
        mFinalBitmap2 = Util.changeImageColor(weathersearching,mColorCode);
        weathericon_iv2.setImageBitmap(mFinalBitmap2);

        //Date Formate from Settings
        if (day_tv_value.equals("uncheck")) {
            // onCreate only hides these two texts. onResume also shows them again when the option
            // is no longer "uncheck".
            findViewById(R.id.day_tv2).setVisibility(View.INVISIBLE);
        }
        if (nextday.equals("uncheck")) {
            findViewById(R.id.day_tv).setVisibility(View.INVISIBLE);
        }

        //Battery Indiactor from settings
        boolean batteryindicator = prefs.getBoolean("show_batteryindicator", false);
        Log.e("dfdfdf", batteryindicator + "");
        if (batteryindicator) {
            findViewById(R.id.charging_tv).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.charging_tv).setVisibility(View.INVISIBLE);
        }

        // The digital font styles the clock. The weather font renders the icon text that the
        // weather callback puts in weatherIcon.
        Typeface tf = Typeface.createFromAsset(AlaramMainActivity.this.getAssets(), "fonts/digital.ttf");
        weatherFont = Typeface.createFromAsset(this.getApplicationContext().getAssets(), "fonts/weathericons-regular-webfont.ttf");
        time_txtview.setTypeface(tf);
        weatherIcon.setTypeface(weatherFont);

        // These are the default preferences: the same store that onLocationChanged writes the fix
        // to and that the weather settings are read from.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // These are the "lat" and "lng" strings that onLocationChanged saves in the preferences.
        // Both are null until a fix has been stored.
        saved_lat = sharedPref.getString("lat", null);
        saved_lng = sharedPref.getString("lng", null);
        // With the default true, the weather views are shown unless the setting turns them off.
        showweather = sharedPref.getBoolean("showweather", true);
        Log.e("weathershow", "" + showweather);
        if (!showweather) {
            findViewById(R.id.weather_tv).setVisibility(View.INVISIBLE);
            findViewById(R.id.weather_icon).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_weather_description).setVisibility(View.INVISIBLE);
            findViewById(R.id.km_tv).setVisibility(View.INVISIBLE);
        }
        // weatherFunction repeats the font and visibility setup above and starts a fetch. Because
        // onResume calls it again right after onCreate, a fresh start fetches the weather twice.
        weatherFunction();


        // The torch button is visible only while the torch is on, so a click here always turns it
        // off.
        torch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This matches the "off" branch of the double tap. torch_state 0 means off and 1
                // means on, and the two must stay in step with the torch button's visibility.
                parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.stopPreview();
                torch_state = 0;
                torch.setVisibility(View.INVISIBLE);

            }
        });
        help_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AlaramMainActivity.this, HelTab_Activity.class));

            }
        });

        sleepbtn_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AlaramMainActivity.this, SleepTimerActivity.class));
            }
        });


        // onTouch returns false so the layout's own touch handling still runs. That handling is
        // what delivers taps to the click listener below for the double tap.
        rl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // A press only records its position. The brightness changes only once the
                        // finger moves.
                        downx = motionEvent.getX();
                        downy = motionEvent.getY();
                        Log.e("Actiondownx", "" + downx);
                        Log.e("Actiondownx", "" + downy);
                        break;

                    case MotionEvent.ACTION_UP:
                        upx = motionEvent.getX();
                        upy = motionEvent.getY();
                        break;

                    // Every move sample sets the brightness from the current Y, so a drag changes
                    // it continuously. downx and downy follow the finger.
                    case MotionEvent.ACTION_MOVE:
                        upx = motionEvent.getX();
                        upy = motionEvent.getY();
                        Log.e("Actionmovex", "" + upx);
                        Log.e("Actionmovey", "" + upy);
                        downx = upx;
                        downy = upy;


                        Log.e("Actionmovex", "" + upx);
                        Log.e("Actionmovey", "" + upy);

                        Log.e("Actionmovedownx", "" + upx);
                        Log.e("Actionmovedowny", "" + upy);

                        // The vertical touch position in pixels picks the brightness, brighter
                        // further down: below 300 sets 0, below 400 sets 14, up to 600 sets 25, up
                        // to 700 sets 45 and so on, and above 1600 sets 255.
                        if (upy < 300) {
                            setScreenBrightness(0);
                        } else if (upy < 400) {
                            setScreenBrightness(14);
                        } else if (upy <= 600) {
                            setScreenBrightness(25);
                        } else if (upy <= 700) {
                            setScreenBrightness(45);
                        } else if (upy <= 800) {
                            setScreenBrightness(100);
                        } else if (upy <= 1000) {
                            // For example, a finger at y = 950 passes the 800 test and lands here,
                            // setting 170.
                            setScreenBrightness(170);
                        } else if (upy <= 1300) {
                            setScreenBrightness(225);
                        } else if (upy <= 1600) {
                            setScreenBrightness(235);
                        } else if (upy > 1600) {
                            setScreenBrightness(255);
                        }
                        break;
                }
                return false;
            }
        });
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap schedules a reset 250 ms later. A second tap before the reset
                // reaches 2 and toggles the torch, while a tap after the reset counts as a first
                // tap again.
                doubleclick++;
                // A new Handler on the main looper is made for each tap. The second tap does not
                // cancel the first tap's runnable; that runnable still runs and sets the count to
                // 0.
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        doubleclick = 0;
                    }
                };

                if (doubleclick == 1) {
                    //Single click
                    handler.postDelayed(r, 250); // the second tap must follow within 250 ms
                } else if (doubleclick == 2) {
                    //Double click
                    doubleclick = 0;
                    // "flash_light" defaults to true. When it is false, a double tap only shows
                    // the toast asking to enable it.
                    boolean checked = sharedPref.getBoolean("flash_light", true);
                    Log.e("fdfdfd", "" + checked);
                    if (checked) {
                        if (torch_state == 0) {

                            // Torch mode is applied and the preview started together, and the off
                            // path undoes both. torch_state records which state was set last.
                            parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(parameters);
                            camera.startPreview();
                            torch_state = 1;
                            torch.setVisibility(View.VISIBLE);

                        } else {
                            // Same steps as the torch button's listener: flash off, preview
                            // stopped, state 0 and button hidden.
                            parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
                            camera.setParameters(parameters);
                            camera.stopPreview();
                            torch_state = 0;
                            torch.setVisibility(View.INVISIBLE);

                        }
                    } else {
                        Toast.makeText(AlaramMainActivity.this, "Activate Double Tab From Setting", Toast.LENGTH_SHORT).show();
                    }
                    Log.e("doubledouble", "hhhhhhh");
                }
            }

        });
        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AlaramMainActivity.this, SettingTabActivity.class));
            }
        });

        lin_weather_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The setting is read on every click, so a change takes effect without recreating
                // the screen. When it is false, the click does nothing.
                tab = sharedPref.getBoolean("tabweatherdata", false);
                Log.e("ababababa", tab + "");
                if (tab) {
                    startActivity(new Intent(AlaramMainActivity.this, WeatherUpdateActivity.class));
                }

            }
        });

        bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AlaramMainActivity.this, BellOnOffActivity.class));
            }
        });

        alaram_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text showing the next alarm opens the alarm time screen. onResume re-reads
                // "alarm_tim" when the user comes back.
                startActivity(new Intent(AlaramMainActivity.this, AlaramTimeActivity.class));
            }
        });

        //Date formate
        Calendar c = Calendar.getInstance();
        // Both c and d hold the current moment. The month name comes from Formatter in the default
        // locale, while the weekday is forced to English.
        Date d = new Date();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String day = simpledateformat.format(d.getTime());
        int date = c.get(Calendar.DATE);
        Formatter f = new Formatter();
        // %tB gives the full month name for the Calendar passed in.
        String monthName = f.format("%tB", c).toString();

        // The line reads as month name, a space, weekday, a comma, then the day of the month with
        // no space after the comma.
        final StringBuilder date_line = new StringBuilder();
        date_line.append(String.valueOf(monthName));
        date_line.append(" ");
        date_line.append(String.valueOf(day));
        date_line.append(",");
        date_line.append(String.valueOf(date));

        // 24-hour time with seconds, written as the clock's first text.
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
        String formattedDate2 = df2.format(c.getTime());
        day_txtview.setText(date_line);
        time_txtview.setText(formattedDate2);

    }

    /**
     * Runs on the main thread for each battery broadcast while the activity is registered.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The "level" extra defaults to 0 and is shown with a percent sign. For example, a
            // level of 80 becomes "Battery Level: 80%".
            int level = intent.getIntExtra("level", 0);
            chargtv.setText("Battery Level: " + Integer.toString(level) + "%");
            // The colour is applied again here because onResume can change positionid after the
            // receiver was registered.
            chargtv.setTextColor(Color.parseColor(colorArray[positionid]));
        }
    };


    /**
     * Double arithmetic, so 20 becomes (9 × 20) / 5 + 32 = 68.0, and 21.5 becomes 70.7. The
     * callback then appends "F", giving "68.0F".
     */
    private double c2f(double celcius) {
        return (9*celcius)/5 + 32;
    }


    private void showNoFlashAlert() {
        // show() returns at once, so onCreate carries on setting up the screen while the dialog is
        // open. Only "Ok" finishes the activity.
        AlertDialog alert = new AlertDialog.Builder(this)
                .setMessage("Your device hardware does not support flashlight!")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Error")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AlaramMainActivity.this.finish();
                    }
                }).show();
    }

    /**
     * This system feature check decides whether onCreate and onResume open the camera at all.
     */
    private boolean isFlashSupported() {
        return getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * The camera is released here so other apps can open it again. Setting the field to null stops
     * a second release. Location updates still waiting for a first fix and the battery receiver
     * are removed too.
     */
    @Override
    protected void onDestroy() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // removeUpdates also covers the GPS request, since both requests share this listener.
        mLocationManager.removeUpdates(this);
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
    }

    /**
     * The camera and the wake lock are given back while another screen is in front. onResume
     * takes both again, with the torch as it was.
     */
    @Override
    protected void onPause() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        // Runs before the camera and colour steps and fetches the weather each time the screen
        // returns. It also makes the weather views visible again when the setting is on.
        weatherFunction();

        // After onCreate the camera is still open, so the first onResume skips this. After onPause
        // it has been released and is reopened here.
        if (camera == null && isFlashSupported()) {
            camera = Camera.open();
            parameters = camera.getParameters();
            if (torch_state == 1) {
                parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
            }
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Re-read so that a colour chosen while another screen was in front is applied on return.
        positionid = sharedpreferences.getInt("Positionid", 1);
        mColorCode = Color.parseColor(colorArray[positionid]);
        /**
         *Setting Icon color
         */
        Bitmap sourceBitmap_setting = Util.convertDrawableToBitmap(getResources().getDrawable(R.drawable.setting_icon));
        /**
         * Change the color of resource and display in ImageView
         */
        mFinalBitmap2 = Util.changeImageColor(sourceBitmap_setting,mColorCode);
        btn_setting.setImageBitmap(mFinalBitmap2);

        Bitmap weathersearching = Util.convertDrawableToBitmap(getResources().getDrawable(R.drawable.weathersearching));
        mFinalBitmap2 = Util.changeImageColor(weathersearching,mColorCode);
        weathericon_iv2.setImageBitmap(mFinalBitmap2);

        /**
         * Moon Color
         */

        Bitmap moon_iv = Util.convertDrawableToBitmap(getResources().getDrawable(R.drawable.clear_sky_night));
        mFinalBitmap2 = Util.changeImageColor(moon_iv,mColorCode);
        btn_moon.setImageBitmap(mFinalBitmap2);

        /**
         * Sleep button icon Color
         */

        Bitmap sleeptimer = Util.convertDrawableToBitmap(getResources().getDrawable(R.drawable.sleep_timer));
        mFinalBitmap3 = Util.changeImageColor(sleeptimer,mColorCode);
        sleepbtn_main.setImageBitmap(mFinalBitmap3);


        /**
         * help button icon Color
         */
        mColorCode = Color.parseColor(colorArray[positionid]);

        Bitmap sourceBitmap_help = Util.convertDrawableToBitmap(getResources().getDrawable(R.drawable.icon_help));
        mFinalBitmap4 = Util.changeImageColor(sourceBitmap_help,mColorCode);
        help_btn.setImageBitmap(mFinalBitmap4);
        /**
         * Alarm icon color
         */
        mColorCode = Color.parseColor(colorArray[positionid]);
        Bitmap sourceBitmap = Util.convertDrawableToBitmap(getResources().getDrawable(R.drawable.bellt));
        mFinalBitmap = Util.changeImageColor(sourceBitmap,mColorCode);
        bell.setImageBitmap(mFinalBitmap);

        day_txtview.setTextColor(Color.parseColor(colorArray[positionid]));
        weather_temprature.setTextColor(Color.parseColor(colorArray[positionid]));
        weatherIcon.setTextColor(Color.parseColor(colorArray[positionid]));
        weather_description_tv.setTextColor(Color.parseColor(colorArray[positionid]));
        cityname.setTextColor(Color.parseColor(colorArray[positionid]));
        kmm_tv.setTextColor(Color.parseColor(colorArray[positionid]));
        dv.setTextColor(Color.parseColor(colorArray[positionid]));
        alaram_day.setTextColor(Color.parseColor(colorArray[positionid]));
        chargtv.setTextColor(Color.parseColor(colorArray[positionid]));


        //Date Formate from Settings
        // The alarm may have been set on AlaramTimeActivity, opened from here.
        alaram_day.setText("Tomorrow, " + shareprefTime.getString("alarm_tim", "Alarm Not selected"));

        // Unlike onCreate, both branches set a visibility, so turning an option back on shows its
        // text again.
        nextday = shareprefTime.getString("shownext", "check");
        day_tv_value = shareprefTime.getString("showday", "check");
        if (day_tv_value.equals("uncheck")) {
            findViewById(R.id.day_tv2).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.day_tv2).setVisibility(View.VISIBLE);
        }
        if (nextday.equals("uncheck")) {
            findViewById(R.id.day_tv).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.day_tv).setVisibility(View.VISIBLE);
        }

        //Battery Indicator from settings
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean batteryindicator = prefs.getBoolean("show_batteryindicator", false);

            Log.e("dfdfdf", batteryindicator + "");
        // Setting visibility in both directions here follows the setting whichever way it was
        // changed.
        findViewById(R.id.charging_tv).setVisibility(batteryindicator ? View.VISIBLE : View.INVISIBLE);


        // The true case needs no branch here, because weatherFunction at the top of this method
        // has already made these views visible.
        showweather = sharedPref.getBoolean("showweather", true);
        // Stored in the field, although the weather click listener reads the preference again on
        // every click.
        tab = sharedPref.getBoolean("tabweatherdata", false);
        if (!showweather) {
            findViewById(R.id.weather_tv).setVisibility(View.INVISIBLE);
            findViewById(R.id.weather_icon).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_weather_description).setVisibility(View.INVISIBLE);
            findViewById(R.id.km_tv).setVisibility(View.INVISIBLE);
        }


       //Wind Unit from Settings & Weather API
       wind_unit = prefs.getString("wind_unit", "km");
       // wind_value holds the wind value from the last weather callback, null until the first one.
       // Only the unit suffix is re-read here.
       if (wind_value != null) {
           kmm_tv.setText(wind_value + wind_unit);
       }

       //Keep Screen On from settings
        String power_value = prefs.getString("power_value","always");
        Log.e("preventscreengggggjj",power_value);
        // Any of the listed values takes a full wake lock, which keeps the screen on until onPause
        // releases it. Every other value skips the lock.
        if (power_value.equals("always") || power_value.equals("10") || power_value.equals("20") || power_value.equals("30") || power_value.equals("40") || power_value.equals("50") || power_value.equals("1")){
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            // A new lock object is made on every resume. onPause releases only the one held in the
            // field.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
            wakeLock.acquire();
    }


        super.onResume();
    }

    @Override
    public void onLocationChanged(Location location) {
        // The fix is saved as the "lat" and "lng" preferences, which weatherFunction reads.
        lat = location.getLatitude();
        lng = location.getLongitude();
        // Stored as strings with apply, so weatherFunction's next read of "lat" and "lng" returns
        // them.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("lat", String.valueOf(lat)).putString("lng", String.valueOf(lng)).apply();

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e("Latttttttt222", "" + lat);
            Log.e("Latttttttt222", "" + lng);
        } else {
            mLocationManager.removeUpdates(this);
        }
    }

    /**
     * Required by LocationListener. Provider status and on/off changes need no handling on this
     * screen.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /******
     * Change Brightness Using this
     *
     * @param value brightness from 0 to 255
     */
    public void setScreenBrightness(int value) {
        // Values outside 0–255 are ignored, and so is every value while the app may not change
        // system settings (API 23 and later).
        if (value >= 0 && value <= 255 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(mContext))) {
            Settings.System.putInt(mContext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, value);
        }
    }

    /**
     * Reads the system-wide brightness through mContext, returning 0 when the setting is not
     * found.
     */
    protected int getScreenBrightness() {
        return Settings.System.getInt(
                mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);

    }

    /**
     * On API 23 and later with write permission, an input below 46 becomes 255. Otherwise, when
     * the brightness read in onCreate is above 47, the input becomes 0, and if neither holds the
     * input is kept. For example, input 30 gives 255. Input 100 with a stored brightness of 120
     * gives 0, and with a stored brightness of 40 stays 100. Below API 23 nothing is written.
     */
    public void brightness(int int_brightness1){
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

        if (Settings.System.canWrite(getApplicationContext())) {

            if (int_brightness1 < 46) {
                int_brightness1 = 255;
            } else if (brightness > 47) {
                int_brightness1 = 0;
            }

            Settings.System.putInt(getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, int_brightness1);

        } else {

            // Without write permission, nothing is written. The system screen for granting the
            // permission to this package is opened instead, in a new task.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }
    }
}



    /**
     * Sets the fonts, applies the weather visibility setting, then either starts an asynchronous
     * fetch when a connection is reported, or shows the offline state and a toast.
     */
    public void weatherFunction() {
        Typeface tf = Typeface.createFromAsset(AlaramMainActivity.this.getAssets(), "fonts/digital.ttf");
        weatherFont = Typeface.createFromAsset(this.getApplicationContext().getAssets(), "fonts/weathericons-regular-webfont.ttf");
        time_txtview.setTypeface(tf);
        weatherIcon.setTypeface(weatherFont);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // Each is null until onLocationChanged has stored a fix.
        saved_lat = sharedPref.getString("lat", null);
        saved_lng = sharedPref.getString("lng", null);

        showweather = sharedPref.getBoolean("showweather", true);
        Log.e("weathershow", "" + showweather);
        if (!showweather) {
            findViewById(R.id.weather_tv).setVisibility(View.INVISIBLE);
            findViewById(R.id.weather_icon).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_weather_description).setVisibility(View.INVISIBLE);
            findViewById(R.id.km_tv).setVisibility(View.INVISIBLE);
        } else {
            // Shown again after the setting was turned back on, or after an offline call hid them.
            findViewById(R.id.weather_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.weather_icon).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_weather_description).setVisibility(View.VISIBLE);
            findViewById(R.id.km_tv).setVisibility(View.VISIBLE);
        }


        // Only the boolean from Universal().checkConnectivity chooses between the fetch and the
        // offline display.
        if (new Universal().checkConnectivity(this)) {
            // The offline images below give way to the weather; the callback shows the moon again
            // in the evening.
            findViewById(R.id.wathericon_iv).setVisibility(View.GONE);
            findViewById(R.id.moonicon).setVisibility(View.GONE);
            // The callback fills the weather views when the task delivers its result. It also
            // stores wind_value for onResume.
            Function.placeIdTask asyncTask = new Function.placeIdTask(new Function.AsyncResponse() {


                @Override
                public void processFinish(String weather_city, String weather_description, String weather_temperature, String weather_humidity, String weather_pressure, String minimum, String maximum, String weather_updatedOn, String weather_iconText, String sun_rise, String wind) {
                    Log.e("city", weather_city);
                    Log.e("weatherdescription", weather_description);

                    // The unit is read when the result arrives. An empty string is treated as "c",
                    // and only "f" converts.
                    temp_unit = sharedPref.getString("temp_unit", "c");
                    Log.e("dfdfdfdfdfd", "" + temp_unit);

                    if (temp_unit.equals("")) {
                        temp_unit = "c";
                    }

                    if (temp_unit.equals("f")) {
                        // The Celsius string from the callback is parsed, converted with c2f and
                        // shown with "F". For example, "10" becomes "50.0F".
                        weather_temprature.setText(c2f(Double.parseDouble(weather_temperature)) + "F");
                    } else {
                        weather_temprature.setText(weather_temperature + "°C");
                    }
                    Log.e("FFFFFFF", sharedPref.getString("temp_unit", "c"));
                    weather_description_tv.setText(weather_description);
                    cityname.setText(weather_city);

                    // For example, hourOfDay 20 gives "pm" and over 17, so the moon replaces the
                    // font icon. Hour 15 is "pm" but not over 17, and hour 9 is "am"; both show
                    // the icon text.
                    if (ampm.equals("pm")){
                        Log.e("aaaaaaaaaaaaaammmmmmmm",ampm);
                        if (hourOfDay>17){
                            findViewById(R.id.weather_icon).setVisibility(View.GONE);
                            findViewById(R.id.moonicon).setVisibility(View.VISIBLE);
                        }else {
                            // Html.fromHtml turns the callback's icon text into the characters
                            // that the weather font draws.
                            weatherIcon.setText(Html.fromHtml(weather_iconText));
                        }
                    }else {
                        weatherIcon.setText(Html.fromHtml(weather_iconText));
                    }

                    Log.e("icontext", weather_iconText);
                    wind_unit = prefs.getString("wind_unit", "km");
                    // Kept so onResume can rebuild the wind text with a changed unit without
                    // fetching again.
                    wind_value = wind;
                    kmm_tv.setText(wind + wind_unit);
                    Log.e("winnnnd", wind + wind_unit);
                }
            });


            // The task's two string arguments are latitude then longitude, each null when no fix
            // has been stored.
            asyncTask.execute(saved_lat, saved_lng);
        } else {
            // Offline, afternoon and evening hours show the tinted moon, and morning hours show
            // the tinted weather-searching image. The font icon is hidden either way.
            if (ampm.equals("pm")){
                Log.e("aaaaaaaaaaaaaammmmmmmm",ampm);
                findViewById(R.id.weather_icon).setVisibility(View.GONE);
                findViewById(R.id.wathericon_iv).setVisibility(View.GONE);
                findViewById(R.id.moonicon).setVisibility(View.VISIBLE);
            }else {
                findViewById(R.id.wathericon_iv).setVisibility(View.VISIBLE);
                findViewById(R.id.weather_icon).setVisibility(View.GONE);
                findViewById(R.id.moonicon).setVisibility(View.GONE);
            }
            // Description and wind are made invisible. The next online call to weatherFunction
            // makes them visible again if the weather setting is on.
            findViewById(R.id.tv_weather_description).setVisibility(View.INVISIBLE);
            findViewById(R.id.km_tv).setVisibility(View.INVISIBLE);
            weather_temprature.setText("Searching...");
            // setTextSize(15) uses sp units. Nothing here sets the size back, so it stays at 15
            // after a later successful fetch.
            weather_temprature.setTextSize(15);
            // Shown on every offline call, which includes each onResume.
            Toast.makeText(this, "No Internet Connected", Toast.LENGTH_LONG).show();
        }


    }


}
