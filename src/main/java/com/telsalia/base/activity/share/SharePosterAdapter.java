/*
 * Feeds a ViewPager with pages inflated from one item layout, reusing views the pager has
 * discarded. The activity string picks the mode. "UserLogin" always gives two pages filled with
 * fixed colours. "SharePoster" shows one rounded page per supplied bitmap. Any other string gives
 * one page per bitmap with no content set.
 */
package com.telsalia.base.activity.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telsalia.base.R;
import com.telsalia.base.tools.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SharePosterAdapter extends PagerAdapter {
    private final Context mContext;
    private final String activity;
    private List<Bitmap> posterBitmaps = new ArrayList<>();

    /**
     * Views handed back by destroyItem. instantiateItem takes from the front before inflating a
     * new one, and the ViewHolder in each view's tag avoids repeating findViewById.
     */
    private final LinkedList<View> mViewCaches = new LinkedList<>();

    public SharePosterAdapter(Context context, String activity, List<Bitmap> posterBitmaps) {
        mContext = context;
        this.activity = activity;
        // A null list keeps the empty default, so getCount returns 0 in bitmap mode instead of
        // throwing.
        if (posterBitmaps != null) {
            this.posterBitmaps = posterBitmaps;
        }
    }

    @Override
    public int getCount() {
        if (activity.equals("UserLogin")) {
            return 2;
        } else {
            return posterBitmaps.size();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewHolder holder;
        View contentView;
        if (mViewCaches.isEmpty()) {
            holder = new ViewHolder();
            contentView = View.inflate(mContext, R.layout.item_simple_adapter, null);
            holder.bgImage = contentView.findViewById(R.id.bgImage);
            contentView.setTag(holder);
        } else {
            contentView = mViewCaches.removeFirst();
            holder = (ViewHolder) contentView.getTag();
        }
        // A reused view keeps what its previous page set, so each mode overwrites its own fields
        // every time.
        if (activity.equals("UserLogin")) {
            if (position == 0) {
                holder.bgImage.setBackgroundColor(Color.parseColor("#fba628"));
            } else {
                holder.bgImage.setBackgroundColor(Color.parseColor("#7fb2ff"));
            }
        } else if (activity.equals("SharePoster")) {
            holder.bgImage.setCornerRadius(Utils.dpToPx(mContext, 10));
            holder.bgImage.setImageBitmap(posterBitmaps.get(position));
        }
        container.addView(contentView);
        return contentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is cached before removal so a later instantiateItem can reuse it.
        mViewCaches.add((View) object);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the match.
        return view == object;
    }

    private static class ViewHolder {
        private RoundedImageView bgImage;
    }
}
