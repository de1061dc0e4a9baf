/*
 * Shows one checkbox for the bedtime reminder and stores its state in perfectbedtime_pref as
 * "check" or "uncheck" under checkboxperfect, plus a matching "Activated" or "Not Activated" label
 * under perfect_activate_value. A missing key counts as "check".
 */
package com.quatezo.alarmclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;

public class PerfectBedTimeReminder extends AppCompatActivity {

    CheckBox chperfect;
    SharedPreferences.Editor editor;
    SharedPreferences share;
    String checkvalueperfect = "check";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_bed_time_reminder);
        chperfect = (CheckBox) findViewById(R.id.perfectbedtimecheckbox);


        share = getSharedPreferences("perfectbedtime_pref", Context.MODE_PRIVATE);
        editor = share.edit();
        checkvalueperfect = share.getString("checkboxperfect", "check");


        if (checkvalueperfect.equals("check")) {
            chperfect.setChecked(true);
            // These label writes are only staged in the editor; nothing is saved until a click
            // calls apply, and the click stages its own label for this key first.
            editor.putString("perfect_activate_value", "Activated");
        } else {
            chperfect.setChecked(false);
            editor.putString("perfect_activate_value", "Not Activated");
        }


        chperfect.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // The toggle follows the stored string rather than the checkbox, and both keys
                // flip together on each tap.
                if (checkvalueperfect.equals("check")) {

                    editor.putString("checkboxperfect", "uncheck");
                    editor.putString("perfect_activate_value", "Not Activated");
                    editor.apply();
                    checkvalueperfect = "uncheck";
                } else {
                    editor.putString("checkboxperfect", "check");
                    editor.putString("perfect_activate_value", "Activated");
                    editor.apply();
                    checkvalueperfect = "check";
                }

            }
        });

    }
}
