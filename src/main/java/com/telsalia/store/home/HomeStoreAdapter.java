/*
 * Shows the store home as a fixed list of three rows: a horizontal poster carousel, a grid of top
 * stores and a grid of new stores. The adapter holds a StoreHomeData.DataBean, and updateRecycler
 * replaces it and redraws. The position is also the view type, so onCreateViewHolder and
 * onBindViewHolder pick the same holder class for each row. The poster row reads slider data from
 * the app-wide MyApp home data, not from the adapter's bean. The two grid rows read the adapter's
 * bean and hide themselves when their list is null.
 */
package com.telsalia.store.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.base.MyApp;
import com.telsalia.base.data.HomeData;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.view.MyGridView;
import com.telsalia.store.R;

public class HomeStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty bean so the grid holders can call getters before any data arrives; a null
     * argument to the constructor or to updateRecycler keeps whatever bean is already held.
     */
    private StoreHomeData.DataBean homeData = new StoreHomeData.DataBean();
    private final Context mContext;

    public HomeStoreAdapter(Context context, StoreHomeData.DataBean data) {
        mContext = context;
        if (data != null) {
            homeData = data;
        }
    }

    public void updateRecycler(StoreHomeData.DataBean mData) {
        if (mData != null) {
            homeData = mData;
        }
        // The redraw runs even when mData is null, so a null call just rebinds the current bean
        // and re-reads the poster data from MyApp.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Because getItemViewType returns the position, viewType 0 maps to the poster row, 1 to
        // the like row and anything else to the reward row; with three items only 2 reaches the
        // last branch. Inflating with a null parent leaves the root layout attributes in the XML
        // without a parent to resolve against.
        if (viewType == 0) {
            return new PosterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.store_recycler_poster, null, false));
        } else if (viewType == 1) {
            return new LikeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.store_recycler_like, null, false));
        } else {
            return new RewardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.store_recycler_reward, null, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts hold only because position and view type are the same number; changing
        // getItemViewType or the count without this branch would throw ClassCastException.
        if (position == 0) {
            ((PosterViewHolder) holder).setData();
        } else if (position == 1){
            ((LikeViewHolder) holder).setData();
        } else {
            ((RewardViewHolder) holder).setData();
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed, so all three rows always exist; an empty section is hidden through
        // visibility, not removed.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class PosterViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerView posterRecycler;

        private PosterViewHolder(View itemView) {
            super(itemView);
            posterRecycler = itemView.findViewById(R.id.posterRecycler);
        }

        public void setData() {
            // The slider comes from home data that StoreHomeActivity fetches at startup; if that
            // request has not finished yet, the carousel stays hidden until the next rebind, for
            // example the next updateRecycler call from the fragment.
            HomeData.DataBean data = MyApp.getInstance().getHomeData();
            if (data != null && data.getSlider() != null) {
                posterRecycler.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are set on every bind, so each rebind rebuilds
                // the carousel from the current slider list.
                posterRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                posterRecycler.setAdapter(new HomePosterAdapter(mContext, data.getSlider()));
            } else {
                posterRecycler.setVisibility(View.GONE);
            }
        }
    }

    private class LikeViewHolder extends RecyclerView.ViewHolder {

        private final MyGridView likeGrid;
        private final LinearLayout item;
        private final TextView more;
        private LikeViewHolder(View itemView) {
            super(itemView);
            likeGrid = itemView.findViewById(R.id.likeGrid);
            item = itemView.findViewById(R.id.item);
            more = itemView.findViewById(R.id.more);
        }

        public void setData() {
            // A null topStore hides the whole section wrapper, title and "more" included; an empty
            // but non-null list still shows the section.
            if (homeData.getTopStore() != null) {
                likeGrid.setAdapter(new HomeLikeAdapter(mContext, homeData.getTopStore(), 10));
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "more" button only shows a toast saying there is nothing more; it
                        // opens no further list.
                        DialogUtils.toast(mContext, "暂无更多！");
                    }
                });
                item.setVisibility(View.VISIBLE);
            } else {
                item.setVisibility(View.GONE);
            }
        }
    }

    private class RewardViewHolder extends RecyclerView.ViewHolder {

        private final MyGridView rewardGrid;
        private final LinearLayout item;
        private final TextView more;
        private RewardViewHolder(View itemView) {
            super(itemView);
            rewardGrid = itemView.findViewById(R.id.rewardGrid);
            item = itemView.findViewById(R.id.item);
            more = itemView.findViewById(R.id.more);
        }

        public void setData() {
            // Same rule as the like row, but for newStore through HomeRewardAdapter.
            if (homeData.getNewStore() != null) {
                rewardGrid.setAdapter(new HomeRewardAdapter(mContext, homeData.getNewStore()));
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.toast(mContext, "暂无更多！");
                    }
                });
                item.setVisibility(View.VISIBLE);
            } else {
                item.setVisibility(View.GONE);
            }
        }
    }
}
