/*
 * Hosts a two-tab settings screen, Function and Clocks, each tab showing a ListView from the
 * layout through a TabContentFactory. The Function list is filled once in onCreate, while the
 * Clocks list gets a new ClockTabAdapter each time its tab is selected, so its rows re-read the
 * saved colour. The back button closes the screen and the upgrade button opens a store developer
 * page through a browsable VIEW intent.
 */
package com.quatezo.alarmclock;

import android.app.TabActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.Toast;

public class SettingTabActivity extends TabActivity implements TabHost.OnTabChangeListener {

    private static final String LIST1_TAB_TAG = "Function";
    /**
     * Must equal the literal "Clocks" tested in onTabChanged, since the tag is what that method
     * receives.
     */
    private static final String LIST2_TAB_TAG = "Clocks";
    private ListView functionlistview;
    private ListView ClockListview;
    private TabHost tabHost;
    Button back, upgrade;

    public static int[] functionImages = {R.drawable.tabalarm, R.drawable.tabclock, R.drawable.tabwaether, R.drawable.tabdispaly, R.drawable.tabadvanced, R.drawable.tabrate_us
    };
    public static String[] functionNameList = {"Alarm", "Sleep Timer", "Weather", "Display", "Advanced", "Rate Our App!"};

    /**
     * Seven entries in the same order as clockNameList and the colour arrays in ClockTabAdapter
     * and Play_it, whose indices select the colour.
     */
    public static int[] clockImages = {R.drawable.bluecolor, R.drawable.greencolor, R.drawable.yellowcolor, R.drawable.redcolor, R.drawable.purplecolor, R.drawable.pinkcolor, R.drawable.whitecolor
    };
    public static String[] clockNameList = {"Digital Blue", "Digital Green", "Digital Yellow", "Digital Red", "Digital Purple", "Digital Pink", "Digital White"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_tab);

        tabHost = getTabHost(); // The activity TabHost
        tabHost.setOnTabChangedListener(this);


        back = (Button) findViewById(R.id.tabbackarrow);
        upgrade = (Button) findViewById(R.id.upgrade_btn);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        functionlistview = (ListView) findViewById(R.id.list1);

        // FuntionTabAdapter is given this activity plus the six names and six images, paired by
        // index.
        functionlistview.setAdapter(new FuntionTabAdapter(this, functionNameList, functionImages));
        ClockListview = (ListView) findViewById(R.id.list2);

        upgrade.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent browse = new Intent();
                browse.setAction("android.intent.action.VIEW");
                browse.addCategory("android.intent.category.BROWSABLE");
                browse.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en"));
                startActivity(browse);



            }
        });

        functionlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {

                // Reads the tapped row's adapter item as a String and, when it is not null,
                // appends it to the Clocks list's adapter and shows a toast.
                String item = (String) functionlistview.getAdapter().getItem(position);
                if (item != null) {
                    ((ArrayAdapter) ClockListview.getAdapter()).add(item);
                    Toast.makeText(SettingTabActivity.this, item
                            + " added to list 2", Toast.LENGTH_SHORT).show();
                }

            }
        });

        tabHost.addTab(tabHost.newTabSpec(LIST1_TAB_TAG).setIndicator("Function")
                .setContent(new TabHost.TabContentFactory() {
                    @Override
                    public View createTabContent(String arg0) {
                        // Returns the existing list from the layout rather than building a view;
                        // the tag argument is not used.
                        return functionlistview;
                    }
                }));

        tabHost.addTab(tabHost.newTabSpec(LIST2_TAB_TAG).setIndicator("Clocks")
                .setContent(new TabHost.TabContentFactory() {
                    @Override
                    public View createTabContent(String arg0) {
                        return ClockListview;
                    }
                }));
    }

    @Override
    public void onTabChanged(String tabName) {
        if (tabName.equals("Clocks")) {
            // A fresh adapter makes every row read Positionid again, so the highlight matches the
            // latest tap when the tab is reopened.
            ClockListview.setAdapter(new ClockTabAdapter(SettingTabActivity.this, clockNameList, clockImages));
        } else if (tabName.equals("Function")) {

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


}
