/*
 * Feeds a list of image URLs to a grid and opens an enlarged view of any image that is tapped.
 * When there is more than one image every cell uses the multiple-image layout; otherwise the
 * single-image layout is used. getItemViewType returns the same type for every cell, changing only
 * when the count passes one, so that a recycled view is never reused with the other layout.
 */
package com.telsalia.horse.activity.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telsalia.horse.R;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts as an empty list so getCount works even when the constructor is given null.
     */
    private List<String> imageData = new ArrayList<>();

    public ImageGridAdapter(Context mContext, List<String> imageData) {
        this.mContext = mContext;
        if (imageData != null)
            this.imageData = imageData;
    }

    /**
     * A null argument clears the held list in place, and that list is the same object a caller
     * passed in earlier.
     */
    public void updateAdapter(List<String> imageData) {
        if (imageData != null) {
            this.imageData = imageData;
        } else {
            this.imageData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageData.size();
    }

    /**
     * getItem and getItemId are not used to locate data; getView reads imageData by position
     * directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return imageData.size() > 1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            View view;
            // The layout is chosen when the view is inflated: multiple for more than one image,
            // single otherwise. getItemViewType hands back only a recycled view of the same layout.
            if (imageData.size() > 1) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_image_grid_multiple, null);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_image_grid_single, null);
            }
            holder.image = view.findViewById(R.id.image);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is set on every call, so a recycled cell opens the image at its current
        // position and not the one it showed before.
        ImageTool.setPicasso(mContext, imageData.get(position), holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Jump.enlargeImage(mContext, imageData.get(position));
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        private ImageView image;
    }
}
