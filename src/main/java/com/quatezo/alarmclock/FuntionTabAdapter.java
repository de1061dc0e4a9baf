/*
 * Builds one row per function name, with the image at the same index, and gives each row a click
 * handler. The handler chooses the screen to open from the row's position alone. Positions 0 to 4
 * map to fixed screens, and two of them share SettingsPreferenceActivity with a different
 * preference XML passed as an extra. Any higher position opens the app's store page instead.
 */
package com.quatezo.alarmclock;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Lists the settings functions in the rows of the clock list; a tap on a row opens that function's
 * screen. Rows follow SettingTabActivity.functionNameList.
 */
public class FuntionTabAdapter extends BaseAdapter {
    String[] names;
    Context context;
    int[] images;
    private LayoutInflater inflater = null;

    public FuntionTabAdapter(SettingTabActivity mainActivity, String[] functionNameList, int[] functionImages) {
        names = functionNameList;
        context = mainActivity;
        images = functionImages;
        // The inflater is fetched once from the activity context and reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so each row gets its
        // own listener, bound to that call's final position.
        View rowView = inflater.inflate(R.layout.clockxml, null);
        ((TextView) rowView.findViewById(R.id.clock_tv)).setText(names[position]);
        ((ImageView) rowView.findViewById(R.id.clock_iv)).setImageResource(images[position]);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The mapping uses the position only. Reordering or inserting names in
                // functionNameList without changing these cases sends rows to the wrong screens.
                switch (position) {
                    case 0:
                        intent = new Intent(context, AlaramTimeActivity.class);
                        break;
                    case 1:
                        intent = new Intent(context, SleepTimerActivity.class);
                        break;
                    case 2:
                        // The extra names the preference XML that SettingsPreferenceActivity
                        // loads. Without the extra, that screen falls back to the weather
                        // preferences, so the Advanced row relies on it.
                        intent = new Intent(context, SettingsPreferenceActivity.class)
                                .putExtra(SettingsPreferenceActivity.PREFERENCES, R.xml.pref_weather);
                        break;
                    case 3:
                        intent = new Intent(context, DisplaySettingActivity.class);
                        break;
                    case 4:
                        intent = new Intent(context, SettingsPreferenceActivity.class)
                                .putExtra(SettingsPreferenceActivity.PREFERENCES, R.xml.pref_advanced);
                        break;
                    // Every position from 5 up lands here. It opens the Play Store details page
                    // for this app, with the id taken from the runtime package name.
                    default:
                        intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                }
                // The context is the SettingTabActivity passed to the constructor. Because it is
                // an activity, it can start another activity without a new-task flag.
                context.startActivity(intent);
            }
        });
        return rowView;
    }
}
