/*
 * Shows the signed-in user's profile from the user data cached in MyApp, redrawing it on every
 * resume. A pull to refresh fetches fresh data from NetApi.USER_INFO, stores it back into MyApp
 * and redraws it. Tapping the avatar row opens image selection through imageLauncher. A returned
 * "imageOss" key is sent to NetApi.USER_INFO_EDIT, and on success the cached face URL is
 * rewritten. Other rows open the verify screens, start a WeChat rebind, or only show a toast.
 */
package com.telsalia.base.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson2.JSON;
import com.squareup.picasso.Picasso;
import com.telsalia.base.MyApp;
import com.telsalia.base.R;
import com.telsalia.base.Route;
import com.telsalia.base.activity.app.VerifyNameActivity;
import com.telsalia.base.activity.app.VerifyPayActivity;
import com.telsalia.base.activity.app.VerifyPhoneActivity;
import com.telsalia.base.activity.image.ImageSelectActivity;
import com.telsalia.base.data.MsgResult;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.Config;
import com.telsalia.base.tools.ImageTool;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.base.tools.ShareSDK;

/**
 * One onClick handles every row by checking the view id, so each clickable view only needs
 * setOnClickListener(this).
 */
public class UserInfoActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * Must be registered in onCreate, because the Activity Result API throws if registration happens
   * after the activity is started.
   */
  private ActivityResultLauncher<Intent> imageLauncher;//图片选择回调
  /**
   * The cached profile snapshot; null means no logged-in user. It is replaced both by initData and
   * by a successful getUserInfo.
   */
  private UserData.DataBean userData;//用户数据
  private SwipeRefreshLayout refresh;
  private View back;
  private View weChatBox;
  private View phoneBox;
  private View avatarBox;
  private View verifyBox;
  private View aliPayBox;
  private View contactBox;
  private ImageView avatar;
  private TextView nickname;
  private TextView realName;
  private TextView phoneNumber;
  private TextView cardNumber;
  private TextView payNumber;
  private TextView phoneArrow;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ShareSDK.register(this);
    EdgeToEdge.enable(this);
    setContentView(getLayoutId());
    // Edge-to-edge drawing puts content under the system bars, so the root view is padded by their
    // insets to keep rows visible.
    ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
      Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
      v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
      return insets;
    });
    refresh = findViewById(R.id.refresh);
    back = findViewById(R.id.back);
    avatarBox = findViewById(R.id.avatarBox);
    weChatBox = findViewById(R.id.weChatBox);
    phoneBox = findViewById(R.id.phoneBox);
    verifyBox = findViewById(R.id.verifyBox);
    aliPayBox = findViewById(R.id.aliPayBox);
    contactBox = findViewById(R.id.contactBox);
    back.setOnClickListener(this);
    avatarBox.setOnClickListener(this);
    weChatBox.setOnClickListener(this);
    phoneBox.setOnClickListener(this);
    verifyBox.setOnClickListener(this);
    aliPayBox.setOnClickListener(this);
    contactBox.setOnClickListener(this);
    avatar = findViewById(R.id.avatar);
    nickname = findViewById(R.id.nickname);
    realName = findViewById(R.id.realName);
    phoneNumber = findViewById(R.id.phoneNumber);
    cardNumber = findViewById(R.id.cardNumber);
    payNumber = findViewById(R.id.payNumber);
    phoneArrow = findViewById(R.id.phoneArrow);
    // Only RESULT_OK with a data Intent is handled. A cancelled pick is ignored silently, while an
    // OK result whose "imageOss" is missing or empty shows a failure toast instead of uploading.
    imageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultCallback<ActivityResult>() {
          @Override
          public void onActivityResult(ActivityResult result) {
            int code = result.getResultCode();
            Intent data = result.getData();
            if (code == RESULT_OK && data != null) {
              String imageOss = data.getStringExtra("imageOss");
              if (imageOss == null || imageOss.isEmpty()) {
                DialogUtils.toast(UserInfoActivity.this, "图片选取失败!");
              } else {
                updateAvatar(imageOss);
              }
            }
          }
        });
    // Both callbacks in getUserInfo stop the spinner, so a failed fetch does not leave it
    // spinning.
    refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        getUserInfo();
      }
    });
  }

  /**
   * Protected so a subclass can supply another layout; that layout still needs every id looked up
   * in onCreate.
   */
  protected int getLayoutId() {
    return R.layout.activity_user_info;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reading the cache on every resume shows profile changes made while another screen was on
    // top, as long as MyApp's data was updated.
    initData();
  }

  /**
   * 加载数据
   */
  private void initData() {
    userData = MyApp.getInstance().getUserData();
    if (userData != null) {
      //头像
      if (userData.getFace() != null) {
        // The face URL can stay the same after an upload, so the Picasso cache entry is dropped to
        // force the new image to load.
        Picasso.get().invalidate(userData.getFace());//清除缓存
        ImageTool.setPicasso(userData.getFace(), avatar);
      }
      //手机号码
      if (userData.getIs_phone() != null && userData.getIs_phone().equals("1")) {
        phoneNumber.setText(userData.getPhone() + " ");
        phoneArrow.setVisibility(View.GONE);
      } else {
        phoneNumber.setText("(" + userData.getPhone() + ") 未绑定 ");
      }
      //实名信息
      if (userData.getReal_name() != null && !userData.getReal_name().isEmpty()) {
        realName.setText(userData.getReal_name() + " ");
      }
      if (userData.getIdentity_card() != null && !userData.getIdentity_card().isEmpty()) {
        cardNumber.setText(userData.getIdentity_card() + " ");
      }
      //支付宝账号
      if (userData.getAlipay_account() != null && !userData.getAlipay_account().isEmpty()) {
        payNumber.setText(userData.getAlipay_account() + " ");
      }
      //昵称
      if (userData.getNickname() != null && !userData.getNickname().isEmpty()) {
        nickname.setText(userData.getNickname() + " ");
      }
    } else {
      // With no cached user the login flow is started, and this screen stays open underneath.
      ModuleMediator.login(this);
    }

  }

  /**
   * 获取用户数据
   */
  private void getUserInfo() {
    NetUtils.newRequest().url(NetApi.USER_INFO).execute(new NetUtils.onDisposeListener() {
      @Override
      public void onFailure(int e) {
        refresh.setRefreshing(false);
        NetError.showError(UserInfoActivity.this, e);
      }

      @Override
      public void onSuccess(String result) {
        //用户数据
        refresh.setRefreshing(false);
        UserData userData = JSON.parseObject(result, UserData.class);
        // Only code 200 replaces the cache and redraws; any other code just stops the spinner.
        if (userData.getCode() == 200) {
          UserInfoActivity.this.userData = userData.getData();
          MyApp.getInstance().setUserData(UserInfoActivity.this.userData);
          initData();
        }
      }
    });
  }

  /**
   * 修改头像
   */
  private void updateAvatar(String imageOss) {
    // The server receives the selection's key as is, while the displayed and cached URL is built
    // by prefixing Config.OSS. For example, a key "a/b.jpg" becomes Config.OSS followed by
    // "a/b.jpg".
    NetUtils.newRequest().url(NetApi.USER_INFO_EDIT).put("type", "face").put("value", imageOss).execute(new NetUtils.onDisposeListener() {
      @Override
      public void onFailure(int e) {
        NetError.showError(UserInfoActivity.this, e);
      }

      @Override
      public void onSuccess(String result) {
        //消息
        MsgResult msgResult = JSON.parseObject(result, MsgResult.class);
        if (msgResult.getCode() == 200) {
          DialogUtils.toast(UserInfoActivity.this, msgResult.getMsg());
          if (userData != null) {
            // The old face URL is evicted before the new one is loaded, so a reused URL cannot
            // show the stale picture.
            Picasso.get().invalidate(userData.getFace());//清除缓存
            Picasso.get().load(Config.OSS + imageOss).into(avatar);
            userData.setFace(Config.OSS + imageOss);//更新头像
            MyApp.getInstance().setUserData(userData);
          }
          // Tells whichever screen launched this one for a result that the profile changed.
          setResult(RESULT_OK);
        } else {
          NetError.showError(UserInfoActivity.this, msgResult.getCode(), msgResult.getMsg());
        }
      }
    });
  }

  /**
   * The "avatar" mode extra asks ImageSelectActivity for an avatar upload. The method is protected
   * so subclasses can swap in another picker.
   */
  protected Intent getImageSelectIntent() {
    Intent intent = new Intent(this, ImageSelectActivity.class);
    //指定上传模式为头像
    intent.putExtra("mode", "avatar");
    return intent;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.back) {
      finish();
    } else if (id == R.id.avatarBox) {
      //先检查是否登录
      if (MyApp.getInstance().login()) {
        Intent intent = getImageSelectIntent();
        imageLauncher.launch(intent);
      } else {
        ModuleMediator.login(this);
      }
    } else if (id == R.id.weChatBox) {
      //修改微信号
      DialogUtils.toast(this, "如果没有换绑成功，请重试一次!");
      // The result is set to OK before the WeChat flow starts, whatever that flow's outcome, and
      // the toast asks the user to retry if the rebind fails.
      setResult(RESULT_OK);
      ShareSDK.weChatLogin(this, "update");
    } else if (id == R.id.phoneBox) {
      //绑定手机号
      if (userData != null && !"1".equals(userData.getIs_phone())) {
        Intent intent = new Intent(this, VerifyPhoneActivity.class);
        intent.putExtra("mode", "bind");
        intent.putExtra("phone", userData.getPhone());
        startActivity(intent);
      }
    } else if (id == R.id.verifyBox) {
      Route.start(this, VerifyNameActivity.class);
      // Called right after starting the screen, so the new screen fades in; the 0 gives this
      // screen no exit animation.
      overridePendingTransition(R.anim.fade_in_faster, 0);
    } else if (id == R.id.aliPayBox) {
      Route.start(this, VerifyPayActivity.class);
      overridePendingTransition(R.anim.fade_in_faster, 0);
    } else if (id == R.id.contactBox) {
      DialogUtils.toast(this, "暂未开通!");
    }
  }
}
