/*
 * A list adapter that shows the steps of a task being posted. Each row shows a label for the
 * step's step_type and a remove icon that deletes that step and refreshes the list. The adapter
 * keeps the caller's list by reference, so a removal changes the same list object that getMap
 * returns and that the caller passed in.
 */
package com.telsalia.horse.activity.taskpost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.horse.R;
import com.telsalia.horse.union.TaskStepData;

import java.util.ArrayList;
import java.util.List;

public class PostStepAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts empty and is replaced only by non-null lists, so getCount never sees null.
     */
    private List<TaskStepData> mapList = new ArrayList<>();

    public PostStepAdapter(Context mContext, List<TaskStepData> map){
        this.mContext = mContext;
        if(map != null){
            mapList = map;
        }
    }

    /**
     * A null list is ignored, and the current list and display stay unchanged.
     */
    public void updateAdapter(List<TaskStepData> map){
        if(map != null){
            mapList = map;
            notifyDataSetChanged();
        }
    }

    public List<TaskStepData> getMap(){
        return mapList;
    }

    @Override
    public int getCount() {
        return mapList.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are not exposed as items; callers read the steps through getMap.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row reuses the holder stored in its tag instead of searching the view tree
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task_post_step, null);
            holder.stepTypeName = convertView.findViewById(R.id.stepTypeName);
            holder.subStep = convertView.findViewById(R.id.subStep);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String stepType = mapList.get(position).getStep_type();

        // Only these seven step types get a label here.
        switch (stepType){
            case "setData":
                holder.stepTypeName.setText("复制数据");
                break;
            case "setUrl":
                holder.stepTypeName.setText("输入网址");
                break;
            case "setCode":
                holder.stepTypeName.setText("传二维码");
                break;
            case "collectPic":
                holder.stepTypeName.setText("收集截图");
                break;
            case "collectInfo":
                holder.stepTypeName.setText("收集信息");
                break;
            case "setApplet":
                holder.stepTypeName.setText("微信程序");
                break;
            case "setPic":
                holder.stepTypeName.setText("图文说明");
                break;
        }

        // The position is captured on each bind. After a removal, notifyDataSetChanged rebinds the
        // rows, so the listeners pick up the shifted positions: removing index 1 of 3 moves the
        // old index 2 to index 1.
        final int p = position;
        holder.subStep.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                mapList.remove(p);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public static class ViewHolder{
        private TextView stepTypeName;
        private ImageView subStep;
    }
}
