/*
 * An adapter that feeds a grid from two parallel arrays. The count comes from the names alone.
 * Each cell shows the name and the image at the same position, so the images array must be at
 * least as long as the names array.
 */
package com.quatezo.alarmclock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The help screen's grid of apps: each icon with its label, matched by index.
 */
public class CustomGrid extends BaseAdapter {
    private Context mContext;
    private final String[] names;
    private final int[] images;

    public CustomGrid(Context c, String[] names, int[] images) {
        mContext = c;
        this.names = names;
        this.images = images;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid = convertView;
        // A recycled cell keeps its views, and only its text and image are rewritten. A new cell
        // is inflated with the parent's layout params but is not attached, which the grid does
        // itself.
        if (grid == null) {
            grid = LayoutInflater.from(mContext).inflate(R.layout.grid_single, parent, false);
        }
        ((TextView) grid.findViewById(R.id.grid_text)).setText(names[position]);
        ((ImageView) grid.findViewById(R.id.grid_image)).setImageResource(images[position]);
        return grid;
    }
}
