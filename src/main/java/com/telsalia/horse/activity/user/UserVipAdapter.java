/*
 * Pages through a list of VIP level entries, one card per entry, and decides for each card whether
 * its button offers a purchase by comparing the entry's sort with the user's current sort. Pages
 * removed by destroyItem go into a view cache. instantiateItem takes views from that cache before
 * inflating new ones, and each view carries its ViewHolder as its tag. A purchase runs from the
 * button click to a confirm dialog to the buyVipAction POST. A 200 response ends with the hosting
 * UserVipActivity reloading its data, which can then reach updateAdapter.
 */
package com.telsalia.horse.activity.user;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.union.Platform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UserVipAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * Holds views already detached from the container by destroyItem; instantiateItem takes the
     * oldest one first.
     */
    private final LinkedList<View> mViewCaches = new LinkedList<>();
    /**
     * Never null, because the constructor and updateAdapter only assign non-null lists.
     */
    private List<UserVipData.ListBean> userVipData = new ArrayList<>();
    /**
     * The user's current level sort as a numeric string; it is parsed with Integer.parseInt on
     * every bind and click, so a non-numeric value throws NumberFormatException.
     */
    private String mySort;

    public UserVipAdapter(Context context, List<UserVipData.ListBean> data, String sort) {
        mContext = context;
        mySort = sort;

        if (data != null) {
            userVipData = data;
        }
    }

    /**
     * A null list clears the held list in place rather than replacing it, so a list that was
     * passed in earlier is emptied as well.
     */
    public void updateAdapter(List<UserVipData.ListBean> data, String sort) {
        mySort = sort;

        if (data != null) {
            userVipData = data;
        } else {
            userVipData.clear();
        }

        // Because getItemPosition returns POSITION_NONE, this destroys and re-instantiates every
        // live page, rebinding it with the new list and sort.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return userVipData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View convertView;
        ViewHolder holder;

        // With an empty cache, a new card is inflated and its child views are looked up once into
        // a holder kept as the view's tag.
        if (mViewCaches.size() == 0) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_user_vip, null);
            holder.vipIcon = convertView.findViewById(R.id.vipIcon);
            holder.title = convertView.findViewById(R.id.title);
            holder.btnOpen = convertView.findViewById(R.id.btnOpen);
            holder.price = convertView.findViewById(R.id.price);
            holder.oldPrice = convertView.findViewById(R.id.oldPrice);
            holder.day = convertView.findViewById(R.id.day);
            holder.fee = convertView.findViewById(R.id.fee);
            holder.num = convertView.findViewById(R.id.num);
            holder.top = convertView.findViewById(R.id.top);
            holder.recharge = convertView.findViewById(R.id.recharge);
            holder.extract = convertView.findViewById(R.id.extract);
            holder.feeLine = convertView.findViewById(R.id.feeLine);
            convertView.setTag(holder);
        } else {
            // A recycled view keeps the values from its previous page until the setters below
            // overwrite them.
            convertView = mViewCaches.removeFirst();
            holder = (ViewHolder) convertView.getTag();
        }

        holder.day.setText(userVipData.get(position).getDays() + "天");
        holder.title.setText(userVipData.get(position).getName());
        holder.price.setText(userVipData.get(position).getPrice() + "元");
        // setFlags replaces every paint flag, so anti-aliasing is set again alongside the
        // strike-through on the original price.
        holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.oldPrice.getPaint().setAntiAlias(true);
        holder.oldPrice.setText(" (原价" + userVipData.get(position).getOld_price() + "元) ");

        // A sort other than "1", "2" or "3" matches no case and leaves the icon and button
        // background as the inflated or recycled view already has them.
        switch (userVipData.get(position).getSort()) {
            case "1":
                holder.vipIcon.setImageResource(R.drawable.group_icon13);
                holder.btnOpen.setBackgroundResource(R.drawable.background_vip_normal_radius20);
                break;
            case "2":
                holder.vipIcon.setImageResource(R.drawable.vip_month);
                holder.btnOpen.setBackgroundResource(R.drawable.background_vip_month_radius20);
                break;
            case "3":
                holder.vipIcon.setImageResource(R.drawable.vip_year);
                holder.btnOpen.setBackgroundResource(R.drawable.background_vip_year_radius20);
                break;
        }

        // Runs after the switch so the gray background wins for owned levels; e.g. with mySort
        // "2", entry sort "3" shows "立即开通" while sorts "1" and "2" show "已经开通" in gray.
        if (Integer.parseInt(userVipData.get(position).getSort()) > Integer.parseInt(mySort)) {
            holder.btnOpen.setText("立即开通");
        } else {
            holder.btnOpen.setText("已经开通");
            holder.btnOpen.setBackgroundResource(R.drawable.gray_radius_gradient20);
        }

        // The service-fee row and its divider appear only when Platform.union's value equals
        // "heima"; otherwise both are GONE.
        if ("heima".equals(Platform.union.getValue())) {
            holder.feeLine.setVisibility(View.VISIBLE);
            holder.fee.setVisibility(View.VISIBLE);
            holder.fee.setText(Html.fromHtml("发布任务：服务费 <font color='#ff5941'>" + userVipData.get(position).getTask_fee() + "%</font>"));
        } else {
            holder.fee.setVisibility(View.GONE);
            holder.feeLine.setVisibility(View.GONE);
        }

        holder.num.setText(Html.fromHtml("发布数量：可发布 <font color='#ff5941'>" + userVipData.get(position).getTask_post_max() + "个</font>"));

        // 置顶费
        if (userVipData.get(position).getTop_fee().equals("0") || userVipData.get(position).getTop_fee().equals("10")) {
            // Reached when the top fee is exactly "0" or "10", which shows the no-discount label
            // instead of a percentage.
            holder.top.setText(Html.fromHtml("置顶任务：置顶费 <font color='#ff5941'>无折扣</font>"));
        } else {
            holder.top.setText(Html.fromHtml("置顶任务：置顶费 <font color='#ff5941'>" + userVipData.get(position).getTop_fee() + "%</font>"));
        }

        // 充值可提
        holder.recharge.setText(Html.fromHtml("充值可提：手续费 <font color='#ff5941'>" + userVipData.get(position).getBalance_fee() + "%</font>"));

        // 赚钱秒到
        holder.extract.setText(Html.fromHtml("赚钱秒到：手续费 <font color='#ff5941'>" + userVipData.get(position).getIncome_fee() + "%</font>"));

        // The list and mySort are read at click time, using the position this page was created
        // for, so a sort changed by updateAdapter applies to the next click.
        holder.btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.parseInt(userVipData.get(position).getSort()) > Integer.parseInt(mySort)) {
                    Dialog.showConfirmDialog(mContext, "确认开通" + userVipData.get(position).getName() + "?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm dialog stays open until a 200 response hides it in
                            // buyVipAction.
                            buyVipAction(userVipData.get(position).getLevel_id());
                        }
                    });
                } else {
                    Dialog.toast(mContext, "VIP到期后才能再次购买！");
                }
            }
        });

        //添加到View中
        container.addView(convertView);
        return convertView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Cached before removal so the next instantiateItem can reuse this view instead of
        // inflating.
        mViewCaches.add((View) object);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reports every page as changed so notifyDataSetChanged rebuilds all of them.
        return POSITION_NONE;
    }

    private static class ViewHolder {
        private TextView title, btnOpen, price, oldPrice, day, fee, num, top, recharge, extract;
        private ImageView vipIcon;
        private View feeLine;
    }

    /**
     * POSTs only level_id. The mContext cast on success requires this adapter to be built with a
     * UserVipActivity as its context, or a ClassCastException follows.
     */
    private void buyVipAction(String level_id) {
        Map<String, String> params = new HashMap<>();
        params.put("level_id", level_id);

        NetUtils.post("http://app.example/member/level/buy", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String response) {
                MsgResult result = JSON.parseObject(response, MsgResult.class);

                // On code 200 the server message is toasted, the confirm dialog is closed and the
                // activity reloads the VIP data.
                if (result.getCode() == 200) {
                    Dialog.toast(mContext, result.getMsg());
                    Dialog.hideConfirmDialog();
                    ((UserVipActivity) mContext).getVipData();
                } else {
                    // Non-200 codes pass the server code and message to NetError, and the confirm
                    // dialog stays open.
                    NetError.showError(mContext, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onFailure(int error) {
                // Transport failures pass only the numeric error to NetError.
                NetError.showError(mContext, error);
            }
        });
    }
}
