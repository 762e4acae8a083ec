/*
 * Base adapter that turns a list of items into rows of one layout, recycling each row's view with
 * its holder and leaving subclasses to fill the holder for each item. The list is shared, not
 * copied: setData swaps in the caller's list, and addData appends to whichever list is current.
 * Each of them then asks the view to redraw.
 */
package com.telsalia.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one item layout; subclasses fill a row in setItemValue.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> adapterData;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        // A null list becomes an empty one, so getCount and the other methods never meet null
        // here.
        adapterData = data == null ? new ArrayList<T>() : data;
        this.layoutId = layoutId;
    }

    /**
     * A null list keeps the rows shown.
     */
    public void setData(List<T> data) {
        if (data != null) {
            adapterData = data;
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            adapterData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Null past the last row (the list footer).
     */
    public T getData(int position) {
        // Unlike getItem, which throws past the end, this returns null for any position at or
        // beyond size.
        return position < adapterData.size() ? adapterData.get(position) : null;
    }

    @Override
    public int getCount() {
        return adapterData.size();
    }

    @Override
    public Object getItem(int position) {
        return adapterData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        // The holder is kept as the row's tag, so a recycled row reuses it instead of inflating
        // the layout again.
        if (convertView == null) {
            convertView = View.inflate(mContext, layoutId, null);
            holder = new CommonViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
        }
        setItemValue(holder, adapterData.get(position), position);
        return convertView;
    }

    protected abstract void setItemValue(CommonViewHolder viewHolder, T item, int position);
}
