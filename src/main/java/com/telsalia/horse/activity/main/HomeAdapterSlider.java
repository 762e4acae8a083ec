/*
 * Supplies image pages to the home slider. It repeats the image list expCount times, so the pager
 * has more pages than images, and page p shows image p modulo the image count. Views removed by
 * destroyItem are queued and reused by the next instantiateItem, and a tap on a page passes its
 * image's title and URL to Jump.browser.
 */
package com.telsalia.horse.activity.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.data.CommonData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HomeAdapterSlider extends PagerAdapter {

    private final Context mContext;
    private List<CommonData.ImageBean> sliderData = new ArrayList<>();
    /**
     * Repeat factor for the page count. Zero or a negative value means each image appears once.
     */
    private final int expCount;

    public HomeAdapterSlider(Context context, List<CommonData.ImageBean> sliderData, int expCount) {
        mContext = context;
        this.expCount = expCount;
        if (sliderData != null) this.sliderData = sliderData;
    }

    /**
     * Pages released by destroyItem, reused first-in first-out by instantiateItem.
     */
    private final LinkedList<View> mViewCaches = new LinkedList<>();

    /*条目个数*/
    @Override
    public int getCount() {
        // With 4 images and expCount 10 this reports 40 pages.
        if (expCount > 0) return sliderData.size() * expCount;
        else return sliderData.size();
    }

    /*判断View和Object是否为同一个对象*/
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /*生成一个条目，掺入到container中*/
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Folds the page index back onto the image list: with 4 images, page 13 shows image 1.
        final int mPosition = position % sliderData.size();
        View view;
        ViewHolder holder;
        // A new page is inflated only when the cache is empty. Otherwise the oldest cached view is
        // reused along with its tagged holder.
        if (mViewCaches.size() == 0) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_home_slider, null);
            holder.sliderImage = view.findViewById(R.id.sliderImage);
            view.setTag(holder);
        } else {
            view = mViewCaches.removeFirst();
            holder = (ViewHolder) view.getTag();
        }
        if (sliderData.size() > 0) {
            Picasso.with(mContext).load(sliderData.get(mPosition).getIcon()).placeholder(R.drawable.empty_background).into(holder.sliderImage);
            // The listener is replaced on every use, so a reused view opens the image it now
            // shows.
            holder.sliderImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Jump.browser(mContext, sliderData.get(mPosition).getTitle(), sliderData.get(mPosition).getUrl(), null);
                }
            });
        }
        container.addView(view);
        return view;
    }

    /*回收*/
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Cached before it leaves the container, so the next instantiateItem can return it with
        // its holder still in the tag.
        mViewCaches.add((View) object);
        container.removeView((View) object);
    }

    /*优化方案*/
    public static class ViewHolder {
        private RoundedImageView sliderImage;
    }
}
