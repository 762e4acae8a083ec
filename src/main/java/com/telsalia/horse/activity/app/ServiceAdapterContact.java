/*
 * Backs the contact grid inside ServiceAdapter, with one cell per contact that shows an icon
 * chosen by the contact's type and the contact's title. The list starts empty and is replaced only
 * by non-null lists, so getCount never reads null. Recycled cells reuse their child views through
 * a ViewHolder stored as the view's tag.
 */
package com.telsalia.horse.activity.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.horse.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapterContact extends BaseAdapter {
    /**
     * Starts as an empty list, so a null constructor argument yields zero cells.
     */
    private List<ServiceData.ContactBean> contactData = new ArrayList<>();
    private final Context mContext;

    public ServiceAdapterContact(Context context, List<ServiceData.ContactBean> contactData) {
        this.mContext = context;
        if (contactData != null) {
            this.contactData = contactData;
        }
    }

    public void updateAdapter(List<ServiceData.ContactBean> contactData) {
        if (contactData != null) {
            this.contactData = contactData;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return contactData.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position; ServiceAdapter's click
        // handler reads contacts by position from its own data instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A fresh cell is inflated and its views are cached in the tag; a recycled cell reuses the
        // cached views.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.recycler_service_contact_item, null);

            viewHolder.icon = convertView.findViewById(R.id.icon);
            viewHolder.text = convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only these four types set an icon; any other type sets no image, so the cell keeps
        // whatever image it already had.
        switch (contactData.get(position).getType()) {
            case "task":
                viewHolder.icon.setImageResource(R.drawable.service_task);
                break;
            case "cash":
                viewHolder.icon.setImageResource(R.drawable.service_cash);
                break;
            case "user":
                viewHolder.icon.setImageResource(R.drawable.service_user);
                break;
            case "report":
                viewHolder.icon.setImageResource(R.drawable.service_report);
                break;
        }
        viewHolder.text.setText(contactData.get(position).getTitle());

        return convertView;
    }

    /**
     * Caches a cell's two child views and is stored as that cell's tag.
     */
    private static class ViewHolder {
        private ImageView icon;
        private TextView text;
    }
}
