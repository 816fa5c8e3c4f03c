/*
 * The closed spinner and its drop-down list build their rows the same way in getRow. It reuses a
 * recycled row when one is offered and fills its picture and name from the arrays at that
 * position.
 */
package com.lorsara.wifiattendance.managerapp.custom_views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorsara.wifiattendance.managerapp.R;

/**
 * Spinner rows with a picture and a name. names and images are paired by index, and positions
 * keep the order they are given in.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    private LayoutInflater mInflater;
    private String[] mNames;
    private Integer[] mImages;

    public SpinnerAdapter(Context context, String[] names, Integer[] images) {
        // ArrayAdapter counts rows from names, so images needs at least names.length entries.
        super(context, R.layout.cv_spinner_row, names);
        mInflater = LayoutInflater.from(context);
        mNames = names;
        mImages = images;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return getRow(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return getRow(position, convertView, parent);
    }

    private View getRow(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Inflates only when no recycled row is given; a reused row is refilled below, so no old
        // picture or name is left.
        if (row == null) {
            row = mInflater.inflate(R.layout.cv_spinner_row, parent, false);
        }
        ImageView image = row.findViewById(R.id.cv_iv_spinner_image);
        TextView name = row.findViewById(R.id.cv_tv_spinner_name);
        // Entries of images are drawable resource ids.
        image.setImageResource(mImages[position]);
        name.setText(mNames[position]);
        return row;
    }
}
