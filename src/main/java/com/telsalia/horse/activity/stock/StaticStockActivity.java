/*
 * Shows the signed-in member's dividend shares and pending dividend, with a list of tasks sorted
 * by reward below them. onCreate wires the views and starts two independent requests. getBonusData
 * fills the stockData field, which setBonusData, the click handler, the sign-in action and the
 * rules dialog all read. getTaskData loads task pages into taskData through setAdapter, and page
 * is shared between the swipe callbacks and setAdapter. Claiming a dividend, from the button or
 * after a reward video returns RESULT_OK, and signing in both post to the server and then call
 * getBonusData again to reload the figures.
 */
package com.telsalia.horse.activity.stock;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.DetailActivity;
import com.telsalia.horse.activity.taskdisplay.TaskListActivity;
import com.telsalia.horse.activity.taskdisplay.TaskListAdapter;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.activity.welcome.RewardVideoActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaticStockActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Cached login state, re-read on each click and before claiming. getBonusData sends the user
     * to login and closes the screen if it or its token is null.
     */
    private MemberData.MemberBean memberData;
    private TextView getStockSign;
    private TextView bonusLogs;
    private TextView getMoney;

    /**
     * Current 1-based task page: reset to 1 on pull-to-refresh, incremented on load-more, and
     * stepped back in setAdapter when a load-more returns nothing.
     */
    private int page = 1;
    private ListView bonusList;
    private AlertDialog confirmDialog;
    private View confirmView;

    private TextView stockName;
    private TextView stockNum;
    private TextView allBonus;
    private LinearLayout adBox;
    private MediaPlayer mediaPlayer;

    /**
     * Last dividend payload from the server. It is null until the first successful getBonusData,
     * and several handlers check for that before reading it.
     */
    private StockData.DataBean stockData;
    private TaskListAdapter taskListAdapter;
    private SwipeRefreshView swipeRefresh;

    /**
     * Backing list shared with the adapter. Load-more pages are appended to it in place, so item
     * clicks index into the same list the adapter shows.
     */
    private List<TaskListData.ListBean> taskData;

    /**
     * Registered in onCreate, before the activity is started, as the activity result API requires.
     */
    private ActivityResultLauncher<Intent> videoLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_stock);

        memberData = Tools.getMemberData(this);

        videoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int code = result.getResultCode();
                // Only a RESULT_OK return from the reward video claims the dividend; any other
                // result just shows a toast.
                if (code == RESULT_OK) {
                    // 领取收益
                    getIncomeAction();
                } else {
                    Dialog.toast(StaticStockActivity.this, "无视频？");
                }
            }
        });

        Tools.setStatusBarColor(this, "FULLSCREEN");
        CommonToolbar commonToolbar = findViewById(R.id.toolbar);
        commonToolbar.setFitsWindows(true);
        commonToolbar.setStyle("white", "#00ffffff");
        commonToolbar.setTitle("全民分红");
        commonToolbar.setMenuText("规则说明");
        commonToolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int id) {
                showConfirmDialog();
            }
        });

        ImageView adClose = findViewById(R.id.adClose);
        TextView adAction = findViewById(R.id.adAction);
        adClose.setOnClickListener(this);
        adAction.setOnClickListener(this);

        adBox = findViewById(R.id.adBox);
        // Hidden at start, and both of its buttons hide it again when tapped.
        adBox.setVisibility(View.GONE);

        // 初始化播放器
        mediaPlayer = MediaPlayer.create(this, R.raw.voice_mining_click);

        // 领取收益
        getMoney = findViewById(R.id.getMoney);
        getMoney.setOnClickListener(this);

        // 签到领取股份
        getStockSign = findViewById(R.id.getStockSign);
        getStockSign.setOnClickListener(this);
        // Stays hidden until setBonusData knows the sign-in state.
        getStockSign.setVisibility(View.GONE);

        // 资金明细
        bonusLogs = findViewById(R.id.bonusLogs);
        bonusLogs.setOnClickListener(this);

        // Pulses the claim button between 96% and 105% of its size around its centre, 700 ms each
        // way, reversing forever.
        ScaleAnimation animation = new ScaleAnimation(0.96f, 1.05f, 0.96f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(700);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        getMoney.startAnimation(animation);

        stockName = findViewById(R.id.stockName);
        stockNum = findViewById(R.id.stockNum);
        allBonus = findViewById(R.id.allBonus);

        bonusList = findViewById(R.id.bonusList);
        bonusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into taskData, the list the adapter was given, so the
                // tapped task is serialized to JSON and passed as the taskJson extra.
                String task = JSON.toJSONString(taskData.get(position));
                Intent intent = new Intent(StaticStockActivity.this, TaskViewActivity.class);
                intent.putExtra("taskJson", task);
                startActivity(intent);
            }
        });

        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so that setAdapter replaces the list instead of
                // appending to it.
                page = 1;
                getTaskData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and setAdapter undoes this if the page
                // comes back empty.
                page++;
                getTaskData();
            }
        });
        swipeRefresh.setColorSchemeColors(Color.parseColor("#ff5d00"));

        // 初始化
        getBonusData();
        // The two requests run independently and neither waits for the other.
        getTaskData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the click-sound player; setting it to null makes the later callbacks' null
        // checks skip playback.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void getBonusData() {
        // Without a token nothing can be fetched, so the user is sent to login and this screen
        // closes. The claim and sign-in paths call this method again after they succeed.
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            finish();
            return;
        }
        NetUtils.post("http://service.example/member/user/getBonus", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String request) {

            }

            @Override
            public void onSuccess(String response) {
                StockData stockData = JSON.parseObject(response, StockData.class);
                // Only code 200 replaces stockData. A 200 response with no data sets the field to
                // null and skips the redraw.
                if (stockData.getCode() == 200) {
                    StaticStockActivity.this.stockData = stockData.getData();
                    if (StaticStockActivity.this.stockData != null) {
                        setBonusData(false);
                    }
                } else {
                    NetError.showError(StaticStockActivity.this, stockData.getCode(), stockData.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(StaticStockActivity.this, code);
            }
        });
    }

    /**
     * Fetches one page of tasks sorted by reward and adds the uid when a member is stored; the
     * parameter map passes through Function.setTaskSign before posting.
     */
    public void getTaskData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("sort", "reward");

        MemberData.MemberBean memberData = Tools.getMemberData(StaticStockActivity.this);
        if (memberData != null) {
            params.put("uid", memberData.getUid());
        }

        NetUtils.post("https://data.example/api/task/pageList", Function.setTaskSign(params), new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String request) {

            }

            @Override
            public void onSuccess(String response) {
                TaskListData data = JSON.parseObject(response, TaskListData.class);
                if (data.getCode() == 200) {
                    setAdapter(data.getData());
                } else {
                    NetError.showError(StaticStockActivity.this, data.getCode(), data.getMsg());
                    // Errors still call setAdapter with null so that the refresh or loading
                    // indicator is cleared and the empty state is updated.
                    setAdapter(null);
                }
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(StaticStockActivity.this, code);
                setAdapter(null);
            }
        });
    }

    /**
     * Redraws the header from stockData, which must be non-null when this runs.
     */
    private void setBonusData(boolean showAdText) {
        getStockSign.setVisibility(View.VISIBLE);
        // An is_sign of "1" means sign-in is still available; any other value shows the signed
        // state.
        if (stockData.getIs_sign().equals("1")) {
            getStockSign.setBackgroundResource(R.drawable.yellow_radius20);
            getStockSign.setText("签到获取");
        } else {
            getStockSign.setBackgroundResource(R.drawable.transparent_black_radius_20);
            getStockSign.setText("已经签到");
        }

        stockName.setText("我的" + stockData.getStock_name());
        stockNum.setText(stockData.getStock_num());
        allBonus.setText(stockData.getStock_bonus());

        // Chooses the claim button text. When a bonus is pending it shows the larger of bonus_num
        // and ad_num, e.g. bonus_num "0.50" and ad_num "0.80" shows 0.80. Otherwise it shows a
        // countdown if next_time is positive, or else a prompt that the shares are too low.
        if (Double.parseDouble(stockData.getBonus_num()) > 0) {
            if (Double.parseDouble(stockData.getBonus_num()) > Double.parseDouble(stockData.getAd_num())) {
                getMoney.setText(Tools.htmlText("你有 <font color='#FF3838'><b>" + stockData.getBonus_num() + "</b></font> 元分红待领取"));
            } else {
                getMoney.setText(Tools.htmlText("你有 <font color='#FF3838'><b>" + stockData.getAd_num() + "</b></font> 元分红待领取"));
            }
        } else if (stockData.getNext_time() > 0) {
            // next_time is split into hours and minutes. For example, 5400 gives 5400/3600 = 1
            // hour and 5400/60 = 90, and 90 % 60 = 30 minutes.
            String time = "距离分红时间：<font color='#FF3838'>" + (stockData.getNext_time() / 3600 % 60) + "</font> 时 <font color='#FF3838'>" + (stockData.getNext_time() / 60 % 60) + "</font> 分";
            getMoney.setText(Tools.htmlText(time));
        } else {
            getMoney.setText(stockData.getStock_name() + "太低，请努力赚取吧");
        }

        // When requested, this also writes the pending bonus_num into the ad box text.
        if (showAdText) {
            TextView adText = findViewById(R.id.adText);
            adText.setText(Tools.htmlText("恭喜获得 <font color='#FF3838'><b>" + stockData.getBonus_num() + "</b></font> 元分红"));
        }
    }

    /**
     * Merges a page of task results into taskData; data may be null after an error.
     */
    private void setAdapter(List<TaskListData.ListBean> data) {
        // The first response, whichever page it is, creates the adapter around the list as it is
        // and does not touch the swipe indicators.
        if (taskListAdapter == null) {
            taskData = data;
            taskListAdapter = new TaskListAdapter(StaticStockActivity.this, taskData, "bonus");
            bonusList.setAdapter(taskListAdapter);
        } else {
            // Page 1 replaces the whole list and stops the refresh spinner.
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                taskData = data;
                taskListAdapter.updateAdapter(taskData);
            } else {
                swipeRefresh.setLoading(false);
                // A non-empty later page is appended. An empty or null page marks the end of
                // loading and steps page back, so the next load-more asks for the same page again.
                if (data != null && data.size() > 0) {
                    if (taskData == null) {
                        taskData = data;
                    } else {
                        taskData.addAll(data);
                    }
                    taskListAdapter.updateAdapter(taskData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        // 判断是否为空
        swipeRefresh.setEmpty((taskData == null || taskData.size() == 0));
    }

    /**
     * Builds the rules dialog once and reuses its view. The dialog cannot be cancelled, so only
     * the positive button closes it. The rule text is refilled from stockData each time the dialog
     * is shown; before bonus data arrives, the tips text is left as it was.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmView = View.inflate(this, R.layout.dialog_stock_tips, null);
            TextView positive = confirmView.findViewById(R.id.positive);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog = new AlertDialog.Builder(this).setView(confirmView).setCancelable(false).create();
        }
        TextView textView = confirmView.findViewById(R.id.title);
        textView.setText("规则说明");
        if (stockData != null) {
            textView = confirmView.findViewById(R.id.tips);
            textView.setText(Tools.htmlText(stockData.getRule()));
        }
        Dialog.dialogShowStyle(this, confirmDialog);
    }

    @Override
    public void onClick(View view) {
        // Re-reads the stored member on every click so that a login done elsewhere is picked up.
        memberData = Tools.getMemberData(this);
        switch (view.getId()) {
            case R.id.bonusLogs:
                if (memberData == null || memberData.getToken() == null) {
                    Jump.login(this);
                } else {
                    Intent intent = new Intent(this, DetailActivity.class);
                    intent.putExtra("order", "credit");
                    startActivity(intent);
                }
                break;

            case R.id.getStockSign:
                getSignStock();
                break;

            case R.id.getMoney:
                // A null stockData means the bonus request has not finished, so a wait message is
                // shown.
                if (stockData != null) {
                    if (Float.parseFloat(stockData.getBonus_num()) > 0) {
                        // Amounts above zero but under 0.01, such as "0.005", only show a
                        // minimum-amount toast.
                        if (Double.parseDouble(stockData.getBonus_num()) < 0.01) {
                            Dialog.toast(this, "金额大于0.01元，才能分红！");
                        } else {
                            getIncomeAction();
                        }
                    } else if (stockData.getNext_time() > 0) {
                        Dialog.toast(this, "尚未结算分红！");
                    } else {
                        startActivity(new Intent(this, TaskListActivity.class));
                    }
                } else {
                    Dialog.toast(this, "数据请求中...");
                }
                break;

            case R.id.adAction:
                adBox.setVisibility(View.GONE);
                Intent intent = new Intent(this, RewardVideoActivity.class);
                intent.putExtra("mode", "miner");
                // The result comes back to the videoLauncher callback, which claims the dividend
                // on RESULT_OK.
                videoLauncher.launch(intent);
                break;

            case R.id.adClose:
                adBox.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Posts the claim with an empty parameter map, reading the member from the application object
     * rather than from Tools.
     */
    private void getIncomeAction() {
        memberData = ((MyApplication)getApplication()).getMemberData();
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }

        Map<String, String> params = new HashMap<>();
        NetUtils.post("http://service.example/member/user/bonus", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String request) {

            }

            @Override
            public void onSuccess(String response) {
                MsgResult data = JSON.parseObject(response, MsgResult.class);
                // On success the click sound plays, the server message is shown, and getBonusData
                // reloads the figures so the button reflects the new server state.
                if (data.getCode() == 200) {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                    Dialog.toast(StaticStockActivity.this, data.getMsg());
                    getBonusData();
                } else {
                    NetError.showError(StaticStockActivity.this, data.getCode(), data.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(StaticStockActivity.this, code);
            }
        });
    }

    public void getSignStock() {
        // Posts only when bonus data is loaded and is_sign is "1". Otherwise, including before
        // data arrives, it shows the already-signed toast.
        if (stockData != null && stockData.getIs_sign().equals("1")) {
            NetUtils.post("http://service.example/member/user/sign", null, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String request) {

                }

                @Override
                public void onSuccess(String response) {
                    MsgResult data = JSON.parseObject(response, MsgResult.class);
                    if (data.getCode() == 200) {
                        getStockSign.setBackgroundResource(R.drawable.transparent_black_radius_20);
                        getStockSign.setText("已经签到");
                        // Marks the local copy as signed, so a second tap is refused without
                        // waiting for the reload.
                        stockData.setIs_sign("2");

                        String msg = "签到成功，获得" + stockData.getSign_points() + stockData.getStock_name();
                        // The bonus data is reloaded only after the user confirms this dialog.
                        Dialog.showConfirmDialog(StaticStockActivity.this, msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mediaPlayer != null) {
                                    mediaPlayer.start();
                                }
                                Dialog.hideConfirmDialog();
                                // 刷新用户股份
                                getBonusData();
                            }
                        });
                    } else {
                        NetError.showError(StaticStockActivity.this, data.getCode(), data.getMsg());
                    }
                }

                @Override
                public void onFailure(int code) {
                    NetError.showError(StaticStockActivity.this, code);
                }
            });
        } else {
            Dialog.toast(this, "今日已签到！");
        }
    }
}
