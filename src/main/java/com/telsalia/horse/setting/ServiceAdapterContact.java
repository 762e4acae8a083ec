/*
 * Fills each contact cell in the service grid with its title and one icon chosen by the contact's
 * type string.
 */
package com.telsalia.horse.setting;

import android.content.Context;

import com.telsalia.base.activity.app.ServiceData;
import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.horse.R;

import java.util.List;

/**
 * 在线客服适配器
 */
public class ServiceAdapterContact extends CommonAdapter<ServiceData.ContactBean> {
    public ServiceAdapterContact(Context context, List<ServiceData.ContactBean> data) {
        super(context, data, R.layout.recycler_service_contact_item);
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, ServiceData.ContactBean item, int position) {
        // All four icons are hidden first, so a reused cell shows at most one icon and an unknown
        // type shows none.
        holder.hide(R.id.iconUser);
        holder.hide(R.id.iconCash);
        holder.hide(R.id.iconTask);
        holder.hide(R.id.iconReport);
        // getType() must be non-null, since a switch on a null String throws NullPointerException.
        switch (item.getType()) {
            case "user":
                holder.show(R.id.iconUser);
                break;
            case "cash":
                holder.show(R.id.iconCash);
                break;
            case "task":
                holder.show(R.id.iconTask);
                break;
            case "report":
                holder.show(R.id.iconReport);
                break;
        }
        holder.setText(R.id.text, item.getTitle());
    }
}
