/*
 * Shows the store's account tab: a logged-out overlay with WeChat and phone-password sign-in, and,
 * once logged in, the user's header and center figures loaded from USER_CENTER. onResume picks
 * between these two states from MyApp's login flag, and it fetches center data again only when
 * none has loaded yet or the logged-in uid has changed, which initCenterData and centerDataUid
 * track between resumes. onClick lets the rule links, the login buttons and the VIP entries
 * through without a login check; any other entry opens its activity only when logged in and
 * otherwise shows the overlay again. A good password login stores the user in MyApp and then
 * refreshes the header and center data in place.
 */
package com.telsalia.store.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.MyApp;
import com.telsalia.base.Route;
import com.telsalia.base.activity.app.AboutUsActivity;
import com.telsalia.base.activity.app.SettingActivity;
import com.telsalia.base.activity.assets.AssetsActivity;
import com.telsalia.base.activity.share.MasterActivity;
import com.telsalia.base.activity.sign.SignActivity;
import com.telsalia.base.activity.user.UserCenterData;
import com.telsalia.base.activity.user.UserData;
import com.telsalia.base.activity.user.UserInfoActivity;
import com.telsalia.base.activity.user.UserVipActivity;
import com.telsalia.base.data.HomeData;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.ImageTool;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.base.tools.ShareSDK;
import com.telsalia.base.tools.Utils;
import com.telsalia.store.R;
import com.telsalia.store.databinding.StoreMineFragmentBinding;
import com.telsalia.store.my.MyStoreActivity;
import com.telsalia.store.my.PostStoreActivity;
import com.telsalia.store.share.StoreShareActivity;

