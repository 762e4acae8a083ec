/*
 * Shows the signed-in user's profile page, or a login overlay when no one is signed in, and sends
 * taps on its boxes to other screens. onViewCreated wires one click handler and pull-to-refresh.
 * onResume picks the overlay or the profile by login state, and loads center data when none has
 * been received yet or the uid has changed. getUserCenterData fills the sign, bonus and app
 * counts, keeps gameShow for the sign screen, and may start a bonus draw. The login button first
 * reveals the username and password fields; a second tap with the rules box checked calls
 * loginByPassword, whose success stores the member and reloads the page.
 */
package com.telsalia.game.home;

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
import com.telsalia.horse.base.MyApplication;
import com.telsalia.base.Route;
import com.telsalia.horse.activity.app.AboutActivity;
import com.telsalia.horse.activity.app.SettingActivity;
import com.telsalia.horse.activity.account.AssetsActivity;
import com.telsalia.horse.activity.browse.BrowseListActivity;
import com.telsalia.horse.activity.share.MasterActivity;
import com.telsalia.horse.activity.sign.SignActivity;
import com.telsalia.base.activity.user.UserCenterData;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.activity.user.UserInfoActivity;
import com.telsalia.horse.activity.user.UserVipActivity;
import com.telsalia.horse.data.CommonData;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.horse.base.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.horse.base.ShareSDK;
import com.telsalia.base.tools.Utils;
import com.telsalia.game.R;
import com.telsalia.game.databinding.GameMineFragmentBinding;

public class GameMineFragment extends Fragment implements View.OnClickListener
{
	private Context mContext;
	private GameMineFragmentBinding binding;
	/**
	 * False until the first tap on the login button reveals the fields; after that tap, the button
	 * submits the form.
	 */
	private boolean passwordMode = false;

	/**
	 * Once true, onResume loads center data again only for another uid than centerDataUid.
	 */
	private boolean initCenterData = false;
	/**
	 * Uid whose center data was last received.
	 */
	private String centerDataUid;
	/**
	 * Passed to SignActivity when the sign box is tapped. It starts as "2" and is replaced by the
	 * server's game_show on each good center reply.
	 */
	private String gameShow = "2";

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		mContext = getActivity();
		binding = GameMineFragmentBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		MyApplication.getInstance().initAfterAgreed();

