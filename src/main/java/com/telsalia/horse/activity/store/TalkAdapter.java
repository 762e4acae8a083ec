/*
 * Binds forum post items to recycled list rows. Each row shows a title, a one-line rich-text
 * preview, the publish time, comment and view counts, an avatar and an image grid. The list is
 * held by reference from the constructor or updateAdapter and drives both getCount and getView.
 * Tapping a row opens the thread view with that post serialized as JSON.
 */
package com.telsalia.horse.activity.store;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.forum.ForumDisplayData;
import com.telsalia.horse.activity.forum.ImageGridAdapter;
import com.telsalia.horse.activity.forum.ViewThreadActivity;
import com.telsalia.horse.view.MyGridView;
import com.telsalia.horse.view.RichTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表适配器
 */
public class TalkAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount works when the constructor is given null.
     */
    private List<ForumDisplayData.DataBean> forumData = new ArrayList<>();
    private final Context mContext;

    /**
     * @desc 构造函数
     */
    public TalkAdapter(Context context, List<ForumDisplayData.DataBean> data) {
        this.mContext = context;
        if (data != null) {
            // Keeps the caller's list by reference, so later changes the caller makes to it show
            // up here after notifyDataSetChanged.
            this.forumData = data;
        }
    }

    /**
     * @desc 更新适配器
     */
    public void updateAdapter(List<ForumDisplayData.DataBean> data) {
        if (data != null) {
            this.forumData = data;
        } else {
            // A null update clears the current list in place rather than swapping in a new one,
            // and that list may still be held by the caller.
            this.forumData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.forumData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int Position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Each row is inflated once and its child views are cached in a ViewHolder stored as
            // the tag, so recycled rows skip findViewById.
            holder = new ViewHolder();
            // 将布局加载到View上
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_forum_talk, null);

            // 实例化对象并且加载XML资源文件布局的控件
            holder.avatar = convertView.findViewById(R.id.avatar);
            holder.arrow = convertView.findViewById(R.id.arrow);
            holder.nickname = convertView.findViewById(R.id.nickname);
            holder.commentTitle = convertView.findViewById(R.id.commentTitle);
            holder.title = convertView.findViewById(R.id.title);
            holder.text = convertView.findViewById(R.id.text);
            holder.views = convertView.findViewById(R.id.views);
            holder.comments = convertView.findViewById(R.id.comments);
            holder.imageGrid = convertView.findViewById(R.id.imageGrid);
            holder.cateBox = convertView.findViewById(R.id.cateBox);
            holder.itemBox = convertView.findViewById(R.id.itemBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These three are set on every bind, so a recycled row always shows the arrow and hides
        // the category box and the comment title.
        holder.arrow.setVisibility(View.VISIBLE);
        holder.cateBox.setVisibility(View.GONE);
        holder.commentTitle.setVisibility(View.GONE);

        // 帖子标题
        holder.title.setText(forumData.get(position).getTitle());
        // 文本只显示一行
        holder.text.setLines(1);
        // 帖子内容
        holder.text.setRichText(forumData.get(position).getContent());
        // 发布时间
        holder.nickname.setText(forumData.get(position).getPub_time());
        // 评论数
        holder.comments.setText(forumData.get(position).getComments());
        // 浏览量
        holder.views.setText(forumData.get(position).getViews());
        // 如果UID不为空且不为0，则从服务器获取头像
        if (forumData.get(position).getUid() != null && !forumData.get(position).getUid().equals("0")) {
            // Only a non-null uid other than "0" fetches an avatar from the server, with the empty
            // avatar shown as a placeholder until it loads. Otherwise the launcher icon is shown.
            Picasso.with(mContext).load("http://api.example/member/common/getFace" + "&uid=" + forumData.get(position).getUid())
                    .placeholder(R.drawable.empty_avatar)
                    .into(holder.avatar);
        } else {
            // 用户头像
            holder.avatar.setImageResource(R.mipmap.ic_launcher);
        }

        // 判断是否包含两个以上图片
        if (forumData.get(position).getImgs() != null
                && forumData.get(position).getImgs().size() > 1) {
            // More than one image gives three columns, so two images sit in a row of three. One
            // image or none gets a single column.
            holder.imageGrid.setNumColumns(3);
        } else {
            // 图片少于两张，则GridView设置为只有一列
            holder.imageGrid.setNumColumns(1);
        }
        // 帖子图片
        holder.imageGrid.setAdapter(new ImageGridAdapter(mContext, forumData.get(position).getImgs()));

        // The listener is set on every bind and captures this position. It replaces the one left
        // on a recycled row, so the tap opens the post now shown.
        holder.itemBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到详情页面
                Intent intent = new Intent(mContext, ViewThreadActivity.class);
                // The post is passed to ViewThreadActivity as a JSON string under the
                // forumDataJson extra.
                intent.putExtra("forumDataJson", JSON.toJSONString(forumData.get(position)));
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views; getView stores it as the row's tag.
     */
    private static class ViewHolder {
        private ImageView avatar, arrow;
        private RichTextView text;
        private TextView nickname, title, comments, views, commentTitle;
        private MyGridView imageGrid;
        private LinearLayout cateBox, itemBox;
    }

}
