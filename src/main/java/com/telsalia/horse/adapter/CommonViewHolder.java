/*
 * Wraps one row view, finding child views by id through getItemView and caching them in a
 * SparseArray so a found view is looked up only once; every setter goes through that cache before
 * changing text, images, colors, padding, clicks or visibility.
 */
package com.telsalia.horse.adapter;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Tools;

/**
 * CommonAdapter 的行：按 id 缓存控件并提供常用赋值
 */
public class CommonViewHolder {

    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    /**
     * Package-private, so only code in this package, such as CommonAdapter, creates holders.
     */
    CommonViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * The text passes through Tools.htmlText first; the view must be a TextView or the cast
     * throws.
     */
    public void setText(int viewId, String text) {
        ((TextView) getItemView(viewId)).setText(Tools.htmlText(text));
    }

    /**
     * Text is set before color, so a color string Color.parseColor cannot parse throws
     * IllegalArgumentException after the text is already shown.
     */
    public void setText(int viewId, String text, String color) {
        setText(viewId, text);
        ((TextView) getItemView(viewId)).setTextColor(Color.parseColor(color));
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) getItemView(viewId)).setImageResource(resId);
    }

    /**
     * Passes the row's own context to ImageTool.setPicasso.
     */
    public void setPicasso(int viewId, String url) {
        ImageTool.setPicasso(itemView.getContext(), url, (ImageView) getItemView(viewId));
    }

    public void setImageBorderColor(int viewId, String color) {
        ((RoundedImageView) getItemView(viewId)).setBorderColor(Color.parseColor(color));
    }

    public void setBackgroundResource(int viewId, int resId) {
        getItemView(viewId).setBackgroundResource(resId);
    }

    public void setBackgroundColor(int viewId, String color) {
        getItemView(viewId).setBackgroundColor(Color.parseColor(color));
    }

    public void setPadding(int viewId, int left, int top, int right, int bottom) {
        getItemView(viewId).setPadding(left, top, right, bottom);
    }

    public void onClick(int viewId, View.OnClickListener onClickListener) {
        getItemView(viewId).setOnClickListener(onClickListener);
    }

    public void show(int viewId) {
        getItemView(viewId).setVisibility(View.VISIBLE);
    }

    /**
     * GONE takes the view out of layout; since rows are recycled, a hidden view stays hidden until
     * show is called for it.
     */
    public void hide(int viewId) {
        getItemView(viewId).setVisibility(View.GONE);
    }
}
