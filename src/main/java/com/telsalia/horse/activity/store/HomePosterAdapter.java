/*
 * Builds a horizontal strip of poster images whose length is set by the slider list, loading each
 * image through ImageTool. The list can be replaced or cleared through updateRecycler, which
 * redraws the strip.
 */
package com.telsalia.horse.activity.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.horse.R;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.data.CommonData;

import java.util.ArrayList;
import java.util.List;

public class HomePosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Defaults to an empty list, so a null argument yields no posters.
     */
    private List<CommonData.ImageBean> posterData = new ArrayList<>();
    private final Context mContext;

    public HomePosterAdapter(Context context, List<CommonData.ImageBean> data) {
        mContext = context;
        if (data != null) {
            posterData = data;
        }
    }

    /**
     * A null argument clears the held list in place; otherwise the new list replaces it.
     */
    public void updateRecycler(List<CommonData.ImageBean> data) {
        if (data != null) {
            posterData = data;
        } else {
            posterData.clear();
        }
        notifyDataSetChanged();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView poster;

        private ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.poster);
        }

        private void setData(int position) {

            if (posterData == null) {
                return;
            }

            // The first four slots show fixed posters; the rest come from the slider data
            switch (position) {
                case 0:
                    ImageTool.setPicasso(mContext,
                            "http://img.guopan.cn/uploads/20210322/e8f26c2eaa283e763eb50a41a842c53e2429.jpg", poster);
                    break;
                case 1:
                    ImageTool.setPicasso(mContext,
                            "http://img.guopan.cn/cp_upload/GP1665567601_181.jpg", poster);
                    break;
                case 2:
                    ImageTool.setPicasso(mContext,
                            "http://img.guopan.cn/jpeg/20230218/16767196631664.jpg", poster);
                    break;
                case 3:
                    ImageTool.setPicasso(mContext,
                            "http://img.guopan.cn/jpeg/20221205/16702330566554dbedf74f9870723aec5cefc719d9e4b3714.jpg", poster);
                    break;
                default:
                    // With six slider entries the strip shows six posters: the four fixed images,
                    // then the icons of entries 4 and 5. The icons of entries 0 to 3 are never
                    // loaded.
                    ImageTool.setPicasso(mContext, posterData.get(position).getIcon(), poster);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the slider list alone, so with only two entries just the first two
        // fixed images appear.
        return posterData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(View.inflate(mContext, R.layout.item_store_poster, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).setData(position);
    }
}
