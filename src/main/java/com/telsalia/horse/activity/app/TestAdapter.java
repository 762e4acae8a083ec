/*
 * Feeds a list of image Uris to an AdapterView, giving each item one full-width ImageView whose
 * height comes from Function.dpToPx(activity, 200). Picasso loads each image, resizes it to the
 * view and centre-crops it. updateAdapter replaces the whole list and calls notifyDataSetChanged,
 * so the view queries getCount and getView again.
 */
package com.telsalia.horse.activity.app;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.telsalia.horse.base.Function;

import java.util.List;

// test 用的：图库图片列表
public class TestAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * May be null; getCount then reports zero, so the view asks for no items.
     */
    private List<Uri> data;

    public TestAdapter(Activity activity, List<Uri> data) {
        this.activity = activity;
        this.data = data;
    }

    public void updateAdapter(List<Uri> data) {
        this.data = data;
        // Without this call the view keeps drawing rows for the old list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Uri getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a particular Uri, and
        // its meaning changes after updateAdapter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled view this adapter built earlier, so the cast holds.
        // Only a null one gets a new ImageView with the fixed size.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(activity);
            image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    Function.dpToPx(activity, 200)));
        }
        // This also runs for recycled views, so a view reused for a new position gets its image
        // replaced. fit() relies on the layout size that was set when the view was created.
        Picasso.with(activity).load(data.get(position)).fit().centerCrop().into(image);
        return image;
    }
}
