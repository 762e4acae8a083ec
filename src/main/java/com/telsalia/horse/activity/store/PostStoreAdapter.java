/*
 * Shows a list of steps, each with an image, a numbered title and a remove control, backed by a
 * list of AppData.StepBean that the adapter keeps by reference rather than copying. The
 * constructor and updateAdapter set that list. Tapping a row's remove control deletes that entry
 * from the same list and redraws. Rows are recycled through a ViewHolder stored in each row view's
 * tag.
 */
package com.telsalia.horse.activity.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.horse.R;
import com.telsalia.horse.base.ImageTool;

import java.util.ArrayList;
import java.util.List;

public class PostStoreAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so getCount still works when null is passed in; otherwise the
     * caller's own list object is kept, so removals made here change it too.
     */
    private List<AppData.StepBean> stepData = new ArrayList<>();  //建立listview所需要的数据
    private final Context mContext;

    public PostStoreAdapter(Context context, List<AppData.StepBean> data) {
        mContext = context;
        if (data != null) {
            this.stepData = data;
        }
    }

    /**
     * A null argument empties the currently held list in place, which is the same object the
     * caller supplied earlier, instead of replacing it; either way the rows are redrawn.
     */
    public void updateAdapter(List<AppData.StepBean> data) {
        if (data != null) {
            this.stepData = data;
        } else {
            this.stepData.clear();
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return this.stepData.size();  //返回数组的长度
    }


    @Override
    public Object getItem(int position) {
        return null;
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the three child views found once per inflated row, so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        private TextView stepTitle;
        private ImageView subStep, stepImage;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;//声明ViewHolder对象
        if (convertView == null) {
            viewHolder = new ViewHolder();//得到ViewHOlder对象
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store_post_step, null);//导入布局并赋值给converyView
            //单个控件的查找
            viewHolder.stepTitle = convertView.findViewById(R.id.stepTitle);
            viewHolder.subStep = convertView.findViewById(R.id.subStep);
            viewHolder.stepImage = convertView.findViewById(R.id.stepImage);
            convertView.setTag(viewHolder);//将Holder存储到converyView中
        } else {
            viewHolder = (ViewHolder) convertView.getTag();//重新获取ViewHolder
        }
        // Display numbers start at 1, so position 0 shows as "1，title".
        int realPosition = position + 1;
        ImageTool.setPicasso(mContext, this.stepData.get(position).getImage(), viewHolder.stepImage);  // 图片
        // 标题，序号从1开始，而实际是从0开始
        viewHolder.stepTitle.setText(realPosition + "，" + this.stepData.get(position).getTitle());
        viewHolder.subStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the position captured when this row was bound; notifyDataSetChanged
                // then rebinds the visible rows, so later rows shift up and get new numbers.
                stepData.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
