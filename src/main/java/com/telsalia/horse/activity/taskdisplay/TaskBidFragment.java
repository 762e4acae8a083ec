/*
 * One page of the bidding screen, whose order argument picks the endpoint and parameters for a
 * paged list. Refresh and load-more feed setAdapter, which replaces or appends rows. On the "今日竞价"
 * and "我的竞价" pages, tapping a row opens ManageTaskActivity to pick a task. The picked task is
 * written into the tapped row after a backup copy is taken. "今日竞价" then asks for a price and posts
 * a bid, while "我的竞价" posts an edit. Cancelling the bid dialog or a failed edit puts the backup
 * back. realPosition and taskBidData link these steps, so the row index must stay valid until they
 * finish.
 */
package com.telsalia.horse.activity.taskdisplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskpost.ManageTaskActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TaskBidFragment extends Fragment {

    private ListView bidList;
    private SwipeRefreshView swipeRefresh;
    private TaskBidAdapter taskBidAdapter;

    /**
     * The same list object the adapter holds; the result callback and the bid success path change
     * its rows in place.
     */
    private List<TaskBidData.DataBean> taskBidData;
    /**
     * 1-based page number; a load-more that returns nothing moves it back one.
     */
    private int page = 1;
    private Context mContext;
    /**
     * Stays "今日竞价" when no arguments are set.
     */
    private String order = "今日竞价";

    /**
     * Index of the last tapped row; the result callback, the dialog and both requests all read it.
     */
    private int realPosition;
    private AlertDialog biddingDialog;
    /**
     * Kept so each showing can look up the dialog's views again.
     */
    private View biddingView;
    /** Copy of the tapped row taken before a picked task is written into it. */
    private TaskBidData.DataBean pickedRowBackup;

    /**
     * Does nothing unless a backup exists; clearing the backup afterwards means a second call does
     * nothing.
     */
    private void restorePickedRow() {
        if (pickedRowBackup != null && taskBidData != null) {
            taskBidData.set(realPosition, pickedRowBackup);
            pickedRowBackup = null;
            taskBidAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The title is stored under "order" and read back in onCreateView.
     */
    public static TaskBidFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("order", title);
        TaskBidFragment fragment = new TaskBidFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity; showBiddingDialog later casts it to TaskBidActivity.
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            order = bundle.getString("order");
        }

        View convertView = View.inflate(mContext, R.layout.fragment_task_bid, null);
        bidList = convertView.findViewById(R.id.bidList);
        swipeRefresh = convertView.findViewById(R.id.swipeRefresh);

        return convertView;
    }

    private ActivityResultLauncher<Intent> manageLauncher;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The picker is expected to return the chosen task as JSON in the "taskJson" extra; any
        // other outcome leaves the row unchanged.
        manageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                Intent data = result.getData();
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String taskJson = data.getStringExtra("taskJson");
                    if (taskJson != null && taskBidData != null) {
                        TaskListData.ListBean listBean = JSON.parseObject(taskJson, TaskListData.ListBean.class);
                        // A JSON round trip makes a separate copy, so the edits below don't touch
                        // the backup.
                        pickedRowBackup = JSON.parseObject(JSON.toJSONString(taskBidData.get(realPosition)), TaskBidData.DataBean.class);
                        taskBidData.get(realPosition).setTask_id(listBean.getTask_id());
                        taskBidData.get(realPosition).setTask_title(listBean.getTitle());

                        MemberData.MemberBean member = Tools.getMemberData(mContext);
                        // The uid is replaced only when stored member data with a token exists;
                        // otherwise the row keeps its old uid.
                        if (member != null && member.getToken() != null) {
                            taskBidData.get(realPosition).setUid(member.getUid());
                        }

                        // Today's page asks for a price first; the other pages that reach here
                        // send the edit at once.
                        if (order.equals("今日竞价")) {
                            showBiddingDialog();
                        } else {
                            biddingChange();
                        }
                    }
                }
            }
        });

        bidList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The ListView position is used directly as the index into taskBidData.
                realPosition = position;
                // Rows on "昨日竞价" never open the picker; they open the task only when the slot was
                // taken.
                if (order.equals("昨日竞价")) {
                    if (taskBidData.get(realPosition).getUid() != null && !taskBidData.get(realPosition).getUid().equals("0")) {
                        Jump.taskView(mContext, taskBidData.get(realPosition).getTask_id());
                    }
                } else {
                    Intent intent = new Intent(mContext, ManageTaskActivity.class);
                    intent.putExtra("mode", "selectTask");
                    intent.putExtra("from","bidding");
                    manageLauncher.launch(intent);
                }
            }
        });

        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes setAdapter replace the list instead of appending to it.
                page = 1;
                getBidData();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request; setAdapter lowers it again if nothing
                // comes back.
                page++;
                getBidData();
            }
        });

        page = 1;
        getBidData();
    }

    private void getBidData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));

        String apiUrl;
        // "今日竞价" sends type=bid, "昨日竞价" sends type=show and seat=all, and "我的竞价" uses the log
        // endpoint with only the page; any other order uses the bid endpoint without a type.
        switch (order) {
            case "今日竞价":
                params.put("type", "bid");
                apiUrl = "http://api.example/member/common/bid";
                break;
            case "昨日竞价":
                params.put("type", "show");
                params.put("seat", "all");
                apiUrl = "http://api.example/member/common/bid";
                break;
            case "我的竞价":
                apiUrl = "http://api.example/member/ad/logPage";
                break;
            default:
                apiUrl = "http://api.example/member/common/bid";
        }

        NetUtils.post(apiUrl, params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(mContext, errorCode);
                // Null on page 1 clears the list; on a later page it is treated as the end of the
                // data.
                setAdapter(null);
            }

            @Override
            public void onSuccess(String response) {
                TaskBidData bidData = JSON.parseObject(response, TaskBidData.class);
                // A code other than 200 is handled like a failed request.
                if (bidData.getCode() == 200) {
                    setAdapter(bidData.getData());
                } else {
                    NetError.showError(mContext, bidData.getCode(), bidData.getMsg());
                    setAdapter(null);
                }
            }
        });
    }

    /**
     * The first call creates the adapter over data, which may be null. Later calls replace the
     * list on page 1 and append on later pages. For example, if page 3 returns no rows, setLoadEnd
     * is called and page falls back to 2, so the next load-more asks for page 3 again.
     */
    private void setAdapter(List<TaskBidData.DataBean> data) {
        if (taskBidAdapter == null) {
            this.taskBidData = data;
            taskBidAdapter = new TaskBidAdapter(mContext, data, order);
            bidList.setAdapter(taskBidAdapter);
        } else {
            // Re-attaches the adapter if the list has none.
            if (bidList.getAdapter() == null) {
                bidList.setAdapter(taskBidAdapter);
            }
            if (page == 1) {
                // Ends the pull-to-refresh spinner; the load-more branch below ends its loading
                // indicator instead.
                swipeRefresh.setRefreshing(false);
                taskBidData = data;
                taskBidAdapter.updateAdapter(data);
            } else {
                swipeRefresh.setLoading(false);
                if (data != null && data.size() > 0) {
                    if (taskBidData == null) {
                        taskBidData = data;
                    } else {
                        // Appends in place; the adapter already holds this list, so updateAdapter
                        // mainly triggers a redraw.
                        taskBidData.addAll(data);
                    }
                    taskBidAdapter.updateAdapter(taskBidData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }

        // The empty state is shown when there are no rows, including after a failed first load.
        swipeRefresh.setEmpty(taskBidData == null || taskBidData.size() == 0);
    }


    /***************************************************************************** 标准对话框
     * 显示竞价对话框
     */
    private void showBiddingDialog() {
        // Built once; the title, price and button handler are set again on every showing because
        // they depend on the current row.
        if (biddingDialog == null) {
            biddingView = View.inflate(mContext, R.layout.dialog_task_manage, null);
            TextView negativeButton = biddingView.findViewById(R.id.negativeButton);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    biddingDialog.dismiss();
                    // Cancelling undoes the picked task written into the row.
                    restorePickedRow();
                }
            });

            biddingDialog = new AlertDialog.Builder(mContext)
                    .setView(biddingView)
                    .setCancelable(false)
                    .create();
        }

        TextView dialogTitle = biddingView.findViewById(R.id.dialogTitle);
        final TextView auditTips = biddingView.findViewById(R.id.auditTips);
        final EditText addNum = biddingView.findViewById(R.id.auditReason);
        addNum.setInputType(InputType.TYPE_CLASS_NUMBER);

        dialogTitle.setText("竞价任务");
        auditTips.setText(Html.fromHtml("当前价格：" + taskBidData.get(realPosition).getPrice() + "</font>元"));
        addNum.setHint("请输入您的出价");

        TextView positiveButton = biddingView.findViewById(R.id.positiveButton);
        // Replaced on every showing so the check uses the current row's price.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNum.setError(null);

                if (addNum.getText().toString().isEmpty()) {
                    addNum.setError("竞价不能为空");
                    addNum.requestFocus();
                } else {
                    // A gap of 0 or less, from settings not yet loaded or failed, falls back to
                    // 10. For example, with a current price of "20" and a gap of 10, an entry of
                    // 30 passes (30 − 20 = 10) and 29 shows the error.
                    double gap = ((TaskBidActivity)mContext).getGap_price();
                    if(gap<=0){
                        gap = 10;
                    }
                    if (Double.parseDouble(addNum.getText().toString()) - Double.parseDouble(taskBidData.get(realPosition).getPrice()) >= gap) {
                        biddingAction(addNum.getText().toString());
                    } else {
                        addNum.setError("每次至少加价"+gap+"元");
                        addNum.requestFocus();
                    }
                }
            }
        });
        Dialog.dialogShowStyle(mContext, biddingDialog);
    }

    private void biddingAction(final String price) {
        Map<String, String> params = new HashMap<>();
        params.put("price", price);
        // bid_id is the slot's own id; task_id is the task just picked.
        params.put("bid_id", taskBidData.get(realPosition).getBid_id());
        params.put("task_id", taskBidData.get(realPosition).getTask_id());

        NetUtils.post("http://api.example/member/ad/bidding", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(mContext, errorCode);
            }

            @Override
            public void onSuccess(String response) {
                MsgResult result = JSON.parseObject(response, MsgResult.class);
                if (result.getCode() == 200) {
                    Dialog.toast(mContext, result.getMsg());
                    // On success the row is updated locally instead of reloading the page.
                    if (biddingDialog != null) {
                        biddingDialog.dismiss();
                    }
                    // The stored price is formatted to one decimal with a point separator, so "23"
                    // becomes "23.0".
                    taskBidData.get(realPosition).setPrice(String.format(Locale.US,"%.1f",Float.parseFloat(price)));
                    taskBidData.get(realPosition).setUpdate_time(Function.timestampFormat("MM-dd HH:mm", null));
                    taskBidAdapter.notifyDataSetChanged();
                } else {
                    // The dialog stays open, so Cancel can still put back the backed-up row.
                    NetError.showError(mContext, result.getCode(), result.getMsg());
                }
            }
        });
    }

    /**
     * Sends the row's bid_log_id with the newly picked task_id. The row already holds the new
     * task, so success only redraws, while failure puts back the backup.
     */
    private void biddingChange() {
        Map<String, String> params = new HashMap<>();
        params.put("bid_log_id", taskBidData.get(realPosition).getBid_log_id());
        params.put("task_id", taskBidData.get(realPosition).getTask_id());

        NetUtils.post("http://api.example/member/ad/edit", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(mContext, errorCode);
                restorePickedRow();
            }

            @Override
            public void onSuccess(String response) {
                MsgResult result = JSON.parseObject(response, MsgResult.class);
                if (result.getCode() == 200) {
                    Dialog.toast(mContext, result.getMsg());
                    taskBidAdapter.notifyDataSetChanged();
                } else {
                    NetError.showError(mContext, result.getCode(), result.getMsg());
                    restorePickedRow();
                }
            }
        });
    }
}
