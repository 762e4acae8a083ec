/*
 * Shows another user's profile page: onCreate reads the target uid, app code, nickname and mode
 * from the launching Intent, fills the header, binds one or three tabbed fragments and then loads
 * shop statistics over the network. Profile details and follow state are fetched only when the app
 * code is "heima", and the asynchronous callbacks write into the header views and into the
 * actionType and nickname fields that later clicks read. Tapping the chat box logs the viewer into
 * chat when no chat token is held and then opens a chat window; tapping the avatar opens a detail
 * page when an admin token is held. A moderation dialog can post a penalty or clear the user's
 * avatar, updating the header label from the server's answer.
 */
package com.telsalia.horse.activity.shop;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.DetailActivity;
import com.telsalia.horse.activity.chatuser.ChatData;
import com.telsalia.horse.activity.chatuser.ChatWindowActivity;
import com.telsalia.horse.adapter.AddFragmentAdapter;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.union.ChatUtils;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SlantBackground;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the chat box and avatar; the fields below carry state between
 * onCreate and the network callbacks, which run after onCreate has returned.
 */
public class ShopInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonToolbar toolbar;
    /**
     * Logged-in viewer's record from the application; set in onCreate only on the "heima" path and
     * refreshed on each chat-box tap, so it can be null until then.
     */
    private MemberData.MemberBean memberData;
    private ImageView userAvatar;
    /**
     * toUid is required, and without it onCreate stops early. actionType stays null until user
     * info arrives, and a null value makes followAction send a follow request.
     */
    private String toUid, nickname, appCode, actionType, crimeAction = "6";    //默认封号
    private TextView groupTitle;
    /**
     * Launch mode from the Intent: "store" relabels the counters and first tab, "service" turns
     * the header into a customer-service card.
     */
    private String mode;
    //举报处理
    private AlertDialog crimeDialog;
    /**
     * Dialog content view, inflated once and reused on later showCrimeDialog calls.
     */
    private View crimeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.appStyleColor)
                .navigationBarColor(R.color.whiteColor)
                .init();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackground(R.color.transparent);
        toolbar.setTitle("TA的主页");

        findViewById(R.id.slantBackground).setBackground(SlantBackground.builder()
                .left(90).right(50)
                .topColor(ContextCompat.getColor(this, R.color.appStyleColor))
                .bottomColor(ContextCompat.getColor(this, R.color.appBackground)).build());

        // Three titles are set on the indicator, but it is shown only on the "heima" path, where
        // the fans and follow pages are added.
        List<String> titles = Arrays.asList("任务", "粉丝", "关注");
        mode = getIntent().getStringExtra("mode");
        // Store mode relabels the two counters that setShopData fills later and renames the first
        // tab.
        if (mode != null && mode.equals("store")) {
            TextView postCountName = findViewById(R.id.postCountName);
            TextView joinCountName = findViewById(R.id.joinCountName);
            postCountName.setText("应用数");
            joinCountName.setText("下载量");
            titles = Arrays.asList("应用", "粉丝", "关注");
        }

        LinearLayout fansBox = findViewById(R.id.fansBox);
        LinearLayout userChatBox = findViewById(R.id.userChat);
        TextView userId = findViewById(R.id.userId);
        // Hidden by default and shown again only on the "heima" path below.
        fansBox.setVisibility(View.GONE);
        userChatBox.setOnClickListener(this);

        groupTitle = findViewById(R.id.groupTitle);
        userAvatar = findViewById(R.id.userAvatar);
        userAvatar.setOnClickListener(this);

        toUid = getIntent().getStringExtra("touid");
        // Without a target uid nothing can be loaded, so after the toast the pager, the fragments
        // and both requests are skipped.
        if (toUid == null) {
            Dialog.toast(this, "未获取到用户信息");
            return;
        }

        appCode = getIntent().getStringExtra("appcode");
        Log.d("myLogs", "ShopInfoActivity: appcode=" + appCode);
        nickname = getIntent().getStringExtra("nickname");
        if (nickname != null)
            toolbar.setTitle(nickname);

        // A held admin token shows the app code next to the id, e.g. appCode "heima" and uid "42"
        // give "[heima] · 42"; without it the text is "ID · 42".
        if (NetUtils.getAdminToken() != null) {
            userId.setText("[" + appCode + "] · " + toUid);
        } else {
            userId.setText("ID · " + toUid);
        }
        ImageTool.setChatAvatar(this, appCode, toUid, userAvatar);

        TextView taskIng = findViewById(R.id.taskIng);
        // Shown again only on the non-"heima" branch.
        taskIng.setVisibility(View.GONE);

        ViewPagerIndicator indicator = findViewById(R.id.indicator);
        indicator.setVisibility(View.GONE);
        indicator.setTitles(titles);

        //绑定Fragment
        List<Fragment> fragments = new ArrayList<>();
        // The task page is always the first tab; its uid argument is the profile owner.
        fragments.add(ShopTaskFragment.newInstance(toUid));

        // Only "heima" users get the profile request, the follow button and the fans/follow tabs;
        // other app codes get a fixed verified label instead.
        if ("heima".equals(appCode)) {
            // The request is asynchronous, so setUserData runs after onCreate finishes and can
            // overwrite the label and nickname set here.
            getUserInfo();
            memberData = ((MyApplication) getApplication()).getMemberData();
            if (memberData != null && memberData.getToken() != null) {
                // Viewing one's own page only changes the title; the follow button is still added
                // below.
                if (memberData.getUid().equals(toUid)) {
                    toolbar.setTitle("我的主页");
                }
            }
            toolbar.setMenuText("关注TA");
            // Before user info arrives actionType is null, so an early tap sends a follow request.
            toolbar.setMenuItemClickListener((index) -> followAction());

            // Service mode replaces the id prefix and the title and shows the nickname as the
            // label; setUserData then leaves that label alone.
            if (mode != null && mode.equals("service")) {
                userId.setText("工号 · " + toUid);
                toolbar.setTitle("联系客服");
                if (nickname != null) {
                    groupTitle.setText(nickname);
                }
            }

            FollowFragment fans = FollowFragment.newInstance("fans", toUid);
            FollowFragment follow = FollowFragment.newInstance("follow", toUid);
            fragments.add(fans);
            fragments.add(follow);

            fansBox.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
        } else {
            groupTitle.setText("已实名认证");
            taskIng.setVisibility(View.VISIBLE);
        }

        ViewPager shopPager = findViewById(R.id.userShopPager);
        // The adapter holds either one fragment or three, in the same order as the indicator
        // titles.
        AddFragmentAdapter adapter = new AddFragmentAdapter(getSupportFragmentManager(), fragments);
        shopPager.setAdapter(adapter);
        indicator.setViewPager(shopPager, 0);
        // Shop statistics are requested for every app code, after the pager is in place.
        getShopInfo();
    }

    /**
     * Fetches the profile owner's member record; a code of 200 hands the data to setUserData, and
     * any other code is shown through NetError.
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", toUid);
        NetUtils.post("http://member-server.example/member/common/getOtherUser", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String value) {
            }

            @Override
            public void onSuccess(String value) {
                MemberData data = JSON.parseObject(value, MemberData.class);
                if (data.getCode() == 200) {
                    setUserData(data.getData());
                } else {
                    NetError.showError(ShopInfoActivity.this, data.getCode(), data.getMsg());
                }
            }

            @Override
            public void onFailure(int error) {

            }
        });
    }

    /**
     * Fills the fans count and, for "heima", the follow state, VIP badge and group label. Later
     * steps override earlier ones: a status of "2" replaces whatever group label was set above
     * with the frozen label and hides the credit score.
     */
    private void setUserData(MemberData.MemberBean data) {
        if (data != null) {
            TextView groupCredit = findViewById(R.id.groupCredit);
            TextView fansCount = findViewById(R.id.fansCount);
            fansCount.setText(data.getFans_number());
            if ("heima".equals(appCode)) {
                nickname = data.getNickname();
                // An is_follow of "1" means already following, so the next tap must cancel; any
                // other value, null included, arms a follow.
                if (data.getIs_follow() != null && data.getIs_follow().equals("1")) {
                    toolbar.setMenuText("已关注");
                    actionType = "TYPE_DEL";
                } else {
                    toolbar.setMenuText("关注TA");
                    actionType = "TYPE_ADD";
                }
                // vip_sort must parse as an integer; "2" and "3" pick different badges, and a
                // larger value shows the badge view without setting an image here.
                if (data.getVip_sort() != null && Integer.parseInt(data.getVip_sort()) > 1) {
                    ImageView vipFlag = findViewById(R.id.vipFlag);
                    vipFlag.setVisibility(View.VISIBLE);
                    if (data.getVip_sort().equals("2"))
                        vipFlag.setImageResource(R.drawable.vip_flag);
                    else if (data.getVip_sort().equals("3"))
                        vipFlag.setImageResource(R.drawable.vips_flag);
                }

                // Service mode keeps the nickname set in onCreate as the label. Otherwise a
                // positive group_id, e.g. "3", shows the credit score and group title, while "0"
                // or null shows the verified label.
                if (mode == null || !mode.equals("service")) {
                    if (data.getGroup_id() != null && Integer.parseInt(data.getGroup_id()) > 0) {
                        groupCredit.setVisibility(View.VISIBLE);
                        groupCredit.setText("信誉分: " + data.getCredit_score());
                        groupTitle.setText(data.getGroup_title());
                    } else {
                        groupTitle.setText("已实名认证");
                    }
                }

                if (data.getStatus() != null && data.getStatus().equals("2")) {
                    groupCredit.setVisibility(View.GONE);
                    groupTitle.setText("封号冻结");
                }
            }
        }
    }

    /**
     * Loads the shop counters and needs appCode to do so. The viewer's uid is sent only when
     * logged in, and the map actually posted is the one returned by Function.setTaskSign, so any
     * new parameter belongs before that call.
     */
    private void getShopInfo() {
        if (appCode == null) {
            Dialog.toast(this, "应用标识不能为空！");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("shop_app_code", appCode);
        params.put("shop_uid", toUid);
        MemberData.MemberBean member = Tools.getMemberData(ShopInfoActivity.this);
        if (member != null && member.getToken() != null)
            params.put("uid", member.getUid());
        Map<String, String> map = Function.setTaskSign(params);
        NetUtils.post("http://shop-server.example/api/user/shop", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String response) {

            }

            @Override
            public void onFailure(int error) {
                NetError.showError(ShopInfoActivity.this, error);
            }

            @Override
            public void onSuccess(String response) {
                ShopData data = JSON.parseObject(response, ShopData.class);
                if (data.getCode() == 200) {
                    setShopData(data.getData());
                } else {
                    NetError.showError(ShopInfoActivity.this, data.getCode(), data.getMsg());
                }
            }
        });
    }

    /**
     * Prices are shown with no decimals using half-up rounding, e.g. 12.5 becomes "13" and 7.4
     * becomes "7"; the defendant count is shown as given.
     */
    private void setShopData(ShopData.DataBean data) {
        if (data != null) {
            TextView postCount = findViewById(R.id.postCount);
            TextView joinCount = findViewById(R.id.joinCount);
            TextView reportCount = findViewById(R.id.reportCount);
            postCount.setText(String.format("%.0f", data.getDeal_price()));
            joinCount.setText(String.format("%.0f", data.getJoin_price()));
            reportCount.setText(data.getDefendant_num());
        }
    }

    /**
     * The endpoint follows actionType, and only a 200 reply flips actionType and the menu text, so
     * the button keeps the last state the server confirmed.
     */
    private void followAction() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", toUid);
        String url = actionType != null && actionType.equals("TYPE_DEL")
                ? "http://member-server.example/member/user/cancelFollow"
                : "http://member-server.example/member/user/follow";
        NetUtils.post(url, params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String response) {

            }

            @Override
            public void onSuccess(String response) {
                MsgResult data = JSON.parseObject(response, MsgResult.class);
                if (data.getCode() == 200) {
                    Dialog.toast(ShopInfoActivity.this, data.getMsg());
                    if (actionType != null && actionType.equals("TYPE_DEL")) {
                        actionType = "TYPE_ADD";
                        toolbar.setMenuText("关注TA");
                    } else {
                        actionType = "TYPE_DEL";
                        toolbar.setMenuText("已关注");
                    }
                } else {
                    NetError.showError(ShopInfoActivity.this, data.getCode(), data.getMsg());
                }
            }

            @Override
            public void onFailure(int error) {
                NetError.showError(ShopInfoActivity.this, error);
            }
        });
    }

    /**
     * Builds the dialog on first use and reuses it afterwards; each call resets the reason text,
     * registers the listeners again and rechecks the first option.
     */
    private void showCrimeDialog() {
        if (crimeDialog == null) {
            crimeView = View.inflate(this, R.layout.dialog_forum_report, null);
            crimeView.findViewById(R.id.negative).setOnClickListener(view -> crimeDialog.dismiss());
            TextView dialogTitle = crimeView.findViewById(R.id.dialogTitle);
            dialogTitle.setText("违规处理");

            crimeDialog = new AlertDialog.Builder(this)
                    .setView(crimeView)
                    .setCancelable(false)
                    .create();
        }

        //处理原因
        EditText auditReason = crimeView.findViewById(R.id.message);
        auditReason.setHint("请输入处理原因");
        auditReason.setText("恶意提交任务！");
        auditReason.setVisibility(View.VISIBLE);

        //封号,禁止访问,禁言,恢复正常
        RadioGroup reportGroup = crimeView.findViewById(R.id.reportGroup);
        reportGroup.setOrientation(LinearLayout.VERTICAL);
        reportGroup.setPadding(Function.dpToPx(this, 10), 0, 0, 0);
        // Registered before reason1 is checked below, so rechecking it on a reopened dialog fires
        // this listener and resets crimeAction to "6"; if reason1 is already checked no change
        // event fires and the values stay as they are.
        reportGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.reason1:
                    crimeAction = "6";
                    auditReason.setText("恶意提交任务！");
                    break;
                case R.id.reason2:
                    crimeAction = "5";
                    auditReason.setText("恶意提交任务！");
                    break;
                case R.id.other1:
                    crimeAction = "4";
                    auditReason.setText("脏话，骂人，素质低劣！聊天窗口打广告！");
                    break;
                // The restore option clears the reason, so the positive button will demand that
                // one be typed.
                case R.id.other2:
                    crimeAction = "0";
                    auditReason.setText("");
                    break;
            }
        });
        RadioButton reason1 = crimeView.findViewById(R.id.reason1);
        RadioButton reason2 = crimeView.findViewById(R.id.reason2);
        RadioButton other1 = crimeView.findViewById(R.id.other1);
        RadioButton other2 = crimeView.findViewById(R.id.other2);
        reason1.setChecked(true);
        reason1.setText("永久冻结");
        reason2.setText("禁止访问");
        other1.setText("禁止发言");
        other2.setVisibility(View.VISIBLE);

        crimeView.findViewById(R.id.positive).setOnClickListener(view -> {
            auditReason.setError(null);
            // An empty reason is refused with an inline error; the dialog stays open until a
            // request succeeds or the negative button closes it.
            if (auditReason.getText().toString().isEmpty()) {
                auditReason.setError("原因不能为空");
                auditReason.requestFocus();
            } else {
                addCrimeAction(crimeAction, auditReason.getText().toString());
            }
        });

        TextView clearAvatar = crimeView.findViewById(R.id.clearAvatar);
        clearAvatar.setVisibility(View.VISIBLE);
        clearAvatar.setOnClickListener(view -> {
            clearAvatar();
        });

        crimeDialog.show();
    }

    /**
     * Posts the penalty for the profile owner. On success the dialog closes and the header label
     * mirrors the action: "0" restore, "4" mute, "5" no access, "6" frozen; an action outside
     * these leaves the label unchanged.
     */
    private void addCrimeAction(String action, String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", toUid);
        params.put("mode", "add");
        params.put("action", action);
        params.put("reason", reason);
        NetUtils.post("http://forum-server.example/plugin.php?id=yz_user:user&ac=crime&&mobile=2&uid=", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String response) {

            }

            @Override
            public void onSuccess(String response) {
                MsgResult result = JSON.parseObject(response, MsgResult.class);
                if (result.getCode() == 200) {
                    crimeDialog.dismiss();
                    switch (action) {
                        case "0":
                            groupTitle.setText("恢复正常");
                            break;
                        case "4":
                            groupTitle.setText("禁止发言");
                            break;
                        case "5":
                            groupTitle.setText("禁止访问");
                            break;
                        case "6":
                            groupTitle.setText("封号冻结");
                            break;
                    }
                } else {
                    NetError.showError(ShopInfoActivity.this, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onFailure(int error) {
                NetError.showError(ShopInfoActivity.this, error);
            }
        });
    }

    /**
     * Asks the server to clear the profile owner's avatar, then on a 200 reply shows the message
     * and reloads the avatar image.
     */
    private void clearAvatar() {
        Map<String, String> params = new HashMap<>();
        params.put("ac", "clear");
        params.put("uid", toUid);
        NetUtils.post("http://forum-server.example/plugin.php?id=yz_base:avatar&size=middle&mobile=2&uid=", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String response) {

            }

            @Override
            public void onSuccess(String response) {
                MsgResult result = JSON.parseObject(response, MsgResult.class);
                if (result.getCode() == 200) {
                    Dialog.toast(ShopInfoActivity.this, result.getMsg());
                    // The cached copy is dropped before the same address is loaded again, so
                    // Picasso fetches the new image instead of serving the stale bitmap.
                    Picasso.with(ShopInfoActivity.this).invalidate("http://forum-server.example/plugin.php?id=yz_base:avatar&size=middle&mobile=2&uid=" + toUid);
                    Picasso.with(ShopInfoActivity.this).load("http://forum-server.example/plugin.php?id=yz_base:avatar&size=middle&mobile=2&uid=" + toUid)
                            .placeholder(R.drawable.empty_avatar).into(userAvatar);
                    // The dialog may not exist yet, so it is dismissed only when it has been
                    // built.
                    if (crimeDialog != null)
                        crimeDialog.dismiss();
                } else {
                    NetError.showError(ShopInfoActivity.this, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onFailure(int error) {
                NetError.showError(ShopInfoActivity.this, error);
            }
        });
    }

    /**
     * True only when a viewer record is loaded and its uid equals the profile owner's; since
     * memberData is set only on the "heima" path or by a chat tap, this is false before then.
     */
    public Boolean getMyself() {
        return memberData != null && memberData.getUid().equals(toUid);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userChat:
                // Read again on each tap so that a login made since onCreate is picked up.
                memberData = ((MyApplication) getApplication()).getMemberData();
                if (memberData != null && memberData.getToken() != null) {
                    // A held chat token opens the chat directly; otherwise chatLogin obtains one
                    // first and opens the chat when it succeeds.
                    if (NetUtils.getChatToken() != null) {
                        toTaskChatActivity();
                    } else {
                        chatLogin();
                    }
                } else {
                    Jump.login(ShopInfoActivity.this);
                }
                break;
            case R.id.userAvatar:
                // Avatar taps do nothing without an admin token, and detail pages are opened only
                // for "heima" users.
                if (NetUtils.getAdminToken() != null) {
                    if ("heima".equals(appCode)) {
                        Intent intent = new Intent(this, DetailActivity.class);
                        intent.putExtra("uid", toUid);
                        startActivity(intent);
                    } else {
                        Dialog.toast(this, "跨平台用户，不能查看信息！");
                    }
                }
                break;
        }
    }

    /**
     * Opens a task-mode chat with the profile owner; a missing app code falls back to "heima".
     */
    private void toTaskChatActivity() {
        Intent intent = new Intent(ShopInfoActivity.this, ChatWindowActivity.class);
        intent.putExtra("mode", "task");
        intent.putExtra("uid", toUid);
        if (nickname != null)
            intent.putExtra("nickname", nickname);
        if (appCode != null)
            intent.putExtra("appcode", appCode);
        else
            intent.putExtra("appcode", "heima");
        startActivity(intent);
    }

    /**
     * Needs memberData already loaded, which onClick checks before calling. The parameters,
     * stamped with the current time, are signed by Function.getChatSign; a result_status of 2000
     * logs the viewer in, and any other status is shown as an error.
     */
    public void chatLogin() {
        Map<String, String> params = new HashMap<>();
        params.put("white_platform_code", "heima");
        params.put("request_time", String.valueOf(Function.getCurrentTimestamp()));
        params.put("account", memberData.getUid());
        if (memberData.getNickname() != null)
            params.put("nickname", memberData.getNickname());
        if (memberData.getFace() != null)
            params.put("face", memberData.getFace());

        NetUtils.chatSignPost("http://chat-server.example/api/login/threeSign", Function.getChatSign(params), new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String value) {
                Dialog.toast(ShopInfoActivity.this, "聊天登录中...");
            }

            @Override
            public void onSuccess(String value) {
                ChatData data = JSON.parseObject(value, ChatData.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    if (data.getData().getResult_status() == 2000) {
                        // The token is kept in NetUtils, so later chat taps find it and skip this
                        // login.
                        NetUtils.getInstance(ShopInfoActivity.this).setChatToken(data.getData().getToken());
                        ChatUtils.getInstance(ShopInfoActivity.this).startConnect(null);
                        toTaskChatActivity();
                    } else {
                        NetError.showError(ShopInfoActivity.this, data.getData().getResult_status());
                    }
                }
            }

            @Override
            public void onFailure(int error) {
                NetError.showError(ShopInfoActivity.this, error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the avatar only when request code 1 returns RESULT_OK; any other result is
        // handled only by the superclass.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Picasso.with(this).load("http://member-server.example/member/common/getFace&uid=" + toUid)
                    .placeholder(R.drawable.empty_avatar).into(userAvatar);
        }
    }
}
