/*
 * Pager adapter that shows either two colour pages or a list of poster bitmaps, chosen by the
 * activity string passed in. destroyItem puts each removed view into a cache. instantiateItem
 * takes the first cached view before inflating a new one, so views are reused rather than inflated
 * for every page.
 */
package com.telsalia.horse.activity.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Description：PosterAdapter
 */
public class PosterAdapter extends PagerAdapter {
    // 上下文对象
    private final Context mContext;
    // 视图缓存器
    private final LinkedList<View> mViewCaches = new LinkedList<>();
    // 源数据
    private List<Bitmap> posterBitmaps = new ArrayList<>();
    /**
     * "UserLogin" gives two colour pages and "SharePoster" shows posterBitmaps. Any other value
     * gives list-size pages whose content is left as inflated or as last used.
     */
    private final String activity;

    public PosterAdapter(Context context, String activity, List<Bitmap> posterBitmaps) {
        this.mContext = context;
        this.activity = activity;
        if (posterBitmaps != null) {
            // Keeps the caller's list object itself. A null argument leaves the empty list, so the
            // count is 0.
            this.posterBitmaps = posterBitmaps;
        }
    }

    @Override
    public int getCount() {
        // For "UserLogin" the count is 2 whatever the list holds.
        if (activity.equals("UserLogin")) {
            return 2;
        } else {
            return posterBitmaps.size();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView;
        ViewHolder viewHolder;
        if (mViewCaches.size() == 0) {
            viewHolder = new ViewHolder();
            itemView = View.inflate(mContext, R.layout.item_simple_adapter, null);
            viewHolder.bgImage = itemView.findViewById(R.id.bgImage);
            itemView.setTag(viewHolder);
        } else {
            itemView = mViewCaches.removeFirst();
            // A recycled view carries its ViewHolder in the tag, so findViewById runs only once
            // for each inflated view.
            viewHolder = (ViewHolder) itemView.getTag();
        }
        // 设置海报背景颜色
        if (activity.equals("UserLogin")) {
            // Position 0 gets one colour and every other position gets the second colour.
            if (position == 0) {
                viewHolder.bgImage.setBackgroundColor(Color.parseColor("#fba628"));
            } else {
                viewHolder.bgImage.setBackgroundColor(Color.parseColor("#7fb2ff"));
            }
        } else if (activity.equals("SharePoster")) {
            // 海报设置
            viewHolder.bgImage.setCornerRadius(Function.dpToPx(mContext, 10f));
            // position indexes posterBitmaps directly, so it must stay below the size that
            // getCount reported.
            viewHolder.bgImage.setImageBitmap(posterBitmaps.get(position));
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is cached before removal so that the next instantiateItem can reuse it.
        mViewCaches.add((View) object);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    private static class ViewHolder {
        private RoundedImageView bgImage;
    }
}
