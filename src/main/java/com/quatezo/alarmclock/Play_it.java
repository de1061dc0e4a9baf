/*
 * Runs the ringing alarm screen at full size: it plays the chosen tone in a loop, may vibrate
 * once, and shows the current date, time and the alarm's note. Settings come from four preference
 * files: the tone index from MY_SHARED_PREF, the vibrate flag from pref, the note from
 * alarmtime_pref and the colour index from ColorPreff, the last written by ClockTabAdapter. The
 * stop button ends sound and vibration and closes the screen, and onDestroy releases the player.
 */
package com.quatezo.alarmclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class Play_it extends AppCompatActivity {
    TextView tvtime2 ,tvdate2;
    String vibrate_value;
    MediaPlayer mediaPlayer;
    final String KEY_SAVED_RADIO_BUTTON_INDEX = "SAVED_RADIO_BUTTON_INDEX";
    Vibrator vibrator;
    /**
     * Durations in milliseconds alternating off and on, starting with a 0 ms delay; played once,
     * it buzzes four times over 2500 ms.
     */
    long pattern[] = new long[] { 0, 100, 1000, 300, 200, 100, 500, 200, 100 };
    SharedPreferences sharedPref2;
    /**
     * Seven colours indexed by the saved clock position, in the same order as the clock list in
     * SettingTabActivity.
     */
    String[] colorArray = {"#5ea1d4", "#99FF33", "#ccff66", "#cf0038", "#d800ff", "#fb9f96", "#ffffff"};
    SharedPreferences sharedpreferences;
    public static final String ColorPref = "ColorPreff";
    int positionid = 3;
    TextView tv_alarm_name;
    int sounnd;
    String sound_name,note_value;

    String []colorss2={"#f0470e", "#1199ff", "#00ff00", "#db1e26", "#e9df15", "#95a5a6", "#ff80ab"};

    /**
     * Tone resource names; the saved radio index picks one, so it must stay within 0 to 8.
     */
    String[] rawarr = {"mountain", "old_alarm_clock", "digital", "bells", "get_funky", "good_morning",
             "mellow", "electro", "future"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_it);


        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        sharedpreferences = getSharedPreferences(ColorPref, MODE_PRIVATE);
        // Default 1 selects "#99FF33" when no clock colour has been saved yet.
        positionid = sharedpreferences.getInt("Positionid",1);

        SharedPreferences sharedPref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences alarmtimePref = getSharedPreferences("alarmtime_pref", Context.MODE_PRIVATE);


        // Only the exact string "check" turns vibration on; the default "Not Available" leaves it
        // off.
        vibrate_value = sharedPref.getString("checkbox", "Not Available");
        Log.e("vibratee",vibrate_value);

        // Must run before PlaySound below, which uses the sound_name it sets.
        LoadPreferences();

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/digital.ttf");

        tvtime2=(TextView)findViewById(R.id.tvtimeplay);
        tvdate2=(TextView)findViewById(R.id.tvdateplay);
        tv_alarm_name=(TextView)findViewById(R.id.textView4);
        sharedPref2 = getSharedPreferences("pref", Context.MODE_PRIVATE);
        note_value = alarmtimePref.getString("note", "Not Available");

        tvdate2.setTypeface(tf);

        tv_alarm_name.setText(note_value);
        tvtime2.setTextColor(Color.parseColor(colorArray[positionid]));
        tvdate2.setTextColor(Color.parseColor(colorArray[positionid]));
        tv_alarm_name.setTextColor(Color.parseColor(colorArray[positionid]));

        PlaySound(sound_name);
        if (vibrate_value.equals("check")){
            // Repeat index -1 plays the pattern once instead of looping it.
            vibrator.vibrate(pattern, -1);
        }

        // These flags let the screen wake, stay on and show over the lock screen, so the alarm is
        // visible on a locked device.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        Button button = (Button)findViewById(R.id.stopAlram);

        button.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                mediaPlayer.stop();
                vibrator.cancel();
                finish();



            } } );



        Calendar c = Calendar.getInstance();



        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String DayInWeek = sdf.format(d.getTime());
        Log.e("day", DayInWeek + "");
        int date1 = c.get(Calendar.DATE);

        Formatter f = new Formatter();
        // %tB gives the full month name in the default locale, while the weekday above is forced
        // to English.
        String month_name = f.format("%tB", c).toString();   /*Here we get String of Month in MMMMMMMM format*/
        StringBuilder str=new StringBuilder();
        str.append(String.valueOf(month_name));
        str.append(" ");
        str.append(String.valueOf(DayInWeek));
        str.append(",");
        str.append(String.valueOf(date1));
        // Result has the shape month, space, weekday, comma, day of month, with no space after the
        // comma.
        String str_month = str.toString();
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
        String formattedDate2 = df2.format(c.getTime());

        // tvtime2 receives the date text and tvdate2 the 24-hour HH:mm time, the reverse of what
        // their names suggest.
        tvtime2.setText(str_month);
        tvdate2.setText(formattedDate2);

    }

    private void LoadPreferences(){
        SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        int savedRadioIndex = sharedPreferences.getInt(KEY_SAVED_RADIO_BUTTON_INDEX, 0);
        // Default index 0 selects "mountain" when no tone was saved.
        sound_name = rawarr[savedRadioIndex];
    }

    public void PlaySound(String fileName) {
        // getIdentifier returns 0 when no raw resource has that name; then no player is created
        // and nothing plays.
        int sound_id = getResources().getIdentifier(fileName, "raw",
                getPackageName());
        if (sound_id != 0){
            mediaPlayer= MediaPlayer.create(this, sound_id);
            mediaPlayer.start();
            // Looping continues until the stop button calls stop() or the screen is closed.
            mediaPlayer.setLooping(true);}

    }

    /**
     * Closing the screen, by back or otherwise, stops the sound and frees the player.
     */
    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
