/*
 * Builds a two-tab screen, HELP and MORE, and fills a grid with eight app entries from the
 * parallel appNames and imageId arrays through CustomGrid. Tapping a cell opens that app's Play
 * Store page through a browsable VIEW intent chosen by the cell's position in a switch, and the
 * arrow button closes the screen. The switch cases, appNames and imageId must keep the same order,
 * since position is the only link between a label and its store page.
 */
package com.quatezo.alarmclock;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TabHost;

public class HelTab_Activity extends AppCompatActivity {
    TabHost tabHost;
    GridView grid;
    /**
     * Labels in grid order; index i pairs with imageId[i] and with switch case i below.
     */
    String[] appNames = {
            "Razor Prank",
            "Smart Silencer",
            "Sms Schedular",
            "White Noise",
            "Surah Yasin",
            "Surah Rahman",
            "PedoMeter",
            "Call Recorder"
    };
    /**
     * Drawable ids, one per appNames entry at the same index.
     */
    int[] imageId = {
            R.drawable.razor,
            R.drawable.smarsilencer,
            R.drawable.smsschedular,
            R.drawable.whitenoise,
            R.drawable.surahyasin,
            R.drawable.surahrahman,
            R.drawable.pedometer,
            R.drawable.callrecorder
    };
    ImageButton img_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hel_tab_);

        img_btn = (ImageButton) findViewById(R.id.helparrow_arkanihaj);

        tabHost = (TabHost) findViewById(R.id.tabHost);
        // Needed before adding tabs, since this TabHost comes from findViewById rather than from a
        // TabActivity.
        tabHost.setup();
        TabHost.TabSpec spec;
        // Tag and indicator share the same text; the content is an existing view in the layout,
        // tab1 for HELP and tab2 for MORE.
        spec = tabHost.newTabSpec("HELP");
        spec.setContent(R.id.tab1);
        spec.setIndicator("HELP");
        tabHost.addTab(spec);
        spec = tabHost.newTabSpec("MORE");
        spec.setContent(R.id.tab2);
        spec.setIndicator("MORE");
        tabHost.addTab(spec);



        // The adapter gets this activity as its context along with both arrays, so the cells
        // follow the arrays' order.
        CustomGrid adapter = new CustomGrid(HelTab_Activity.this, appNames, imageId);
        grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(adapter);

        img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen, returning to whichever activity started it.
                finish();
            }
        });

        // position is the cell's index in the grid, matching the array index.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0 to 7 each open one store page; any other position does nothing.
                switch (position) {
                    case 0: {
                        // Every case builds the same browsable VIEW intent and differs only in the
                        // package id inside the store link.
                        Intent browse = new Intent();
                        browse.setAction("android.intent.action.VIEW");
                        browse.addCategory("android.intent.category.BROWSABLE");
                        browse.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.alarmclock.hair.clipper"));
                        startActivity(browse);
                        break;
                    }
                    case 1: {
                        Intent browse = new Intent();
                        browse.setAction("android.intent.action.VIEW");
                        browse.addCategory("android.intent.category.BROWSABLE");
                        browse.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.alarmclock.smartsliencer"));
                        startActivity(browse);
                        break;
                    }
                    case 2: {
                        Intent browse = new Intent();
                        browse.setAction("android.intent.action.VIEW");
                        browse.addCategory("android.intent.category.BROWSABLE");
                        browse.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.alarmclock.smsscedular"));
                        startActivity(browse);
                        break;
                    }
                    case 3: {
                        Intent browse = new Intent();
                        browse.setAction("android.intent.action.VIEW");
                        browse.addCategory("android.intent.category.BROWSABLE");
                        browse.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.alarmclock.whitrnoisefree"));
                        startActivity(browse);
                        break;
                    }
                    case 4: {
                        Intent browse = new Intent();
                        browse.setAction("android.intent.action.VIEW");
                        browse.addCategory("android.intent.category.BROWSABLE");
                        browse.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.alarmclock.surahyasin"));
                        startActivity(browse);
                        break;
                    }
                    case 5: {
                        Intent browse = new Intent();
                        browse.setAction("android.intent.action.VIEW");
                        browse.addCategory("android.intent.category.BROWSABLE");
                        browse.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.alarmclock.surahrahman"));
                        startActivity(browse);
                        break;
                    }
                    case 6: {
                        Intent browse = new Intent();
                        browse.setAction("android.intent.action.VIEW");
                        browse.addCategory("android.intent.category.BROWSABLE");
                        browse.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.alarmclock.pedometer"));
                        startActivity(browse);
                        break;
                    }
                    case 7: {
                        Intent browse = new Intent();
                        browse.setAction("android.intent.action.VIEW");
                        browse.addCategory("android.intent.category.BROWSABLE");
                        browse.setData(Uri.parse("https://play.google.com/store/apps/details?id=samplestudio.alarmclock.com.callrecording"));
                        startActivity(browse);
                        break;
                    }
                }
            }
        });

    }


}
