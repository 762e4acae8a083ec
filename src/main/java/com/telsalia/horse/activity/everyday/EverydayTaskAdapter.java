/*
 * Renders one row per task for a single list kind (new, doing, done or failed) and sends the apply
 * and reward-claim requests from the row button. The kind is fixed at construction and decides
 * whether a progress bar shows and how the button looks and acts. On some server replies it calls
 * back into the hosting EverydayTaskActivity to switch pages and reload a list, so the context
 * passed in must be that activity. The adapter keeps the list it is handed rather than copying it,
 * so it shares that list with its caller.
 */
package com.telsalia.horse.activity.everyday;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.data.MessageEntity;
import com.telsalia.horse.data.TaskSystemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EverydayTaskAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty so getCount works when the constructor gets null; otherwise it is replaced by
     * the caller's list, which the fragment later appends to in place.
     */
    private List<TaskSystemData.VariablesBean.TasklistBean> taskData = new ArrayList<>();
    /**
     * One of "new", "doing", "done" or "failed"; it must not be null, since getView calls equals
     * on it.
     */
    private String moduleItem;

    public EverydayTaskAdapter(Context context, List<TaskSystemData.VariablesBean.TasklistBean> taskData, String moduleItem) {
        this.mContext = context;
        this.moduleItem = moduleItem;
        if (taskData != null)  {
            this.taskData = taskData;
        }
    }

    /**
     * A null list is ignored and keeps the old rows without a redraw; a non-null one, even an
     * empty one, replaces them and redraws.
     */
    public void updateAdapter(List<TaskSystemData.VariablesBean.TasklistBean> taskData) {
        if (taskData != null) {
            this.taskData = taskData;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return taskData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       // A recycled row and its cached views are reused when given, so every visibility and text
       // below must be set on both branches, or values from an earlier row would still show.
       ViewHolder viewHolder;
       if (convertView == null) {
           convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_everyday_list, null);
           viewHolder = new ViewHolder();
           viewHolder.taskIcon = convertView.findViewById(R.id.taskIcon);
           viewHolder.taskNumber = convertView.findViewById(R.id.taskNumber);
           viewHolder.taskName = convertView.findViewById(R.id.taskName);
           viewHolder.taskBonus = convertView.findViewById(R.id.taskBonus);
           viewHolder.taskButton = convertView.findViewById(R.id.taskButton);
           viewHolder.progressBox = convertView.findViewById(R.id.progressBox);
           viewHolder.progressBar = convertView.findViewById(R.id.progressBar);
           viewHolder.progressTips = convertView.findViewById(R.id.progressTips);
           convertView.setTag(viewHolder);
       } else {
           viewHolder = (ViewHolder) convertView.getTag();
       }
       
       // Only the doing list shows progress. Csc must be an integer string: for "40" the bar is
       // set to 40 and the tip reads "40 %".
       if (moduleItem.equals("doing")) {
           viewHolder.progressBox.setVisibility(View.VISIBLE);
           viewHolder.progressBar.setProgress(Integer.valueOf(taskData.get(position).getCsc()));
           viewHolder.progressTips.setText(taskData.get(position).getCsc() + " %");
       } else {
           viewHolder.progressBox.setVisibility(View.GONE);
       }

        // Tasks whose icon is this default image show their one-based row number instead, so
        // position 0 shows "1". Other icons are relative paths loaded from the service host.
        if (taskData.get(position).getIcon().equals("static/image/bull/bull.gif")) {
            viewHolder.taskIcon.setVisibility(View.GONE);
            viewHolder.taskNumber.setVisibility(View.VISIBLE);
            viewHolder.taskNumber.setText(String.valueOf((position + 1)));
        } else {
            viewHolder.taskNumber.setVisibility(View.GONE);
            viewHolder.taskIcon.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load("http://www.app-service.example/" + taskData.get(position).getIcon()).into(viewHolder.taskIcon);
        }
       viewHolder.taskName.setText(taskData.get(position).getName());
       // The bonus amount is wrapped in an HTML font tag so that only the number is colored.
       viewHolder.taskBonus.setText(Html.fromHtml("额外奖励 <font color='#fc7946'>+" + taskData.get(position).getBonus() + "</font> 元"));

       // Any kind outside these four leaves the button styled as the recycled row last had it.
       switch (moduleItem) {
           case "new":
               viewHolder.taskButton.setBackgroundResource(R.drawable.app_style_button);
               viewHolder.taskButton.setTextColor(Color.parseColor("#ffffff"));
               viewHolder.taskButton.setText("领取任务");
               break;
           case "done":
               viewHolder.taskButton.setBackgroundResource(R.drawable.border_gray1_radius20);
               viewHolder.taskButton.setTextColor(Color.parseColor("#a2a2a2"));
               viewHolder.taskButton.setText("已经领取");
               break;
           case "failed":
               viewHolder.taskButton.setBackgroundResource(R.drawable.border_gray1_radius20);
               viewHolder.taskButton.setTextColor(Color.parseColor("#a2a2a2"));
               viewHolder.taskButton.setText("任务失败");
               break;
           case "doing":
               viewHolder.taskButton.setBackgroundResource(R.drawable.app_style_border);
               viewHolder.taskButton.setTextColor(ContextCompat.getColor(mContext, R.color.appStyleColor));
               viewHolder.taskButton.setText("领取奖励");
               break;
       }

       // A fresh listener is bound on each call so that position matches the row now shown; taps
       // in the done and failed lists do nothing.
       viewHolder.taskButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (moduleItem.equals("new")) {
                   applyTask(taskData.get(position).getTaskid());
               } else if (moduleItem.equals("doing")) {
                   drawTask(taskData.get(position).getTaskid());
               }
           }
       });
       return convertView;
    }

    /**
     * Caches a row's child views in its tag, so findViewById runs only when a row is first
     * inflated.
     */
    private class ViewHolder {
        private ImageView taskIcon;
        private TextView taskNumber;
        private TextView taskName;
        private TextView taskBonus;
        private TextView taskButton;
        private LinearLayout progressBox;
        private ProgressBar progressBar;
        private TextView progressTips;
    }

    /**
     * Asks the server to take task id. If an earlier task must be finished first, a fixed toast
     * says so. Success switches the activity to the doing page and reloads it, and a login reply
     * opens login. Other replies toast the server's text, and a reply with no message does
     * nothing. Network failures go to NetError.
     */
    private void applyTask(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("do", "apply");
        params.put("id", id);
        NetUtils.post("http://www.app-service.example/api/mobile/index.php?version=5&module=task", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }

            @Override
            public void onSuccess(String response) {
                TaskSystemData systemData = JSON.parseObject(response, TaskSystemData.class);
                MessageEntity message = systemData.getMessage();

                if (message != null) {
                    switch (message.getMessageval()) {
                        case "task_relatedtask":
                            Dialog.toast(mContext, "完成前面的任务，才能继续申请！");
                            break;
                        case "task_applied":
                            ((EverydayTaskActivity) mContext).changeTaskItem("doing");
                            Dialog.toast(mContext, "申请成功！");
                            break;
                        case "to_login":
                            Jump.login(mContext);
                            break;
                        default:
                            Dialog.toast(mContext, message.getMessagestr());
                            break;
                    }
                }
            }

            @Override
            public void onFailure(int error) {
                NetError.showError(mContext, error);
            }
        });
    }

    /**
     * Claims the reward for task id. A completed reply moves the activity to the done page and
     * reloads it, a login reply opens login, and waiting and doing replies change nothing. Unlike
     * applyTask, the server's message text is toasted after every reply that carries a message,
     * including the login case.
     */
    private void drawTask(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("do", "draw");
        params.put("id", id);
        NetUtils.post("http://www.app-service.example/api/mobile/index.php?version=5&module=task", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String response) {
                TaskSystemData systemData = JSON.parseObject(response, TaskSystemData.class);
                MessageEntity message = systemData.getMessage();
                if (message != null) {
                    switch (message.getMessageval()) {
                        case "task_completed":
                            ((EverydayTaskActivity) mContext).changeTaskItem("done");
                            break;
                        case "task_waiting":
                            break;
                        case "task_doing":
                            break;
                        case "to_login":
                            Jump.login(mContext);
                            break;
                    }
                    Dialog.toast(mContext, message.getMessagestr());
                }
            }

            @Override
            public void onFailure(int error) {
                NetError.showError(mContext, error);
            }
        });
    }
}
