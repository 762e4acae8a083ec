/*
 * Runs a daily check-in challenge screen. It fetches the challenge state from the server and shows
 * the pool amount, participant avatars and the user's own entry. getClockData stores the payload
 * in clockData, and initView renders it and sets acType, which onClick reads to open the pay
 * dialog or send a check-in. A successful payment or check-in calls getClockData again, so the
 * screen redraws from fresh server state. A Timer counts down countDownTemp once per second on the
 * UI thread, and the result dialogs call hideClockStatus so the server stops flagging a shown
 * result.
 */
package com.telsalia.horse.activity.sign;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.share.RankingActivity;
import com.telsalia.horse.activity.taskdisplay.TaskListAdapter;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.ClockData;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.union.TaskListData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ClockActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Drives the once-per-second countdown. initView replaces it each time it starts a countdown,
     * and onDestroy cancels it.
     */
    private Timer mTimer;

    /**
     * Both dialogs are built lazily on first show and then reused, so their texts and radio
     * selections come from the clockData present when they were first opened.
     */
    private AlertDialog ruleDialog;
    private AlertDialog payDialog;
    /**
     * Confirm button of the pay dialog, kept as a field so payAction's callbacks can disable it
     * and restore its label; it is assigned only inside showPayDialog.
     */
    private TextView positive;

    private TextView moneyCountTitle;
    private TextView moneyCount;
    private TextView userCount;
    private TextView already;
    private LinearLayout avatarGroup;

    private Button clockBtn;
    private ImageView clockToday;
    private ImageView clockYesterday;

    private FrameLayout userTips;
    private TextView userStatus;
    private ImageView userAvatar;

    private TextView bonusTime;

    /**
     * Logged-in member from the application; a null member or a null token is treated as not
     * logged in by every action path below.
     */
    private MemberData.MemberBean memberData;
    /**
     * Last successful server payload; it stays null until the first "success" response, and the
     * dialogs show a loading toast while it is null.
     */
    private ClockData.DataBean clockData;

    /**
     * Set when a tap on clockBtn redirects to login, so the next onResume reloads the member and
     * clock data exactly once.
     */
    boolean allowRefresh = false;

    /**
     * doubleClock is 0 for single stake and 1 for double; coinType is 1 for coin and 2 for cash.
     * The pay dialog's radio listeners write them and payAction sends them unchanged.
     */
    private int doubleClock = 0;
    private int coinType = 1;

    /**
     * Written only by initView and the countdown task; onClick does nothing for clockBtn while it
     * is 0.
     */
    private int acType = 0; // 0 倒计时，1 付费按钮，2 打卡
    /**
     * Seconds left before check-in opens, parsed from the server's countDown and decremented by
     * clockTimerTask.
     */
    private int countDownTemp = 0;

    /**
     * Binds views and wires listeners before starting the two requests, because getClockData's
     * callback renders straight into these fields through initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);
        Tools.setStatusBarColor(this, "#115d7b");

        // Read once here; onResume re-reads it only after a login redirect has set allowRefresh.
        memberData = ((MyApplication) getApplication()).getMemberData();

        ImageView clockDog = this.findViewById(R.id.clockDog);
        clockDog.setBackgroundResource(R.drawable.anim_clock_dog);
        // The cast relies on anim_clock_dog being a frame animation; start() then cycles its
        // frames.
        AnimationDrawable animationDrawable = (AnimationDrawable) clockDog.getBackground();
        animationDrawable.start();

        Button ruleBtn = this.findViewById(R.id.ruleBtn);
        ImageView clockLogsBtn = this.findViewById(R.id.clockLogs);
        TextView clockShareBtn = this.findViewById(R.id.clockShareBtn);

        ruleBtn.setOnClickListener(this);
        clockLogsBtn.setOnClickListener(this);
        clockShareBtn.setOnClickListener(this);

        moneyCountTitle = this.findViewById(R.id.moneyCountTitle);
        moneyCount = this.findViewById(R.id.moneyCount);
        userCount = this.findViewById(R.id.userCount);
        already = this.findViewById(R.id.already);
        avatarGroup = this.findViewById(R.id.avatarGroup);
        clockBtn = this.findViewById(R.id.clockBtn);
        clockToday = this.findViewById(R.id.clockToday);
        clockYesterday = this.findViewById(R.id.clockYesterday);

        userTips = this.findViewById(R.id.userTips);
        userStatus = this.findViewById(R.id.userStatus);
        userAvatar = this.findViewById(R.id.userAvatar);

        bonusTime = this.findViewById(R.id.bonusTime);

        clockBtn.setOnClickListener(this);

        getClockData();
        getTaskData();
    }

    /**
     * Refetches only after a login redirect. Clearing the flag first keeps later resumes from
     * reloading again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (allowRefresh) {
            allowRefresh = false;
            memberData = ((MyApplication) getApplication()).getMemberData();
            getClockData();
        }
    }

    /**
     * Cancels the countdown so its task stops posting label updates to a finished activity.
     */
    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The uid is attached only when the member has a token, so anonymous visitors request the data
     * without one.
     */
    private void getClockData() {
        Map<String, String> params = new HashMap<>();
        if (memberData != null && memberData.getToken() != null) {
            params.put("uid", memberData.getUid());
        }
        NetUtils.get("http://union.example/plugin.php?id=yz_clock:index&ac=data&appid=", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int error) {
                NetError.showError(ClockActivity.this, error);
            }

            @Override
            public void onSuccess(String response) {
                ClockData data = JSON.parseObject(response, ClockData.class);
                // Any other code is ignored, leaving the previous clockData and views as they
                // were; only transport failures reach NetError.
                if (data.getCode().equals("success")) {
                    clockData = data.getData();
                    initView();
                }
            }
        });
    }

    /**
     * Loads the task list shown under the challenge with the "bull" adapter type; failures are
     * ignored and the list just stays empty.
     */
    private void getTaskData() {
        NetUtils.get("http://www.app.example/plugin.php?id=yz_api:clock&ac=bull&mobile=2", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int error) {

            }

            @Override
            public void onSuccess(String response) {
                final List<TaskListData.ListBean> adTask = JSON.parseArray(response, TaskListData.ListBean.class);
                if (adTask != null) {
                    ListView listView = ClockActivity.this.findViewById(R.id.taskList);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The final list captured here maps a tapped row position straight to
                            // its task id.
                            Jump.taskView(ClockActivity.this, adTask.get(position).getTask_id());
                        }
                    });
                    TaskListAdapter adapter = new TaskListAdapter(ClockActivity.this, adTask, "bull");
                    listView.setAdapter(adapter);
                    ListAdapter listAdapter = listView.getAdapter();
                    if (listAdapter == null) {
                        return;
                    }

                    // size the list to show every item without scrolling
                    View listItem = listAdapter.getView(0, null, listView);
                    // measure(0, 0) passes UNSPECIFIED for both dimensions, so the row reports its
                    // natural height regardless of the list's width.
                    listItem.measure(0, 0);
                    ViewGroup.LayoutParams params = listView.getLayoutParams();
                    // Height is the row count times the first row's height, e.g. 4 rows of 120 px
                    // give 480 px. This assumes every row is as tall as the first.
                    params.height = adTask.size() * listItem.getMeasuredHeight();
                    listView.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Chooses a title and icons by comparing now with today's window. For example, with
     * todayStartTime 1000 and todayEndTime 2000, now 2500 shows the "tomorrow" title, now 1500
     * shows the "today" title plus the bonus-time line, and now 500 shows the "today" title with
     * no bonus line.
     */
    private void initView() {
        if (clockData == null) {
            return;
        }

        long currentTime = Function.getCurrentTimestamp();

        if (currentTime > clockData.getTodayEndTime()) {
            moneyCountTitle.setText("明日" + clockData.getClockAction() + "可瓜分金额 ( 元 )");
            clockToday.setVisibility(View.VISIBLE);
            clockYesterday.setVisibility(View.GONE);
        } else {
            moneyCountTitle.setText("今日" + clockData.getClockAction() + "可瓜分金额 ( 元 )");
            clockToday.setVisibility(View.GONE);
            clockYesterday.setVisibility(View.VISIBLE);
            if (currentTime > clockData.getTodayStartTime()) {
                bonusTime.setVisibility(View.VISIBLE);
                bonusTime.setText("- 每日" + clockData.getEndTime() + "公布当日战况 敬请期待 -");
            } else {
                bonusTime.setVisibility(View.GONE);
            }
        }

        moneyCount.setText(clockData.getMoneyCount());
        userCount.setText(Html.fromHtml("当前有<font color='#ffe5bb'>" + clockData.getUserCount() + "</font>人参与" + clockData.getClockAction() + "挑战"));

        // initView runs again after every refresh, so old avatars are cleared first or they would
        // pile up.
        avatarGroup.removeAllViews();
        if (clockData.getAvatar() != null) {
            // Avatars are 36 dp squares with an 18 dp corner radius, which makes them circles; the
            // -7 dp left margin overlaps each one onto the previous avatar.
            int size = Function.dpToPx(this, 36.0F);
            for (int i = 0; i < clockData.getAvatar().size(); i++) {
                RoundedImageView image = new RoundedImageView(this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setCornerRadius(Function.dpToPx(this, 18.0F));

                Picasso.with(this).load("http://www.app.example/plugin.php?id=yz_base:avatar&size=middle&mobile=2&uid=" + clockData.getAvatar().get(i)).into(image);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(Function.dpToPx(this, -7.0F), 0, 0, 0);
                avatarGroup.addView(image, params);
            }
        }

        already.setText(Html.fromHtml("<font color='#FF801A'>" + clockData.getAlreadySuccess() + "</font> 成功&nbsp &nbsp &nbsp <font color='#6DB247'>" + clockData.getAlreadyFailure() + "</font> 失败"));

        // Picks the button mode. With no entry or alreadyJoin "0" it offers pay-to-join (1). A
        // positive countdown starts the timer (0). A finished countdown with status "0" offers
        // check-in (2). Any other status is a settled result: pay to continue (1) and show the
        // result tip.
        ClockData.LogBean myClock = clockData.getMyClock();
        if (myClock == null || myClock.getAlreadyJoin().equals("0")) {
            acType = 1;
            clockBtn.setText("支付" + clockData.getClockMoney() + "元参与挑战");
        } else {
            countDownTemp = Integer.valueOf(myClock.getCountDown());
            if (countDownTemp > 0) { // 倒计时
                acType = 0;
                // Stops an earlier timer before replacing it, so two tasks never decrement the
                // same counter twice per second.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mTimer = new Timer();
                // A first delay of 0 shows the countdown label at once, and the task then repeats
                // every 1000 ms.
                mTimer.schedule(new clockTimerTask(), 0, 1000);
            } else {
                if (myClock.getStatus().equals("0")) {
                    acType = 2;
                    clockBtn.setText("打 卡");
                    userTips.setVisibility(View.GONE);
                } else {
                    acType = 1;
                    clockBtn.setText("支付" + clockData.getClockMoney() + "元继续挑战");
                    userTips.setVisibility(View.VISIBLE);

                    Picasso.with(this).load("http://www.app.example/plugin.php?id=yz_base:avatar&size=middle&mobile=2&uid=" + myClock.getUid()).into(userAvatar);

                    // Status "1" is a success still being split, "2" a success with income, and
                    // "3" a failure. A display flag of "1" pops the matching dialog, and
                    // hideClockStatus later turns it to "0". Other values leave userStatus as it
                    // was.
                    switch (myClock.getStatus()) {
                        case "1":
                            userStatus.setText(Html.fromHtml("恭喜你，今日" + clockData.getClockAction() + "成功！<font color='#32a7ad'>正在瓜分金额</font><br>明日再接再厉哦！"));
                            if (myClock.getDisplay().equals("1")) {
                                showSuccessDialog();
                            }
                            break;
                        case "2":
                            userStatus.setText(Html.fromHtml("恭喜你，今日" + clockData.getClockAction() + "成功！瓜分金额<font color='#32a7ad'>" + myClock.getIncome() + "元</font><br>明日再接再厉哦！"));
                            break;
                        case "3":
                            userStatus.setText("非常遗憾，今日" + clockData.getClockAction() + "失败！\n明日请按时" + clockData.getClockAction() + "才能瓜分奖金哦！");
                            if (myClock.getDisplay().equals("1")) {
                                showFailureDialog();
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * The rule lines are joined into HTML with a blank line between them. The dialog is not
     * cancelable, so only its close button dismisses it.
     */
    private void showRuleDialog() {
        if (clockData != null) {
            if (ruleDialog == null) {
                View view = View.inflate(this, R.layout.dialog_clock_rule, null);
                ruleDialog = new AlertDialog.Builder(this)
                        .setView(view)
                        .setCancelable(false)
                        .create();

                Button negativeButton = view.findViewById(R.id.negativeButton);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ruleDialog.dismiss();
                    }
                });

                TextView ruleText = view.findViewById(R.id.ruleText);
                StringBuilder builder = new StringBuilder();
                if (clockData.getRule() != null) {
                    for (int i = 0; i < clockData.getRule().size(); i++) {
                        builder.append(clockData.getRule().get(i));
                        builder.append("<br><br>");
                    }
                }
                ruleText.setText(Html.fromHtml(builder.toString()));
            }
            ruleDialog.show();
        } else {
            Toast.makeText(this, "数据请求中...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Built once and reused, so a later opening keeps the previous stake and payment choices.
     */
    private void showPayDialog() {
        if (clockData != null) {
            if (payDialog == null) {
                View view = View.inflate(this, R.layout.common_dialog_pay, null);
                payDialog = new AlertDialog.Builder(this)
                        .setView(view)
                        .setCancelable(false)
                        .create();
                TextView negativeButton = view.findViewById(R.id.negativeButton);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payDialog.dismiss();
                    }
                });

                positive = view.findViewById(R.id.positiveButton);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payAction();
                    }
                });

                TextView payTitle = view.findViewById(R.id.payTitle);
                TextView payMoney = view.findViewById(R.id.payMoney);
                payTitle.setBackgroundColor(Color.parseColor("#115d7c"));
                payTitle.setText("打卡支付");
                payMoney.setText("提示：若明天打卡失败，你将损失费用！");

                RadioGroup moneyGroup = view.findViewById(R.id.moneyGroup);
                final RadioButton moneySingle = view.findViewById(R.id.moneySingle);
                final RadioButton moneyDouble = view.findViewById(R.id.moneyDouble);

                moneySingle.setText("单倍挑战（付费 " + clockData.getClockMoney() + "元）");
                // clockMoney is parsed as an integer and doubled, e.g. "5" shows 10 yuan; a
                // non-integer value would throw here.
                moneyDouble.setText("双倍挑战（付费 " + (Integer.valueOf(clockData.getClockMoney()) * 2) + "元）");

                moneyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.moneySingle:
                                moneySingle.setBackgroundColor(Color.parseColor("#f3f3f3"));
                                moneyDouble.setBackgroundColor(Color.parseColor("#ffffff"));
                                doubleClock = 0;
                                break;
                            case R.id.moneyDouble:
                                moneySingle.setBackgroundColor(Color.parseColor("#ffffff"));
                                moneyDouble.setBackgroundColor(Color.parseColor("#f3f3f3"));
                                doubleClock = 1;
                                break;
                        }
                    }
                });

                // Checking after the listener is attached makes the listener run, which sets the
                // single-stake highlight and doubleClock = 0 on first build.
                moneySingle.setChecked(true);

                RadioGroup coinGroup = view.findViewById(R.id.payGroup);
                // No payment button is checked in code, so coinType keeps its current value (1 at
                // start) until the user picks one.
                coinGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.payCoin:
                                coinType = 1;
                                break;
                            case R.id.payCash:
                                coinType = 2;
                                break;
                        }
                    }
                });

                RadioButton coinButton = view.findViewById(R.id.payCoin);
                RadioButton cashButton = view.findViewById(R.id.payCash);
                coinButton.setText(clockData.getCoinName() + "支付");
                cashButton.setText(clockData.getCashName() + "支付");
            }

            payDialog.show();
        } else {
            Toast.makeText(this, "数据请求中...", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A fresh non-cancelable dialog is built each call. Both buttons dismiss it and call
     * hideClockStatus, and the action button also opens the pay dialog to rejoin. It is called
     * only from initView after myClock was found non-null.
     */
    private void showFailureDialog() {
        View view = View.inflate(this, R.layout.dialog_clock_status, null);
        final AlertDialog failureDialog = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .create();

        ImageView status = view.findViewById(R.id.statusBackground);
        TextView title = view.findViewById(R.id.statusTitle);
        TextView time = view.findViewById(R.id.clockTime);
        TextView content = view.findViewById(R.id.clockStatus);

        ImageView negativeButton = view.findViewById(R.id.negativeButton);

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failureDialog.dismiss();
                hideClockStatus();
            }
        });

        final Button clockBtn = view.findViewById(R.id.clockBtn);
        clockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failureDialog.dismiss();
                hideClockStatus();
                showPayDialog();
            }
        });

        status.setBackgroundResource(R.drawable.bg_clock_failure);
        title.setText("很遗憾，你来晚了");

        time.setText("每日打卡时间" + clockData.getStartTime() + "~" + clockData.getEndTime());
        content.setText(Html.fromHtml("懒虫，你起晚了<br>起早的人一共瓜分了<font color='#FF801A'>" + clockData.getMyClock().getAlreadyMoney() + "</font>元<br>不要放弃再挑战一次！"));
        clockBtn.setText("不甘心，我要早起");
        failureDialog.show();
    }

    /**
     * Same structure as the failure dialog, but it shows the pool amount and the time when the
     * day's split is announced.
     */
    private void showSuccessDialog() {
        View view = View.inflate(this, R.layout.dialog_clock_status, null);
        final AlertDialog successDialog = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .create();

        ImageView status = view.findViewById(R.id.statusBackground);
        TextView title = view.findViewById(R.id.statusTitle);
        TextView time = view.findViewById(R.id.clockTime);
        TextView content = view.findViewById(R.id.clockStatus);

        ImageView negativeButton = view.findViewById(R.id.negativeButton);

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
                hideClockStatus();
            }
        });

        final Button clockBtn = view.findViewById(R.id.clockBtn);
        clockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
                hideClockStatus();
                showPayDialog();
            }
        });

        status.setBackgroundResource(R.drawable.bg_clock_success);
        title.setText("恭喜您，" + clockData.getClockAction() + "成功");

        time.setText("每日打卡时间" + clockData.getStartTime() + "~" + clockData.getEndTime());
        content.setText(Html.fromHtml("今日可随机瓜分金额<font color='#FF801A'>" + clockData.getMoneyCount() + "</font>元<br>" + clockData.getEndTime() + clockData.getClockAction() + "结束后<br>可在我的战绩页查看瓜分金额"));
        clockBtn.setText("再坚持一天");
        successDialog.show();
    }

    /**
     * Tells the server, by entry id, to stop flagging this result for display. On success it
     * mirrors the change locally, so a rerun of initView on the same data shows no dialog;
     * failures are ignored.
     */
    private void hideClockStatus() {
        if (clockData == null || clockData.getMyClock() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cid", clockData.getMyClock().getId());
        NetUtils.get("http://union.example/plugin.php?id=yz_clock:index&ac=hide&appid=", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int error) {

            }

            @Override
            public void onSuccess(String response) {
                if (clockData != null) {
                    clockData.getMyClock().setDisplay("0");
                }
            }
        });
    }

    /**
     * Requires login and sends the stake and payment type chosen in the pay dialog. A 200 code
     * closes the dialog and refetches, so initView picks the new button mode; any other outcome
     * re-enables confirm.
     */
    private void payAction() {
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("doubleClock", String.valueOf(doubleClock));
        params.put("coinType", String.valueOf(coinType));

        NetUtils.post("http://www.app.example/plugin.php?id=yz_api:clock&ac=join", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
                // Disabling confirm while the request runs blocks repeat payments from double
                // taps.
                positive.setText("支付中...");
                positive.setEnabled(false);
            }

            @Override
            public void onFailure(int error) {
                NetError.showError(ClockActivity.this, error);
                positive.setText("确认支付");
                positive.setEnabled(true);
            }

            @Override
            public void onSuccess(String response) {
                MsgResult result = JSON.parseObject(response, MsgResult.class);
                if (result.getCode() == 200) {
                    Toast.makeText(ClockActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    payDialog.dismiss();
                    getClockData();
                } else {
                    NetError.showError(ClockActivity.this, result.getCode(), result.getMsg());
                    positive.setText("确认支付");
                    positive.setEnabled(true);
                }
            }
        });
    }

    /**
     * Sends a check-in for the logged-in member; on a 200 code it refetches, so the button and
     * tips move to the result state.
     */
    private void signAction() {
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }

        // The token is the MD5 of the uid string followed by the current date stamp, so it changes
        // from day to day; for uid "42" it hashes "42" plus that stamp.
        String token = Function.getMd5(memberData.getUid() + Function.getCurrentDatestamp());
        Map<String, String> params = new HashMap<>();
        params.put("uid", memberData.getUid());
        params.put("token", token);

        NetUtils.get("http://union.example/plugin.php?id=yz_clock:index&ac=sign&appid=", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
                // The label shows progress until a callback either refetches or restores the
                // check-in text.
                clockBtn.setText("打卡中...");
            }

            @Override
            public void onFailure(int error) {
                clockBtn.setText("打 卡");
                NetError.showError(ClockActivity.this, error);
            }

            @Override
            public void onSuccess(String response) {
                MsgResult result = JSON.parseObject(response, MsgResult.class);
                if (result.getCode() == 200) {
                    getClockData();
                    Toast.makeText(ClockActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    clockBtn.setText("打 卡");
                    NetError.showError(ClockActivity.this, result.getCode(), result.getMsg());
                }
            }
        });
    }

    /**
     * Routes taps for the buttons registered in onCreate plus goBack.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ruleBtn:
                showRuleDialog();
                break;

            case R.id.goBack:
                finish();
                break;

            case R.id.clockBtn:
                // A logged-out tap sets allowRefresh before going to login, so returning to this
                // screen reloads with the new member.
                if (memberData == null || memberData.getToken() == null) {
                    allowRefresh = true;
                    Jump.login(this);
                } else {
                    // acType 0 (countdown running) falls through both branches, so taps during the
                    // countdown are ignored.
                    if (acType == 1) {
                        showPayDialog();
                    } else if (acType == 2) {
                        signAction();
                    }
                }
                break;

            case R.id.clockLogs:
                startActivity(new Intent(this, ClockLogsActivity.class));
                break;

            case R.id.clockShareBtn:
                startActivity(new Intent(this, RankingActivity.class));
                break;
        }
    }

    /**
     * Timer runs on a background thread, so each tick posts to the UI thread, where the views and
     * the counter are touched.
     */
    private class clockTimerTask extends TimerTask {

        @Override
        public void run() {
            ClockActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // At zero the label switches to the action name, check-in becomes available
                    // (acType 2) and the timer stops itself.
                    if (countDownTemp == 0) {
                        clockBtn.setText(clockData.getClockAction());
                        acType = 2;
                        mTimer.cancel();
                    } else {
                        // Splits the seconds into hours, minutes and seconds, e.g. 3725 shows 1 h
                        // 2 min 5 s, then decrements for the next tick.
                        clockBtn.setText(clockData.getClockAction() + "倒计时：" + countDownTemp / 3600 + " 时 " + (countDownTemp / 60 % 60) + " 分 " + (countDownTemp % 60) + " 秒");
                        countDownTemp--;
                    }

                }
            });
        }
    }
}