		// Places the refresh spinner so it travels from 100 to 200 pixels below the top.
		binding.swipeRefresh.setProgressViewOffset(false, 100, 200);
		binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner is stopped at once rather than on reply, so a pull shows no progress
				// while the request runs.
				binding.swipeRefresh.setRefreshing(false);
				getUserCenterData();
			}
		});

		binding.avatar.setOnClickListener(this);
		binding.setting.setOnClickListener(this);
		binding.mineTeam.setOnClickListener(this);
		binding.mineAssets.setOnClickListener(this);
		binding.openVip.setOnClickListener(this);
		binding.allMoneyBox.setOnClickListener(this);
		binding.allStoreBox.setOnClickListener(this);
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

		// Both fields stay hidden until the first login tap sets passwordMode.
		binding.usernameBox.setVisibility(View.GONE);
		binding.passwordBox.setVisibility(View.GONE);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (MyApplication.getInstance().login())
		{
			binding.overView.setVisibility(View.GONE);
			setUserInfo();

			// Example: after user A's data has arrived, signing in as user B makes the uids
			// differ, so data loads again; resuming as A skips the request.
			if (!initCenterData || !TextUtils.equals(MyApplication.getInstance().getUid(), centerDataUid)){
				getUserCenterData();
			}
		}
		else
		{
			binding.overView.setVisibility(View.VISIBLE);
			// The next login loads center data again on resume.
			initCenterData = false;
			// Runs on every resume while signed out; the overlay's WeChat button later calls
			// ShareSDK.weChatLogin.
			ShareSDK.register(mContext);
		}
	}

	/**
	 * Reads the member back from MyApplication, so callers must store it first; when it is null
	 * the view is left unchanged. The label is the uid in full-width brackets followed by the
	 * nickname, or by the phone when the nickname is null or empty, e.g. uid 15 with no nickname
	 * gives "（15）" and then the phone.
	 */
	private void setUserInfo()
	{
		MemberData.MemberBean userData = MyApplication.getInstance().getMemberData();
		if (userData != null)
		{
			ImageTool.setPicasso(mContext, userData.getFace(), binding.avatar);
			if (userData.getNickname() == null || userData.getNickname().isEmpty())
			{
				binding.nickname.setText("（" + userData.getUid() + "）" + userData.getPhone());
			}
			else
			{
				binding.nickname.setText("（" + userData.getUid() + "）" + userData.getNickname());
			}
		}
	}
	/**
	 * Sends the draw request with no parameters; both callbacks are empty, so neither outcome
	 * changes the screen.
	 */
	private void drawBonusMoney(){
		NetUtils.newRequest()
				.url(NetApi.BONUS_MONEY_DRAW)
				.execute(new NetUtils.onDisposeListener() {
					@Override
					public void onFailure(int code) {}

					@Override
					public void onSuccess(String response) {}
				});
	}
	private void getUserCenterData()
	{
		// uid is read before the request so the reply is recorded against the user who asked, even
		// if the login changes while it runs.
		if (!MyApplication.getInstance().login()){return;}
		final String uid = MyApplication.getInstance().getUid();
		NetUtils.newRequest()
				.url(NetApi.USER_CENTER)
				.execute(new NetUtils.onDisposeListener() {
					@Override
					public void onFailure(int code) {
						NetError.showError(mContext, code);
					}

					@Override
					public void onSuccess(String response) {
						UserCenterData data = JSON.parseObject(response, UserCenterData.class);
						// A non-200 code or null data leaves every label and both flags unchanged,
						// with no message shown.
						if (data.getCode() == 200 && data.getData() != null)
						{
							// Set only on a good reply, so onResume tries again after a failed one.
							initCenterData = true;
							centerDataUid = uid;
							gameShow = data.getData().getGame_show();

							binding.signReward.setText(data.getData().getSign_num());
							binding.allMoney.setText(data.getData().getBonus_price());
							binding.allStore.setText(data.getData().getApp_count());

							// Null and "0" both count as no master, and then the label keeps its
							// previous text.
							if (data.getData().getMaster_uid() != null && !data.getData().getMaster_uid().equals("0"))
							{
								binding.masterUid.setText(data.getData().getMaster_uid());
							}

							// Only share_fund_way "1" starts a draw, and it does so on every good
							// center reply.
							if (data.getData().getShare_fund_way() != null && data.getData().getShare_fund_way().equals("1")){
								drawBonusMoney();
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v)
	{
		int viewId = v.getId();
		// The four rule views share one URL lookup; regRuleUrlA and privacyBox open the privacy
		// page, the other two open the agreement page.
		if (viewId == R.id.regRuleUrlA || viewId == R.id.regRuleUrlB || viewId == R.id.agreementBox || viewId == R.id.privacyBox)
		{
			CommonData.DataBean data = MyApplication.getInstance().getCommonData();
			// 获取注册协议
			String privacyUrl = "";
			String agreementUrl = "";
			if (data != null && data.getRuleUrl() != null)
			{
				privacyUrl = data.getRuleUrl().getPrivacy();
				agreementUrl = data.getRuleUrl().getAgreement();
			}
			// Fallback URLs apply when common data or its rule URLs are absent, or when a field is
			// null or empty.
			if (privacyUrl == null || privacyUrl.isEmpty())
			{
				privacyUrl = "http://rules.example/admin/login/article/article_id/1";
			}
			if (agreementUrl == null || agreementUrl.isEmpty())
			{
				agreementUrl = "http://rules.example/admin/login/article/article_id/2";
			}

			if (viewId == R.id.regRuleUrlA || viewId == R.id.privacyBox)
			{
				Route.browser(mContext, "隐私政策", privacyUrl, null);
			}
			else
			{
				Route.browser(mContext, "用户协议", agreementUrl, null);
			}
		}
		else if (viewId == R.id.weChatLogin)
		{
			// WeChat login and password login both require the rules checkbox; otherwise only a
			// toast is shown.
			if (binding.regRule.isChecked())
			{
				ShareSDK.weChatLogin(mContext, "login");
			}
			else
			{
				DialogUtils.toast(mContext, "请先阅读与同意用户协议与隐私政策！");
			}
		}
		else if (viewId == R.id.btnLogin)
		{
			// The first tap reveals the fields and relabels the button; a later tap submits.
			if (passwordMode)
			{
				if(binding.regRule.isChecked()) {
					loginByPassword();
				} else {
					DialogUtils.toast(mContext, "请先阅读与同意用户协议与隐私政策！");
				}
			}
			else
			{
				passwordMode = true;
				binding.usernameBox.setVisibility(View.VISIBLE);
				binding.passwordBox.setVisibility(View.VISIBLE);
				binding.btnLogin.setText("确认登录");
			}
		}
		else if (viewId == R.id.allMoneyBox){
			// allMoneyBox and openVip open without a login check, unlike every branch below.
			Route.start(mContext, BrowseListActivity.class);
		}
		else if (viewId == R.id.openVip){
			Route.start(mContext, UserVipActivity.class);
		}
		else if (!MyApplication.getInstance().login())
		{
			// Any other tap while signed out only brings back the login overlay.
			binding.overView.setVisibility(View.VISIBLE);
		}
		else
		{
			if (viewId == R.id.avatar)
			{
				Route.start(mContext, UserInfoActivity.class);
			}
			else if (viewId == R.id.setting)
			{
				Route.start(mContext, SettingActivity.class);
			}
			else if (viewId == R.id.mineAssets)
			{
				Route.start(mContext, AssetsActivity.class);
			}
			else if (viewId == R.id.mineTeam){
				// These targets are started by class name string through ModuleMediator instead of
				// by class reference.
				ModuleMediator.start(mContext, "com.telsalia.store.share.StoreShareActivity");
			}
			else if (viewId == R.id.allStoreBox){
				ModuleMediator.start(mContext, "com.telsalia.horse.activity.store.MyStoreActivity");
			}
			else if (viewId == R.id.signBox)
			{
				Route.start(mContext, SignActivity.class, gameShow);
			}
			else if (viewId == R.id.taskBox)
			{
				ModuleMediator.start(mContext, "com.telsalia.horse.activity.user.UserNewActivity");
			}
			else if (viewId == R.id.masterBox)
			{
				Route.start(mContext, MasterActivity.class);
			}
			else if (viewId == R.id.aboutUsBox)
			{
				Route.start(mContext, AboutActivity.class);
			}
		}
	}

	/**
	 * Validates both fields before sending. Each old error is cleared first so a corrected field
	 * loses its message. The username is checked last, so when both are empty the focus lands on
	 * the username.
	 */
	private void loginByPassword()
	{
		binding.username.setError(null);
		binding.password.setError(null);

		boolean cancel = false;
		View focusView = null;

		if (TextUtils.isEmpty(binding.password.getText().toString()))
		{
			binding.password.setError("密码不能为空");
			cancel = true;
			focusView = binding.password;
		}

		if (TextUtils.isEmpty(binding.username.getText().toString()))
		{
			binding.username.setError("账号不能为空");
			cancel = true;
			focusView = binding.username;
		}

		if (cancel)
		{
			focusView.requestFocus();
		}
		else
		{
			NetUtils.newRequest()
					.url(NetApi.USER_LOGIN_PHONE)
					.put("phone", binding.username.getText().toString())
					.put("password", binding.password.getText().toString())
					.before(new NetUtils.onBeforeListener() {
						@Override
						public void onBefore() {
							// Hides the soft keyboard before the request is sent.
							Utils.hideInput(mContext);
						}
					})
					.execute(new NetUtils.onDisposeListener() {
						@Override
						public void onFailure(int code) {
							NetError.showError(mContext, code);
						}

						@Override
						public void onSuccess(String response) {
							MemberData data = JSON.parseObject(response, MemberData.class);
							// Only code 200 counts as success; any other code shows the server's
							// message and the overlay stays up.
							if (data.getCode() == 200)
							{
								DialogUtils.toast(mContext, "登录成功");
								binding.overView.setVisibility(View.GONE);
								// Stored before setUserInfo, which reads the user back from MyApplication.
								MyApplication.getInstance().setMemberData(data.getData());

								setUserInfo();
								// Loads center data for the new user; the reply sets
								// centerDataUid, so a later onResume with the same uid skips a
								// repeat request.
								getUserCenterData();
							}
							else
							{
								NetError.showError(mContext, data.getCode(), data.getMsg());
							}
						}
					});
		}
	}
}
