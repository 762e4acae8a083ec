/*
 * Hosts a bottom menu that switches among three fragments inside one container, and opens a
 * separate goods screen or the sign screen for the other entries. On creation it reads common data
 * and member data from the application object. When common data is missing it fetches it first,
 * and both the privacy prompt and the home fragment wait for that response. The prompt appears
 * whenever the stored "privacy" preference is not "yes", and agreeing writes that value. Fragments
 * are created lazily, added once, and shown by hiding every other created fragment in the same
 * transaction.
 */
package com.telsalia.horse.activity.food;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.sign.SignActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.ShareSDK;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.data.MemberData;

public class FoodActivity extends AppCompatActivity implements View.OnClickListener {

    //声明
    private RadioButton menuHome, menuShop, menuGift, menuUser, menuCenter;
    private FragmentManager fragmentManager; //fragment管理器
    /**
     * Each fragment field stays null until its start method first runs, and allFragmentHide relies
     * on null meaning never created.
     */
    private FoodHomeFragment foodHomeFragment; //fragment
    private FoodShareFragment foodShareFragment; //fragment
    private FoodUserFragment foodUserFragment; //fragment
    private SignActivity signActivity;
    /**
     * Holds the "privacy" key, and the prompt is skipped only when that key equals "yes".
     */
    private SharedPreferences spAgreed; //隐私

    /**
     * Built on the first showPrivacyDialog call and reused afterwards, so later calls only show
     * the same instance again.
     */
    private AlertDialog privacyDialog; //隐私政策、用户协议弹窗

