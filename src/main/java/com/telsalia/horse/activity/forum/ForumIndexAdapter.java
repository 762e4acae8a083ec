/*
 * Shows a forum index as one scrolling list: a header row with site statistics, one collapsible
 * block per category, a single heading row, and then one row per hot thread. Every row position is
 * derived from the size of the category list held in forumIndexData, so getItemCount,
 * getItemViewType and onBindViewHolder must use the same boundaries or a holder would be cast to
 * the wrong type. updateRecycler swaps in new data and redraws the whole list. Each holder reads
 * straight from the shared forumIndexData when bound, so nothing is cached per row beyond the
 * views themselves.
 */
package com.telsalia.horse.activity.forum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.data.CatlistBean;
import com.telsalia.horse.view.MyGridView;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so holders are cast by position in onBindViewHolder rather
 * than typed by a generic parameter.
 */
public class ForumIndexAdapter extends RecyclerView.Adapter {

    private static final int TYPE_FORUM_HEADER = 0;
    private static final int TYPE_FORUM_BLOCK = 1;
    private static final int TYPE_FORUM_TITLE = 2;
    private static final int TYPE_FORUM_HOT = 3;

    /**
     * Count of rows before the first category block, used to turn list positions into category
     * indexes.
     */
    private static final int HEADER_NUM = 1;

    private Context mContext;
    /**
     * Stays null if the constructor is given null, which makes getItemCount return 0 until
     * updateRecycler supplies data.
     */
    private ForumIndexData forumIndexData;
    private boolean initHeader = true;

    public ForumIndexAdapter(Context mContext, ForumIndexData indexData) {
        this.mContext = mContext;
        if (indexData != null)
            this.forumIndexData = indexData;
    }

    /**
     * A null argument is ignored and the current data kept, with no redraw.
     */
    public void updateRecycler(ForumIndexData indexData) {
        if (indexData != null) {
            this.forumIndexData = indexData;
            notifyDataSetChanged();
        }
    }

