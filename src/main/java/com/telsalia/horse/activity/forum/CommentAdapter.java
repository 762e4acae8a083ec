/*
 * Binds thread comments to ListView rows, reusing inflated rows through a ViewHolder kept in the
 * view tag. Each bind fills in the avatar, nickname, text, time, counts and a floor label taken
 * from the row position. Report, reply and approve taps are forwarded to the hosting
 * ViewThreadActivity, so the Context passed in must be that activity.
 */
package com.telsalia.horse.activity.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Tools;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter{

    private final Context mContext;
    /**
     * Empty by default so a null constructor argument gives zero rows; otherwise it is the
     * caller's list itself, not a copy.
     */
    private List<ForumDisplayData.DataBean> commentData = new ArrayList<>();

    public CommentAdapter(Context context, List<ForumDisplayData.DataBean> data) {
        this.mContext = context;
        if (data != null){
            commentData = data;
        }
    }

    /**
     * On null the held list is cleared in place, which also empties the caller's list if one was
     * passed earlier; notifyDataSetChanged then redraws the rows.
     */
    public void updateAdapter(List<ForumDisplayData.DataBean> data) {
        if (data != null){
            commentData = data;
        }else {
            commentData.clear();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return commentData.size();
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
        // Only a row with nothing to recycle is inflated and has its child views looked up;
        // recycled rows read them from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_view_thread_comment, null);
            holder.avatar = view.findViewById(R.id.avatar);
            holder.nickname = view.findViewById(R.id.nickname);
            holder.report = view.findViewById(R.id.report);
            holder.date = view.findViewById(R.id.date);
            holder.text = view.findViewById(R.id.text);
            holder.floor = view.findViewById(R.id.floor);
            holder.approve = view.findViewById(R.id.approve);
            holder.reply = view.findViewById(R.id.reply);
            holder.approveBox = view.findViewById(R.id.approveBox);
            holder.replyBox = view.findViewById(R.id.replyBox);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        //绑定用户头像
        Picasso.with(mContext)
                .load("http://member.example/member/common/getFace&uid=" + commentData.get(i).getUid())
                .placeholder(R.drawable.empty_avatar)
                .into(holder.avatar);
        //绑定用户昵称
        if (commentData.get(i).getAuthor() != null && Function.isNumeric(commentData.get(i).getAuthor())){
            // Author names that Function.isNumeric accepts go through Function.getStarString with
            // 3 and 7; other names, null included, are set unchanged.
            holder.nickname.setText(Function.getStarString(commentData.get(i).getAuthor(), 3, 7));
        }else {
            holder.nickname.setText(commentData.get(i).getAuthor());
        }
        //针对回复内容的处理
        if (commentData.get(i).getP_comment_author() == null || commentData.get(i).getP_comment_author().isEmpty()){
            holder.text.setText(commentData.get(i).getComment());
        }else {
            // A reply is built with two HTML line breaks after the parent author, so it goes
            // through Tools.htmlText; plain comments are set as raw text.
            String commentText = "RE：" + commentData.get(i).getP_comment_author() + "<br><br>" + commentData.get(i).getComment();
            holder.text.setText(Tools.htmlText(commentText));
        }
        //绑定评论时间
        holder.date.setText(commentData.get(i).getCreate_time());
        //绑定点赞数
        holder.approve.setText(commentData.get(i).getApprove());
        //绑定回复数
        holder.reply.setText(commentData.get(i).getReply());
        //楼层
        switch (i){
            // Floor labels come from the list position, not from the comment data: positions 0, 1
            // and 2 get fixed names.
            case 0:
                holder.floor.setText("沙发");
                break;
            case 1:
                holder.floor.setText("板凳");
                break;
            case 2:
                holder.floor.setText("地板");
                break;
            default:
                // Later positions show their 1-based number, so i = 3 shows 4 plus the floor
                // suffix.
                holder.floor.setText((i + 1) + "楼");
                break;
        }

        //绑定用户头像点击事件
        final ViewHolder finalHolder = holder;
        // Listeners are set on every bind so a recycled row acts on its current position i, not
        // the one it last showed.
        finalHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        //绑定举报点击事件
        finalHolder.report.setOnClickListener(new View.OnClickListener() {
            // The list is read at tap time, so the id comes from whatever list the adapter holds
            // then.
            @Override
            public void onClick(View v) {
                ((ViewThreadActivity) mContext).showReportDialog(commentData.get(i).getArticle_comment_id());
            }
        });
        //绑定回复点击事件
        finalHolder.replyBox.setOnClickListener(new View.OnClickListener() {
            // Reply passes the row position, while report and approve pass the comment id.
            @Override
            public void onClick(View v) {
                ((ViewThreadActivity) mContext).launchAction(i);
            }
        });
        //绑定点赞点击事件
        finalHolder.approveBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewThreadActivity) mContext).approveAction(commentData.get(i).getArticle_comment_id());
            }
        });
        return view;
    }

    private static class ViewHolder{
        private ImageView avatar;
        private TextView nickname;
        private TextView report;
        private TextView date;
        private TextView text;
        private TextView floor;
        private TextView approve;
        private TextView reply;
        private LinearLayout approveBox;
        private LinearLayout replyBox;
    }
}
