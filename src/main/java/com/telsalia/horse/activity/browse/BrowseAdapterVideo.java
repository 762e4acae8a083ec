/*
 * Binds a list of BrowseData.ListBean records to rows of the item_browse_txt layout, drawing every
 * row with the same video icon and a fixed type label. The owning fragment passes the list in the
 * constructor and later swaps or clears it through updateAdapter, which triggers a redraw. getView
 * reuses recycled rows through a ViewHolder kept in the row tag, then sets the row colour and may
 * replace the label according to the record's is_browse flag.
 */
package com.telsalia.horse.activity.browse;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.horse.R;

import java.util.ArrayList;
import java.util.List;

public class BrowseAdapterVideo extends BaseAdapter{

    private final Context mContext;
    /**
     * Starts as an empty list so getCount never sees null; a null list passed to the constructor
     * keeps this empty default.
     */
    private List<BrowseData.ListBean> browseData = new ArrayList<>();

    public BrowseAdapterVideo(Context context, List<BrowseData.ListBean> browseData) {
        mContext = context;
        if (browseData != null) {
            this.browseData = browseData;
        }

    }

    /**
     * Keeps the caller's list object itself, so later adds or removals the fragment makes on that
     * same list show up on the next notify. On null it clears the current list in place, which
     * also empties the caller's list if that list was passed in earlier.
     */
    public void updateAdapter(List<BrowseData.ListBean> mValues) {
        if (mValues != null) {
            this.browseData = mValues;
        } else {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once and cached in the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_browse_txt, null);

            holder = new ViewHolder();
            holder.itemBox  = convertView.findViewById(R.id.itemBox);
            holder.avatar = convertView.findViewById(R.id.userAvatar);
            holder.num = convertView.findViewById(R.id.num);
            holder.title = convertView.findViewById(R.id.title);
            holder.price = convertView.findViewById(R.id.price);
            holder.mode = convertView.findViewById(R.id.type);
            holder.endTime = convertView.findViewById(R.id.endTime);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set again on each bind, because a recycled row still shows the previous
        // record's values.
        holder.endTime.setVisibility(View.GONE);
        holder.avatar.setImageResource(R.drawable.browse_video);
        holder.title.setText(browseData.get(position).getTitle());
        holder.price.setText(browseData.get(position).getPrice() + "元");
        holder.num.setText("剩余 " + browseData.get(position).getSurplus_num() + "条");

        holder.mode.setText("视频");

        // With is_browse null the background keeps whatever the recycled row had. "0" gives a
        // white row; "1" gives a grey-blue row with the viewed label; any other value, such as
        // "2", gives the same grey-blue with the ended label.
        if (browseData.get(position).getIs_browse() != null) {
            if (browseData.get(position).getIs_browse().equals("0")) {
                holder.itemBox.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                holder.itemBox.setBackgroundColor(Color.parseColor("#edf2f6"));
                if (browseData.get(position).getIs_browse().equals("1")) {
                    holder.mode.setText("已浏览");
                } else {
                    holder.mode.setText("已结束");
                }
            }
        }
        return convertView;
    }

    private static class ViewHolder{
        private LinearLayout itemBox;
        private RoundedImageView avatar;
        private TextView num, title, price, mode, endTime;
    }
}
