/*
 * Renders store classifications as selectable tabs, highlighting the chosen one. A click records
 * the new selection, redraws every row so the old highlight clears, and asks ClassifyFragment to
 * load store data for that classification.
 */
package com.telsalia.horse.activity.store;

import android.content.Context;
import android.view.View;

import com.telsalia.horse.R;
import com.telsalia.horse.adapter.CommonAdapter;
import com.telsalia.horse.adapter.CommonViewHolder;

import java.util.List;

public class ClassifyAdapter extends CommonAdapter<StoreData.DataBean> {

    /**
     * Index of the highlighted row; it starts at 0, so the first classification appears selected
     * before any tap.
     */
    private int selectPosition = 0;
    private final ClassifyFragment mFragment;

    public ClassifyAdapter(Context context, List<StoreData.DataBean> dataList, ClassifyFragment fragment) {
        super(context, dataList, R.layout.item_store_classify);
        mFragment = fragment;
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, StoreData.DataBean data, int position) {
        // Rows at index 15 and above are hidden, so at most 15 classifications (positions 0 to 14)
        // can appear.
        if (position < 15) {
            holder.show(R.id.item);
            if (position == selectPosition) {
                holder.setText(R.id.title, data.getClassify_name(), "#ffffff");
                holder.setBackgroundResource(R.id.item, R.drawable.store_button_radius10);
            } else {
                // Unselected rows get dark text and background 0 instead of the rounded highlight
                // drawable.
                holder.setText(R.id.title, data.getClassify_name(), "#413838");
                holder.setBackgroundResource(R.id.item, 0);
            }

            holder.onClick(R.id.item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full redraw repaints both the previous and the new selection before the
                    // fragment is asked for that classification's data.
                    selectPosition = position;
                    notifyDataSetChanged();
                    mFragment.getStoreData(data.getClassify_id());
                }
            });
        } else {
            holder.hide(R.id.item);
        }
    }
}
