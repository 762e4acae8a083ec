/*
 * Shows a user's profile screen: avatar, name, uid, counters, a single task tab, and follow and
 * chat buttons. onCreate reads the target user from intent extras and builds the page. For app
 * code "task" it also fetches the user's details, and setUserData fills the counters and the
 * follow state from them. actionType holds that follow state; setFollowStyle draws the button from
 * it, and followAction flips it after each successful request. onClick sends every button to
 * navigation, login, follow or chat.
 */
package com.telsalia.horse.shop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.MyApp;
import com.telsalia.base.Route;
import com.telsalia.base.activity.assets.AssetsDetailActivity;
import com.telsalia.base.activity.user.UserData;
import com.telsalia.base.adapter.ViewPagerAdapter;
import com.telsalia.base.data.MsgResult;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.network.TaskApi;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.base.tools.ImageTool;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.horse.AppRoute;
import com.telsalia.horse.R;
import com.telsalia.horse.databinding.ActivityShopBinding;
import com.telsalia.task.display.TaskSearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityShopBinding binding;
    // 其他
    private String toUid, nickname;
    /**
     * "TYPE_DEL" means the current user already follows this user. null or any other value is
     * drawn and sent as not following.
     */
    private String actionType; // 关注按钮状态
    /**
     * The value "service" swaps the name line for a customer-service label.
     */
    private String mode; // 初始打开类型
    /**
     * Only "task" enables fetching the user's details, following, and opening the asset page.
     */
    private String appCode; // 应用标识
    // 拉黑
    private View crimeView;
    private String crimeAction = "6";
    private AlertDialog crimeDialog;
    // Fragment
    public List<Fragment> mFragments = new ArrayList<>();

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityShopBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The top inset is not applied, so the header extends under the status bar while the
            // sides and bottom stay padded.
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Hidden until setUserData finds a vip_sort above 1.
        binding.vipFlag.setVisibility(View.GONE);
        binding.back.setOnClickListener(this);
        binding.menu.setOnClickListener(this);
        binding.followBox.setOnClickListener(this);
        binding.fansBox.setOnClickListener(this);
        binding.followAction.setOnClickListener(this);
        binding.chatAction.setOnClickListener(this);
        binding.userAvatar.setOnClickListener(this);
        binding.search.setOnClickListener(this);

        // Extras read: "mode", "touid", "appcode" and "nickname". Without "touid" the screen shows
        // a toast and closes.
        mode = getIntent().getStringExtra("mode");
        toUid = getIntent().getStringExtra("touid");
        if (toUid != null) {
            List<String> title;
            appCode = getIntent().getStringExtra("appcode");
            nickname = getIntent().getStringExtra("nickname");
            ImageTool.setAvatar(appCode, toUid, binding.userAvatar);
            // When an admin token is present, the name line is prefixed with the app code in
            // brackets.
            if (NetUtils.getInstance().getAdminToken() != null) {
                binding.username.setText(" [" + appCode + "]·" + nickname);
            } else if (nickname != null) {
                binding.username.setText(" " + nickname);
            } else {
                binding.username.setText(" 昵称·无");
            }
            binding.uid.setText(" UID·" + toUid);

            // The pager holds a single task tab for the viewed uid, so the title list has one
            // entry.
            mFragments.add(ShopTaskFragment.newInstance(toUid));
            title = Arrays.asList(" 任务 ");

            // For "task" the follow button is styled once the user info arrives. For any other app
            // code it is styled right away with a null actionType, which gives the not-following
            // look.
            if ("task".equals(appCode)) {
                getUserInfo();
                if (mode != null && mode.equals("service")) {
                    // This label can be replaced when getUserInfo's response sets the nickname or
                    // a frozen status.
                    binding.username.setText(" 联系客服 (工号·" + toUid + ")");
                }
            } else {
                setFollowStyle();
            }

            binding.userShopPager.setAdapter(new ViewPagerAdapter(
                    getSupportFragmentManager(),
                    title,
                    mFragments
            ));
        } else {
            DialogUtils.toast(this, "未获取到用户信息");
            finish();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Fetches the viewed user's public details, and a response code of 200 passes the data on
        // to setUserData.
        NetUtils.newRequest().url(NetApi.USER_INFO_OTHER).put("uid", toUid).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                NetError.showError(ShopActivity.this, code);
            }

            @Override
            public void onSuccess(String response) {
                UserData data = JSON.parseObject(response, UserData.class);
                if (data.getCode() == 200) {
                    setUserData(data.getData());
                } else {
                    NetError.showError(ShopActivity.this, data.getCode(), data.getMsg());
                }
            }
        });
    }

    /**
     * 设置用户数据
     */
    private void setUserData(UserData.DataBean data) {
        // Applies only when appCode is "task". Name, follow state, VIP flag, credit and fans count
        // all come from this one response.
        if (data != null) {
            if ("task".equals(appCode)) {
                binding.fansCount.setText(data.getFans_number());
                nickname = data.getNickname();
                if(nickname != null) {
                    binding.username.setText(" " + nickname);
                }
                // is_follow equal to "1" means the current user already follows this user; any
                // other value means not following.
                if (data.getIs_follow() != null && data.getIs_follow().equals("1")) {
                    actionType = "TYPE_DEL";
                } else {
                    actionType = "TYPE_ADD";
                }
                setFollowStyle();

                // vip_sort is read as an integer. "2" and "3" pick their own badge, while a value
                // such as "4" shows the flag with the image the layout already holds.
                if (data.getVip_sort() != null && Integer.parseInt(data.getVip_sort()) > 1) {
                    binding.vipFlag.setVisibility(View.VISIBLE);
                    if (data.getVip_sort().equals("2")) {
                        binding.vipFlag.setImageResource(com.telsalia.task.R.drawable.vip_flag);
                    } else if (data.getVip_sort().equals("3")) {
                        binding.vipFlag.setImageResource(com.telsalia.task.R.drawable.vip_flag_super);
                    }
                }
                if (data.getCredit_score() != null) {
                    binding.agreeCount.setText(data.getCredit_score());
                }
                if (data.getFans_number() != null) {
                    binding.fansCount.setText(data.getFans_number());
                }
                // Status "2" runs after the nickname is set, so the frozen label takes the place
                // of the name.
                if (data.getStatus() != null && data.getStatus().equals("2")) {
                    binding.username.setText(" 封号冻结 (UID·" + toUid + ")");
                }
            }
        }
    }

    /**
     * 获取店铺信息
     */
    private void getShopInfo() {
        // Needs an app code. Sends the shop owner's app code and uid, plus the viewer's uid when
        // logged in, signed through ApiSign.setTaskSign.
        if (appCode == null) {
            DialogUtils.toast(this, "应用标识不能为空！");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("shop_app_code", appCode);
        params.put("shop_uid", toUid);
        if (MyApp.getInstance().login()) {
            params.put("uid", MyApp.getInstance().getUid());
        }
        NetUtils.newRequest().url(TaskApi.TASK_SHOP).params(ApiSign.setTaskSign(params)).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                NetError.showError(ShopActivity.this, code);
            }

            @Override
            public void onSuccess(String response) {
                ShopData data = JSON.parseObject(response, ShopData.class);
                if (data.getCode() == 200) {
                    setShopData(data.getData());
                } else {
                    NetError.showError(ShopActivity.this, data.getCode(), data.getMsg());
                }
            }
        });
    }

    /**
     * 设置店铺数据
     */
    private void setShopData(ShopData.DataBean data) {
        // Any non-null response resets the task and follow counters to "0".
        if (data != null) {
            binding.taskCount.setText("0");
            binding.followCount.setText("0");
        }
    }

    /**
     * 关注或取消关注用户
     */
    private void followAction() {
        // Posts unfollow when actionType is "TYPE_DEL" and follow otherwise. After a 200 response
        // it flips actionType and restyles the button.
        String action = NetApi.USER_FOLLOW_ADD;
        if (actionType != null && actionType.equals("TYPE_DEL")) {
            action = NetApi.USER_FOLLOW_DEL;
        }
        NetUtils.newRequest().url(action).put("uid", toUid).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                NetError.showError(ShopActivity.this, code);
            }

            @Override
            public void onSuccess(String response) {
                MsgResult data = JSON.parseObject(response, MsgResult.class);
                if (data.getCode() == 200) {
                    DialogUtils.toast(ShopActivity.this, data.getMsg());
                    if (actionType != null && actionType.equals("TYPE_DEL")) {
                        actionType = "TYPE_ADD";
                    } else {
                        actionType = "TYPE_DEL";
                    }
                    setFollowStyle();
                } else {
                    NetError.showError(ShopActivity.this, data.getCode(), data.getMsg());
                }
            }
        });
    }

    /**
     * 设置关注按钮样式
     */
    private void setFollowStyle() {
        // "TYPE_DEL" gives the grey followed look; every other state gives the red follow button.
        if (actionType != null && actionType.equals("TYPE_DEL")) {
            binding.followAction.setText("已关注");
            binding.followAction.setTextColor(ContextCompat.getColor(this, com.telsalia.base.R.color.textColorDarker));
            binding.followAction.setBackgroundResource(com.telsalia.base.R.drawable.button_follow_gray5);
        } else {
            binding.followAction.setText("关 注");
            binding.followAction.setTextColor(Color.parseColor("#ffffff"));
            binding.followAction.setBackgroundResource(com.telsalia.base.R.drawable.button_follow_red5);
        }
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.back) {
            finish();
        } else if (viewID == R.id.menu) {
            DialogUtils.toast(this, "暂无更多");
        } else if (viewID == R.id.followAction) {
            // Following needs a login and an app code of "task"; other app codes get a refusal
            // toast.
            if (MyApp.getInstance().login()) {
                if ("task".equals(appCode)) {
                    followAction();
                } else {
                    DialogUtils.toast(this, "该用户被禁止关注!");
                }
            } else {
                AppRoute.login(this);
            }
        } else if (viewID == R.id.followBox || viewID == R.id.fansBox) {
            // Both counters open FollowActivity, which lists the logged-in user's own follows and
            // fans, not the lists of the user shown here.
            Route.start(this, FollowActivity.class);
        } else if (viewID == R.id.chatAction) {
            if (MyApp.getInstance().login()) {
                // Chat needs a login and is opened with the viewed user's uid, nickname and app
                // code.
                ModuleMediator.taskChat(this, toUid, nickname, appCode);
            } else {
                AppRoute.login(this);
            }
        } else if (viewID == R.id.userAvatar) {
            // The avatar reacts only when an admin token is present, and it opens the asset page
            // only for "task" users.
            if (NetUtils.getInstance().getAdminToken() != null) {
                if ("task".equals(appCode)) {
                    // 跳转到资产界面
                    Intent intent = new Intent(this, AssetsDetailActivity.class);
                    intent.putExtra("uid", toUid);
                    startActivity(intent);
                } else {
                    DialogUtils.toast(this, "跨平台用户，不能查看信息！");
                }
            }
        } else if (viewID == R.id.search) {
            // Opens task search with the viewed user's uid passed along.
            Route.start(this, TaskSearchActivity.class, toUid);
        }
    }
}
