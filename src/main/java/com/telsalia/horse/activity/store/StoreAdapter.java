/*
 * Binds a list of store entries to list rows built from one recycled row layout, showing a logo, a
 * name, a short text and an action label for each. The whole list is replaced through
 * updateAdapter, and while a row is bound, the entry's package is looked up on the device to mark
 * installed apps.
 */
package com.telsalia.horse.activity.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.horse.R;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Tools;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so getCount returns 0 when the constructor is given null.
     */
    private List<StoreData.DataBean> storeData = new ArrayList<>();
    private final Context mContext;

    StoreAdapter(Context context, List<StoreData.DataBean> listBean) {
        this.mContext = context;

        if (listBean != null) {
            // The caller's list object itself is kept, not a copy.
            this.storeData = listBean;
        }
    }

    public void updateAdapter(List<StoreData.DataBean> listBean) {
        if (listBean != null) {
            this.storeData = listBean;
        } else {
            // A null argument clears the current list in place, and that may be a list the caller
            // passed in earlier.
            this.storeData.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return storeData.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows read storeData by position directly; this returns null for every position, and
        // getItemId returns 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A new row is inflated only when there is no recycled view; its child views are cached in
        // a ViewHolder tag so findViewById is not repeated on reuse.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_store_list, null);
            holder = new ViewHolder();

            holder.logo = view.findViewById(R.id.logo);
            holder.name = view.findViewById(R.id.name);
            holder.text = view.findViewById(R.id.text);
            holder.money = view.findViewById(R.id.money);
            holder.positive = view.findViewById(R.id.positive);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ImageTool.setPicasso(mContext, storeData.get(i).getLogo(), holder.logo);

        // The short description is shown when it is non-null and non-empty; otherwise the classify
        // text is shown.
        if (storeData.get(i).getSimple() != null && !storeData.get(i).getSimple().isEmpty()) {
            holder.text.setText(storeData.get(i).getSimple());
        } else {
            holder.text.setText(storeData.get(i).getClassify());
        }

        // Only the action "minApp" gets the open label; any other action, null included, gets the
        // download label.
        if (storeData.get(i).getAction() != null && storeData.get(i).getAction().equals("minApp")) {
            holder.positive.setText("立即打开");
        } else {
            holder.positive.setText("立即下载");
        }

        // A non-null result from Tools.getAppByPackageName marks the entry as installed. The
        // lookup runs on every bind, so the prefix follows installs made while the list is shown.
        if (Tools.getAppByPackageName(mContext, storeData.get(i).getPackage_name()) != null) {
            holder.name.setText("[已安装] " + storeData.get(i).getApp_name());
        } else {
            holder.name.setText(storeData.get(i).getApp_name());
        }

        return view;
    }

    private static class ViewHolder {
        private ImageView logo;
        private TextView name;
        private TextView text;
        private TextView money;
        private TextView positive;
    }
}
