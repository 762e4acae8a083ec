/*
 * Drives the home page list as a fixed set of five rows in order: search, bidding tasks, image
 * slider, banner grid and top tasks. Each row has its own view type and holder. The position
 * decides the view type, and onBindViewHolder casts holders by that same position mapping. Every
 * row reads from the one HomeData.DataBean held here, which updateRecycler replaces wholesale.
 * Among the bind methods, only the slider and banner rows fill in data; the top task row wires its
 * "more" link to the task list when the holder is created.
 */
package com.telsalia.horse.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.base.Route;
import com.telsalia.base.data.HomeData;
import com.telsalia.base.view.MyGridView;
import com.telsalia.base.view.SliderViewPager;
import com.telsalia.horse.R;
import com.telsalia.task.display.TaskListActivity;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Starts as an empty bean, so rows can read it before any data arrives.
     */
    private HomeData.DataBean homeData = new HomeData.DataBean();
    /**
     * Each type constant equals the position of its row.
     */
    private static final int TYPE_SEARCH = 0;
    private static final int TYPE_BID_TASK = 1;
    private static final int TYPE_SLIDER = 2;
    private static final int TYPE_BANNER = 3;
    private static final int TYPE_TOP_TASK = 4;

    public HomeAdapter(Context mContext, HomeData.DataBean homeData) {
        this.mContext = mContext;
        // A null argument keeps the empty default bean.
        if (homeData != null) this.homeData = homeData;
    }

    //更新数据
    @SuppressLint("NotifyDataSetChanged")
    public void updateRecycler(HomeData.DataBean homeData) {
        // A null update is ignored; a non-null one replaces the data and rebinds all five rows.
        if (homeData != null) {
            this.homeData = homeData;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type above 3 falls through to the top task holder.
        if (viewType == TYPE_SEARCH) {
            return new SearchViewHolder(View.inflate(mContext, R.layout.recycler_home_search, null));
        } else if (viewType == TYPE_BID_TASK) {
            return new BidTaskViewHolder(View.inflate(mContext, R.layout.recycler_home_bid, null));
        } else if (viewType == TYPE_SLIDER) {
            return new SliderViewHolder(View.inflate(mContext, R.layout.recycler_home_slider, null));
        } else if (viewType == TYPE_BANNER) {
            return new BannerViewHolder(View.inflate(mContext, R.layout.recycler_home_banner, null));
        } else {
            return new TopTaskViewHolder(View.inflate(mContext, R.layout.recycler_home_task, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Casts by position, so it depends on getItemViewType returning the matching type for each
        // position. Changing one mapping without the other throws ClassCastException.
        if (position == 0) {
            ((SearchViewHolder) holder).setData();
        } else if (position == 1) {
            ((BidTaskViewHolder) holder).setData();
        } else if (position == 2) {
            ((SliderViewHolder) holder).setData();
        } else if (position == 3) {
            ((BannerViewHolder) holder).setData();
        } else {
            ((TopTaskViewHolder) holder).setData();
        }
    }

    @Override
    public int getItemCount() {
        // The row count never depends on the data; rows without data hide their contents instead.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SEARCH;
        } else if (position == 1) {
            return TYPE_BID_TASK;
        } else if (position == 2) {
            return TYPE_SLIDER;
        } else if (position == 3) {
            return TYPE_BANNER;
        } else {
            return TYPE_TOP_TASK;
        }
    }

    // 搜索
    private class SearchViewHolder extends RecyclerView.ViewHolder {
        private SearchViewHolder(View view) {
            super(view);
        }

        public void setData() {
        }
    }

    // 竞标中任务
    private class BidTaskViewHolder extends RecyclerView.ViewHolder {
        private final View biddingBackground;
        private final RecyclerView biddingRecycler;

        private BidTaskViewHolder(View view) {
            super(view);
            biddingBackground = view.findViewById(R.id.biddingBackground);
            biddingRecycler = view.findViewById(R.id.biddingRecycler);
            // Lays the bidding list out horizontally inside its row.
            biddingRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }

        public void setData() {
        }
    }

    // 滑动窗
    public SliderViewPager sliderViewPager;

    private class SliderViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout sliderDots;

        private SliderViewHolder(View view) {
            super(view);
            sliderDots = view.findViewById(R.id.sliderDots);
            sliderViewPager = view.findViewById(R.id.sliderPager);
        }

        public void setData() {
            // Only a null slider list hides the pager and dots; an empty list still shows them
            // with a size of 0.
            if (homeData != null && homeData.getSlider() != null) {
                sliderDots.setVisibility(View.VISIBLE);
                sliderViewPager.setVisibility(View.VISIBLE);
                // The same value 10 goes to the pager here and to HomeAdapterSlider below.
                sliderViewPager.setDataSize(homeData.getSlider().size(), 10);
                sliderViewPager.setIndicator(sliderDots);
                sliderViewPager.setAdapter(new HomeAdapterSlider(mContext, homeData.getSlider(), 10));
                sliderViewPager.start(true);
            } else {
                sliderDots.setVisibility(View.GONE);
                sliderViewPager.setVisibility(View.GONE);
            }
        }
    }

    // 横幅
    private class BannerViewHolder extends RecyclerView.ViewHolder {
        private final MyGridView bannerGrid;

        private BannerViewHolder(View view) {
            super(view);
            bannerGrid = view.findViewById(R.id.bannerGrid);
            // Starts hidden and is shown only when a banner list exists. A later update with a
            // null banner leaves it as it was.
            bannerGrid.setVisibility(View.GONE);
        }

        public void setData() {
            if (homeData != null && homeData.getBanner() != null) {
                bannerGrid.setVisibility(View.VISIBLE);
                bannerGrid.setAdapter(new HomeAdapterBanner(mContext, homeData.getBanner()));
            }
        }
    }

    // 置顶任务
    public class TopTaskViewHolder extends RecyclerView.ViewHolder {
        private final MyGridView gridTask;
        private final TextView moreTask;

        private TopTaskViewHolder(View view) {
            super(view);
            gridTask = view.findViewById(R.id.gridTask);
            moreTask = view.findViewById(R.id.moreTask);
            // Opens the task list through Route with the adapter's context.
            moreTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //任务列表
                    Route.start(mContext, TaskListActivity.class);
                }
            });
        }

        public void setData() {
        }
    }


}
