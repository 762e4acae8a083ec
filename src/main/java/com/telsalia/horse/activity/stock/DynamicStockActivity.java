/*
 * Shows a member red-packet screen with three parts: an arc gauge comparing the current pool to
 * its payout threshold, the user's luck value, and three VIP tiers the user can select and buy. On
 * creation and on each pull-to-refresh it requests the bonus info and the VIP level list. The
 * parsed results are kept in stockData and userVipData and drawn by setData and setVipData. Every
 * click goes through onClick: the tier rows change vipSort and redraw, and openVip confirms and
 * posts a purchase, which reloads the VIP data when it succeeds.
 */
package com.telsalia.horse.activity.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.user.UserVipData;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.ArcProgressView;
import com.telsalia.horse.view.CommonToolbar;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DynamicStockActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Re-read from Tools on each getBonusData call; only its token is checked, to decide between
     * loading and sending the user to login.
     */
    private MemberData.MemberBean memberData;
    /**
     * Last bonus payload, or null until the first successful load; the gauge text, the rule dialog
     * and the logs screen read it.
     */
    private StockData.DataBean stockData;
    /**
     * Last VIP payload; onClick refuses every tier action while this is still null.
     */
    private UserVipData.DataBean userVipData;
    private SwipeRefreshLayout swipeRefresh;
    private TextView myStock, currentMoney, minMoney;
    private ArcProgressView arcProgress;
    private TextView openVip, weekName, monthName, yearName, weekDesc, monthDesc, yearDesc;
    private TextView weekYes, monthYes, yearYes;
    /**
     * Selected tier sort, one of "1", "2" or "3" for the week, month and year rows; it starts on
     * the week row.
     */
    private String vipSort = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_stock);

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true)
                .statusBarColor(R.color.appBackground).navigationBarColor(R.color.whiteColor).init();

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setDarkFont(true);
        toolbar.setBackground(R.color.appBackground);
        toolbar.setTitle("会员抢红包", Gravity.START);
        toolbar.setTitleBold();

        toolbar.setMenuText("往期记录");
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int id) {
                Intent intent = new Intent(DynamicStockActivity.this, BonusIssueActivity.class);
                startActivity(intent);
            }
        });

        swipeRefresh = findViewById(R.id.swipeRefresh);
        // A refresh reloads both data sets; only the bonus callbacks call setRefreshing(false), so
        // the spinner stops when that request ends.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBonusData();
                getVipData();
            }
        });

        TextView moneyLogs = findViewById(R.id.moneyLogs);
        moneyLogs.setOnClickListener(this);
        LinearLayout modeWeek = findViewById(R.id.modeWeek);
        LinearLayout modeMonth = findViewById(R.id.modeMonth);
        LinearLayout modeYear = findViewById(R.id.modeYear);
        modeWeek.setOnClickListener(this);
        modeMonth.setOnClickListener(this);
        modeYear.setOnClickListener(this);
        weekYes = findViewById(R.id.week_yes);
        monthYes = findViewById(R.id.month_yes);
        yearYes = findViewById(R.id.year_yes);
        weekName = findViewById(R.id.week_name);
        monthName = findViewById(R.id.month_name);
        yearName = findViewById(R.id.year_name);
        weekDesc = findViewById(R.id.week_desc);
        monthDesc = findViewById(R.id.month_desc);
        yearDesc = findViewById(R.id.year_desc);
        myStock = findViewById(R.id.myStock);
        currentMoney = findViewById(R.id.currentMoney);
        minMoney = findViewById(R.id.minMoney);
        openVip = findViewById(R.id.openVip);
        openVip.setOnClickListener(this);
        arcProgress = findViewById(R.id.arcProgress);
        // The gauge writes the label from howToChangeText into currentMoney while it animates.
        arcProgress.setTextView(currentMoney);
        arcProgress.setOnAnimationListener(new ArcProgressView.OnAnimationListener() {
            @Override
            public String howToChangeText(float mCurrentProgress, float mMaxProgress, float mMaxValue) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // With bonus info loaded, the label is a money amount: the current progress times
                // total_price, to two decimals, e.g. 0.5 × 120 gives "60.00元".
                if (stockData != null && stockData.getInfo() != null) {
                    float value = Float.parseFloat(stockData.getInfo().getTotal_price());
                    return decimalFormat.format(mCurrentProgress * value) + "元";
                } else {
                    // Without bonus info the label is a percentage of the maximum value, e.g.
                    // current 30, max 60, maxValue 100 gives "1800.00%" by this formula.
                    float value = mCurrentProgress * mMaxProgress / mMaxValue * 100;
                    return decimalFormat.format(value) + "%";
                }
            }
        });

        LinearLayout rule = findViewById(R.id.rule);
        rule.setOnClickListener(this);

        getBonusData();
        getVipData();
    }

    private void getBonusData() {
        memberData = Tools.getMemberData(this);
        // A missing member or token skips the request and sends the user to login, closing this
        // screen.
        if (memberData != null && memberData.getToken() != null) {
            NetUtils.post("http://horse.example/member/store/bounsInfo", null, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {

                }

                @Override
                public void onSuccess(String jsonStr) {
                    swipeRefresh.setRefreshing(false);
                    StockData data = JSON.parseObject(jsonStr, StockData.class);
                    // Only code 200 is treated as success; any other code shows the server message
                    // through NetError.
                    if (data.getCode() == 200) {
                        setData(data.getData());
                    } else {
                        NetError.showError(DynamicStockActivity.this, data.getCode(), data.getMsg());
                    }
                }

                @Override
                public void onFailure(int netError) {
                    swipeRefresh.setRefreshing(false);
                    NetError.showError(DynamicStockActivity.this, netError);
                }
            });
        } else {
            Jump.login(this);
            finish();
        }
    }

    private void setData(StockData.DataBean data) {
        // The payload is stored before the null check, so a null payload also clears stockData and
        // the fallback rule text is shown.
        this.stockData = data;
        if (stockData != null) {
            myStock.setText("当前手气值: " + stockData.getMy_shares_number());
            if (stockData.getInfo() != null) {
                // Share of the standard amount reached, capped at 100%
                float progress = Float.parseFloat(stockData.getInfo().getTotal_price())
                        / Float.parseFloat(stockData.getInfo().getStandard_price());
                // Caps the ratio so an overfilled pool draws a full arc: total 150 against
                // standard 100 gives 1.5, which becomes 1 and draws as 100 over 1500 ms.
                if (progress > 1) {
                    progress = 1;
                }
                arcProgress.setProgress(progress * 100, 1500);
                // Sets the raw total at once; the gauge listener then replaces it with formatted
                // text as the animation runs.
                currentMoney.setText(stockData.getInfo().getTotal_price());
                // Way "1" means the packet is sent automatically once over the threshold; any
                // other value, including null, shows the grab wording.
                if (stockData.getWay() != null && stockData.getWay().equals("1")) {
                    minMoney.setText("当红包金额 > " + stockData.getInfo().getStandard_price() + "元时 自动发红包");
                } else {
                    minMoney.setText("当红包金额 > " + stockData.getInfo().getStandard_price() + "元时 开始抢红包");
                }
            }
        }
    }

    /*
    获取VIP数据
     */
    public void getVipData() {
        // Unlike getBonusData, this request is sent without checking for a member token.
        NetUtils.post("http://horse.example/member/level/all", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String jsonStr) {
                UserVipData data = JSON.parseObject(jsonStr, UserVipData.class);
                if (data.getCode() == 200) {
                    userVipData = data.getData();
                    // Each fresh list redraws the tier rows against the current vipSort.
                    setVipData();
                } else {
                    NetError.showError(DynamicStockActivity.this, data.getCode(), data.getMsg());
                }
            }

            @Override
            public void onFailure(int netError) {
                NetError.showError(DynamicStockActivity.this, netError);
            }
        });
    }

    private void setVipData() {
        if (userVipData != null) {
            String userLevel;
            // With no user record the level counts as "0", which is below every tier, so the
            // button always offers to buy.
            if (userVipData.getUser() != null) {
                userLevel = userVipData.getUser().getLevel_sort();
            } else {
                userLevel = "0";
            }
            for (UserVipData.ListBean bean : userVipData.getList()) {
                if (userVipData.getUser() != null) {
                    // Only the row whose sort equals the user's own level puts its name and expiry
                    // time on the button.
                    if (bean.getSort().equals(userLevel)) {
                        openVip.setText(bean.getName() + "（"
                                + Function.dateStringFormat("yyyy-MM-dd HH:mm",
                                userVipData.getUser().getLevel_expire_time()) + "到期）");
                    }
                }
                // Formats without decimals, e.g. give_num "5.00" shows as "5".
                String giveNum = String.format(Locale.getDefault(), "%.0f",
                        Float.parseFloat(bean.getGive_num()));
                // top_fee is divided by ten to give the discount figure shown before "折", e.g.
                // "80" becomes 8.
                String discount = String.format(Locale.getDefault(), "%.0f",
                        Float.parseFloat(bean.getTop_fee()) / 10);
                // Each of the three rows is filled from the list entry with its sort; list entries
                // with other sorts change no row.
                if (bean.getSort().equals("1")) {
                    weekName.setText(bean.getName() + "（" + bean.getGive_account() + " +" + giveNum + "）");
                    weekDesc.setText("发布应用 " + discount + "折优惠");
                }
                if (bean.getSort().equals("2")) {
                    monthName.setText(bean.getName() + "（" + bean.getGive_account() + " +" + giveNum + "）");
                    monthDesc.setText("发布应用 " + discount + "折优惠");
                }
                if (bean.getSort().equals("3")) {
                    yearName.setText(bean.getName() + "（" + bean.getGive_account() + " +" + giveNum + "）");
                    yearDesc.setText("发布应用 " + discount + "折优惠");
                }
            }
            // Selected level is above the current one: offer to buy it
            if (Integer.parseInt(vipSort) > Integer.parseInt(userLevel)) {
                openVip.setText("开通VIP");
            }
        }
    }

    /*
    确认购买
     */
    private void buyVipAction(String vipId) {
        Map<String, String> body = new HashMap<>();
        // The server expects the tier's level_id, not its sort value.
        body.put("level_id", vipId);
        NetUtils.post("http://horse.example/member/level/buy", body, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String jsonStr) {
                MsgResult result = JSON.parseObject(jsonStr, MsgResult.class);
                if (result.getCode() == 200) {
                    Dialog.toast(DynamicStockActivity.this, result.getMsg());
                    // On success the confirm dialog is closed and the VIP data reloaded, so the
                    // button shows the new level and its expiry.
                    Dialog.hideConfirmDialog();
                    getVipData();
                } else {
                    NetError.showError(DynamicStockActivity.this, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onFailure(int netError) {
                NetError.showError(DynamicStockActivity.this, netError);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rule) {
            // The rule text from the server wins; the built-in rules, with <br> breaks between
            // items, are shown only when no rule has loaded.
            if (stockData != null && stockData.getRule() != null) {
                Dialog.showTipsDialog(this, "红包规则", stockData.getRule(), Gravity.START);
            } else {
                Dialog.showTipsDialog(this, "红包规则", "1，开通会员，发布应用打折；" +
                        "<br><br>2，开通会员，分配红包手气；<br><br>3，会员期间，享受红包收益；" +
                        "<br><br>4，平台利润的2" + "0%，注入红包中；<br><br>5，手气值越高，红包收益越大。", Gravity.START);
            }
        } else if (v.getId() == R.id.moneyLogs) {
            Intent intent = new Intent(DynamicStockActivity.this, BonusLogsActivity.class);
            // The bonus id is passed as "issue" only when bonus info is loaded; otherwise the logs
            // screen opens without it.
            if (stockData != null && stockData.getInfo() != null) {
                intent.putExtra("issue", stockData.getInfo().getBonus_id());
            }
            startActivity(intent);
        } else {
            // Every other click handled here (openVip and the three tier rows) needs the VIP list,
            // so all of them stop at this check.
            if (userVipData == null) {
                Dialog.toast(DynamicStockActivity.this, "暂无购买信息");
                return;
            }
            String userLevel;
            if (userVipData.getUser() != null) {
                userLevel = userVipData.getUser().getLevel_sort();
            } else {
                userLevel = "0";
            }
            if (v.getId() == R.id.openVip) {
                // Buying is refused when the user's level is equal to or above the selected tier,
                // e.g. level 2 with the month row selected.
                if (Integer.parseInt(userLevel) >= Integer.parseInt(vipSort)) {
                    Dialog.toast(this, "VIP到期后才能再次购买！");
                } else {
                    for (UserVipData.ListBean vipData : userVipData.getList()) {
                        // The confirm dialog is shown for the list entry whose sort matches the
                        // selected tier; its level_id goes to buyVipAction.
                        if (vipData.getSort().equals(vipSort)) {
                            Dialog.showConfirmDialog(DynamicStockActivity.this,
                                    "确认开通" + vipData.getName() + "?", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            buyVipAction(vipData.getLevel_id());
                                        }
                                    });
                        }
                    }
                }

            } else if (v.getId() == R.id.modeWeek) {
                // Each tier row shows only its own check mark and then redraws, so the button text
                // follows the new selection.
                vipSort = "1";
                weekYes.setVisibility(View.VISIBLE);
                monthYes.setVisibility(View.GONE);
                yearYes.setVisibility(View.GONE);
                setVipData();
            } else if (v.getId() == R.id.modeMonth) {
                vipSort = "2";
                weekYes.setVisibility(View.GONE);
                monthYes.setVisibility(View.VISIBLE);
                yearYes.setVisibility(View.GONE);
                setVipData();
            } else if (v.getId() == R.id.modeYear) {
                vipSort = "3";
                weekYes.setVisibility(View.GONE);
                monthYes.setVisibility(View.GONE);
                yearYes.setVisibility(View.VISIBLE);
                setVipData();
            }
        }
    }
}
