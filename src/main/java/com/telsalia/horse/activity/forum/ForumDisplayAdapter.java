/*
 * Binds post summaries to ListView rows: title, a one-line rich-text preview, publish time,
 * comment and view counts, an avatar and a grid of the post's images. Rows are reused through a
 * ViewHolder in the view tag, and each bind sets visibility, avatar and column count so a recycled
 * row keeps nothing from its last post. Tapping a row sends that post's data bean to
 * ViewThreadActivity as a fastjson string. ForumDisplayActivity calls updateAdapter on refresh and
 * paging.
 */
package com.telsalia.horse.activity.forum;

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
import com.telsalia.horse.view.MyGridView;
import com.telsalia.horse.view.RichTextView;

import java.util.ArrayList;
import java.util.List;

public class ForumDisplayAdapter extends BaseAdapter{

    private final Context mContext;
    /**
     * Empty by default so null data gives zero rows; otherwise it is the caller's list itself,
     * which ForumDisplayActivity appends later pages to.
     */
    private List<ForumDisplayData.DataBean> forumData = new ArrayList<>();
    public ForumDisplayAdapter(Context context, List<ForumDisplayData.DataBean> data) {
        this.mContext = context;
        if (data != null){
            forumData = data;
        }
    }

    /**
     * On null the held list is cleared in place rather than replaced, so the activity's reference
     * to it sees it emptied too.
     */
    public void updateAdapter(List<ForumDisplayData.DataBean> data) {
        if (data != null){
            forumData = data;
        }else {
            forumData.clear();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return forumData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // Inflation and view lookups happen only when there is no row to recycle.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_forum_talk, null);
            holder.avatar = view.findViewById(R.id.avatar);
            holder.arrow = view.findViewById(R.id.arrow);
            holder.nickname = view.findViewById(R.id.nickname);
            holder.commentTitle = view.findViewById(R.id.commentTitle);
            holder.title = view.findViewById(R.id.title);
            holder.text = view.findViewById(R.id.text);
            holder.views = view.findViewById(R.id.views);
            holder.comments = view.findViewById(R.id.comments);
            holder.imageGrid = view.findViewById(R.id.imageGrid);
            holder.cateBox = view.findViewById(R.id.cateBox);
            holder.itemBox = view.findViewById(R.id.itemBox);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        //显示箭头，隐藏分类栏
        holder.arrow.setVisibility(View.VISIBLE);
        // These visibilities are set on every bind so a recycled row never shows a state left from
        // another post.
        holder.cateBox.setVisibility(View.GONE);
        //隐藏评论标题
        holder.commentTitle.setVisibility(View.GONE);

        //绑定标题
        holder.title.setText(forumData.get(i).getTitle());
        //绑定显示的文字部分
        holder.text.setLines(1);
        // The content goes through RichTextView in a view held to one line.
        holder.text.setRichText(forumData.get(i).getContent());
        //绑定发帖时间
        holder.nickname.setText(forumData.get(i).getPub_time());
        //绑定评论数
        holder.comments.setText(forumData.get(i).getComments());
        //绑定查看数
        holder.views.setText(forumData.get(i).getViews());
        //绑定用户头像
        if (forumData.get(i).getUid() != null && !forumData.get(i).getUid().equals("0")){
            Picasso.with(mContext)
                    .load("http://member.example/member/common/getFace&uid=" + forumData.get(i).getUid())
                    .placeholder(R.drawable.empty_avatar)
                    .into(holder.avatar);
        }else {
            // A null uid or a uid of "0" shows the launcher icon instead of loading an avatar.
            holder.avatar.setImageResource(R.mipmap.ic_launcher);
        }
        //绑定图片列表GRID
        if (forumData.get(i).getImgs() != null && forumData.get(i).getImgs().size() > 1){
            // More than one image gives three columns, otherwise one: 2 images fill two of three
            // cells, while 1 image or a null list gets a single column.
            holder.imageGrid.setNumColumns(3);
        }else {
            holder.imageGrid.setNumColumns(1);
        }
        // A new ImageGridAdapter is built on every bind and given the image list as-is, null
        // included.
        holder.imageGrid.setAdapter(new ImageGridAdapter(mContext, forumData.get(i).getImgs()));

        //点击进入帖子详情
        holder.itemBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ViewThreadActivity.class);
                // The full bean at position i is passed as a JSON string under forumDataJson.
                intent.putExtra("forumDataJson", JSON.toJSONString(forumData.get(i)));
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    private static class ViewHolder{
        private ImageView avatar;
        private ImageView arrow;
        private TextView nickname;
        private TextView commentTitle;
        private TextView title;
        private RichTextView text;
        private TextView views;
        private TextView comments;
        private MyGridView imageGrid;
        private LinearLayout cateBox;
        private LinearLayout itemBox;
    }
}
