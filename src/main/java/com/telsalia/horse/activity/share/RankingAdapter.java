/*
 * List adapter for ranking rows. Each row shows a rank number derived from its position, an avatar
 * loaded by uid, a nickname, counts and a reward. The mode string picks the count text. The
 * Platform.bull value picks both the row layout and whether the first three rows get their own
 * background and rank icon. Rows are recycled through a ViewHolder kept in the view tag, and
 * updateAdapter swaps or clears the data and then notifies the list.
 */
package com.telsalia.horse.activity.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.union.Platform;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：RankingAdapter
 */
public class RankingAdapter extends BaseAdapter {
    // 数据缓存器
    private List<RankingData.UserBean> rankListData = new ArrayList<>();
    // 上下文对象
    private final Context mContext;
    // 模式
    private final String mode;

    /**
     * The list is kept by reference. A null argument leaves an empty list, so getCount returns 0.
     */
    public RankingAdapter(Context context, List<RankingData.UserBean> rankListData, String mode) {
        this.mode = mode;
        this.mContext = context;
        if (rankListData != null) {
            this.rankListData = rankListData;
        }
    }

    /**
     * 适配器更新数据
     * @param data 数据源
     */
    public void updateAdapter(List<RankingData.UserBean> data){
        // A non-null list replaces the old one. A null argument clears the held list in place, and
        // that list may be the caller's own list object from the constructor or an earlier update.
        if (data != null) {
            this.rankListData = data;
        } else {
            this.rankListData.clear();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rankListData.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Both layouts are read through the same seven view ids below, so each layout must
            // contain all of them.
            if ("heima".equals(Platform.bull.getValue())) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_list_bull, null);
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_list, null);
            }
            viewHolder = new ViewHolder();
            // 实例化排行列表项
            viewHolder.item = convertView.findViewById(R.id.item);
            // 实例化排行数字图标
            viewHolder.rankNumberIcon = convertView.findViewById(R.id.rankNumberIcon);
            // 实例化排行数字
            viewHolder.rankNumber = convertView.findViewById(R.id.rankNumber);
            // 实例化头像
            viewHolder.avatar = convertView.findViewById(R.id.avatar);
            // 实例化用户名
            viewHolder.username = convertView.findViewById(R.id.username);
            // 实例化邀请人数
            viewHolder.shareCount = convertView.findViewById(R.id.shareCount);
            // 实例化奖励数额
            viewHolder.shareReward = convertView.findViewById(R.id.shareReward);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only mode "ranking" shows both num and earn. Any other mode, or null, shows earn alone
        // under a different label.
        if (mode != null && mode.equals("ranking")) {
            viewHolder.shareCount.setText("推广: " + rankListData.get(position).getNum() + "人" + "；提现: " + rankListData.get(position).getEarn() + "人");
        } else {
            viewHolder.shareCount.setText("完成新手任务: " + rankListData.get(position).getEarn() + "人");
        }
        viewHolder.shareReward.setText("奖" + rankListData.get(position).getReward() + "元");
        // The avatar is fetched through Picasso from a URL built from the row's uid, and
        // empty_avatar is shown until the image loads.
        Picasso.with(mContext)
                .load("http://app.example/member/common/getFace&uid=" + rankListData.get(position).getUid())
                .placeholder(R.drawable.empty_avatar)
                .into(viewHolder.avatar);
        // The rank is the 1-based row position, so position 0 shows "1"; the data must already be
        // in rank order.
        viewHolder.rankNumber.setText(String.valueOf(position + 1));
        viewHolder.username.setText(rankListData.get(position).getNickname());
        // When Platform.bull is "heima", the top three rows get their own background and number
        // icon. Other rows are reset to a white background with the icon hidden, because a
        // recycled view may have held a top-three row. For any other Platform.bull value, none of
        // these views are touched.
        if ("heima".equals(Platform.bull.getValue())) {
            if (position == 0) {
                viewHolder.item.setBackgroundResource(R.drawable.bull_rank_item_bg1);
                viewHolder.rankNumberIcon.setImageResource(R.drawable.bull_rank_number1);
                viewHolder.rankNumberIcon.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                viewHolder.item.setBackgroundResource(R.drawable.bull_rank_item_bg2);
                viewHolder.rankNumberIcon.setImageResource(R.drawable.bull_rank_number2);
                viewHolder.rankNumberIcon.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                viewHolder.item.setBackgroundResource(R.drawable.bull_rank_item_bg3);
                viewHolder.rankNumberIcon.setImageResource(R.drawable.bull_rank_number3);
                viewHolder.rankNumberIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.whiteColor));
                viewHolder.rankNumberIcon.setVisibility(View.GONE);
                viewHolder.rankNumber.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        private RoundedImageView avatar;
        private TextView rankNumber;
        private ImageView rankNumberIcon;
        private TextView username;
        private TextView shareCount;
        private TextView shareReward;
        private LinearLayout item;
    }
}
