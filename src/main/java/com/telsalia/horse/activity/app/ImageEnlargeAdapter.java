/*
 * Supplies pages for the image pager, one per address in imgData, and recycles page views.
 * destroyItem stores a removed page in mViewCaches, and instantiateItem takes from that cache
 * before inflating a new view, keeping the ImageView in a ViewHolder tag. Each page's click calls
 * ImageEnlargeActivity.nextStep with its position, so the context must be that activity.
 */
package com.telsalia.horse.activity.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImageEnlargeAdapter extends PagerAdapter {

    private final Context mContext;
    private List<String> imgData = new ArrayList<>();

    /**
     * Grows by one for each destroyed page and shrinks by one on each reuse, so it holds only
     * pages the pager has dropped.
     */
    private final LinkedList<View> mViewCaches = new LinkedList<>();

    public ImageEnlargeAdapter(Context context, List<String> imgs) {
        this.mContext = context;
        // A null list leaves the empty default, giving zero pages.
        if(imgs != null) {
            this.imgData = imgs;
        }
    }

    // 图片数量
    @Override
    public int getCount() {
        return imgData.size();
    }

    // 初始化数据
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View itemView;
        ViewHolder viewHolder;

        if(mViewCaches.size() == 0) {
            viewHolder = new ViewHolder();
            itemView = View.inflate(mContext, R.layout.item_image_enlarge, null);
            viewHolder.imageBigger = itemView.findViewById(R.id.imageBigger);
            itemView.setTag(viewHolder);
        }
        else {
            itemView = mViewCaches.removeFirst();
            viewHolder = (ViewHolder)itemView.getTag();
        }

        //加载网络图片
        Picasso.with(mContext).load(imgData.get(position)).into(viewHolder.imageBigger);

        // 点击跳转下一张
        viewHolder.imageBigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 下一步操作
                ImageEnlargeActivity activity = (ImageEnlargeActivity) mContext;
                activity.nextStep(position);
            }
        });

        container.addView(itemView);
        // The view itself serves as the page key, which isViewFromObject compares by identity.
        return itemView;
    }

    // 销毁item，放入缓存复用
    @Override
    public void destroyItem(@NonNull ViewGroup container, final int position, @NonNull Object object) {
        View itemView = (View) object;
        mViewCaches.add(itemView);
        container.removeView(itemView);
    }

    // 判断视图是否与对象关联
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    public static class ViewHolder {
        private ImageView imageBigger;
    }

}
