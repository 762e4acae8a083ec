/*
 * Shows the logged-in user's profile header and account figures on the user center screen, and
 * sends taps on its entries to other screens. onViewCreated wires each tap target to onClick, then
 * loads the latest platform notice and the center figures. onResume refreshes the header from
 * MyApp's cached user data and re-requests figures when needed, and swipe-to-refresh requests them
 * again. The notice callback keeps the first notice in noticeData so the notice entry can reopen
 * it later. While logged out, placeholder text is shown and every tap handled by onClick goes to
 * login instead.
 */
package com.telsalia.horse.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.MyApp;
import com.telsalia.base.Route;
import com.telsalia.base.activity.sign.SignActivity;
import com.telsalia.base.activity.stock.StockDynamicActivity;
import com.telsalia.base.activity.user.UserCenterData;
import com.telsalia.base.activity.user.UserData;
import com.telsalia.base.activity.user.UserVipActivity;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.ImageTool;
import com.telsalia.base.tools.Utils;
import com.telsalia.game.list.GameListActivity;
import com.telsalia.horse.AppRoute;
import com.telsalia.horse.R;
import com.telsalia.horse.databinding.FragmentUserCenterBinding;
import com.telsalia.horse.goods.ActivationCodeActivity;
import com.telsalia.horse.goods.GoodsListActivity;
import com.telsalia.horse.setting.ServiceActivity;
import com.telsalia.horse.shop.FollowActivity;
import com.telsalia.horse.task.NewbieActivity;
import com.telsalia.horse.user.DarkRoomActivity;
import com.telsalia.task.activity.TaskAssetsActivity;
import com.telsalia.task.activity.TaskSettingActivity;
import com.telsalia.task.examine.ExamineListActivity;
import com.telsalia.task.join.TaskJoinActivity;
import com.telsalia.task.manage.ManageTaskActivity;
import com.telsalia.task.refresh.AutoRefreshActivity;
import com.telsalia.task.report.ReportListActivity;

public class UserCenterFragment extends Fragment implements View.OnClickListener {
    /**
     * View binding inflated in onCreateView; all view access in this class goes through it.
     */
    private FragmentUserCenterBinding binding;

