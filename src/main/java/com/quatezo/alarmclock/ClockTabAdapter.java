/*
 * Supplies one list row per clock colour, each showing a name and an image from two parallel
 * arrays. Each row reads the saved index under Positionid from the ColorPreff preferences,
 * defaulting to 1, and highlights the row at that index. A tap stores the row's index and the
 * matching hex string from colorArray, so names, images and colorArray must share one order;
 * Play_it later reads the same index.
 */
package com.quatezo.alarmclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ClockTabAdapter extends BaseAdapter {
    public static final String Positionid = "Positionid";
    /**
     * Indexed by row position, so tapping row 3 stores entry 3; it needs at least as many entries
     * as names.
     */
    String[] colorArray = {"#5ea1d4", "#99FF33", "#ccff66", "#cf0038", "#d800ff", "#fb9f96", "ffffff"};
    public static final String ColorCode = "ColorCode";
    public static final String ColorPref = "ColorPreff";
    SharedPreferences sharedpreferences;
    /**
     * Shared by every row: each getView call overwrites it from preferences, and click handlers
     * compare against whatever value it last held.
     */
    int saved_position = 3;
    private ClockTabAdapter clockadapter;
    String[] names;
    Context context;
    int[] images;
    private LayoutInflater inflater = null;

    public ClockTabAdapter(SettingTabActivity mainActivity, String[] clockNameList, int[] clockImages) {
        sharedpreferences = mainActivity.getSharedPreferences(ColorPref, Context.MODE_PRIVATE);
        names = clockNameList;
        context = mainActivity;
        images = clockImages;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index itself rather than the name string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView tv;
        ImageView img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
      final   View rowView = inflater.inflate(R.layout.clockxml, null);

        // Read per row, so a newly saved index only shows once rows are rebuilt, as
        // SettingTabActivity does by creating a new adapter each time the Clocks tab opens.
        saved_position = sharedpreferences.getInt(Positionid,1);
        Log.e("integeeee",""+saved_position);
        if (position == saved_position ) {
            rowView.setBackgroundResource(R.drawable.artists_list_background_alternate);

        }

        holder.tv = (TextView) rowView.findViewById(R.id.clock_tv);
        holder.img = (ImageView) rowView.findViewById(R.id.clock_iv);

        holder.tv.setText(names[position]);
        holder.img.setImageResource(images[position]);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows other than the saved one get the pressed background; the previously
                // highlighted row keeps its look until the list is rebuilt.
                if (position != saved_position ) {
                    rowView.setBackgroundResource(R.drawable.save_all_pressed);
                }

                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString(ColorCode,colorArray[position]);
                editor.putInt(Positionid,position);
                editor.apply();

                Log.e("podddd",""+position);

            }
        });


        return rowView;
    }

}