    /**
     * Header plus categories plus the heading plus threads; for example 3 categories and 5 threads
     * give 1 + 3 + 1 + 5 = 10 rows.
     */
    @Override
    public int getItemCount() {
        if (forumIndexData != null) {
            return forumIndexData.getVariables().getThreadlist().size()
                    + forumIndexData.getVariables().getCatlist().size()
                    + HEADER_NUM + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 categories, positions 1-3 are blocks, 4 is the title and 5 onward are threads.
        if (position == 0) {
            return TYPE_FORUM_HEADER;
        } else if (position < forumIndexData.getVariables().getCatlist().size() + HEADER_NUM) {
            return TYPE_FORUM_BLOCK;
        } else if (position == forumIndexData.getVariables().getCatlist().size() + HEADER_NUM) {
            return TYPE_FORUM_TITLE;
        } else {
            return TYPE_FORUM_HOT;
        }
    }

    /**
     * Rows are inflated without a parent, so the root layout parameters in each layout file are
     * not applied by the inflater.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FORUM_HEADER) {
            return new HeaderViewHolder(View.inflate(mContext, R.layout.recycler_forum_header, null));
        } else if (viewType == TYPE_FORUM_BLOCK) {
            return new BlockViewHolder(View.inflate(mContext, R.layout.recycler_forum_block, null));
        } else if (viewType == TYPE_FORUM_TITLE) {
            return new TitleViewHolder(View.inflate(mContext, R.layout.recycler_forum_title, null));
        } else {
            return new HotViewHolder(View.inflate(mContext, R.layout.item_forum_display, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            if (initHeader) {
                headerHolder.setData();
            }
        } else if (position < forumIndexData.getVariables().getCatlist().size() + HEADER_NUM) {
           ((BlockViewHolder) holder).setData(position - HEADER_NUM);
        } else if (position == forumIndexData.getVariables().getCatlist().size() + HEADER_NUM) {
            ((TitleViewHolder) holder).setData(1);
        } else {
            // Index of the first thread row; with 3 categories it is 3 + 1 + 1 = 5, so position 5
            // binds thread 0 and position 9 binds thread 4.
            final int POST_NUM = forumIndexData.getVariables().getCatlist().size()
                    + HEADER_NUM + 1;
            ((HotViewHolder) holder).setData(position - POST_NUM);
        }
    }

    /**
     * Header row: fills the post and member counts and lets the notice box toggle the info box
     * open and closed.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private ImageView banner;
        private LinearLayout noticeBox;
        private TextView notice;
        private LinearLayout infoBox;
        private TextView todayPosts, yesterdayPosts, posts, members;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            todayPosts = itemView.findViewById(R.id.todayPosts);
            yesterdayPosts = itemView.findViewById(R.id.yesterdayPosts);
            posts = itemView.findViewById(R.id.posts);
            members = itemView.findViewById(R.id.members);
            notice = itemView.findViewById(R.id.notice);
            infoBox = itemView.findViewById(R.id.infoBox);
            noticeBox = itemView.findViewById(R.id.noticeBox);
        }

        public void setData() {
            todayPosts.setText(forumIndexData.getVariables().getTodayposts());
            yesterdayPosts.setText(forumIndexData.getVariables().getYesterdayposts());
            posts.setText(forumIndexData.getVariables().getPosts());
            members.setText(forumIndexData.getVariables().getUserstats().getTotalmembers());

            // The listener is set again on every bind, and the toggle flips whatever visibility
            // the info box has at click time.
            noticeBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoBox.getVisibility() == View.VISIBLE) {
                        infoBox.setVisibility(View.GONE);
                    } else {
                        infoBox.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * One category: its name, a button that folds its forum grid away, and the grid filled by
     * ForumBlockAdapter.
     */
    private class BlockViewHolder extends RecyclerView.ViewHolder {
        private TextView blockName;
        private ImageView blockSwitch;
        private MyGridView blockGrid;
        private List<CatlistBean> catList;

        private BlockViewHolder(View itemView) {
            super(itemView);
            blockName = itemView.findViewById(R.id.blockName);
            blockSwitch = itemView.findViewById(R.id.blockSwitch);
            blockGrid = itemView.findViewById(R.id.blockGrid);
        }

        /**
         * position here is the category index, already reduced by HEADER_NUM in onBindViewHolder.
         */
        public void setData(final int position) {
            catList = forumIndexData.getVariables().getCatlist();
            if (catList == null) {
                return;
            }

            blockName.setText(catList.get(position).getName());
            // Every bind starts expanded with the open icon, so a recycled holder does not keep
            // the collapsed state of the category it showed before.
            blockGrid.setVisibility(View.VISIBLE);
            blockSwitch.setImageResource(R.drawable.bbs_block_open);
            blockSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (blockGrid.getVisibility() == View.VISIBLE) {
                        blockGrid.setVisibility(View.GONE);
                        blockSwitch.setImageResource(R.drawable.bbs_block_close);
                    } else {
                        blockGrid.setVisibility(View.VISIBLE);
                        blockSwitch.setImageResource(R.drawable.bbs_block_open);
                    }
                }
            });
            // A fresh ForumBlockAdapter is built on each bind from this category's forum list and
            // its index.
            ForumBlockAdapter adapter = new ForumBlockAdapter(mContext,
                    catList.get(position).getForumlist(), position);
            blockGrid.setAdapter(adapter);
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        private TitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }

        /**
         * Only type 1 sets the text; any other value leaves the title as the layout or a previous
         * bind left it.
         */
        public void setData(int type) {
            if (type == 1) {
                title.setText("热门帖子");
            }
        }
    }

    /**
     * One hot thread: author avatar and name, view count, subject, message, and either a price or
     * a reply count.
     */
    private class HotViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout item;
        private ImageView userAvatar;
        private TextView username, views, title, text, price, replies;

        private HotViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            userAvatar = itemView.findViewById(R.id.avatar);
            username = itemView.findViewById(R.id.username);
            views = itemView.findViewById(R.id.views);
            title = itemView.findViewById(R.id.title);
            text = itemView.findViewById(R.id.text);
            price = itemView.findViewById(R.id.price);
            replies = itemView.findViewById(R.id.replies);
        }

        /**
         * position is the thread index, counted from the first row after the heading.
         */
        public void setData(final int position) {
            // The author id is appended to the avatar request so Picasso loads that user's picture
            // into the row.
            final String uid = forumIndexData.getVariables().getThreadlist().get(position).getAuthorid();

            String imgSrc = "http://www.forum-site.example/plugin.php?id=yz_base:avatar&size=middle&mobile=2&uid=" + uid;
            Picasso.with(mContext).load(imgSrc).into(userAvatar);

            // Author names made only of digits go through Function.getStarString with 3 and 7
            // instead of being shown as they are.
            if (Function.isNumeric(forumIndexData.getVariables().getThreadlist()
                    .get(position).getAuthor())) {
                username.setText(Function.getStarString(forumIndexData.getVariables()
                        .getThreadlist().get(position).getAuthor(), 3, 7));
            } else {
                username.setText(forumIndexData.getVariables().getThreadlist().get(position).getAuthor());
            }

            views.setText("人气" + forumIndexData.getVariables().getThreadlist()
                    .get(position).getViews());
            title.setText(forumIndexData.getVariables().getThreadlist()
                    .get(position).getSubject());
            text.setText(forumIndexData.getVariables().getThreadlist()
                    .get(position).getMessage());

            // A price above zero shows the price with currency marks and hides the reply count;
            // zero or less shows the reply count instead.
            if (Float.valueOf(forumIndexData.getVariables().getThreadlist()
                    .get(position).getPrice()) > 0) {
                price.setVisibility(View.VISIBLE);
                replies.setVisibility(View.GONE);
                String str = "¥" + forumIndexData.getVariables().getThreadlist()
                        .get(position).getPrice() + "元";
                price.setText(str);
            } else {
                replies.setVisibility(View.VISIBLE);
                price.setVisibility(View.GONE);
                replies.setText(forumIndexData.getVariables().getThreadlist()
                        .get(position).getReplies());
            }

            // The thread id is read when the row is clicked, using the position captured at bind
            // time, and the thread page opens in the in-app browser.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tid = forumIndexData.getVariables().getThreadlist().get(position).getTid();
                    String url = "http://www.forum-site.example/forum.php?mod=viewthread&tid=" + tid;
                    Jump.browser(mContext, "帖子内容", url, null);
                }
            });
        }
    }
}
