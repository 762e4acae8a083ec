/*
 * Binds each home feature entry to a row showing its title and, unless the platform value is
 * "task", its icon. Tapping a row dispatches on the entry's activity code. "new" opens the newbie
 * screen for a logged-in user and the login screen otherwise. "first" and "fast" open the task
 * list with that code, a set of known codes does nothing, and any other code shows a "not yet
 * open" toast.
 */
package com.telsalia.horse.home;

import android.content.Context;
import android.view.View;

import com.telsalia.base.MyApp;
import com.telsalia.base.Route;
import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.base.data.HomeData;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.tools.Platform;
import com.telsalia.horse.AppRoute;
import com.telsalia.horse.R;
import com.telsalia.horse.task.NewbieActivity;

import java.util.List;

/**
 * 首页功能布局
 */
public class HomeAdapterBanner extends CommonAdapter<HomeData.ImageBean> {

    public HomeAdapterBanner(Context context, List<HomeData.ImageBean> datas) {
        super(context, datas, R.layout.recycler_home_banner_item);
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, final HomeData.ImageBean data, final int position) {
        holder.setText(R.id.bannerTitle, data.getTitle());

        // The listener uses data captured at bind time, so each tap routes by the entry this row
        // was last bound to.
        holder.onClick(R.id.bannerWrap, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (data.getActivity()) {
                    case "new":
                        // Login is checked at tap time, so a user who logs in after the list is
                        // drawn goes straight to the newbie screen.
                        if (MyApp.getInstance().login()) {
                            Route.start(mContext, NewbieActivity.class);
                        } else {
                            AppRoute.login(mContext);
                        }
                        break;
                    case "first":
                        AppRoute.taskList(mContext, "first");
                        break;
                    case "fast":
                        AppRoute.taskList(mContext, "fast");
                        break;
                    // These known codes are accepted without navigating and without the toast that
                    // unknown codes get.
                    case "forum":
                    case "packet":
                    case "clock":
                    case "rank":
                    case "store":
                    case "day":
                    case "card":
                    case "browse":
                    case "game":
                        break;
                    default:
                        DialogUtils.toast(mContext, "功能暂未开放！");
                }
            }
        });

        // When the platform value is "task", none of the cases below loads an image, so the icon
        // is set only on other platforms.
        if ("task".equals(Platform.bull.getValue())) {
            switch (data.getActivity()) {
                case "new":
                    break;
                case "first":
                    break;
                case "fast":
                    break;
                case "browse":
                    break;
                case "game":
                    break;
                case "card":
                    break;
                case "rank":
                    break;
                case "packet":
                    break;
                case "other":
                    break;
            }
        } else {
            holder.setPicasso(R.id.bannerImage, data.getIcon());
        }
    }
}
