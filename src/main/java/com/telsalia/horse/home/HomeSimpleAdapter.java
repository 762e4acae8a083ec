/*
 * Shows a list of task entries in a two-column grid followed by one full-width footer row. The
 * footer's text shows whether a page load is running and how many items the last load added. The
 * owning screen passes a fresh first page through setData and later pages through addData, and
 * calls setLoading(true) before a load; addData clears that flag itself. The footer sits at
 * position taskData.size(), so getItemCount, getItemViewType, setLoading and the span lookup all
 * rely on that one index. Tapping a task opens its detail screen with the entry serialised to
 * JSON, and tapping the footer opens the full task list.
 */
package com.telsalia.horse.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.Route;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskdisplay.TaskListActivity;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeSimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final static int ITEM_TASK = 0;
    private final static int ITEM_FOOTER = 1;
    private boolean loading = false;
    /**
     * Starts as an empty list so the footer-only layout works when the constructor gets null. The
     * constructor and setData keep the caller's list reference, so later addData calls append into
     * that same list.
     */
    private List<TaskListData.ListBean> taskData = new ArrayList<>();

    public HomeSimpleAdapter(Context mContext, List<TaskListData.ListBean> dataBeans) {
        this.mContext = mContext;
        // A null list keeps the empty default, which gives an item count of one: the footer alone.
        if(dataBeans != null) { taskData = dataBeans; }
    }

    /**
     * Null is ignored, so the items already shown stay on screen; unlike addData, this does not
     * clear the loading flag.
     */
    public void setData(List<TaskListData.ListBean> dataBeans) {
        if(dataBeans != null) {
            taskData = dataBeans;
            this.notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addData(List<TaskListData.ListBean> dataBeans) {
        if(dataBeans != null) {
            taskData.addAll(dataBeans);
            this.notifyDataSetChanged();
        }
        // Runs even when dataBeans is null, so a failed or empty page still takes the footer out
        // of its loading state.
        setLoading(false);
    }

    public void setLoading(boolean loading) {
        // Only a real change triggers a rebind, and only of the footer; with 30 tasks, position 30
        // is refreshed.
        if(this.loading != loading) {
            this.loading = loading;
            this.notifyItemChanged(taskData.size());
        }
    }

    /**
     * Must be given the grid manager that displays this adapter; without it the footer would fill
     * one of the two columns instead of spanning both. The span of 2 matches a two-column grid.
     */
    public void setupSpanSizeLookup(GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return HomeSimpleAdapter.this.getItemViewType(position) == ITEM_FOOTER ? 2 : 1;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer row, which is present even when there are no tasks.
        return taskData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of the list is the footer; with 30 tasks, positions 0 to
        // 29 are tasks and 30 is the footer.
        if(position >= taskData.size()) { return ITEM_FOOTER; }
        return ITEM_TASK;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == ITEM_TASK) {
            return new TaskViewHolder(View.inflate(mContext, R.layout.recycler_home_task_item, null));
        }
        return new FooterViewHolder(View.inflate(mContext, R.layout.recycler_footer_light, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's type, not the position, picks the branch, and each type comes from
        // onCreateViewHolder via getItemViewType.
        if(holder instanceof TaskViewHolder) {
            ((TaskViewHolder) holder).setData(position);
        } else {
            ((FooterViewHolder) holder).setData();
        }
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        private final View itemLayout;
        private final ImageView avatar;
        private final ImageView vipFlag;
        private final ImageView taskPacket;
        private final ImageView taskRecommend;
        private final TextView username;
        private final TextView taskReward;
        private final TextView taskType;
        private final TextView taskTitle;
        private final TextView platform;
        private final TextView numSurplus;
        private final TextView numTotal;

        private TaskViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.itemLayout);
            avatar = itemView.findViewById(R.id.avatar);
            vipFlag = itemView.findViewById(R.id.vipFlag);
            taskPacket = itemView.findViewById(R.id.taskPacket);
            taskRecommend = itemView.findViewById(R.id.taskRecommend);
            username = itemView.findViewById(R.id.username);
            taskReward = itemView.findViewById(R.id.taskReward);
            taskTitle = itemView.findViewById(R.id.taskTitle);
            taskType = itemView.findViewById(R.id.taskType);
            platform = itemView.findViewById(R.id.platform);
            numSurplus = itemView.findViewById(R.id.numSurplus);
            numTotal = itemView.findViewById(R.id.numTotal);
        }

        /**
         * Resets the three flag icons to hidden first because holders are recycled. Each check
         * below can only make an icon visible, so without the reset a flag from an earlier row
         * would stay on screen.
         */
        public void setData(int position) {
            vipFlag.setVisibility(View.GONE);
            taskPacket.setVisibility(View.GONE);
            taskRecommend.setVisibility(View.GONE);
            ImageTool.setChatAvatar(mContext, taskData.get(position).getApp_code(), taskData.get(position).getUid(), avatar);
            // A missing pin time or "0" counts as not pinned.
            if(taskData.get(position).getTop_time() != null && !taskData.get(position).getTop_time().equals("0")) {
                // Takes the time in seconds since the epoch, the unit top_time is compared in;
                // 86400 is one day in seconds. Example: now 1,000,000 gives a cutoff of 913,600,
                // so a pin time of 950,000 shows the recommend badge and 900,000 does not.
                long nowTime = Calendar.getInstance().getTimeInMillis() / 1000;
                // recommended when pinned within the last day
                if(Long.parseLong(taskData.get(position).getTop_time()) > nowTime - 86400) {
                    taskRecommend.setVisibility(View.VISIBLE);
                }
            }
            // The packet icon shows only when the packet id parses to a number above zero.
            if(taskData.get(position).getPacket_id() != null && Integer.parseInt(taskData.get(position).getPacket_id()) > 0) {
                taskPacket.setVisibility(View.VISIBLE);
                taskPacket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            if((taskData.get(position).getVip() != null) && (!taskData.get(position).getVip().isEmpty())) {
                // Only "v" and "s" show a badge, each with its own drawable; any other value
                // leaves the flag hidden by the reset above.
                switch (taskData.get(position).getVip()) {
                    case "v":
                        vipFlag.setVisibility(View.VISIBLE);
                        vipFlag.setImageResource(com.telsalia.task.R.drawable.vip_flag);
                        break;
                    case "s":
                        vipFlag.setVisibility(View.VISIBLE);
                        vipFlag.setImageResource(com.telsalia.task.R.drawable.vip_flag_super);
                        break;
                }
            }
            // Sets an empty string explicitly so a recycled holder never keeps the previous row's
            // name.
            if((taskData.get(position).getNickname() != null) && (!taskData.get(position).getNickname().isEmpty())) {
                username.setText(taskData.get(position).getNickname());
            } else {
                username.setText("");
            }
            taskReward.setText(taskData.get(position).getMember_reward());
            taskTitle.setText(taskData.get(position).getTitle());
            taskType.setText(taskData.get(position).getTask_type_name());
            platform.setText(taskData.get(position).getTask_platform_name());
            numSurplus.setText("剩余:" + taskData.get(position).getSurplus_number());
            numTotal.setText("总数:" + taskData.get(position).getTotal_number());
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Serialises the entry when it is clicked, not when it is bound, and passes it
                    // to the detail screen as the taskJson extra.
                    String taskJson = JSON.toJSONString(taskData.get(position));
                    Intent taskViewActivity = new Intent(mContext, TaskViewActivity.class);
                    taskViewActivity.putExtra("taskJson", taskJson);
                    mContext.startActivity(taskViewActivity);
                }
            });
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private final View footerBox;
        private final ProgressBar footerProgress;
        private final TextView footerText;
        /**
         * Holds the list size when loading began; items added by that load are counted from it. Example:
         * loading starts at 40 and 60 items follow, so 20 were added and the pull-up text stays.
         * At 52, 12 were added and the end-of-list text shows. A first bind with 15 items and no
         * load also gives the end text.
         */
        private int loadSize = 0;

        private FooterViewHolder(View itemView) {
            super(itemView);
            footerBox = itemView.findViewById(R.id.footerBox);
            footerProgress = itemView.findViewById(R.id.footerProgress);
            footerText = itemView.findViewById(R.id.footerText);
        }

        /**
         * Runs when setLoading's notifyItemChanged rebinds the footer and on full refreshes. The
         * loading branch records the list size before the new items arrive, and the next
         * non-loading bind compares against it.
         */
        public void setData() {
            if(loading) {
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText("正在加载更多");
                loadSize = taskData.size();
            } else {
                footerProgress.setVisibility(View.GONE);
                footerText.setText("上拉加载更多");
                int added = taskData.size() - loadSize;
                // Fewer than 20 new items is treated as the end of the list.
                if(added < 20) {
                    footerText.setText("--我是有底线的--");
                }
            }
            footerBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the footer in any state opens the full task list screen rather than
                    // loading more.
                    Route.start(mContext, TaskListActivity.class);
                }
            });
        }
    }
}
