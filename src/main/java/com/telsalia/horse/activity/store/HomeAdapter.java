/*
 * Renders the store home as a fixed three-row RecyclerView, with every row read from one shared
 * CommonData.DataBean. The rows are a horizontal poster strip, a capped grid of top entries and a
 * grid of new entries. The view type equals the position, so row 0 is always the poster holder,
 * row 1 the top-store holder and row 2 the new-store holder. onBindViewHolder relies on that same
 * mapping for its casts. updateRecycler swaps in fresh data and rebinds all rows, and each row
 * hides itself when its list is null.
 */
package com.telsalia.horse.activity.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.view.MyGridView;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private CommonData.DataBean commonData;

    public HomeAdapter(Context context, CommonData.DataBean data) {
        mContext = context;
        commonData = data;
    }

    /**
     * A null argument keeps the data already held but still redraws, so every row is rebuilt from
     * it.
     */
    public void updateRecycler(CommonData.DataBean data) {
        if (data != null) {
            commonData = data;
        }
        notifyDataSetChanged();
    }

    private class PosterViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerView posterRecycler;

        private PosterViewHolder(@NonNull View itemView) {
            super(itemView);
            posterRecycler = itemView.findViewById(R.id.posterRecycler);
        }

        /**
         * A new horizontal layout manager and poster adapter are created on every bind, so each
         * data update rebuilds the strip from the current slider list.
         */
        public void setData() {
            if (commonData.getSlider() != null) {
                posterRecycler.setVisibility(View.VISIBLE);
                posterRecycler.setLayoutManager(new LinearLayoutManager(
                        mContext, LinearLayoutManager.HORIZONTAL, false));
                posterRecycler.setAdapter(new HomePosterAdapter(mContext, commonData.getSlider()));
            } else {
                posterRecycler.setVisibility(View.GONE);
            }
        }
    }

    private class LikeViewHolder extends RecyclerView.ViewHolder {

        private final MyGridView likeGrid;
        private final LinearLayout item;
        private final TextView more;

        private LikeViewHolder(@NonNull View itemView) {
            super(itemView);
            likeGrid = itemView.findViewById(R.id.likeGrid);
            item = itemView.findViewById(R.id.item);
            more = itemView.findViewById(R.id.more);
        }

        public void setData() {
            if (commonData.getTopStore() != null) {
                // The top-store grid is capped at 10 entries through HomeLikeAdapter's limit, even
                // when the list holds more.
                likeGrid.setAdapter(new HomeLikeAdapter(mContext, commonData.getTopStore(), 10));
                // The "more" link only shows a toast message and opens no further list.
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog.toast(mContext, "暂无更多！");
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

        private RewardViewHolder(@NonNull View itemView) {
            super(itemView);
            rewardGrid = itemView.findViewById(R.id.rewardGrid);
            item = itemView.findViewById(R.id.item);
            more = itemView.findViewById(R.id.more);
        }

        public void setData() {
            if (commonData.getNewStore() != null) {
                // Unlike the top-store row, this grid has no cap and shows every entry in the
                // list.
                rewardGrid.setAdapter(new HomeRewardAdapter(mContext, commonData.getNewStore()));
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog.toast(mContext, "暂无更多！");
                    }
                });
                item.setVisibility(View.VISIBLE);
            } else {
                item.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types 0 and 1 get their own layouts; any other value, which in practice is 2, gets
        // the reward row.
        if (viewType == 0) {
            return new PosterViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.recycler_store_poster, null, false));
        } else if (viewType == 1) {
            return new LikeViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.recycler_store_like, null, false));
        } else {
            return new RewardViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.recycler_store_reward, null, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // These casts follow the position-equals-viewType rule of getItemViewType; changing one
        // without the other would cast a holder to the wrong type.
        if (position == 0) {
            ((PosterViewHolder) holder).setData();
        } else if (position == 1) {
            ((LikeViewHolder) holder).setData();
        } else {
            ((RewardViewHolder) holder).setData();
        }
    }

    @Override
    public int getItemCount() {
        // No rows show until data exists; with data there are always three rows, and a row whose
        // list is missing hides its own content.
        return commonData == null ? 0 : 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own type, so RecyclerView never reuses one row's holder for
        // another row.
        return position;
    }
}
