/*
 * Builds the home screen as a RecyclerView of exactly four fixed rows: a horizontal bid-task
 * strip, an image slider, a grid of module icons and a tabbed top-task grid. All four rows are
 * filled from one shared CommonData.DataBean. Row position maps one-to-one to view type, so
 * binding can cast by position alone, and each holder hides its views when its part of the bean is
 * null. The top-task row also loads its own data: a tab tap or setAdapterIndicator posts a
 * request, stores the returned list in the shared bean and rebinds just that holder. The slider
 * pager and the top-task holder are kept in public fields, set when their rows are created.
 */
package com.telsalia.horse.activity.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskdisplay.TaskListActivity;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.view.MyGridView;
import com.telsalia.horse.view.SliderViewPager;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids. getItemViewType hands them out by position 0 to 3 in this order, and
     * onBindViewHolder relies on the same order for its casts.
     */
    private static final int TYPE_BID_TASK= 0;
    private static final int TYPE_SLIDER = 1;
    private static final int TYPE_BANNER = 2;
    private static final int TYPE_TOP_TASK = 3;
    private final Context mContext;
    private final HomeFragment mFragment;
    /**
     * Read by all four holders. updateRecycler replaces it, and a successful top-task request
     * changes its top-task list in place.
     */
    private CommonData.DataBean commonData;
    /**
     * Set in the slider holder's constructor, so it stays null until that row has been created.
     */
    public SliderViewPager sliderViewPager;
    /**
     * Holds only the most recently created top-task holder and is null before one exists.
     */
    public TopTaskViewHolder taskViewHolder;

    public HomeAdapter(Context context, CommonData.DataBean commonData, HomeFragment fragment) {
        mContext = context;
        this.commonData = commonData;
        mFragment = fragment;
    }

    /**
     * A null bean is ignored and the current data stays. Otherwise every row is rebound, which
     * builds new child adapters for the bid, slider, banner and task rows.
     */
    public void updateRecycler(CommonData.DataBean commonData) {
        if (commonData != null) {
            this.commonData = commonData;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with no parent, so the layout params on each row XML's root are not
        // applied by inflate.
        if (viewType == TYPE_BID_TASK) {
            return new BidTaskViewHolder(View.inflate(mContext, R.layout.recycler_home_bid, null));
        } else if (viewType == TYPE_SLIDER){
            return new SliderViewHolder(View.inflate(mContext, R.layout.recycler_home_slider, null));
        } else if (viewType == TYPE_BANNER){
            return new BannerViewHolder(View.inflate(mContext, R.layout.recycler_home_banner, null));
        } else {
            // Each new top-task holder overwrites the field, so it always points at the newest
            // instance.
            taskViewHolder = new TopTaskViewHolder(View.inflate(mContext, R.layout.recycler_home_task, null));
            return taskViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Casts by position rather than by holder class. This only works while getItemViewType
        // keeps the same position-to-type mapping.
        if (position == 0) ((BidTaskViewHolder) holder).setData();
        else if (position == 1) ((SliderViewHolder) holder).setData();
        else if (position == 2) ((BannerViewHolder) holder).setData();
        else ((TopTaskViewHolder) holder).setData();
    }

    @Override
    public int getItemCount() {
        // Always four rows whatever the data holds. A row whose data is missing stays in the list
        // with its views hidden.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position from 3 up maps to the top-task type, though only position 3 exists.
        if (position == 0) return TYPE_BID_TASK;
        else if (position == 1) return TYPE_SLIDER;
        else if (position == 2) return TYPE_BANNER;
        else return TYPE_TOP_TASK;
    }

    /*轮播图*/
    private class SliderViewHolder extends RecyclerView.ViewHolder {
        /**
         * setData hands this dot strip to the pager as its indicator.
         */
        private final LinearLayout sliderDots;
        private SliderViewHolder(View view) {
            super(view);
            sliderDots = view.findViewById(R.id.sliderDots);
            // Exposes the pager through the outer adapter's field as soon as the slider row is
            // built.
            sliderViewPager = view.findViewById(R.id.sliderPager);
        }

        public void setData() {
            if (commonData != null  && commonData.getSlider() != null) {
                sliderDots.setVisibility(View.VISIBLE);
                sliderViewPager.setVisibility(View.VISIBLE);
                // The factor 10 matches the expCount given to HomeAdapterSlider two lines below,
                // which repeats the images that many times (3 images give 30 pages). The two
                // should stay equal.
                sliderViewPager.setDataSize(commonData.getSlider().size(), 10);
                sliderViewPager.setIndicator(sliderDots);
                sliderViewPager.setAdapter(new HomeAdapterSlider(mContext, commonData.getSlider(), 10));
                sliderViewPager.start(true);
            } else {
                // With no bean or no slider list, the dots and the pager are both hidden, but the
                // row itself remains.
                sliderDots.setVisibility(View.GONE);
                sliderViewPager.setVisibility(View.GONE);
            }
        }
    }

    /*竞价任务*/
    private class BidTaskViewHolder extends RecyclerView.ViewHolder {
        private final View biddingBackground;
        private final RecyclerView biddingRecycler;
        private BidTaskViewHolder(View view) {
            super(view);
            biddingBackground = view.findViewById(R.id.biddingBackground);
            biddingRecycler = view.findViewById(R.id.biddingRecycler);
            // The horizontal layout manager is set once per holder, and setData only swaps the
            // adapter.
            biddingRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        }

        public void setData() {
            if (commonData != null  && commonData.getBidTask() != null) {
                biddingBackground.setVisibility(View.VISIBLE);
                biddingRecycler.setVisibility(View.VISIBLE);
                // A new adapter is built on every bind, and HomeAdapterBid keeps only the entries
                // whose seat is index.
                HomeAdapterBid adapter = new HomeAdapterBid(mContext, commonData.getBidTask());
                biddingRecycler.setAdapter(adapter);
            } else {
                biddingRecycler.setVisibility(View.GONE);
                biddingBackground.setVisibility(View.GONE);
            }
        }
    }

    /*模块宫格图标*/
    private class BannerViewHolder extends RecyclerView.ViewHolder {
        private final MyGridView bannerGrid;
        private BannerViewHolder(View view) {
            super(view);
            bannerGrid = view.findViewById(R.id.bannerGrid);
        }

        public void setData() {
            // The grid is shown only when the bean has a banner list. Otherwise it is hidden, and
            // no adapter is set.
            if (commonData != null  && commonData.getBanner() != null) {
                bannerGrid.setVisibility(View.VISIBLE);
                HomeAdapterBanner adapter = new HomeAdapterBanner(mContext, commonData.getBanner());
                bannerGrid.setAdapter(adapter);
            } else
                bannerGrid.setVisibility(View.GONE);
        }
    }

    /*任务列表*/
    public class TopTaskViewHolder extends RecyclerView.ViewHolder {
        private final TextView moreTask;
        private final MyGridView gridTask;
        private final ViewPagerIndicator indicator;
        private final ProgressBar netProgress;
        /**
         * Index of the selected tab, from 0 to 4. It starts at 0, tab taps and setAdapterIndicator
         * update it, and the more-task button reads it.
         */
        private int orderPosition = 0;
        private TopTaskViewHolder(View view) {
            super(view);
            netProgress = view.findViewById(R.id.netProgress);
            indicator = view.findViewById(R.id.indicator);
            gridTask = view.findViewById(R.id.gridTask);
            moreTask = view.findViewById(R.id.moreTask);
            moreTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TaskListActivity.class);
                    // Only tab 2 adds an order extra, the same fast value getTaskData sends for
                    // index 2. Any other tab opens the list with no extra.
                    if (orderPosition == 2) intent.putExtra("order", "fast");
                    mContext.startActivity(intent);
                }
            });
            // Tabs are indexed 0 to 4. The listener treats index 4 as a link to the full list
            // rather than as a tab with its own data.
            indicator.setTitles(Arrays.asList("推荐", "首发新单", "极速审核", "红包任务", "更多>"));
            indicator.setOnItemClickListener(new ViewPagerIndicator.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Stored before the branch, so after tapping tab 4 a moreTask tap opens the
                    // list with no extra.
                    orderPosition = position;
                    if (orderPosition == 4) mContext.startActivity(new Intent(mContext, TaskListActivity.class));
                    else {
                        // Tells the fragment which tab is active, then reloads with the progress
                        // bar shown.
                        mFragment.setFragmentIndicator(orderPosition);
                        getTaskData(orderPosition, true);
                    }
                }
            });
        }

        /**
         * Rebuilds the grid from whatever top-task list the bean holds now. The outer adapter
         * calls it, and so does every successful request.
         */
        public void setData() {
            if (commonData != null  && commonData.getTopTask() != null) {
                gridTask.setVisibility(View.VISIBLE);
                gridTask.setAdapter(new HomeAdapterTask(mContext, commonData.getTopTask()));
                indicator.setVisibility(View.VISIBLE);
                moreTask.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
                gridTask.setVisibility(View.GONE);
                moreTask.setVisibility(View.GONE);
            }
        }

        /**
         * Selects a tab in code: it moves the indicator, recolors the title and loads that tab's
         * tasks. Unlike a tap, it does not notify the fragment, and index 4 is not special here,
         * so it loads with order top.
         */
        public void setAdapterIndicator(int position) {
            orderPosition = position;
            indicator.scroll(position, 0f);
            indicator.setTextColorSelect(position);
            getTaskData(position, true);
        }

        public void getTaskData(final int position, final boolean refreshing) {
            Map<String, String> map = new HashMap<>();
            // Maps the tab index to the order parameter: 1 is first, 2 is fast, 3 is packet, and
            // anything else (0, 4 or out of range) is top.
            switch (position) {
                case 2:
                    map.put("order", "fast");
                    break;
                case 1:
                    map.put("order", "first");
                    break;
                case 3:
                    map.put("order", "packet");
                    break;
                default:
                    map.put("order", "top");
            }
            NetUtils.post("http://api.app.example/api/task/pageList", map, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String json) {
                    // The progress bar appears only when refreshing is true, and both callers
                    // shown pass true.
                    if (refreshing) netProgress.setVisibility(View.VISIBLE);
                }
                @Override
                public void onFailure(int errorCode) {
                    // The bar is hidden on failure whatever refreshing was, and the error is shown
                    // by its code.
                    netProgress.setVisibility(View.GONE);
                    NetError.showError(mContext, errorCode);
                }
                @Override
                public void onSuccess(String json) {
                    netProgress.setVisibility(View.GONE);
                    // Without a bean the response is dropped, because there is nowhere to store
                    // the list.
                    if (commonData != null) {
                        TaskListData taskData = JSON.parseObject(json, TaskListData.class);
                        // A code other than 200 keeps the earlier list, but setData still runs and
                        // redraws this holder directly instead of going through the outer adapter.
                        if (taskData.getCode() == 200) commonData.setTopTask(taskData.getData());
                        setData();
                    }
                }
            });
        }
    }
}