public class StoreMineFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView and kept so the click listeners and network callbacks below can reach
     * the views later.
     */
    private StoreMineFragmentBinding binding;
    /**
     * The host activity, taken in onCreateView and passed to every route, toast and error call in
     * this fragment.
     */
    private Context mContext;

    /**
     * False until the first btnLogin tap reveals the username and password fields; after that,
     * each btnLogin tap attempts a password login instead.
     */
    private boolean passwordMode = false;
    /**
     * Set when a good USER_CENTER reply arrives and cleared on a logged-out resume. Until then,
     * every onResume asks again.
     */
    private boolean initCenterData = false;
    /**
     * Uid of the account the last USER_CENTER request was made for. A different logged-in uid on
     * resume asks again.
     */
    private String centerDataUid = null;
    /**
     * Game_show value from the last good USER_CENTER reply, handed to SignActivity when signBox is
     * tapped; it stays "2" until such a reply arrives.
     */
    private String gameShow = "2";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        binding = StoreMineFragmentBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyApp.getInstance().initAfterAgreed();

        // Places the refresh spinner between 100 and 200 pixels from the top, with no scaling.
        binding.swipeRefresh.setProgressViewOffset(false, 100, 200);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once because getUserCenterData shows no progress of its
                // own; when logged out, that call returns straight away, so a pull does nothing.
                binding.swipeRefresh.setRefreshing(false);
                getUserCenterData();
            }
        });

        binding.avatar.setOnClickListener(this);
        binding.setting.setOnClickListener(this);
        binding.mineTeam.setOnClickListener(this);
        binding.mineAssets.setOnClickListener(this);

        binding.myStore.setOnClickListener(this);
        binding.postApply.setOnClickListener(this);
        binding.openVip.setOnClickListener(this);

        binding.allMoneyBox.setOnClickListener(this);
        binding.allStockBox.setOnClickListener(this);
        binding.signBox.setOnClickListener(this);
        binding.taskBox.setOnClickListener(this);

        binding.masterBox.setOnClickListener(this);
        binding.privacyBox.setOnClickListener(this);
        binding.agreementBox.setOnClickListener(this);
        binding.aboutUsBox.setOnClickListener(this);

        binding.regRuleUrlA.setOnClickListener(this);
        binding.regRuleUrlB.setOnClickListener(this);
        binding.weChatLogin.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);

        // Both input boxes start hidden, so the first btnLogin tap only reveals them (see
        // onClick).
        binding.usernameBox.setVisibility(View.GONE);
        binding.passwordBox.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyApp.getInstance().login()) {
            binding.overView.setVisibility(View.GONE);
            setUserInfo();
            // Example: on the first logged-in resume initCenterData is false, so a fetch runs;
            // after a good reply for uid 100, returning as uid 100 skips the fetch, and returning
            // as uid 200 fetches again. A failed request leaves initCenterData false, so the next
            // resume retries.
            if (!initCenterData || !TextUtils.equals(currentUid(), centerDataUid)) {
                getUserCenterData();
            }
        } else {
            binding.overView.setVisibility(View.VISIBLE);
            // Clearing the flag forces a fetch on the next logged-in resume, even when the same
            // uid logs back in.
            initCenterData = false;
            // Done on every logged-out resume, before the weChatLogin button can be tapped.
            ShareSDK.register(mContext);
        }
    }

    /**
     * With no user data in MyApp, the header is left as it was. Otherwise the label is the
     * nickname, or the phone when the nickname is null or empty, followed by the uid in full-width
     * brackets, e.g. "Tom（1024）".
     */
    private void setUserInfo() {
        UserData.DataBean userData = MyApp.getInstance().getUserData();
        if (userData != null) {
            ImageTool.setPicasso(userData.getFace(), binding.avatar);

            if (userData.getNickname() != null && !userData.getNickname().isEmpty()) {
                binding.nickname.setText(userData.getNickname() + "（" + userData.getUid() +"）");
            } else {
                binding.nickname.setText(userData.getPhone() +"（" + userData.getUid() +"）");
            }
        }
    }

    /**
     * Returns a String so it can be compared with centerDataUid through TextUtils.equals; it
     * returns null when there is no user data, and two nulls compare as equal.
     */
    private String currentUid() {
        UserData.DataBean userData = MyApp.getInstance().getUserData();
        return userData != null ? String.valueOf(userData.getUid()) : null;
    }

    // 提取额外赏金
    private void drawBonusMoney() {
        // Sends BONUS_MONEY_DRAW with no parameters; neither callback reads the reply, so the
        // screen does not change either way.
        NetUtils.newRequest().url(NetApi.BONUS_MONEY_DRAW)
        .execute(new NetUtils.onDisposeListener() {
            @Override
            public void onSuccess(String data) {}
            @Override
            public void onFailure(int status) {}
        });
    }

    private void getUserCenterData() {
        // Guards the pull-to-refresh path, which can run while logged out.
        if (!MyApp.getInstance().login()) return;
        // The uid is recorded before the request goes out, so it is updated even when the reply
        // fails; only a good reply sets initCenterData.
        centerDataUid = currentUid();

        NetUtils.newRequest().url(NetApi.USER_CENTER)
        .execute(new NetUtils.onDisposeListener() {
            @Override
            public void onSuccess(String data) {
                UserCenterData res = JSON.parseObject(data, UserCenterData.class);
                // A code other than 200, or missing data, leaves the views and the flags untouched
                // and shows no message.
                if (res.getCode() == 200 && res.getData() != null) {
                    initCenterData = true;
                    gameShow = res.getData().getGame_show();
                    binding.appDisplayCount.setText(res.getData().getApp_count());
                    binding.signReward.setText(res.getData().getSign_num());
                    binding.allMoney.setText(res.getData().getBonus_price());
                    binding.allStock.setText(res.getData().getMy_bonus_num());

                    // A null master uid, or "0", leaves the masterUid text as it was.
                    if (res.getData().getMaster_uid() != null && !res.getData().getMaster_uid().equals("0")) {
                        binding.masterUid.setText(res.getData().getMaster_uid());
                    }

                    // A share_fund_way of "1" triggers drawBonusMoney on every good center reply,
                    // including each refresh and resume fetch.
                    if (res.getData().getShare_fund_way() != null && res.getData().getShare_fund_way().equals("1")) {
                        drawBonusMoney();
                    }
                }
            }
            @Override
            public void onFailure(int status) {
                NetError.showError(mContext, status);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // The four rule views share one URL lookup: the links come from MyApp's home data and fall
        // back to the built-in defaults when the home data, its rule block or a link is null or
        // empty.
        if (vid == R.id.regRuleUrlA || vid == R.id.regRuleUrlB || vid == R.id.agreementBox || vid == R.id.privacyBox) {
            HomeData.DataBean data = MyApp.getInstance().getHomeData();
            String privacy = "", agreement = "";
            if (data != null && data.getRuleUrl() != null) {
                privacy = data.getRuleUrl().getPrivacy();
                agreement = data.getRuleUrl().getAgreement();
            }
            if (privacy == null || privacy.isEmpty()) privacy = "http://www.store.example/admin/login/article/article_id/1";
            if (agreement == null || agreement.isEmpty()) agreement = "http://www.store.example/admin/login/article/article_id/2";

            // regRuleUrlA and privacyBox open the privacy policy page; regRuleUrlB and
            // agreementBox open the user agreement page.
            if (vid == R.id.regRuleUrlA || vid == R.id.privacyBox) {
                Route.browser(mContext, "隐私政策", privacy, null);
            } else {
                Route.browser(mContext, "用户协议", agreement, null);
            }
        } else if (vid == R.id.weChatLogin) {
            // The regRule checkbox gates both login paths; when it is unchecked, the user only
            // sees a toast asking them to accept the agreement and the privacy policy.
            if (binding.regRule.isChecked()) {
                ShareSDK.weChatLogin(mContext, "login");
            } else {
                DialogUtils.toast(mContext, "请先阅读与同意用户协议与隐私政策！");
            }
        } else if (vid == R.id.btnLogin) {
            if (passwordMode) {
                // The checkbox is only checked on the second tap, so the first tap reveals the
                // fields even when it is unchecked.
                if (!binding.regRule.isChecked()) {
                    DialogUtils.toast(mContext, "请先阅读与同意用户协议与隐私政策！");
                    return;
                }
                loginByPassword();
            } else {
                passwordMode = true;
                binding.usernameBox.setVisibility(View.VISIBLE);
                binding.passwordBox.setVisibility(View.VISIBLE);
                binding.btnLogin.setText("确认登录");
            }
        } else if (vid == R.id.allMoneyBox || vid == R.id.openVip) {
            Route.start(mContext, UserVipActivity.class);
        } else {
            // Every remaining id needs a login; when logged out, the tap only brings the overlay
            // back.
            if (!MyApp.getInstance().login()) {
                binding.overView.setVisibility(View.VISIBLE);
                return;
            }
            if (vid == R.id.avatar) Route.start(mContext, UserInfoActivity.class);
            else if (vid == R.id.setting) Route.start(mContext, SettingActivity.class);
            else if (vid == R.id.mineAssets) Route.start(mContext, AssetsActivity.class);
            else if (vid == R.id.mineTeam) Route.start(mContext, StoreShareActivity.class);
            else if (vid == R.id.postApply) Route.start(mContext, PostStoreActivity.class);
            else if (vid == R.id.myStore) Route.start(mContext, MyStoreActivity.class);
            else if (vid == R.id.signBox) Route.start(mContext, SignActivity.class, gameShow);
            else if (vid == R.id.taskBox) ModuleMediator.start(mContext, "com.telsalia.horse.task.NewbieActivity");
            else if (vid == R.id.masterBox) Route.start(mContext, MasterActivity.class);
            else if (vid == R.id.aboutUsBox) Route.start(mContext, AboutUsActivity.class);
        }
    }

    /**
     * Validates the fields and posts phone and password to USER_LOGIN_PHONE. The password is
     * checked before the username, so when both are empty both fields show errors and focus ends
     * on the username.
     */
    private void loginByPassword() {
        View focusView = null;
        boolean cancel = false;

        binding.username.setError(null);
        binding.password.setError(null);

        if (TextUtils.isEmpty(binding.password.getText().toString())) {
            binding.password.setError("密码不能为空");
            focusView = binding.password;
            cancel = true;
        }

        if (TextUtils.isEmpty(binding.username.getText().toString())) {
            binding.username.setError("账号不能为空");
            focusView = binding.username;
            cancel = true;
        }

        if (cancel) {
            // focusView is always set whenever cancel is true, because every branch that sets
            // cancel also sets it.
            focusView.requestFocus();
        } else {
            // 手机号登录
            NetUtils.newRequest().url(NetApi.USER_LOGIN_PHONE)
            .put("phone", binding.username.getText().toString())
            .put("password", binding.password.getText().toString())
            .before(new NetUtils.onBeforeListener() {
                @Override
                public void onBefore() {
                    // Hides the keyboard before the request is sent.
                    Utils.hideInput(mContext);
                }
            })
            .execute(new NetUtils.onDisposeListener() {
                @Override
                public void onSuccess(String data) {
                    UserData res = JSON.parseObject(data, UserData.class);
                    if (res.getCode() == 200) {
                        DialogUtils.toast(mContext, "登录成功");
                        binding.overView.setVisibility(View.GONE);
                        // The user is stored in MyApp before setUserInfo and getUserCenterData
                        // run, because both read MyApp's user data and getUserCenterData also
                        // checks the login flag.
                        MyApp.getInstance().setUserData(res.getData());
                        setUserInfo();
                        getUserCenterData();      // 请求用户中心的字段
                    } else {
                        // A server-side rejection shows the reply's code and message, and the
                        // overlay stays visible.
                        NetError.showError(mContext, res.getCode(), res.getMsg());
                    }
                }
                @Override
                public void onFailure(int status) {
                    NetError.showError(mContext, status);
                }
            });
        }
    }
}
