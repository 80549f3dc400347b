/*
 * Builds the whole dialog once in the constructor, and show() only displays it. The dialog lists
 * apps by name and icon and opens a store page for the tapped one. List items are just the
 * positions 0..n-1, where n is the length of app_names, and each position indexes the parallel
 * arrays app_names, icon_names and app_packages. Those arrays must be at least as long as
 * app_names, or drawing a row or handling a tap throws ArrayIndexOutOfBoundsException.
 */
package com.syveno.v2.quiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

public class AppWallDialog {

    private ListView appWall;
    private AlertDialog alertDialog;
    private Activity mActivity;

    public AppWallDialog(Activity that) {
        appWall = null;
        alertDialog = null;
        mActivity = null;

        // The activity supplies resources, inflation and the store intent, so null is rejected
        // before any of these are used.
        if (that == null)
            throw new IllegalArgumentException("Activity cannot be NULL!");
        mActivity = that;

        LayoutInflater inflater = LayoutInflater.from(mActivity);

        View rootView = inflater.inflate(R.layout.app_wall_layout, null);

        appWall = (ListView) rootView.findViewById(R.id.appWall);

        // For three names, data becomes {0, 1, 2}, and the adapter turns each index into a row by
        // indexing the arrays.
        int size = that.getResources().getStringArray(R.array.app_names).length;
        Integer[] data = new Integer[size];
        for (int i = 0; i < data.length; i++)
            data[i] = i;
        appWall.setAdapter(new WallItemAdapter(that, R.layout.app_wall_item, data));

        appWall.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String appPackages[] = mActivity.getResources().getStringArray(R.array.app_packages);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + appPackages[position]));
                try {
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no store app on this device: the tap opens nothing
                }
            }

        });

        appWall.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The title is a fixed English string, while the button uses the platform's OK text.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Our apps");
        builder.setView(rootView);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        final int which) {
                        dialog.dismiss();
                    }

                });
        alertDialog = builder.create();
    }

    /**
     * Each call shows the same dialog built by the constructor, and nothing is rebuilt.
     */
    public void show() {
        if (alertDialog != null)
            alertDialog.show();
    }

    /**
     * Items are Integer positions, and the name and icon arrays are loaded once, when the adapter
     * is created.
     */
    private class WallItemAdapter extends ArrayAdapter<Integer> {

        private String[] appNames = null;
        private String[] appIcons = null;

        public WallItemAdapter(Context context, int resource,
                               Integer[] objects) {
            super(context, resource, objects);
            appNames = context.getResources().getStringArray(R.array.app_names);
            appIcons = context.getResources().getStringArray(R.array.icon_names);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rowView = inflater.inflate(R.layout.app_wall_item, null);

            ImageView icon = (ImageView) rowView.findViewById(R.id.app_wall_item_icon);
            // If no drawable matches the icon name, a null is passed here and the icon view shows
            // nothing.
            icon.setImageDrawable(getAndroidDrawable(getContext(), appIcons[position]));

            TextView name = (TextView) rowView.findViewById(R.id.app_wall_item_name);
            name.setText(appNames[position]);

            RatingBar rating = (RatingBar) rowView.findViewById(R.id.app_wall_item_rating);

            return rowView;
        }

    }

    /**
     * Looks up a drawable by its resource name in the application's own package. getIdentifier
     * gives 0 when no such name exists, and that case returns null instead of failing.
     */
    public static Drawable getAndroidDrawable(Context context, String imageName) {

        int resourceId = context.getResources().getIdentifier(imageName,
                "drawable", context.getApplicationContext().getPackageName());

        if (resourceId == 0) {
            return null;
        } else {
            return context.getResources().getDrawable(resourceId);
        }
    }

}
