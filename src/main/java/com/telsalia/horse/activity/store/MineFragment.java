/*
 * Shows the store section's "mine" tab: when someone is signed in, a profile header, reward
 * counters and menu entries; when not, an overlay with WeChat and account-password login. onResume
 * reads the cached member record, and a record with a token hides the overlay, fills the header
 * and calls getUserCenterData. That call fills the counters and keeps the two game flags that
 * onClick later passes to the sign and task screens. A successful password login stores the member
 * record, hands its token to NetUtils and reloads the same user-center data. Legal links, login
 * controls and the stock page work without a session, while the other entries need a token and
 * otherwise show the login overlay again.
 */
package com.telsalia.horse.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.AdvisePostActivity;
import com.telsalia.horse.activity.app.SettingActivity;
import com.telsalia.horse.activity.share.MasterActivity;
import com.telsalia.horse.activity.share.ShareActivity;
import com.telsalia.horse.activity.sign.SignActivity;
import com.telsalia.horse.activity.stock.DynamicStockActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.ShareSDK;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.data.MemberData;
import com.telsalia.base.activity.user.UserCenterData;

import java.util.HashMap;
import java.util.Map;

/** 我的 */
public class MineFragment extends Fragment implements View.OnClickListener {

    /**
     * A pull gesture calls getUserCenterData, and both of that request's callbacks stop the
     * spinner again.
     */
    private SwipeRefreshLayout swipeRefresh;
    private Context mContext;
    private View root;
    private ImageView avatar;
    private TextView nickname, appDisplayCount, masterUid, signReward, allMoney, allStock;
    private LinearLayout overView, mineAssets;
    private CheckBox regRule;
    private EditText username, password;
    private TextView btnLogin;
    /**
     * False until the first tap on btnLogin, which only reveals the username and password fields;
     * only a tap while this is true submits the login.
     */
    private boolean passwordMode = false;
    /**
     * The last known signed-in member, set in onResume and after a password login; a null record
     * or a null token counts as signed out in onResume and onClick.
     */
    private MemberData.MemberBean memberData;
    /**
     * Game entry flags where "1" means open; they start as "2" so the task entry goes to signing
     * until a user-center response replaces them.
     */
    private String gameDuo = "2", gameWan = "2";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the network callbacks and click handlers, which all start screens and show
        // toasts through this context.
        mContext = getActivity();
        // Inflated with no parent, so nothing is attached here; the fragment host attaches the
        // returned view.
        root = View.inflate(getActivity(), R.layout.fragment_store_mine, null);

        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        avatar = root.findViewById(R.id.avatar);
        nickname = root.findViewById(R.id.nickname);
        appDisplayCount = root.findViewById(R.id.appDisplayCount);
        masterUid = root.findViewById(R.id.masterUid);
        signReward = root.findViewById(R.id.signReward);
        allMoney = root.findViewById(R.id.allMoney);
        allStock = root.findViewById(R.id.allStock);
        mineAssets = root.findViewById(R.id.mineAssets);
        overView = root.findViewById(R.id.overView);
        regRule = root.findViewById(R.id.regRule);
        username = root.findViewById(R.id.username);
        password = root.findViewById(R.id.password);
        btnLogin = root.findViewById(R.id.btnLogin);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spinner appears between 100 and 300 pixels from the top, with no scaling, so it
        // clears the header area.
        swipeRefresh.setProgressViewOffset(false, 100, 300);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUserCenterData();
            }
        });

        TextView postApply = root.findViewById(R.id.postApply);
        TextView myStore = root.findViewById(R.id.myStore);
        TextView setting = root.findViewById(R.id.setting);
        TextView openVip = root.findViewById(R.id.openVip);
        TextView mineCoin = root.findViewById(R.id.mineCoin);
        LinearLayout mineTeam = root.findViewById(R.id.mineTeam);
        LinearLayout headBox = root.findViewById(R.id.headBox);
        LinearLayout signBox = root.findViewById(R.id.signBox);
        LinearLayout taskBox = root.findViewById(R.id.taskBox);
        LinearLayout allMoneyBox = root.findViewById(R.id.allMoneyBox);
        LinearLayout allStockBox = root.findViewById(R.id.allStockBox);
        // Every clickable view is routed to this fragment, and onClick tells them apart by view
        // id.
        postApply.setOnClickListener(this);
        myStore.setOnClickListener(this);
        setting.setOnClickListener(this);
        openVip.setOnClickListener(this);
        mineCoin.setOnClickListener(this);
        mineTeam.setOnClickListener(this);
        headBox.setOnClickListener(this);
        signBox.setOnClickListener(this);
        taskBox.setOnClickListener(this);
        allMoneyBox.setOnClickListener(this);
        allStockBox.setOnClickListener(this);

        LinearLayout masterBox = root.findViewById(R.id.masterBox);
        LinearLayout privacyBox = root.findViewById(R.id.privacyBox);
        LinearLayout agreementBox = root.findViewById(R.id.agreementBox);
        LinearLayout aboutUsBox = root.findViewById(R.id.aboutUsBox);
        masterBox.setOnClickListener(this);
        privacyBox.setOnClickListener(this);
        agreementBox.setOnClickListener(this);
        aboutUsBox.setOnClickListener(this);

        TextView regRuleUrlA = root.findViewById(R.id.regRuleUrlA);
        TextView regRuleUrlB = root.findViewById(R.id.regRuleUrlB);
        regRuleUrlA.setOnClickListener(this);
        regRuleUrlB.setOnClickListener(this);

        LinearLayout weChatLogin = root.findViewById(R.id.weChatLogin);
        weChatLogin.setOnClickListener(this);
        // mineAssets stays as laid out until getUserCenterData makes it visible, which happens
        // only when web_extract_show_open is "1".
        mineAssets.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read again on every resume, so a login or logout done on another screen is picked up
        // when the user comes back.
        memberData = Tools.getMemberData(mContext);
        if (memberData != null && memberData.getToken() != null) {
            overView.setVisibility(View.GONE);
            ImageTool.setPicasso(mContext, memberData.getFace(), avatar);
            // The header shows the nickname, or the phone number when the nickname is null or
            // empty, followed by the uid in full-width parentheses; for example, nickname "Tom"
            // with uid 12 gives "Tom（12）".
            if (memberData.getNickname() != null && !memberData.getNickname().isEmpty()) {
                nickname.setText(memberData.getNickname() + "（" + memberData.getUid() + "）");
            } else {
                nickname.setText(memberData.getPhone() + "（" + memberData.getUid() + "）");
            }
            getUserCenterData();
        } else {
            // Signed out: ShareSDK is registered before the overlay offers WeChat login.
            ShareSDK.register(mContext);
            overView.setVisibility(View.VISIBLE);
        }
    }

    /** 领取股权红包 */
    private void drawBonusMoney() {
        // Sends the draw request with no parameters and does nothing with the reply;
        // getUserCenterData calls it only when share_fund_way is "1".
        NetUtils.post("http://api.example/member/store/bounsDraw", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String json) {

            }

            @Override
            public void onFailure(int errorCode) {

            }
        });
    }

    /** 获取用户中心数据 */
    private void getUserCenterData() {
        NetUtils.post("http://api.example/member/user/personal", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String json) {
                // Runs on every reply, whether or not a pull started the load, so the spinner
                // never stays on.
                swipeRefresh.setRefreshing(false);
                UserCenterData ucd = JSON.parseObject(json, UserCenterData.class);
                // Only code 200 with a data body changes the screen; any other reply leaves the
                // previous values in place without a message.
                if (ucd.getCode() == 200 && ucd.getData() != null) {
                    // 游戏入口是否开启
                    gameDuo = ucd.getData().getGame_duowan_open();
                    gameWan = ucd.getData().getGame_xianwan_open();
                    // Only the exact value "1" shows the assets entry, and nothing here hides it
                    // again.
                    if (ucd.getData().getWeb_extract_show_open() != null && ucd.getData().getWeb_extract_show_open().equals("1")) {
                        mineAssets.setVisibility(View.VISIBLE);
                    }
                    // 上架应用
                    appDisplayCount.setText(ucd.getData().getApp_count());
                    // 连续签到
                    signReward.setText(ucd.getData().getSign_num());
                    // 股权红包
                    allMoney.setText(ucd.getData().getBonus_price());
                    allStock.setText(ucd.getData().getMy_bonus_num());
                    // 我的师傅
                    if (ucd.getData().getMaster_uid() != null && !ucd.getData().getMaster_uid().equals("0")) {
                        masterUid.setText(ucd.getData().getMaster_uid());
                    }
                    // 领取股权红包
                    if (ucd.getData().getShare_fund_way() != null && ucd.getData().getShare_fund_way().equals("1")) {
                        drawBonusMoney();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode) {
                swipeRefresh.setRefreshing(false);
                // Network failures are reported by error code, and the fields keep their last
                // values.
                NetError.showError(mContext, errorCode);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The legal pages open whether or not anyone is signed in.
        if (id == R.id.regRuleUrlA || id == R.id. regRuleUrlB || id == R.id.agreementBox || id == R.id.privacyBox) {
            // 隐私政策、用户协议
            CommonData.DataBean commonData = Tools.getCommonData(mContext);
            // Each URL comes from the cached common data and, on its own, falls back to a fixed
            // article page when it is missing or empty.
            String privacyUrl = "", agreementUrl = "";
            if (commonData != null && commonData.getRuleUrl() != null) {
                privacyUrl = commonData.getRuleUrl().getPrivacy();
                agreementUrl = commonData.getRuleUrl().getAgreement();
            }
            if (privacyUrl == null || privacyUrl.isEmpty()) {
                privacyUrl = "http://api.example/admin/login/article/article_id/1";
            }
            if (agreementUrl == null || agreementUrl.isEmpty()) {
                agreementUrl = "http://api.example/admin/login/article/article_id/2";
            }
            // The first link and the privacy row open the privacy policy; the second link and the
            // agreement row open the user agreement.
            if (id == R.id.regRuleUrlA || id == R.id.privacyBox) {
                Jump.browser(mContext, "隐私政策", privacyUrl, null);
            } else {
                Jump.browser(mContext, "用户协议", agreementUrl, null);
            }
        } else if (id == R.id.weChatLogin) {
            // 微信登录
            if (regRule.isChecked()) {
                // WeChat login starts only after the consent checkbox is ticked; otherwise a toast
                // asks for consent.
                ShareSDK.weChatLogin(mContext, "login");
            } else {
                Dialog.toast(mContext, "请先阅读与同意用户协议与隐私政策！");
            }
        } else if (id == R.id.btnLogin) {
            // The first tap switches into password mode and a later tap submits, so the form is
            // never sent before it is visible.
            if (passwordMode) {
                // 账号密码登录
                if (!regRule.isChecked()) {
                    Dialog.toast(mContext, "请先阅读与同意用户协议与隐私政策！");
                } else {
                    loginByPassword();
                }
            } else {
                // 切换到账号密码登录模式
                passwordMode = true;
                username.setVisibility(View.VISIBLE);
                password.setVisibility(View.VISIBLE);
                btnLogin.setText("确认登录");
            }
        } else if (id == R.id.allMoneyBox || id == R.id.openVip) {
            // 股权动态
            startActivity(new Intent(mContext, DynamicStockActivity.class));
        } else if (memberData != null && memberData.getToken() != null) {
            // 已登录
            if (id == R.id.headBox) {
                // 编辑个人资料
                Jump.profile(mContext);
            } else if (id == R.id.setting) {
                // 账号设置
                Intent intent = new Intent(mContext, SettingActivity.class);
                // SettingActivity receives "store" as its "mode" extra.
                intent.putExtra("mode", "store");
                startActivity(intent);
            } else if (id == R.id.mineAssets || id == R.id.mineCoin) {
                // 我的资产
                Intent intent = new Intent(mContext, AssetsExtractActivity.class);
                mContext.startActivity(intent);
            } else if (id == R.id.mineTeam) {
                // 我的团队
                Intent intent = new Intent(mContext, ShareActivity.class);
                mContext.startActivity(intent);
            }
            // A second chain that is separate from the one above; its ids differ from those, so
            // one click still opens at most one screen.
            if (id == R.id.postApply) {
                // 申请上架应用
                startActivity(new Intent(mContext, PostStoreActivity.class));
            } else if (id == R.id.myStore) {
                // 我的应用
                Intent intent = new Intent(mContext, MyStoreActivity.class);
                mContext.startActivity(intent);
            } else if (id == R.id.signBox) {
                // 日常签到
                Intent signIntent = new Intent(mContext, SignActivity.class);
                // The flags are passed as strings from the last user-center response, or as the
                // "2" defaults if none has arrived yet.
                signIntent.putExtra("gameDuo", gameDuo);
                signIntent.putExtra("gameWan", gameWan);
                mContext.startActivity(signIntent);
            } else if (id == R.id.taskBox) {
                // 任务：有游戏开启时进入游戏，否则进入签到
                if (gameDuo.equals("1") || gameWan.equals("1")) {
                    // Either flag being "1" opens the game; for example, gameDuo "2" with gameWan
                    // "1" still goes to the game, and only "2" with "2" goes to signing.
                    Jump.game(mContext);
                } else {
                    Jump.sign(mContext);
                }
            } else if (id == R.id.masterBox) {
                // 我的师傅
                startActivity(new Intent(mContext, MasterActivity.class));
            } else if (id == R.id.aboutUsBox) {
                // 关于我们
                startActivity(new Intent(mContext, AdvisePostActivity.class));
            }
        } else {
            // 未登录
            overView.setVisibility(View.VISIBLE);
        }
    }

    /** 账号密码登录 */
    private void loginByPassword() {
        // Errors from an earlier attempt are cleared first, so only the current problems are
        // shown.
        username.setError(null);
        password.setError(null);
        View focusView = null;
        boolean cancel = false;

        // The password is checked before the username, so when both are empty the focus ends on
        // the username field, because the later assignment wins.
        if (TextUtils.isEmpty(password.getText().toString())) {
            password.setError("密码不能为空");
            focusView = password;
            cancel = true;
        }
        if (TextUtils.isEmpty(username.getText().toString())) {
            username.setError("账号不能为空");
            focusView = username;
            cancel = true;
        }
        if (cancel) {
            // cancel is set only together with focusView, so focusView is not null here.
            focusView.requestFocus();
        } else {
            Map<String, String> map = new HashMap<>();
            // The username text is sent under the "phone" key.
            map.put("phone", username.getText().toString());
            map.put("password", password.getText().toString());
            NetUtils.post("https://api.example/member/login/login", map, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {
                    // The soft keyboard is hidden before the request goes out.
                    Tools.hideInput(mContext);
                }

                @Override
                public void onSuccess(String json) {
                    MemberData md = JSON.parseObject(json, MemberData.class);
                    // Code 200 hides the overlay and reloads the counters even when the body has
                    // no data; in that case nothing is stored and the header keeps its text.
                    if (md.getCode() == 200) {
                        overView.setVisibility(View.GONE);
                        Dialog.toast(mContext, "登录成功");
                        if (md.getData() != null) {
                            memberData = md.getData();
                            ImageTool.setPicasso(mContext, memberData.getFace(), avatar);
                            if (memberData.getNickname() != null && !memberData.getNickname().isEmpty()) {
                                nickname.setText(memberData.getNickname() + "（" + memberData.getUid() + "）");
                            } else {
                                nickname.setText(memberData.getPhone() + "（" + memberData.getUid() + "）");
                            }
                        }
                        if (md.getData() != null) {
                            // Saving the record and the token lets later requests carry the
                            // session, and lets the next onResume treat the user as signed in.
                            Tools.setMemberData(mContext, md.getData());
                            NetUtils.getInstance(mContext).setAppToken(md.getData().getToken());
                        }
                        getUserCenterData();
                    } else {
                        // Any other code shows the server's message, and the overlay stays visible
                        // so the user can try again.
                        NetError.showError(mContext, md.getCode(), md.getMsg());
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    NetError.showError(mContext, errorCode);
                }
            });
        }
    }

}
