/*
 * Backs an AdapterView with a List, inflating layoutId only when no recycled row exists and
 * keeping a CommonViewHolder in the row's tag; getView hands each holder, item and position to the
 * subclass's setItemValue to fill in.
 */
package com.telsalia.horse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每行用 layoutId 布局，子类在 setItemValue 中赋值
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> baseData;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.baseData = data;
        this.layoutId = layoutId;
    }

    protected abstract void setItemValue(CommonViewHolder holder, T value, int position);

    public void updateAdapter(List<T> data) {
        // Swaps in the new list reference without copying; passing null makes getCount return 0.
        baseData = data;
        notifyDataSetChanged();
    }

    public void removeAdapter(int position) {
        // Later items shift up, e.g. removing 1 from [a, b, c] leaves [a, c] with c at row 1; an
        // out-of-range position throws.
        baseData.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return baseData == null ? 0 : baseData.size();
    }

    @Override
    public T getItem(int position) {
        return baseData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        // A recycled row reuses its tagged holder and cached views instead of inflating again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder = new CommonViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
        }
        setItemValue(holder, baseData.get(position), position);
        return convertView;
    }
}