    /**
     * Hosting activity, taken in onCreateView; used for dialogs, error display and navigation.
     */
    private Context mContext;
    /**
     * Turns true on the first good response; a logged-out resume clears it. While true,
     * onResume re-requests center data only when the logged-in uid differs from centerDataUid.
     */
    private boolean initCenterData = false;
    /**
     * Uid whose center data was last received.
     */
    private String centerDataUid;
    /**
     * First entry of the last successful notice response; null until one arrives, in which case
     * the notice entry only toasts that there is no notice.
     */
    private NoticeData.DataBean noticeData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle state) {
        mContext = getActivity();
        // Inflated without attaching to group; the fragment manager adds the returned root view
        // itself.
        binding = FragmentUserCenterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        // The spinner starts 100 px and rests 200 px from the top, without scaling.
        binding.swipeRefresh.setProgressViewOffset(false, 100, 200);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once rather than when the response arrives, and
                // getUserCenterData does nothing at all when logged out.
                binding.swipeRefresh.setRefreshing(false);
                getUserCenterData();
            }
        });

        binding.headerBox.setOnClickListener(this);
        binding.uidBox.setOnClickListener(this);
        binding.balanceBox.setOnClickListener(this);
        binding.incomeBox.setOnClickListener(this);
        binding.integralBox.setOnClickListener(this);
        binding.manage.setOnClickListener(this);       //管理任务
        binding.examine.setOnClickListener(this);
        binding.follow.setOnClickListener(this);
        binding.refresh.setOnClickListener(this);
        binding.join.setOnClickListener(this);
        binding.report.setOnClickListener(this);
        binding.gameBox.setOnClickListener(this);
        binding.newbie.setOnClickListener(this);
        binding.viper.setOnClickListener(this);
        binding.sign.setOnClickListener(this);
        binding.stock.setOnClickListener(this);
        binding.code.setOnClickListener(this);
        binding.game.setOnClickListener(this);
        binding.setting.setOnClickListener(this);
        binding.notice.setOnClickListener(this);
        binding.douyin.setOnClickListener(this);
        binding.service.setOnClickListener(this);      //客户中心
        binding.darkRoom.setOnClickListener(this);

        // The notice is requested even when logged out, while getUserCenterData returns early in
        // that case.
        getPlatformNotice();
        getUserCenterData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a login or account switch made elsewhere shows
        // up here.
        if (MyApp.getInstance().login()) {
            UserData.DataBean data = MyApp.getInstance().getUserData();
            ImageTool.setPicasso(data.getFace(), binding.userAvatar);
            // With no nickname, the phone number takes the name slot instead.
            if (data.getNickname() == null || data.getNickname().isEmpty()) {
                binding.realName.setText(" " + data.getPhone() + " ");
            } else {
                binding.realName.setText(" " + data.getNickname() + " ");
                binding.phoneNumber.setText(" " + data.getPhone() + " ");
            }
            binding.uid.setVisibility(View.VISIBLE);
            binding.uid.setText(" UID·" + data.getUid());
            binding.copy.setVisibility(View.VISIBLE);
            binding.copySmall.setVisibility(View.VISIBLE);

            // Example: figures were loaded for uid 1001 and the user switched to 1002 without a
            // logged-out resume in between; initCenterData is true but "1002" differs from
            // centerDataUid "1001", so figures are fetched again.
            if (!initCenterData || !String.valueOf(MyApp.getInstance().getUid()).equals(centerDataUid)) getUserCenterData();
        } else {
            binding.userAvatar.setImageResource(R.mipmap.ic_launcher);
            binding.realName.setText(" 欢迎您！");
            binding.phoneNumber.setText("");
            binding.uid.setText(" 点击登录...");
            binding.copy.setVisibility(View.GONE);
            binding.copySmall.setVisibility(View.GONE);
            // Clearing the flag forces a fetch on the next logged-in resume, even if the same uid
            // logs back in.
            initCenterData = false;
        }
    }

    /**
     * 获取用户中心数据
     */
    private void getUserCenterData() {
        if(!MyApp.getInstance().login()) return;
        // Captured before the request so the response is credited to the uid that asked for it,
        // even if the account changes while it is in flight.
        final String uid = String.valueOf(MyApp.getInstance().getUid());

        NetUtils.newRequest().url(NetApi.USER_CENTER).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                // Only transport failures are reported; a response whose code is not 200 or that
                // has no data leaves the shown figures unchanged.
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String json) {
                UserCenterData ucData = JSON.parseObject(json, UserCenterData.class);
                if (ucData.getCode() == 200 && ucData.getData() != null) {
                    initCenterData = true;
                    centerDataUid = uid;
                    // The three figures are shown as the strings the server sends, with no
                    // formatting.
                    binding.balance.setText(ucData.getData().getBalance_num());
                    binding.income.setText(ucData.getData().getIncome_num());
                    binding.integral.setText(ucData.getData().getIntegral_num());
                }
            }
        });
    }

    /**
     * 获取最新公告
     */
    private void getPlatformNotice() {
        NetUtils.newRequest().url(NetApi.BASE_NOTICE).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String json) {
                NoticeData mNotice = JSON.parseObject(json, NoticeData.class);
                if (mNotice.getCode() == 200) {
                    if (mNotice.getData() != null && !mNotice.getData().isEmpty()) {
                        // Only the first notice in the list is used; an empty or missing list
                        // leaves noticeData as it was.
                        noticeData = mNotice.getData().get(0);
                        String time = Utils.timestampFormat("yyyy-MM-dd HH:mm:ss", null);
                        int diff = Utils.diffSecond(time, noticeData.getEnd_time());
                        // The popup appears only when Utils.diffSecond returns a negative value
                        // for the formatted timestamp against the notice's end_time; otherwise the
                        // notice is kept without popping up, for the notice entry.
                        if (diff < 0) {
                            DialogUtils.showConfirmDialog(mContext, "公告: " + noticeData.getContent(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming first closes the dialog, then opens the notice
                                    // link in the in-app browser only if one is set.
                                    DialogUtils.hide();
                                    if (noticeData.getUrl() != null && !noticeData.getUrl().isEmpty()) {
                                        Route.browser(mContext, "公告", noticeData.getUrl(), null);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // Unlike the center request, a non-200 notice response shows the server's
                    // message.
                    NetError.showError(mContext, mNotice.getCode(), mNotice.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The login check comes before the id dispatch, so every entry, including notice and the
        // douyin toast, sends a logged-out user to login.
        if (!MyApp.getInstance().login()) {
            AppRoute.login(mContext);
            return;
        }
        int vid = view.getId();
        if (vid == R.id.headerBox) {
            AppRoute.info(mContext);
        } else if (vid == R.id.uidBox) {
            Utils.copyData(mContext, MyApp.getInstance().getUid());
        } else if (vid == R.id.incomeBox || vid == R.id.integralBox) {
            // Reached from both the income box and the points box.
            Route.start(mContext, TaskAssetsActivity.class);
        } else if (vid == R.id.balanceBox) {
            Route.start(mContext, GoodsListActivity.class);
        } else if (vid == R.id.manage) {
            Route.start(mContext, ManageTaskActivity.class);
        } else if (vid == R.id.examine) {
            Route.start(mContext, ExamineListActivity.class);
        } else if (vid == R.id.follow) {
            Route.start(mContext, FollowActivity.class);
        } else if (vid == R.id.refresh) {
            Route.start(mContext, AutoRefreshActivity.class);
        } else if (vid == R.id.join) {
            Route.start(mContext, TaskJoinActivity.class);
        } else if (vid == R.id.report) {
            Route.start(mContext, ReportListActivity.class);
        } else if (vid == R.id.gameBox) {
            // The gameBox and game entries both open the same game list.
            Route.start(mContext, GameListActivity.class);
        } else if (vid == R.id.newbie) {
            Route.start(mContext, NewbieActivity.class);
        } else if (vid == R.id.viper) {
            Route.start(mContext, UserVipActivity.class);
        } else if (vid == R.id.sign) {
            // SignActivity is the only target started with an extra argument, "1".
            Route.start(mContext, SignActivity.class, "1");
        } else if (vid == R.id.stock) {
            Route.start(mContext, StockDynamicActivity.class);
        } else if (vid == R.id.code) {
            Route.start(mContext, ActivationCodeActivity.class);
        } else if (vid == R.id.game) {
            Route.start(mContext, GameListActivity.class);
        } else if (vid == R.id.setting) {
            Route.start(mContext, TaskSettingActivity.class);
        } else if (vid == R.id.notice) {
            // Reuses the notice from getPlatformNotice, so the dialog can be shown even when the
            // load-time popup was not.
            if (noticeData != null) {
                DialogUtils.showConfirmDialog(mContext, "公告: " + noticeData.getContent(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.hide();
                        if (noticeData.getUrl() != null && !noticeData.getUrl().isEmpty()) {
                            Route.browser(mContext, "公告", noticeData.getUrl(), null);
                        }
                    }
                });
            }else {
                DialogUtils.toast(mContext, "暂无公告~");
            }
        } else if (vid == R.id.douyin) {
            DialogUtils.toast(mContext, "我们还没有开通抖音号哦~");
        } else if (vid == R.id.service) {
            Route.start(mContext, ServiceActivity.class);
        } else if (vid == R.id.darkRoom) {
            Route.start(mContext, DarkRoomActivity.class);
        }
    }
}
