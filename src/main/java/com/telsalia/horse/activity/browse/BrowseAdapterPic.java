/*
 * Lists ad entries as picture rows showing each entry's remaining count, and marks the last tapped
 * row with a dark overlay and a yellow "just browsed" label above its title. A tap records the
 * position, redraws every row so only that one stays highlighted, and opens BrowseViewActivity.
 * The list given to the constructor or to updateAdapter is held by reference, not copied.
 */
package com.telsalia.horse.activity.browse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.horse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示广告标题木马
 * 并设置木马广告浏览跳转
 */
public class BrowseAdapterPic extends BaseAdapter {
    private final Context mContext;
    /**
     * Position of the last tapped row; -1 means no row is highlighted.
     */
    private int selectItem = -1;

    private List<BrowseData.ListBean> browseData = new ArrayList<>();


    public BrowseAdapterPic(Context context, List<BrowseData.ListBean> list) {
        this.mContext = context;
        if (list != null) {
            this.browseData = list;
        }
    }

    public void updateAdapter(List<BrowseData.ListBean> list) {
        if (list != null) {
            this.browseData = list;
        } else {
            // A null update empties the list currently held, which is the caller's own list object
            // if one was passed in earlier.
            this.browseData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return browseData.size();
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

        ViewHolder viewHolder;
        // Row views are recycled: a new row is inflated and its child views are cached in a
        // ViewHolder tag, while a reused row only fetches that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browse_pic, null);
            viewHolder.browseImage = convertView.findViewById(R.id.browseImage);
            viewHolder.userInfo = convertView.findViewById(R.id.userInfo);
            viewHolder.adNum = convertView.findViewById(R.id.adNum);
            viewHolder.browseText = convertView.findViewById(R.id.browseText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.adNum.setText(browseData.get(position).getSurplus_num() + " 条");

        // Both branches set the background and the text, so a recycled row that was highlighted is
        // reset when it is shown for another position.
        if (selectItem == position) {
            viewHolder.userInfo.setBackgroundColor(Color.argb(180, 51, 51, 51));

            SpannableStringBuilder builder = new SpannableStringBuilder("[ 刚刚已浏览 ]\n" + browseData.get(position).getTitle());
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.YELLOW);
            // The span covers characters 0 to 8, exactly the nine-character bracketed prefix "[
            // 刚刚已浏览 ]"; the newline at index 9 and the title keep the default colour.
            builder.setSpan(yellowSpan, 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.browseText.setText(builder);
        } else {
            viewHolder.userInfo.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.browseText.setText("");
        }

        viewHolder.userInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通过点击的item改变背景
                setSelectItem(position);   //记住点击的位置;
                // Redrawing every row moves the highlight from the previous row to this one.
                notifyDataSetChanged();
                Intent intent = new Intent(mContext, BrowseViewActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private void setSelectItem(int position) {
        this.selectItem = position;
    }

    private static class ViewHolder {
        private ImageView browseImage;
        private LinearLayout userInfo;
        private TextView adNum;
        private TextView browseText;
    }
}
