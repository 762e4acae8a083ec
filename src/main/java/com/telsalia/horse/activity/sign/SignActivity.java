/*
 * Shows a daily check-in screen whose state comes from the server. onCreate sets up click
 * handling, pull-to-refresh and the click sound, and fetches status only when a stored member with
 * a token exists. getSignData stores the parsed DataBean in the signData field and calls setData,
 * which fills the asset count, total days, button state and the day-reward tiles from that field.
 * The sign button calls doSignAction, which posts the check-in and, once the user confirms the
 * result dialog, plays the sound and calls getSignData again. The MediaPlayer made in onCreate is
 * released in onDestroy.
 */
package com.telsalia.horse.activity.sign;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.view.CommonToolbar;

import java.util.List;
import java.util.Locale;

/**
 * The activity is the click listener for three views (the game icon, the rule icon and the sign
 * button), and onClick picks the action by view id.
 */
public class SignActivity extends AppCompatActivity implements View.OnClickListener {
    // 会员信息
    private MemberData.MemberBean memberData;
    // 签到信息
    private SignData.DataBean signData;

    /**
     * Created once in onCreate, played from the success dialog and released and set to null in
     * onDestroy, so every place that plays it checks for null first.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Kept as a field because setData restyles it after every successful fetch.
     */
    private TextView signAction;

