/*
 * Shows the logged-in member's profile and lets the user change the avatar, bind a phone number, a
 * WeChat account or an Alipay account, and submit real-name identity details. initData copies the
 * member record held by the application object into the views and sends the user to login when
 * that record or its face image is missing. Pull-to-refresh calls getMemberInfo, which stores the
 * fetched record in the application object and runs initData again. The shared dialog flows from
 * showAddDialog to attemptSave to saveData, and on success writes the new values into memberData,
 * stores it back in the application object and renders again. Avatar and phone changes come back
 * through onActivityResult with request codes 1 and 0, and the WeChat rebind sets a flag that
 * onResume uses to render again.
 */
package com.telsalia.horse.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.ImageSelectActivity;
import com.telsalia.horse.activity.app.SmsVerifyActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.ShareSDK;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.CommonToolbar;

import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView uid, username, nickName, realName, cardNumber, phoneNumber, payNumber;
    private EditText dialogName, dialogNumber;
    private ImageView userAvatar, phoneArrow;
    /**
     * Set when a WeChat rebind starts; onResume clears it and renders once, because the rebind
     * does not return through onActivityResult.
     */
    private boolean refresh = false;

    /**
     * One dialog view and one dialog serve both the "card" and "alipay" modes and are created on
     * first use.
     */
    private View dialogView;
    private AlertDialog addDialog;

    /**
     * Local copy of the member record used by every handler; after each change it is written back
     * through mApp.setMemberData so other screens see it.
     */
    private MemberData.MemberBean memberData;
    private MyApplication mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ShareSDK.register(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.appBackground)
                .navigationBarColor(R.color.appBackground)
                .init();

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setDarkFont(true);
        toolbar.setBackground(R.color.appBackground);
        toolbar.setTitleBold();
        toolbar.setTitle("我的资料");

        mApp = (MyApplication) getApplication();
        userAvatar = findViewById(R.id.userAvatar);
        phoneArrow = findViewById(R.id.phoneArrow);
        uid = findViewById(R.id.uid);
        username = findViewById(R.id.username);
        nickName = findViewById(R.id.nickName);
        realName = findViewById(R.id.realName);
        cardNumber = findViewById(R.id.cardNumber);
        phoneNumber = findViewById(R.id.phoneNumber);
        payNumber = findViewById(R.id.payNumber);

        RelativeLayout avatarBox = findViewById(R.id.avatarBox);
        LinearLayout realNameBox = findViewById(R.id.realNameBox);
        LinearLayout idCardBox = findViewById(R.id.idCardBox);
        LinearLayout weChatBox = findViewById(R.id.weChatBox);
        LinearLayout aliPayBox = findViewById(R.id.aliPayBox);
        LinearLayout phoneNumberBox = findViewById(R.id.phoneNumberBox);
        realNameBox.setOnClickListener(this);
        avatarBox.setOnClickListener(this);
        idCardBox.setOnClickListener(this);
        weChatBox.setOnClickListener(this);
        aliPayBox.setOnClickListener(this);
        phoneNumberBox.setOnClickListener(this);

        SwipeRefreshLayout swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeColors(Color.parseColor("#3895FF"));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once; the new data arrives later through the
                // getMemberInfo callback.
                swipeRefresh.setRefreshing(false);
                getMemberInfo();
            }
        });
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refresh) {
            refresh = false;
            initData();
        }

    }

    private void initData() {
        memberData = mApp.getMemberData();
        // A missing or empty face URL is treated the same as not being logged in.
        if (memberData == null || memberData.getFace() == null || memberData.getFace().isEmpty()) {
            Jump.login(UserInfoActivity.this);
        } else {
            // Drops Picasso's cached copy of this URL so the image is fetched again.
            Picasso.with(UserInfoActivity.this).invalidate(memberData.getFace());
            Picasso.with(UserInfoActivity.this).load(memberData.getFace()).into(userAvatar);
            uid.setText(memberData.getUid());
            username.setText(memberData.getPhone());
            if (memberData.getNickname() != null) {
                nickName.setText(memberData.getNickname());
            }
            // Empty profile fields keep whatever text the layout already shows.
            if (!memberData.getReal_name().isEmpty()) {
                realName.setText(memberData.getReal_name());
            }
            if (!memberData.getIdentity_card().isEmpty()) {
                cardNumber.setText(memberData.getIdentity_card());
            }
            if (!memberData.getAlipay_account().isEmpty()) {
                payNumber.setText(memberData.getAlipay_account());
            }
            // "1" means a phone is bound: the number is shown and the arrow hidden. onClick opens
            // phone binding only when the value is not "1".
            if (memberData.getIs_phone().equals("1")) {
                phoneNumber.setText(memberData.getPhone());
                phoneArrow.setVisibility(View.GONE);
            } else {
                phoneNumber.setText("绑定手机号码");
                phoneArrow.setVisibility(View.VISIBLE);
            }
        }


    }

    private void getMemberInfo() {
        NetUtils.post("http://app.example/member/user/getNewUser", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int errorType) {
                NetError.showError(UserInfoActivity.this, errorType);
            }

            @Override
            public void onSuccess(String result) {
                MemberData userData = JSON.parseObject(result, MemberData.class);
                // Non-200 responses are ignored silently; the screen keeps its current data.
                if (userData.getCode() == 200) {
                    memberData = userData.getData();
                    mApp.setMemberData(memberData);
                    initData();
                }
            }
        });
    }

    /**
     * mode is "alipay" or "card" and selects both the endpoint and the parameters; without a token
     * the user is sent to login.
     */
    private void saveData(final String mode) {
        if (memberData != null && memberData.getToken() != null) {
            String url = "";
            Map<String, String> params = new HashMap<>();
            params.put("mode", mode);
            if (mode.equals("alipay")) {
                // An Alipay account can only be bound after identity is set, so the dialog is
                // closed and nothing is sent.
                if (memberData.getIdentity_card().isEmpty()) {
                    Dialog.toast(UserInfoActivity.this, "请先进行实名认证！");
                    addDialog.dismiss();
                    return;
                }
                url = "http://app.example/member/user/bindAlipay";
                // The name comes from the stored record rather than the dialog, whose name field
                // may hold decorated display text.
                params.put("real_name", memberData.getReal_name());
                params.put("alipay_account", dialogNumber.getText().toString());
            } else if (mode.equals("card")) {
                url = "http://app.example/member/user/bindIdentity";
                params.put("real_name", dialogName.getText().toString());
                params.put("identity_card", dialogNumber.getText().toString());
            }
            NetUtils.post(url, params, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {

                }

                @Override
                public void onFailure(int errorType) {
                    NetError.showError(UserInfoActivity.this, errorType);
                }

                @Override
                public void onSuccess(String result) {
                    MsgResult msgResult = JSON.parseObject(result, MsgResult.class);
                    if (msgResult.getCode() == 200) {
                        addDialog.dismiss();
                        if (mode.equals("alipay")) {
                            Dialog.toast(UserInfoActivity.this, "绑定成功");
                            // The saved values are read again from the dialog fields when the
                            // response arrives, so they reflect the fields' contents at that time.
                            memberData.setAlipay_account(dialogNumber.getText().toString());
                            mApp.setMemberData(memberData);
                        } else if (mode.equals("card")) {
                            Dialog.toast(UserInfoActivity.this, "认证成功");
                            memberData.setReal_name(dialogName.getText().toString());
                            memberData.setIdentity_card(dialogNumber.getText().toString());
                            mApp.setMemberData(memberData);
                        }
                        // Renders again so the profile rows show the new values.
                        initData();
                    } else {
                        NetError.showError(UserInfoActivity.this, msgResult.getCode(), msgResult.getMsg());
                    }
                }
            });
        } else {
            Jump.login(UserInfoActivity.this);
        }
    }

    /**
     * image is the key returned by the image picker; on success the face URL is rebuilt by
     * prefixing a fixed host to it.
     */
    private void updateAvatar(final String image) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "face");
        params.put("value", image);
        NetUtils.post("http://app.example/member/user/edit", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int errorType) {
                NetError.showError(UserInfoActivity.this, errorType);
            }

            @Override
            public void onSuccess(String result) {
                MsgResult msgResult = JSON.parseObject(result, MsgResult.class);
                if (msgResult.getCode() == 200) {
                    Dialog.toast(UserInfoActivity.this, msgResult.getMsg());
                    if (memberData != null && memberData.getFace() != null) {
                        // The old URL is removed from the cache before memberData takes the new
                        // one, then the new image is loaded.
                        Picasso.with(UserInfoActivity.this).invalidate(memberData.getFace());
                        memberData.setFace("http://cdn.example/" + image);
                        mApp.setMemberData(memberData);
                        Picasso.with(UserInfoActivity.this).load(memberData.getFace()).into(userAvatar);
                    }
                    // Tells the calling screen that the profile changed.
                    setResult(Activity.RESULT_OK);
                } else {
                    NetError.showError(UserInfoActivity.this, msgResult.getCode(), msgResult.getMsg());
                }

            }
        });
    }

    private void showAddDialog(final String mode) {
        // The dialog is built once, but its views are looked up on every call and all controls are
        // enabled again, because the last mode may have disabled them.
        if (addDialog == null) {
            dialogView = View.inflate(this, R.layout.dialog_add_account, null);
            addDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .create();
        }
        dialogName = dialogView.findViewById(R.id.dialogName);
        dialogNumber = dialogView.findViewById(R.id.dialogNumber);
        final TextView title = dialogView.findViewById(R.id.title);
        TextView tips = dialogView.findViewById(R.id.tips);
        TextView positive = dialogView.findViewById(R.id.positive);

        dialogName.setEnabled(true);
        dialogNumber.setEnabled(true);
        positive.setEnabled(true);
        if (mode.equals("alipay")) {
            title.setText("支付宝收款账户");
            tips.setText(Tools.htmlText("必须<font color='#fd9527'>《实名认证的本人姓名》</font>，以确保即时到账！"));
            positive.setText("立即绑定");
            dialogNumber.setHint("请输入支付宝号");

            if (memberData != null && memberData.getToken() != null) {
                dialogName.setText(memberData.getReal_name());
                dialogNumber.setText(memberData.getAlipay_account());
                // After identity is set, the Alipay dialog shows the name with a fixed note and
                // locks the field, leaving only the account editable.
                if (!memberData.getIdentity_card().isEmpty()) {
                    String html = "<font color='#333333'>" + memberData.getReal_name() + "（已实名，不可更改）</font>";
                    dialogName.setText(Tools.htmlText(html));
                    dialogName.setEnabled(false);
                }
                if (memberData.getAlipay_account() != null && !memberData.getAlipay_account().isEmpty()) {
                    // Puts the cursor at the end of the existing account text.
                    dialogNumber.setSelection(memberData.getAlipay_account().length());
                    dialogNumber.requestFocus();
                }
            }
        } else if (mode.equals("card")) {
            title.setText("实名认证");
            tips.setText(Html.fromHtml("应监管要求，杜绝违法信息。发布者需实名认证！"));
            positive.setText("立即认证");
            dialogNumber.setHint("请输入身份证号");

            if (memberData != null && memberData.getToken() != null) {
                dialogName.setText(memberData.getReal_name());
                dialogNumber.setText(memberData.getIdentity_card());
                // After identity is set, the whole card dialog is locked, including the confirm
                // button.
                if (!memberData.getIdentity_card().isEmpty()) {
                    dialogName.setText(memberData.getReal_name() + "（已实名，不可更改）");
                    dialogName.setEnabled(false);
                    dialogNumber.setEnabled(false);
                    positive.setText("已认证");
                    positive.setEnabled(false);
                }
            }
        }
        // The listener is replaced on every show so it uses the mode of this call.
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSave(mode);
            }
        });
        Dialog.dialogShowStyle(this, addDialog);
    }

    /**
     * Checks both fields before sending so that both errors can be shown at once; when both are
     * empty, focus goes to the number field because it is checked last.
     */
    private void attemptSave(String mode) {
        dialogName.setError(null);
        dialogNumber.setError(null);
        View focusView = null;
        boolean cancel = false;

        if (TextUtils.isEmpty(dialogName.getText().toString().trim())) {
            dialogName.setError("真实姓名不能为空");
            focusView = dialogName;
            cancel = true;
        }

        if (TextUtils.isEmpty(dialogNumber.getText().toString().trim())) {
            if (mode.equals("alipay")) {
                dialogNumber.setError("支付宝号不能为空");
            } else if (mode.equals("card")) {
                dialogNumber.setError("身份证号码不能为空");
            }
            focusView = dialogNumber;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            // Only reached when both trimmed fields are non-empty.
            saveData(mode);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.avatarBox:
                if (memberData != null && memberData.getToken() != null) {
                    intent = new Intent(UserInfoActivity.this, ImageSelectActivity.class);
                    intent.putExtra("mode", "avatar");
                    startActivityForResult(intent, 1);
                } else {
                    Jump.login(UserInfoActivity.this);
                }
                break;
            case R.id.realNameBox:
            // The real-name and identity-card rows open the same card dialog.
            case R.id.idCardBox:
                showAddDialog("card");
                break;
            case R.id.weChatBox:
                Toast.makeText(mApp, "如果没有换绑成功，请重试一次！", Toast.LENGTH_LONG).show();
                // Sets the refresh flag and the result before the WeChat rebind starts, so
                // onResume renders again and the calling screen is told about the change.
                refresh = true;
                setResult(Activity.RESULT_OK);
                ShareSDK.weChatLogin(this, "update");
                break;
            case R.id.aliPayBox:
                showAddDialog("alipay");
                break;
            case R.id.phoneNumberBox:
                // Opens the SMS verification screen only while no phone is bound; a bound phone
                // makes this row inert.
                if (memberData != null && memberData.getIs_phone() != null && !memberData.getIs_phone().equals("1")) {
                    intent = new Intent(UserInfoActivity.this, SmsVerifyActivity.class);
                    intent.putExtra("mode", "bind");
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is phone binding; the returned number updates both text rows, hides the arrow
        // and is stored in the member record.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            String phone = data.getStringExtra("phone");
            if (phone != null) {
                username.setText(phone);
                phoneNumber.setText(phone);
                phoneArrow.setVisibility(View.GONE);
                if (memberData != null) {
                    memberData.setPhone(phone);
                    mApp.setMemberData(memberData);
                }
            }
        }
        // Request 1 is the avatar picker; an empty or missing "imageOss" extra shows a toast
        // instead of sending an update.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String imageOss = data.getStringExtra("imageOss");
            if (imageOss != null && !imageOss.isEmpty()) {
                updateAvatar(imageOss);
            } else {
                Toast.makeText(UserInfoActivity.this, "图片选取失败!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
