/*
 * Supplies the home screen's grid of module icons as a BaseAdapter over CommonData image beans.
 * Each cell shows the bean's title and an icon: a bundled drawable chosen by the bean's activity
 * key on one platform value, or else the bean's icon loaded with Picasso. The same key decides
 * what a tap opens. Cells are recycled through a ViewHolder stored as the view's tag, and each
 * getView rewrites the title, the click listener and the image.
 */
package com.telsalia.horse.activity.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.browse.BrowseListActivity;
import com.telsalia.horse.activity.card.VipCardActivity;
import com.telsalia.horse.activity.everyday.EverydayTaskActivity;
import com.telsalia.horse.activity.packet.PacketActivity;
import com.telsalia.horse.activity.share.RankingActivity;
import com.telsalia.horse.activity.sign.ClockActivity;
import com.telsalia.horse.activity.store.StoreActivity;
import com.telsalia.horse.activity.taskdisplay.TaskForumActivity;
import com.telsalia.horse.activity.taskdisplay.TaskListActivity;
import com.telsalia.horse.activity.user.UserNewActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.union.Platform;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapterBanner extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts as an empty list, so a null argument gives zero cells. A non-null list is kept by
     * reference.
     */
    private List<CommonData.ImageBean> bannerData = new ArrayList<>();

    public HomeAdapterBanner(Context context, List<CommonData.ImageBean> banner) {
        mContext = context;
        if (banner != null) bannerData = banner;
    }

    @Override
    public int getCount() {
        return bannerData.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values, and getView reads bannerData directly by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when no recycled view is passed in. Otherwise the holder is read
        // back from the tag set on first inflation.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_home_banner, null);
            holder.bannerWrap = view.findViewById(R.id.bannerWrap);
            holder.bannerImage = view.findViewById(R.id.bannerImage);
            holder.bannerTitle = view.findViewById(R.id.bannerTitle);
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();

        holder.bannerTitle.setText(bannerData.get(position).getTitle());
        // The listener is replaced on every bind, so a recycled cell never keeps the action of its
        // earlier position.
        holder.bannerWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes by the bean's activity key. Any key not listed, other included, ends in
                // the default toast.
                switch (bannerData.get(position).getActivity()) {
                    case "clock":
                        mContext.startActivity(new Intent(mContext, ClockActivity.class));
                        break;
                    case "store":
                        mContext.startActivity(new Intent(mContext, StoreActivity.class));
                        break;
                    case "browse":
                        mContext.startActivity(new Intent(mContext, BrowseListActivity.class));
                        break;
                    case "forum":
                        mContext.startActivity(new Intent(mContext, TaskForumActivity.class));
                        break;
                    case "new":
                        // The new entry needs a signed-in member: with no stored member or no
                        // token, Jump.login is called instead of opening UserNewActivity.
                        MemberData.MemberBean memberData = Tools.getMemberData(mContext);
                        if (memberData == null || memberData.getToken() == null) Jump.login(mContext);
                        else mContext.startActivity(new Intent(mContext, UserNewActivity.class));
                        break;
                    case "fast":
                        // fast and first both open TaskListActivity with the key as the order
                        // extra, the same values HomeAdapter's tab requests send.
                        Intent fastIntent = new Intent(mContext, TaskListActivity.class);
                        fastIntent.putExtra("order", "fast");
                        mContext.startActivity(fastIntent);
                        break;
                    case "first":
                        Intent firstIntent = new Intent(mContext, TaskListActivity.class);
                        firstIntent.putExtra("order", "first");
                        mContext.startActivity(firstIntent);
                        break;
                    case "packet":
                        mContext.startActivity(new Intent(mContext, PacketActivity.class));
                        break;
                    case "card":
                        mContext.startActivity(new Intent(mContext, VipCardActivity.class));
                        break;
                    case "rank":
                        mContext.startActivity(new Intent(mContext, RankingActivity.class));
                        break;
                    case "day":
                        mContext.startActivity(new Intent(mContext, EverydayTaskActivity.class));
                        break;
                    case "game":
                        Jump.game(mContext);
                        break;
                    default:
                        Dialog.toast(mContext, "功能暂未开放！");
                        break;
                }
            }
        });

        // When Platform.bull's value is heima, icons come from bundled drawables keyed by
        // activity. The two switches differ: other gets an icon but a tap falls to the toast,
        // while clock, store, forum and day open screens but show the empty background.
        if("heima".equals(Platform.bull.getValue())) {
            switch (bannerData.get(position).getActivity()) {
                case "other":
                    holder.bannerImage.setImageResource(R.drawable.sort_other);
                    break;
                case "fast":
                    holder.bannerImage.setImageResource(R.drawable.banner_star);
                    break;
                case "new":
                    holder.bannerImage.setImageResource(R.drawable.banner_reward);
                    break;
                case "first":
                    holder.bannerImage.setImageResource(R.drawable.sort_fans);
                    break;
                case "game":
                    holder.bannerImage.setImageResource(R.drawable.sort_game);
                    break;
                case "packet":
                    holder.bannerImage.setImageResource(R.drawable.banner_packet);
                    break;
                case "browse":
                    holder.bannerImage.setImageResource(R.drawable.banner_browse);
                    break;
                case "card":
                    holder.bannerImage.setImageResource(R.drawable.banner_gift);
                    break;
                case "rank":
                    holder.bannerImage.setImageResource(R.drawable.banner_rank);
                    break;
                default:
                    holder.bannerImage.setImageResource(R.drawable.empty_background);
                    break;
            }
        } else
            Picasso.with(mContext).load(bannerData.get(position).getIcon()).into(holder.bannerImage);
        return view;
    }

    /**
     * Cached view lookups for one cell, stored as its tag so findViewById runs only at inflation.
     */
    private static class ViewHolder {
        private RelativeLayout bannerWrap;
        private ImageView bannerImage;
        private TextView bannerTitle;
    }
}