    /**
     * Kept as a field so the anonymous refresh listener can stop its own spinner.
     */
    private SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        // 初始化沉浸式
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.appBackground)
                .init();

        // 自定义标题栏
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setDarkFont(true);
        toolbar.setBackground(R.color.appBackground);
        toolbar.setTitleBold();
        toolbar.setTitle("每日签到");

        ImageView game = findViewById(R.id.game);
        ImageView rule = findViewById(R.id.rule);
        game.setOnClickListener(this);
        rule.setOnClickListener(this);
        // 点击音效
        mediaPlayer = MediaPlayer.create(this, R.raw.voice_mining_click);

        signAction = findViewById(R.id.signAction);
        signAction.setOnClickListener(this);
        /*
         * 滑动刷新
         */
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.storeColor));
        // Arguments are scale, start and end in pixels: the spinner does not scale and moves from
        // 100 px down to 300 px.
        swipeRefresh.setProgressViewOffset(false, 100, 300);
        // The spinner is stopped at once, not when the request ends, so a pull only starts a
        // refetch and the updated views are the only feedback.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 结束刷新
                swipeRefresh.setRefreshing(false);

                // 签到数据
                getSignData();
            }
        });

        /*
         * 获取登录状态
         */
        memberData = Tools.getMemberData(this);
        // Only a member with a token gets the avatar and the first fetch; otherwise signData stays
        // null, setData never runs and the layout's default texts remain until a pull-to-refresh
        // fetch succeeds.
        if (memberData != null && memberData.getToken() != null) {
            // 已登录状态下显示会员头像
            ImageView avatar = findViewById(R.id.avatar);
            ImageTool.setPicasso(this, memberData.getFace(), avatar);

            getSignData();
        }

        // The game box is hidden first and shown if either extra equals "1"; both checks only set
        // VISIBLE, so they act as an OR and a missing extra counts as not "1".
        LinearLayout linearLayout = findViewById(R.id.gameBox);
        linearLayout.setVisibility(View.GONE);
        // 是否显示【游戏中心】按钮
        String gameDuo = getIntent().getStringExtra("gameDuo");
        String gameWan = getIntent().getStringExtra("gameWan");
        if (gameDuo != null && gameDuo.equals("1")) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        if (gameWan != null && gameWan.equals("1")) {
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 签到数据
     */
    private void getSignData() {
        // Returns the current check-in status; it is posted with no parameters.
        String url = "https://horse.example/member/user/getSignDay";

        // onBefore needs no work here; only the failure and success callbacks change the screen.
        NetUtils.post(url, null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int errorCode) {
                // 网络请求失败
                NetError.showError(SignActivity.this, errorCode);
            }

            @Override
            public void onSuccess(String s) {
                // The local name shadows the field, which is why the next lines write the field
                // through SignActivity.this.
                SignData signData = JSON.parseObject(s, SignData.class);
                if (signData.getCode() == 200) {
                    // The field is replaced before setData runs because setData reads only the
                    // field.
                    SignActivity.this.signData = signData.getData();
                    setData();
                } else {
                    // A non-200 reply shows the server's code and message and leaves the old
                    // field, so the screen keeps its last data.
                    NetError.showError(SignActivity.this, signData.getCode(), signData.getMsg());
                }
            }
        });
    }

    /**
     * 签到行为
     */
    private void doSignAction() {
        /*
         * 获取登录状态
         */
        memberData = Tools.getMemberData(this);
        // Login is read again here, not taken from onCreate, so a login finished after the screen
        // opened is used; with no token the user is sent to login and nothing is posted.
        if (memberData == null || memberData.getToken() == null) {
            // 未登录时跳转登录
            Jump.login(this);
            return;
        }

        // The check-in reply is parsed into the same SignData type, but only its code and message
        // are used.
        String url = "https://horse.example/member/user/signDay";

        NetUtils.post(url, null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int errorCode) {
                // 网络请求失败
                NetError.showError(SignActivity.this, errorCode);
            }

            @Override
            public void onSuccess(String s) {
                SignData signData = JSON.parseObject(s, SignData.class);
                if (signData.getCode() == 200) {
                    // The server's message is shown in a confirm dialog, and the status is fetched
                    // again only when the user presses confirm, so the button keeps its old look
                    // until then.
                    Dialog.showConfirmDialog(SignActivity.this, signData.getMsg(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 音效
                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                            }
                            Dialog.hideConfirmDialog();

                            // 刷新
                            getSignData();
                        }
                    });
                } else {
                    NetError.showError(SignActivity.this, signData.getCode(), signData.getMsg());
                }
            }
        });
    }

    /**
     * 设置数据
     */
    private void setData() {
        // Returns early when the success reply parsed to a null data object.
        if (signData == null) {
            return;
        }

        /*
         * 展示资产
         */
        TextView displayAssets = findViewById(R.id.displayAssets);
        // display_account_num must be a numeric string for Float.parseFloat; "%.0f" rounds to a
        // whole number, e.g. "12.6" shows as "13".
        Float f = Float.parseFloat(signData.getDisplay_account_num());
        displayAssets.setText(String.format(Locale.CHINA, "%.0f", f));

        /*
         * 累计签到
         */
        TextView total = findViewById(R.id.total);
        // in_day is a string here and is also parsed below as the index of the next reward.
        total.setText("已累计签到" + signData.getIn_day() + "天");

        /*
         * 立即签到
         */
        TextView reward = findViewById(R.id.reward);
        // is_sign "1" means the user can sign, "2" means already signed, and any other value shows
        // the closed state; getIs_sign must not be null.
        if (signData.getIs_sign().equals("1")) {
            signAction.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
            signAction.setBackgroundResource(R.drawable.red_radius20);
            signAction.setText("立即签到");
        } else if (signData.getIs_sign().equals("2")) {
            signAction.setTextColor(ContextCompat.getColor(this, R.color.textColorLight));
            signAction.setBackgroundResource(R.drawable.grayer_radius20);
            signAction.setText("今日已签到");
        } else {
            // The closed state sets no text color, so the button keeps whatever color the last
            // call gave it.
            signAction.setBackgroundResource(R.drawable.grayer_radius20);
            signAction.setText("功能已关闭");
        }


        /*
         * 签到天数
         */
        List<SignData.DayRewardBean> dayReward = signData.getDay_reward();
        // Without a day list, the reward line and the tiles keep what they showed before.
        if (dayReward == null) {
            return;
        }
        // Each entry's text joins its non-empty balance, income, integral and vip_name in that
        // order with no separator, e.g. only income "2" and vip_name "VIP1" give "2VIP1".
        for (int i = 0; i < dayReward.size(); i++) {
            String text = "";
            if (dayReward.get(i).getBalance() != null && !dayReward.get(i).getBalance().isEmpty()) {
                text = text + dayReward.get(i).getBalance();
            }
            if (dayReward.get(i).getIncome() != null && !dayReward.get(i).getIncome().isEmpty()) {
                text = text + dayReward.get(i).getIncome();
            }
            if (dayReward.get(i).getIntegral() != null && !dayReward.get(i).getIntegral().isEmpty()) {
                text = text + dayReward.get(i).getIntegral();
            }
            if (dayReward.get(i).getVip_name() != null && !dayReward.get(i).getVip_name().isEmpty()) {
                text = text + dayReward.get(i).getVip_name();
            }

            /*
             * 今日签到可获得
             */
            if (i == Integer.parseInt(signData.getIn_day())) {
                // The entry whose index equals in_day is the next reward: with in_day "3", entry 3
                // (the fourth day) is shown, worded for tomorrow if today is signed, else for
                // today; if in_day is at least the list size, the reward line is not updated.
                if (signData.getIs_sign().equals("2")) {
                    reward.setText("明日签到可获得" + text);
                } else {
                    reward.setText("今日签到可获得" + text);
                }
            }

            // Tiles 0 to 6 are separate views with fixed ids, so only the first seven entries get
            // a tile; a tile whose index is below in_day gets the gift image, the warning
            // background and white text, e.g. in_day "3" marks tiles 0, 1 and 2.
            if (i == 0) {
                TextView signReward = findViewById(R.id.signReward0);
                signReward.setText(text);
                if (i < Integer.parseInt(signData.getIn_day())) {
                    ImageView signStar = findViewById(R.id.signStar0);
                    signStar.setImageResource(R.drawable.food_gift_yes);
                    LinearLayout signBox = findViewById(R.id.signBox0);
                    signBox.setBackgroundResource(R.drawable.app_warning_radius10);
                    TextView signTitle = findViewById(R.id.signTitle0);
                    signTitle.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
                    signReward.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
                }
            }
            // Same as tile 0; a tile is only ever restyled to the done look here, never set back.
            if (i == 1) {
                TextView signReward = findViewById(R.id.signReward1);
                signReward.setText(text);
                if (i < Integer.parseInt(signData.getIn_day())) {
                    ImageView signStar = findViewById(R.id.signStar1);
                    signStar.setImageResource(R.drawable.food_gift_yes);
                    LinearLayout signBox = findViewById(R.id.signBox1);
                    signBox.setBackgroundResource(R.drawable.app_warning_radius10);
                    TextView signTitle = findViewById(R.id.signTitle1);
                    signTitle.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
                    signReward.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
                }
            }
            if (i == 2) {
                TextView signReward = findViewById(R.id.signReward2);
                signReward.setText(text);
                if (i < Integer.parseInt(signData.getIn_day())) {
                    ImageView signStar = findViewById(R.id.signStar2);
                    signStar.setImageResource(R.drawable.food_gift_yes);
                    LinearLayout signBox = findViewById(R.id.signBox2);
                    signBox.setBackgroundResource(R.drawable.app_warning_radius10);
                    TextView signTitle = findViewById(R.id.signTitle2);
                    signTitle.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
                    signReward.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
                }
            }
            if (i == 3) {
                TextView signReward = findViewById(R.id.signReward3);
                signReward.setText(text);
                if (i < Integer.parseInt(signData.getIn_day())) {
                    ImageView signStar = findViewById(R.id.signStar3);
                    signStar.setImageResource(R.drawable.food_gift_yes);
                    LinearLayout signBox = findViewById(R.id.signBox3);
                    signBox.setBackgroundResource(R.drawable.app_warning_radius10);
                    TextView signTitle = findViewById(R.id.signTitle3);
                    signTitle.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
                    signReward.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
                }
            }
            if (i == 4) {
                TextView signReward = findViewById(R.id.signReward4);
                signReward.setText(text);
                if (i < Integer.parseInt(signData.getIn_day())) {
                    ImageView signStar = findViewById(R.id.signStar4);
                    signStar.setImageResource(R.drawable.food_gift_yes);
                    LinearLayout signBox = findViewById(R.id.signBox4);
                    signBox.setBackgroundResource(R.drawable.app_warning_radius10);
                    TextView signTitle = findViewById(R.id.signTitle4);
                    signTitle.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
                    signReward.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
                }
            }
            if (i == 5) {
                TextView signReward = findViewById(R.id.signReward5);
                signReward.setText(text);
                if (i < Integer.parseInt(signData.getIn_day())) {
                    ImageView signStar = findViewById(R.id.signStar5);
                    signStar.setImageResource(R.drawable.food_gift_yes);
                    LinearLayout signBox = findViewById(R.id.signBox5);
                    signBox.setBackgroundResource(R.drawable.app_warning_radius10);
                    TextView signTitle = findViewById(R.id.signTitle5);
                    signTitle.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
                    signReward.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
                }
            }
            // Last tile; entries after index 6 only matter for the reward line above.
            if (i == 6) {
                TextView signReward = findViewById(R.id.signReward6);
                signReward.setText(text);
                if (i < Integer.parseInt(signData.getIn_day())) {
                    ImageView signStar = findViewById(R.id.signStar6);
                    signStar.setImageResource(R.drawable.food_gift_yes);
                    LinearLayout signBox = findViewById(R.id.signBox6);
                    signBox.setBackgroundResource(R.drawable.app_warning_radius10);
                    TextView signTitle = findViewById(R.id.signTitle6);
                    signTitle.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
                    signReward.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The player is set to null after release so the dialog's click handler, if it runs later,
        // skips playing.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signAction:
                // Before any status is loaded (signData null) a tap goes straight to doSignAction,
                // which does the login check; only a loaded "2" stops it with a toast.
                if (signData != null && signData.getIs_sign().equals("2")) {
                    Dialog.toast(this, "今日已签到");
                } else {
                    doSignAction();
                }
                break;
            case R.id.rule:
                if (signData != null) {
                    // The rule text comes from the server and is shown aligned to the start;
                    // before any fetch a toast says no rules are set.
                    Dialog.showTipsDialog(this, "签到规则", signData.getDay_rule(), Gravity.START);
                } else {
                    Dialog.toast(this, "未配置规则说明");
                }
                break;
            case R.id.game:
                // Opens the game screen whether or not the game box is visible, since the listener
                // is always set.
                Jump.game(this);
                break;
        }
    }
}
