/*
 * Wraps one inflated row view and sets its children by id. Text goes through Utils.htmlText,
 * images load via ImageTool with the row's context, and show and hide switch between VISIBLE and
 * GONE.
 */
package com.telsalia.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.base.tools.Utils;
import com.telsalia.horse.base.ImageTool;

/**
 * Views of one list row, looked up by id.
 */
public class CommonViewHolder {
    private final View itemView;

    public CommonViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /**
     * Looks the id up on every call; an id that is not in the row gives null, and the setters then
     * throw.
     */
    public View getItemView(int id) {
        return itemView.findViewById(id);
    }

    /**
     * text may hold HTML tags.
     */
    public void setText(int id, String text) {
        ((TextView) getItemView(id)).setText(Utils.htmlText(text));
    }

    public void setPicasso(int id, String url) {
        ImageTool.setPicasso(itemView.getContext(), url, (ImageView) getItemView(id));
    }

    public void show(int id) {
        getItemView(id).setVisibility(View.VISIBLE);
    }

    public void hide(int id) {
        getItemView(id).setVisibility(View.GONE);
    }
}
