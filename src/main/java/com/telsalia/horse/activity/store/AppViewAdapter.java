/*
 * Lays out an app's detail page as two fixed header rows followed by one row per usage step.
 * Position 0 binds InfoViewHolder, position 1 binds MoreViewHolder, and every later position binds
 * StepViewHolder with index position minus NUM_HEADER. The constructor and updateRecycler take the
 * step and comment lists from the DataBean, and a null list keeps the previous one. The row count
 * is the number of steps plus two.
 */
package com.telsalia.horse.activity.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.horse.R;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用详情页App
 */
public class AppViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * getItemViewType returns only APP_INFO, APP_MORE or APP_STEP; the header count of 2 is the
     * offset subtracted to index stepData.
     */
    private final static int NUM_HEADER = 2;   //头部元素数目：APP基本信息、APP详细信息
    private final static int APP_INFO = 0;     //APP基本信息
    private final static int APP_MORE = 1;     //APP详细信息
    private final static int APP_STEP = 2;     //使用步骤
    private final static int APP_COMMENT = 3;     //热门评论

    private AppData.DataBean appData;   //APP所有信息
    /**
     * Both lists start empty so getItemCount and step binding work even when the data carries no
     * lists.
     */
    private List<AppData.StepBean> stepData = new ArrayList<>();  //使用步骤
    private List<AppData.CommentBean> commentData = new ArrayList<>();  //用户评论

    public AppViewAdapter(Context context, AppData.DataBean data) {
        this.mContext = context;
        this.appData = data;

        // A null DataBean keeps the empty lists, giving only the two header rows.
        if (data!=null){
            //步骤
            if (data.getStep_json()!=null){
                stepData = data.getStep_json();
            }
            //评论
            if (data.getComment()!=null){
                commentData = data.getComment();
            }
        }
    }

    /**
     * 更新应用信息
     * @param dataBean
     */
    public void updateRecycler(AppData.DataBean dataBean){
        // The new bean replaces appData for both headers, but a null step or comment list leaves
        // the previous list in place; notifyDataSetChanged rebinds every row.
        this.appData = dataBean;

        if (appData!=null){
            //步骤
            if (appData.getStep_json()!=null){
                stepData = appData.getStep_json();
            }
            //评论
            if (appData.getComment()!=null){
                commentData = appData.getComment();
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Both branches return the same count, e.g. 3 steps give 5 rows.
        if (commentData.size()>0){
            //有热门评论
            return stepData.size()+NUM_HEADER;
        }else{
            //没有热门评论
            return stepData.size()+NUM_HEADER;
        }
    }

    /**
     * Types other than APP_INFO and APP_MORE get the step layout; views are inflated without a
     * parent.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        if (viewType == APP_INFO){
            View view = View.inflate(mContext,R.layout.recycler_app_info,null);
            return new InfoViewHolder(view);
        }else if (viewType == APP_MORE){
            View view = View.inflate(mContext,R.layout.recycler_app_more,null);
            return new MoreViewHolder(view);
        }else{
            View view = View.inflate(mContext,R.layout.item_app_step,null);
            return new StepViewHolder(view);
        }
    }

    /**
     * The casts rely on getItemViewType mapping the same positions, e.g. position 4 binds step
     * index 2.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //将数据和控件绑定
        if (position ==0) {
            InfoViewHolder viewHolder = (InfoViewHolder) holder;
            viewHolder.setData();
        }else if (position ==1) {
            MoreViewHolder viewHolder = (MoreViewHolder) holder;
            viewHolder.setData();
        }else{
            StepViewHolder viewHolder = (StepViewHolder) holder;
            viewHolder.setData(position-NUM_HEADER);
        }
    }

    /**
     * Only the first two positions are headers; every later position is a step row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position==0){
            return APP_INFO;
        }
        if (position==1){
            return APP_MORE;
        }
        return APP_STEP;
    }

    //热门评论
    private class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;     //图标
        private TextView name;      //名称
        private TextView text;      //内容

        private CommentViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            text = itemView.findViewById(R.id.text);
        }

        private void setData(int position){

        }
    }

    //赏金详情
    private class RewardViewHolder extends RecyclerView.ViewHolder {
        private TextView step;      //步骤
        private TextView title;      //标题
        private TextView reward;      //赏金
        private TextView statusText;      //状态文字
        private ImageView statusIcon;      //状态图标

        private RewardViewHolder(View itemView) {
            super(itemView);

            step = itemView.findViewById(R.id.step);
            title = itemView.findViewById(R.id.title);
            reward = itemView.findViewById(R.id.reward);
            statusText = itemView.findViewById(R.id.statusText);
            statusIcon = itemView.findViewById(R.id.statusIcon);
        }

        private void setData(int position){

        }
    }

    //使用步骤
    private class StepViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;   //文字内容
        private final ImageView image;  //步骤图片

        private StepViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
        }

        /**
         * Steps are numbered from 1, so index 0 is labelled "1，" followed by its title.
         */
        private void setData(int position){
            title.setText((position+1) +"，" +stepData.get(position).getTitle());
            ImageTool.setPicasso(mContext,stepData.get(position).getImage(),image);

            // The click listener is replaced on each bind because recycled holders show different
            // steps; a tap enlarges that step's image.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Jump.enlargeImage(mContext,stepData.get(position).getImage());
                }
            });
        }
    }

    //详细信息
    private class MoreViewHolder extends RecyclerView.ViewHolder {
        private final TextView describe;    //详细介绍
        private final LinearLayout describeBox;    //详细介绍容器
        private final TextView downTimes;   //下载次数
        private final TextView comment;     //评论条数
        private final TextView score;       //APP评分

        private MoreViewHolder(View itemView) {
            super(itemView);

            describe = itemView.findViewById(R.id.describe);
            describeBox = itemView.findViewById(R.id.describeBox);
            comment = itemView.findViewById(R.id.comment);
            score = itemView.findViewById(R.id.score);
            downTimes = itemView.findViewById(R.id.downTimes);
        }

        private void setData(){
            if (appData!=null){
                // A null or empty description hides its whole container; otherwise the text is
                // rendered through Tools.htmlText.
                if (appData.getDescribe()!=null && !appData.getDescribe().isEmpty()){
                    describeBox.setVisibility(View.VISIBLE);
                    describe.setText(Tools.htmlText(appData.getDescribe()));
                }else{
                    describeBox.setVisibility(View.GONE);
                }
                comment.setText(appData.getComment_times());
                score.setText(appData.getScore());
                downTimes.setText(appData.getDown_times());
            }
        }
    }

    //应用信息
    private class InfoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView logo;   //应用图标
        private final TextView name;    //应用名称
        private final TextView developer;    //开发者
        private final TextView simple;    //简述
        private final TextView classify;    //分类

        private InfoViewHolder(View itemView) {
            super(itemView);

            logo = itemView.findViewById(R.id.logo);
            name = itemView.findViewById(R.id.name);
            developer = itemView.findViewById(R.id.developer);
            simple = itemView.findViewById(R.id.simple);
            classify = itemView.findViewById(R.id.classify);
        }

        private void setData(){
            if (appData!=null){
                // The developer label is shown only when is_developer equals "1", the same test
                // the activity uses to allow in-app downloads.
                if (appData.getIs_developer()!=null && appData.getIs_developer().equals("1")){
                    developer.setVisibility(View.VISIBLE);
                }else{
                    developer.setVisibility(View.GONE);
                }
                ImageTool.setPicasso(mContext,appData.getLogo(),logo);
                name.setText(appData.getApp_name());
                simple.setText(appData.getSimple());
                //有分类名称
                if (appData.getClassify_name()!=null && !appData.getClassify_name().isEmpty()){
                    classify.setVisibility(View.VISIBLE);
                    classify.setText(appData.getClassify_name());
                }
            }
        }
    }

}
