/*
 * Shows five display options as checkboxes and keeps each one as the string "check" or "uncheck"
 * in the pref_display preferences. On creation it shows a StartApp ad, reads each key with "check"
 * as the default so a first launch ticks every box, and sets the boxes to match. Each click
 * handler flips its in-memory string and writes the opposite value at once with apply, relying on
 * the tap having toggled the box the same way.
 */
package com.quatezo.alarmclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.startapp.android.publish.adsCommon.StartAppAd;

public class DisplaySettingActivity extends AppCompatActivity {
    SharedPreferences sharedPref_display;
    SharedPreferences.Editor editor;
    CheckBox showsec_check, showday_check, use24format_check, shownext_check, slide_finger_check;
    /**
     * Mirrors of the stored strings; the click handlers choose the new value from these fields,
     * not from the checkbox state, so they must be loaded before any click.
     */
    String showsec = "check";
    String showday = "check";
    String useformat = "check";
    String shownext = "check";
    String slidefinger = "check";

    SharedPreferences pref_Display;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_setting);
        StartAppAd.showAd(this);
        showsec_check = (CheckBox) findViewById(R.id.showsec);
        showday_check = (CheckBox) findViewById(R.id.showday);
        use24format_check = (CheckBox) findViewById(R.id.use24);
        shownext_check = (CheckBox) findViewById(R.id.shownextalaram);
        slide_finger_check = (CheckBox) findViewById(R.id.slidefinger);

        // pref_Display and sharedPref_display name the same file, so the editor made here writes
        // to the same store the values are read from.
        pref_Display = getSharedPreferences("pref_display", Context.MODE_PRIVATE);
        // One editor is kept for the activity's life and reused by all five handlers; each apply
        // saves asynchronously.
        editor = pref_Display.edit();
        sharedPref_display = getSharedPreferences("pref_display", Context.MODE_PRIVATE);

        showsec = sharedPref_display.getString("showsec", "check");
        showday = sharedPref_display.getString("showday", "check");
        useformat = sharedPref_display.getString("useformat", "check");
        shownext = sharedPref_display.getString("shownext", "check");
        slidefinger = sharedPref_display.getString("slidefinger", "check");

        Log.e("showdayy", showday);

        Log.e("showsectttt", showsec);

        // Any stored value other than exactly "check", including "uncheck", leaves the box
        // unticked.
        if (showsec.equals("check")) {
            showsec_check.setChecked(true);
        } else {
            showsec_check.setChecked(false);
        }
        if (showday.equals("check")) {
            showday_check.setChecked(true);
        } else {
            showday_check.setChecked(false);
        }
        if (useformat.equals("check")) {
            use24format_check.setChecked(true);
        } else {
            use24format_check.setChecked(false);
        }

        if (shownext.equals("check")) {
            shownext_check.setChecked(true);
        } else {
            shownext_check.setChecked(false);
        }

        if (slidefinger.equals("check")) {
            slide_finger_check.setChecked(true);
        } else {
            slide_finger_check.setChecked(false);
        }

        showsec_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: stored "check" means the box was ticked, and the tap has just cleared
                // it, so "uncheck" is written and the field follows, keeping the next tap in step.
                if (showsec.equals("check")) {
                    editor.putString("showsec", "uncheck");
                    editor.apply();
                    showsec = "uncheck";
                } else {
                    editor.putString("showsec", "check");
                    editor.apply();
                    showsec = "check";
                }
            }
        });


        showday_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the showday key; this key string must match the one read in
                // onCreate.
                if (showday.equals("check")) {
                    editor.putString("showday", "uncheck");
                    editor.apply();
                    showday = "uncheck";
                } else {
                    editor.putString("showday", "check");
                    editor.apply();
                    showday = "check";
                }
            }
        });
        // The useformat key backs the use24 box; key names differ from the view ids, so both sides
        // must be changed together.
        use24format_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (useformat.equals("check")) {
                    editor.putString("useformat", "uncheck");
                    editor.apply();
                    useformat = "uncheck";
                } else {
                    editor.putString("useformat", "check");
                    editor.apply();
                    useformat = "check";
                }
            }
        });
        shownext_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shownext.equals("check")) {
                    editor.putString("shownext", "uncheck");
                    editor.apply();
                    shownext = "uncheck";
                } else {
                    editor.putString("shownext", "check");
                    editor.apply();
                    shownext = "check";
                }
            }
        });
        slide_finger_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidefinger.equals("check")) {
                    editor.putString("slidefinger", "uncheck");
                    editor.apply();
                    slidefinger = "uncheck";
                } else {
                    editor.putString("slidefinger", "check");
                    editor.apply();
                    slidefinger = "check";
                }
            }
        });

    }
}
