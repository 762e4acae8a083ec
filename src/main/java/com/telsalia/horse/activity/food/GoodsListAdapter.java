/*
 * Binds goods rows into a ListView, reusing inflated rows through a ViewHolder kept in each row's
 * tag. The list held here is the same object the caller passes in, so rows the caller appends
 * appear once updateAdapter calls notifyDataSetChanged. getView loads the picture with Picasso and
 * picks one of two shop icons. It shows the coupon and reserve-price views only when their values
 * are present.
 */
package com.telsalia.horse.activity.food;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * Starts empty so getCount returns 0 when the constructor receives null.
     */
    private List<GoodsData.DataBean> goodsData = new ArrayList<>();

    public GoodsListAdapter(Context context, List<GoodsData.DataBean> goodsData) {
        this.mContext = context;
        if (goodsData != null) {
            this.goodsData = goodsData;
        }
    }

    /**
     * 跟新adapter
     *
     * @param goodsData 数据集
     */
    public void updateAdapter(List<GoodsData.DataBean> goodsData) {
        // A null list is ignored, so the rows already on screen stay instead of being cleared.
        if (goodsData != null) {
            this.goodsData = goodsData;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return goodsData.size();
    }

    @Override
    public Object getItem(int order) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Rows are inflated once and their child views cached in the tag, so recycled rows skip
        // the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_goods, null);
            mHolder = new ViewHolder();
            mHolder.couponBox = convertView.findViewById(R.id.couponBox);
            mHolder.priceBox = convertView.findViewById(R.id.priceBox);
            mHolder.goodsAvatar = convertView.findViewById(R.id.goodsAvatar);
            mHolder.shopType = convertView.findViewById(R.id.shopType);
            mHolder.goodsName = convertView.findViewById(R.id.goodsName);
            mHolder.coupon = convertView.findViewById(R.id.coupon);
            mHolder.commissionPrice = convertView.findViewById(R.id.commissionPrice);
            mHolder.finalPrice = convertView.findViewById(R.id.finalPrice);
            mHolder.reservePrice = convertView.findViewById(R.id.reservePrice);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        Picasso.with(mContext).load("http://" + goodsData.get(position).getPict_url())
                .placeholder(R.drawable.empty_background)
                .into(mHolder.goodsAvatar);
        // A user_type of exactly "1" selects the first icon; every other value selects the second.
        if (goodsData.get(position).getUser_type().equals("1")) {
            mHolder.shopType.setImageResource(R.drawable.icon_tianmao);
        } else {
            mHolder.shopType.setImageResource(R.drawable.icon_taobao);
        }
        mHolder.goodsName.setText(goodsData.get(position).getTitle());

        mHolder.commissionPrice.setText("￥" +goodsData.get(position).getUser_commission_price());
        // The coupon box appears only for a non-null amount that parses above zero. For example
        // "5" shows 5 with the currency unit, while "0" or "0.00" hides the box.
        if (goodsData.get(position).getCoupon_amount() != null && Float.parseFloat(goodsData.get(position).getCoupon_amount()) > 0) {
            mHolder.couponBox.setVisibility(View.VISIBLE);
            mHolder.coupon.setText(goodsData.get(position).getCoupon_amount() + "元");
        } else {
            mHolder.couponBox.setVisibility(View.GONE);
        }
        // The final price is rendered as HTML so that the number appears in bold after the
        // currency sign.
        mHolder.finalPrice.setText(Html.fromHtml("￥<b>" + goodsData.get(position).getZk_final_price() + "</b>"));
        // Assigning both flags at once replaces the paint's flags, giving the original price a
        // strike-through while keeping anti-aliasing.
        mHolder.reservePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);	//中划线
        mHolder.reservePrice.getPaint().setAntiAlias(true);
        // Rows are recycled, so each branch sets visibility explicitly; otherwise a view hidden
        // for an earlier row would stay hidden.
        if (goodsData.get(position).getReserve_price() != null) {
            mHolder.reservePrice.setVisibility(View.VISIBLE);
            mHolder.reservePrice.setText("￥" + goodsData.get(position).getReserve_price());
        } else {
            mHolder.reservePrice.setVisibility(View.GONE);
        }

        return convertView;
    }

    public static class ViewHolder {
        private LinearLayout couponBox;
        private LinearLayout priceBox;
        private ImageView goodsAvatar;
        private ImageView shopType;
        private TextView goodsName;
        private TextView coupon;
        private TextView commissionPrice;
        private TextView finalPrice;
        private TextView reservePrice;
    }
}
