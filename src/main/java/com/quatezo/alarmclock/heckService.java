package com.quatezo.alarmclock;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Started by the clock screen on its first launch, it keeps running and starts the alarm screen,
 * Play_it, when the clock reaches the "alarm_tim" saved in "pref_display", once for that minute.
 */
public class heckService extends Service {
    static final long CHECK_INTERVAL_MILLIS = 10 * 1000;
    Handler handler = new Handler();
    /** Day and minute of the last alarm started, so one alarm minute starts Play_it once. */
    String firedMinute;

    Runnable check = new Runnable() {
        @Override
        public void run() {
            Date now = new Date();
            String time = new SimpleDateFormat("HH:mm", Locale.US).format(now);
            String minute = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(now);
            String alarm_tim = getSharedPreferences("pref_display", MODE_PRIVATE).getString("alarm_tim", null);
            if (time.equals(alarm_tim) && !minute.equals(firedMinute)) {
                firedMinute = minute;
                Intent alarm = new Intent(heckService.this, Play_it.class);
                alarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(alarm);
            }
            handler.postDelayed(this, CHECK_INTERVAL_MILLIS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(check);
        handler.post(check);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
