/*
 * Pages the home banner images in a ViewPager. getCount repeats the list expCount times when
 * expCount is positive, and instantiateItem maps each page position back to an entry with modulo.
 * Views removed by destroyItem are pooled and reused by the next instantiateItem, and each view
 * carries its ViewHolder as its tag.
 */
package com.telsalia.horse.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.telsalia.base.Route;
import com.telsalia.base.data.HomeData;
import com.telsalia.horse.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 首页轮播图
 */
public class HomeAdapterSlider extends PagerAdapter {
    private final Context mContext;
    private final int expCount;
    /**
     * Pool of detached page views. destroyItem appends to it and instantiateItem takes from the
     * front.
     */
    private final LinkedList<View> mViewCaches = new LinkedList<>();

    private List<HomeData.ImageBean> sliderData = new ArrayList<>();

    public HomeAdapterSlider(Context context, final List<HomeData.ImageBean> banner, final int expCount) {
        this.mContext = context;
        this.expCount = expCount;
        if (banner != null) {
            // The caller's list itself is kept, not a copy, and an empty list replaces the default
            // only when it is non-null.
            sliderData = banner;
        }
    }

    @Override
    public int getCount() {
        // Example: 4 banners with expCount 50 give 200 pages, while expCount 0 or less gives just
        // 4.
        return expCount > 0 ? sliderData.size() * expCount : sliderData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 4 banners, page 9 shows entry 9 % 4 = 1.
        final int mPosition = position % sliderData.size();
        ViewHolder viewHolder;
        View itemView;
        if (mViewCaches.isEmpty()) {
            viewHolder = new ViewHolder();
            itemView = View.inflate(mContext, R.layout.recycler_home_slider_item, null);
            viewHolder.sliderImage = itemView.findViewById(R.id.sliderImage);
            itemView.setTag(viewHolder);
        } else {
            itemView = mViewCaches.removeFirst();
            viewHolder = (ViewHolder) itemView.getTag();
        }
        if (!sliderData.isEmpty()) {
            Picasso.get().load(sliderData.get(mPosition).getIcon()).into(viewHolder.sliderImage);

            // Title and URL are read from the list at tap time, using the index fixed when the
            // page was built.
            viewHolder.sliderImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Route.browser(mContext, sliderData.get(mPosition).getTitle(),
                            sliderData.get(mPosition).getUrl(), null);
                }
            });
        }

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View itemView = (View) object;
        mViewCaches.add(itemView);
        container.removeView(itemView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so comparing identity is
        // enough.
        return view == object;
    }

    public static class ViewHolder {
        private RoundedImageView sliderImage;
    }
}
