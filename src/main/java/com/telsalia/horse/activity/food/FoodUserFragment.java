/*
 * Runs the food section's user page. It shows the member's nickname, id and avatar once user info
 * is loaded, and otherwise raises the overView login layer. onResume decides which happens: with a
 * shop token and no cached foodUser it fetches user info, and without a token it shows the layer.
 * Login is either a call to ShareSDK.weChatLogin or a two-tap phone and password flow driven by
 * numberLogin, and both require the regRule checkbox to be checked. A successful password login
 * stores the returned token, hides the layer and fetches user info, and setData then fills the
 * header views.
 */
package com.telsalia.horse.activity.food;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.SettingActivity;
import com.telsalia.horse.activity.share.PosterActivity;
import com.telsalia.horse.activity.share.ShareData;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.ShareSDK;
import com.telsalia.horse.base.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * One onClick handles every view registered in onViewCreated, telling them apart by view id.
 */
public class FoodUserFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private View root;
    /**
     * The login overlay. It is made VISIBLE when a token-only action finds no token, and GONE when
     * a login starts or close is tapped.
     */
    private LinearLayout overView;
    private CheckBox regRule;
    private EditText username, password;
    private TextView btnLogin;

    /**
     * Holds the last successful user-info reply; while it is non-null, onResume skips the request,
     * so it works as a cache for this fragment instance.
     */
    private DataFoodUser foodUser;

    /**
     * Stays false until the first btnLogin tap reveals the phone and password fields; after that,
     * taps submit. Nothing in this class sets it back to false.
     */
    private boolean numberLogin = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        root = View.inflate(getActivity(), R.layout.fragment_food_user, null);
        // These lookups run in onCreateView so that the fields are set before onViewCreated,
        // onResume and onClick use them.
        overView = root.findViewById(R.id.overView);

        regRule = root.findViewById(R.id.regRule);
        username = root.findViewById(R.id.username);
        password = root.findViewById(R.id.password);
        btnLogin = root.findViewById(R.id.btnLogin);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView setting = root.findViewById(R.id.setting);
        LinearLayout headBox = root.findViewById(R.id.headBox);
        LinearLayout signBox = root.findViewById(R.id.signBox);
        LinearLayout ruleBox = root.findViewById(R.id.ruleBox);
        LinearLayout posterBox = root.findViewById(R.id.posterBox);
        headBox.setOnClickListener(this);
        setting.setOnClickListener(this);
        signBox.setOnClickListener(this);
        ruleBox.setOnClickListener(this);
        posterBox.setOnClickListener(this);

        TextView order = root.findViewById(R.id.order);
        ImageView close = root.findViewById(R.id.close);
        order.setOnClickListener(this);
        close.setOnClickListener(this);

        LinearLayout agreementBox = root.findViewById(R.id.agreementBox);
        LinearLayout privacyBox = root.findViewById(R.id.privacyBox);
        LinearLayout aboutUsBox = root.findViewById(R.id.aboutUsBox);
        agreementBox.setOnClickListener(this);
        privacyBox.setOnClickListener(this);
        aboutUsBox.setOnClickListener(this);

        TextView regRuleUrlA = root.findViewById(R.id.regRuleUrlA);
        TextView regRuleUrlB = root.findViewById(R.id.regRuleUrlB);
        regRuleUrlA.setOnClickListener(this);
        regRuleUrlB.setOnClickListener(this);

        LinearLayout weChatLogin = root.findViewById(R.id.weChatLogin);
        weChatLogin.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so a token saved while another screen was in front is picked
        // up here. With a token present, overView is left as it is.
        if (NetUtils.getShopToken() != null) {
            if (foodUser == null) {
                getUserData();
            }
        } else {
            overView.setVisibility(View.VISIBLE);
        }
    }

    private void getUserData() {
        NetUtils.foodPost("http://food.app.example/user/info",
                null,
                new NetUtils.onDisposeListener() {
                    @Override
                    public void onBefore(String response) {

                    }

                    @Override
                    public void onFailure(int code) {
                        NetError.showError(mContext, code);
                    }

                    @Override
                    public void onSuccess(String response) {
                        DataFoodUser user = JSON.parseObject(response, DataFoodUser.class);
                        // Only code 200 replaces foodUser. On any other code the old value,
                        // possibly null, stays, and a null value means the next onResume asks
                        // again.
                        if (user.getCode() == 200) {
                            foodUser = user;
                            setData();
                        } else {
                            NetError.showError(mContext, user.getCode(), user.getMsg());
                        }
                    }
                });
    }

    private void setData() {
        // Does nothing when the reply had no data. Picasso loads the face URL into the avatar
        // asynchronously.
        if (foodUser.getData() != null) {
            TextView nickname = root.findViewById(R.id.nickname);
            TextView uid = root.findViewById(R.id.uid);
            ImageView avatar = root.findViewById(R.id.avatar);
            nickname.setText(foodUser.getData().getNickname());
            uid.setText(foodUser.getData().getId());
            Picasso.with(mContext).load(foodUser.getData().getFace()).into(avatar);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.headBox) {
            // With a token, tapping the header does nothing; without one, it opens the login
            // layer.
            if (NetUtils.getShopToken() == null) {
                overView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.setting) {
            if (NetUtils.getShopToken() != null) {
                Intent setIt = new Intent(mContext, SettingActivity.class);
                setIt.putExtra("mode", "food");
                startActivity(setIt);
            } else {
                overView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.order) {
            if (NetUtils.getShopToken() != null) {
                Intent orderIt = new Intent(mContext, OrderDetailActivity.class);
                startActivity(orderIt);
            } else {
                overView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.signBox) {
            // Sign-in is opened without a token check, unlike settings, orders and the poster.
            Jump.sign(mContext);
        } else if (id == R.id.ruleBox) {
            // The rule text uses <br> markup for line breaks and is shown start-aligned.
            Dialog.showTipsDialog(mContext,
                    "返现规则",
                    "一，外卖返现有哪些要求？<br>" +
                            "1，通过牛帮app打开外卖平台并下单的订单；<br>" +
                            "2，外卖送达1小时内，未出现争议或退款；<br>" +
                            "3，无论使用几个红包，都有返现。<br>" +
                            "二，怎么提现呢？<br>" +
                            "1，绑定支付宝/微信，就可以开始提现；<br>" +
                            "2，不限提现次数和金额，立即到账。<br>" +
                            "三，获得更多返现的秘诀？<br>" +
                            "1，使用饿了么点餐，返现比例更高；<br>" +
                            "2，推荐好友使用，获得返现奖励。", Gravity.START);
        } else if (id == R.id.posterBox) {
            // Unlike FoodShareFragment, which reuses stored share data, this fetches the share
            // index on every tap. It opens PosterActivity only after a 200 reply, passing the same
            // 'food' mode and down value.
            if (NetUtils.getShopToken() != null) {
                NetUtils.get("http://member.app.example/member/share/index", null, new NetUtils.onDisposeListener() {
                    @Override
                    public void onBefore(String response) {

                    }

                    @Override
                    public void onFailure(int code) {
                        NetError.showError(mContext, code);
                    }

                    @Override
                    public void onSuccess(String response) {
                        ShareData data = JSON.parseObject(response, ShareData.class);
                        if (data.getCode() == 200) {
                            Intent sharePoster = new Intent(mContext, PosterActivity.class);
                            sharePoster.putExtra("mode", "food");
                            sharePoster.putExtra("shareDown", data.getData().getDown());
                            startActivity(sharePoster);
                        } else {
                            NetError.showError(mContext, data.getCode(), data.getMsg());
                        }
                    }
                });
            } else {
                overView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.regRuleUrlA || id == R.id.regRuleUrlB || id == R.id.agreementBox || id == R.id.privacyBox) {
            // The four legal links lead to two pages: regRuleUrlA and agreementBox open the user
            // agreement, and regRuleUrlB and privacyBox open the privacy policy.
            if (id == R.id.regRuleUrlA || id == R.id.agreementBox) {
                Jump.browser(mContext, "用户协议", "http://food.app.example/api/article/id/3", null);
            } else {
                Jump.browser(mContext, "隐私政策", "http://food.app.example/api/article/id/4", null);
            }
        } else if (id == R.id.aboutUsBox) {
            Dialog.showTipsDialog(mContext, "客服QQ", "100000001", Gravity.CENTER);
        } else if (id == R.id.weChatLogin) {
            // The layer is hidden as soon as the login call is made, before its result is known.
            // If that login stores a shop token, user info is loaded by the next onResume that
            // finds foodUser null.
            if (regRule.isChecked()) {
                ShareSDK.weChatLogin(mContext, "food");
                overView.setVisibility(View.GONE);
            } else {
                Dialog.toast(mContext, "请先阅读与同意用户协议与隐私政策！");
            }
        } else if (id == R.id.close) {
            overView.setVisibility(View.GONE);
        } else if (id == R.id.btnLogin) {
            // This is a two-tap flow: the first tap shows the fields and relabels the button, and
            // each later tap submits if regRule is checked.
            if (numberLogin) {
                if (regRule.isChecked()) {
                    passwordLoginAction();
                } else {
                    Dialog.toast(mContext, "请先阅读与同意用户协议与隐私政策！");
                }
            } else {
                numberLogin = true;
                username.setVisibility(View.VISIBLE);
                password.setVisibility(View.VISIBLE);
                btnLogin.setText("确认登录");
            }
        }
    }

    private void passwordLoginAction() {
        // The field text is sent as typed, so empty fields go out as empty strings and the
        // server's reply decides the outcome.
        Map<String, String> map = new HashMap<>();
        map.put("phone", username.getText().toString());
        map.put("password", password.getText().toString());
        NetUtils.foodPost("https://food.app.example/login/index",
                map,
                new NetUtils.onDisposeListener() {
                    @Override
                    public void onBefore(String response) {

                    }

                    @Override
                    public void onFailure(int code) {
                        NetError.showError(mContext, code);

                    }

                    @Override
                    public void onSuccess(String response) {
                        DataFoodUser login = JSON.parseObject(response, DataFoodUser.class);
                        if (login.getCode() == 200) {
                            // The token is saved before the overlay is hidden and getUserData
                            // runs, so the info request is made after the new token is set. A
                            // successful reply then replaces any cached foodUser.
                            NetUtils.getInstance(mContext).setShopToken(login.getData().getToken());
                            overView.setVisibility(View.GONE);
                            getUserData();
                        } else {
                            NetError.showError(mContext, login.getCode(), login.getMsg());
                        }
                    }
                });
    }
}
