/*
 * Grid adapter that lists every new store entry, without a cap, showing its logo, name, short text
 * and an action label. Tapping an entry opens a task view when its action is "reward"; otherwise
 * it opens AppViewActivity with the entry serialized as JSON under "appJson". The label reads
 * "open now" for "minApp" entries and "download now" for all others.
 */
package com.telsalia.horse.activity.store;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;

import java.util.ArrayList;
import java.util.List;

public class HomeRewardAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Empty by default, so a null list shows no rows; there is no update method, so new data needs
     * a new adapter, which HomeAdapter creates on each bind.
     */
    private List<StoreData.DataBean> storeData = new ArrayList<>();

    public HomeRewardAdapter(Context context, List<StoreData.DataBean> data) {
        mContext = context;
        if (data != null) {
            storeData = data;
        }
    }

    @Override
    public int getCount() {
        return storeData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // New rows are inflated once and their child views are cached in the tag; a recycled
            // view reuses that holder.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store_reward, null);
            holder.item = convertView.findViewById(R.id.item);
            holder.logo = convertView.findViewById(R.id.logo);
            holder.name = convertView.findViewById(R.id.name);
            holder.text = convertView.findViewById(R.id.text);
            holder.positive = convertView.findViewById(R.id.positive);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageTool.setPicasso(mContext, storeData.get(position).getLogo(), holder.logo);
        holder.name.setText(storeData.get(position).getApp_name());
        holder.text.setText(storeData.get(position).getSimple());

        // The listener is rebound on every call, so a recycled row follows the entry now at its
        // position.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storeData.get(position).getAction() != null && storeData.get(position).getAction().equals("reward")) {
                    Jump.taskView(mContext, storeData.get(position).getDown_url());
                } else {
                    Intent intent = new Intent(mContext, AppViewActivity.class);
                    intent.putExtra("appJson", JSON.toJSONString(storeData.get(position)));
                    mContext.startActivity(intent);
                }
            }
        });

        // Both branches set the label on every bind, so a recycled row never keeps the label of an
        // earlier "minApp" entry.
        if (storeData.get(position).getAction() != null && storeData.get(position).getAction().equals("minApp")) {
            holder.positive.setText("立即打开");
        } else {
            holder.positive.setText("立即下载");
        }

        return convertView;
    }

    private static class ViewHolder {
        private LinearLayout item;
        private ImageView logo;
        private TextView name;
        private TextView text;
        private TextView positive;
    }
}