    //全局数据
    private MemberData.MemberBean memberData;
    /**
     * Filled from the application object or from getCommonData; the link handlers in
     * showPrivacyDialog read its rule URLs when clicked.
     */
    private CommonData.DataBean commonData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food);
        ShareSDK.register(this); //分享

        Tools.setStatusBarColor(this, "FULLSCREEN");//沉浸式状态栏

        //sharedPreferences
        spAgreed = getSharedPreferences("agreed_Prefs", MODE_PRIVATE);

        //menu
        menuHome = findViewById(R.id.menuHome);
        menuShop = findViewById(R.id.menuShop);
        menuGift = findViewById(R.id.menuGift);
        menuUser = findViewById(R.id.menuUser);
        menuCenter = findViewById(R.id.menuCenter);
        //绑定事件
        menuHome.setOnClickListener(this);
        menuShop.setOnClickListener(this);
        menuGift.setOnClickListener(this);
        menuUser.setOnClickListener(this);
        menuCenter.setOnClickListener(this);

        //Fragment管理器
        fragmentManager = getSupportFragmentManager();

        //获取全局数据
        commonData = ((MyApplication) getApplication()).getCommonData();
        // With common data already cached, the privacy check and the home fragment run at once;
        // otherwise both are deferred to the success callback of getCommonData.
        if (commonData != null) {
            String privacyAgreed = spAgreed.getString("privacy", null);
            // A missing key and any value other than "yes" both count as not agreed.
            if (privacyAgreed == null || !privacyAgreed.equals("yes")) {
                //隐私政策与用户协议
                showPrivacyDialog();
            } else {
                //已经同意隐私政策
                Log.d("myLogs", "StoreActivity: already agree privacy");
            }
            //打开首页
            startFragmentHome();
        } else {
            //公用数据没有,重新获取
            getCommonData();
        }

        //获取会员信息
        memberData = ((MyApplication) getApplication()).getMemberData();
        // A member without a token is treated the same as no member, so user data is requested
        // again; this runs regardless of which common-data branch was taken above.
        if (memberData == null || memberData.getToken() == null) {
            //会员信息缺失
            getUserInfo();
        }
    }


    //获取公用数据信息
    public void getCommonData() {
        // Results arrive through the listener. Only a response code of 200 caches the data and
        // opens home; any other code does nothing further, and transport errors go to NetError.
        NetUtils.post("http://www.portal.example/plugin.php?id=yz_base:common&ac=home&version=392", null, new NetUtils.onDisposeListener() {

            @Override
            public void onBefore(String response) {
                Log.d("tips", "mainActivity getCommonData again! ");
            }

            @Override
            public void onSuccess(String response) {
                // The parsed wrapper carries a code and a data payload, and only the payload is
                // cached in the application object, where onCreate looks first.
                CommonData commonData = JSON.parseObject(response, CommonData.class);
                if (commonData.getCode() == 200) {
                    FoodActivity.this.commonData = commonData.getData();
                    ((MyApplication) getApplication()).setCommonData(FoodActivity.this.commonData); //保存公共数据
                    // Same check as in onCreate, repeated here because onCreate skipped it while
                    // common data was missing.
                    String privacyAgreed = spAgreed.getString("privacy", null);
                    if (privacyAgreed == null || !privacyAgreed.equals("yes")) {
                        //隐私政策与用户协议
                        showPrivacyDialog();
                    }
                    startFragmentHome(); //打开首页
                }
            }

            @Override
            public void onFailure(int errMode) {
                NetError.showError(FoodActivity.this, errMode);
            }
        });
    }

    //获取用户数据
    private void getUserInfo() {
        NetUtils.post("https://member-api.example/member/user/getNewUser", null, new NetUtils.onDisposeListener() {

            @Override
            public void onBefore(String response) {
            }

            @Override
            public void onSuccess(String response) {
                // No code check is made here. The field is overwritten with whatever payload
                // arrives, but the application object is updated only when that payload has a
                // token.
                MemberData memberData = JSON.parseObject(response, MemberData.class);
                FoodActivity.this.memberData = memberData.getData();
                if (FoodActivity.this.memberData != null && FoodActivity.this.memberData.getToken() != null) {
                    ((MyApplication) getApplication()).setMemberData(FoodActivity.this.memberData); //保存会员信息
                }
            }

            @Override
            public void onFailure(int errMode) {
                NetError.showError(FoodActivity.this, errMode);
            }
        });
    }

    /**
     * 用户协议与隐私政策窗口
     */
    private void showPrivacyDialog() {
        //创建弹窗
        if (privacyDialog == null) {
            // Inflated without a parent because the view is handed to the AlertDialog builder
            // below.
            View view = View.inflate(this, R.layout.common_dialog_privacy, null);
            TextView negativeButton = view.findViewById(R.id.negativeButton);
            TextView positiveButton = view.findViewById(R.id.positiveButton);
            // Declining closes the prompt and shows a notice but stores nothing, so the prompt
            // returns the next time this activity is created.
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    privacyDialog.dismiss();
                    Dialog.showConfirmDialog(FoodActivity.this, "如您不同意，将使用基本功能！", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog.hideConfirmDialog();
                        }
                    });
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    privacyDialog.dismiss();
                    // apply writes in the background, and the stored "yes" is what suppresses the
                    // prompt in onCreate and getCommonData.
                    SharedPreferences.Editor editor = spAgreed.edit();
                    editor.putString("privacy", "yes");
                    editor.apply();
                }
            });
            //隐私
            TextView text = view.findViewById(R.id.text);
            text.setText(Html.fromHtml("欢迎使用" + getResources().getString(R.string.app_name) + "！" + "为帮助您了解我们收集，使用，存储和共享个人信息的情况以及您享有的相关权利，特向您说明软件的隐私政策<br><br>请您仔细阅读并点击\"同意\"按钮以接受我们的服务，我们可能会收集，申请以下信息和权限：<br>1，我们会收集设备MAC地址，用于平台的用户真实判定<br>2，我们需要位置信息权限，用于平台的安全风控，用于平台的用户真实判定<br>3，我们会收集软件安装列表，用于广告平台监测用户是否已经安装推广的软件<br>4，我们可能会申请存储权限，用于海报分享<br>5，您可在APP内\"我的\"页面随时查看《隐私政策》《用户协议》详细内容"));
            //链接
            TextView regRuleUrlA = view.findViewById(R.id.regRuleUrlA);
            TextView regRuleUrlB = view.findViewById(R.id.regRuleUrlB);
            regRuleUrlA.setText(Html.fromHtml("<font color='#666666'>查看完整版</font>《隐私政策》"));
            regRuleUrlB.setText(Html.fromHtml("<font color='#666666'>和</font>《用户协议》"));
            regRuleUrlA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a rule URLs block the click does nothing; a null or empty privacy
                    // URL falls back to a fixed article address.
                    if (commonData.getRuleUrl() != null) {
                        String url = commonData.getRuleUrl().getPrivacy();
                        if (url == null || url.isEmpty()) {
                            url = "http://food-api.example/api/article/id/4";
                        }
                        Jump.browser(FoodActivity.this, "隐私政策", url, null);
                    }
                }
            });
            regRuleUrlB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same fallback rule as the privacy link, applied to the agreement URL.
                    if (commonData.getRuleUrl() != null) {
                        String url = commonData.getRuleUrl().getAgreement();
                        if (url == null || url.isEmpty()) {
                            url = "http://food-api.example/api/article/id/3";
                        }
                        Jump.browser(FoodActivity.this, "用户协议", url, null);
                    }
                }
            });
            // Not cancelable, so back presses and outside taps cannot close it, and only the two
            // buttons dismiss it.
            privacyDialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        }
        // Runs on every call, whether the dialog was just built or reused.
        Dialog.dialogShowStyle(this, privacyDialog);
    }


    //菜单点击事件
    @Override
    public void onClick(View v) {
        // The center and gift entries re-read member data from the application object on each
        // click, because getUserInfo may have stored it after onCreate.
        switch (v.getId()) {
            case R.id.menuHome:
                startFragmentHome();
                break;
            case R.id.menuShop:
                //单独的店铺activity
                Intent intent = new Intent(this, GoodsActivity.class);
                startActivity(intent);
                break;
            // A member with a token gets the share fragment; anyone else gets the user fragment.
            case R.id.menuCenter:
                memberData = ((MyApplication) getApplication()).getMemberData();
                if (memberData != null && memberData.getToken() != null) {
                    startFragmentShare();
                } else {
                    startFragmentUser();
                }
                break;
            // A member with a token goes to the sign screen through Jump.sign; without one, the
            // user fragment is shown.
            case R.id.menuGift:
                memberData = ((MyApplication) getApplication()).getMemberData();
                if (memberData != null && memberData.getToken() != null) {
                    Jump.sign(this);
                } else {
                    startFragmentUser();
                }
                break;
            case R.id.menuUser:
                startFragmentUser();
                break;
            default:
                break;
        }
    }

    /**
     * 首页Fragment
     */
    public void startFragmentHome() {
        //菜单变为激活状态
        menuHome.setChecked(true);
        //去Fragment
        if (foodHomeFragment == null) {
            foodHomeFragment = new FoodHomeFragment();
        }
        // The fragment is added only once, and after that the same instance is shown again.
        // allFragmentHide also hides this fragment, so show must come after it in the transaction
        // for the target to end up visible.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!foodHomeFragment.isAdded()) {
            transaction.add(R.id.fragmentMainBox, foodHomeFragment);
        }
        allFragmentHide(transaction);
        transaction.show(foodHomeFragment);
        // commitAllowingStateLoss lets this run from a network callback even after the activity
        // state is saved, at the cost of the switch being lost if that state is restored.
        transaction.commitAllowingStateLoss(); //允许丢失
    }

    /**
     * 分享中心Fragment
     */
    public void startFragmentShare() {
        //菜单变为激活状态
        menuCenter.setChecked(true);
        //去Fragment
        if (foodShareFragment == null) {
            foodShareFragment = new FoodShareFragment();
        }
        // Same add-hide-show order as startFragmentHome, with the center menu item checked
        // instead.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!foodShareFragment.isAdded()) {
            transaction.add(R.id.fragmentMainBox, foodShareFragment);
        }
        allFragmentHide(transaction);
        transaction.show(foodShareFragment);
        transaction.commitAllowingStateLoss(); //允许丢失
    }

    /**
     * 用户中心Fragment
     */
    public void startFragmentUser() {
        //菜单变为激活状态
        menuUser.setChecked(true);
        //去Fragment
        if (foodUserFragment == null) {
            foodUserFragment = new FoodUserFragment();
        }
        // Same add-hide-show order, with the user menu item checked; the home, center, gift and
        // order paths fall back to this fragment when no token is present.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!foodUserFragment.isAdded()) {
            transaction.add(R.id.fragmentMainBox, foodUserFragment);
        }
        allFragmentHide(transaction);
        transaction.show(foodUserFragment);
        transaction.commitAllowingStateLoss(); //允许丢失
    }


    /**
     * 隐藏所有Fragment
     */
    private void allFragmentHide(FragmentTransaction transaction) {
        // Only fragments that have been created are hidden, so a tab never opened is not passed to
        // hide.
        if (foodHomeFragment != null) {
            transaction.hide(foodHomeFragment);
        }
        if (foodShareFragment != null) {
            transaction.hide(foodShareFragment);
        }
        if (foodUserFragment != null) {
            transaction.hide(foodUserFragment);
        }
    }


}
