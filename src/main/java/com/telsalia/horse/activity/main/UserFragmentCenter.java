/*
 * Builds the member center screen with one of two layouts chosen by the Platform.bull value. Its
 * header shows the avatar, name, uid and level flag, and a list of promoted bid tasks is built
 * from cached common data. Member and common data are read from Tools when the view is created,
 * and member data is read again on each resume so the header follows login changes. A platform
 * notice is fetched once per view creation and shown in a confirm dialog. Every tap goes through
 * one onClick, which sends logged-out users to login before any other action.
 */
package com.telsalia.horse.activity.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.AdvisePostActivity;
import com.telsalia.horse.activity.app.ServiceActivity;
import com.telsalia.horse.activity.app.SettingActivity;
import com.telsalia.horse.activity.credit.CreditGroupActivity;
import com.telsalia.horse.activity.shop.FollowActivity;
import com.telsalia.horse.activity.taskdisplay.TaskBidActivity;
import com.telsalia.horse.activity.taskdisplay.TaskBidData;
import com.telsalia.horse.activity.taskexamine.ExamineAllActivity;
import com.telsalia.horse.activity.taskpost.ManageTaskActivity;
import com.telsalia.horse.activity.taskrefresh.AutoRefreshActivity;
import com.telsalia.horse.activity.taskreport.TaskReportActivity;
import com.telsalia.horse.activity.user.DarkRoomActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.NoticeData;
import com.telsalia.horse.union.Platform;

import java.util.HashMap;
import java.util.List;

public class UserFragmentCenter extends Fragment implements View.OnClickListener{
    private Context mContext;
    /**
     * Cached member record. A null value or a null token means logged out, and both onResume and
     * onClick branch on that.
     */
    private MemberData.MemberBean memberData;
    /**
     * Common data read once in onViewCreated. It is only used as the source of bid tasks.
     */
    private CommonData.DataBean commonData;
    /**
     * Root view kept so the setup methods called after onCreateView can look up further views.
     */
    private View mView;
    private ImageView userAvatar;
    private ImageView vipFlag;
    private LinearLayout biddingBox;
    private TextView realName;
    private TextView uid;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // Both layouts must define every id looked up below and in setCenterData, since the same
        // lookups run for either choice.
        if ("heima".equals(Platform.bull.getValue())) {
            mView = View.inflate(mContext, R.layout.fragment_user_center_bull, null);
        } else {
            mView = View.inflate(mContext, R.layout.fragment_user_center, null);
        }
        userAvatar = mView.findViewById(R.id.userAvatar);
        biddingBox = mView.findViewById(R.id.biddingBox);
        realName = mView.findViewById(R.id.realName);
        uid = mView.findViewById(R.id.uid);
        vipFlag = mView.findViewById(R.id.vipFlag);
        // Starts hidden; setHeaderData shows it only for a level above 1.
        vipFlag.setVisibility(View.GONE);

        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        memberData = Tools.getMemberData(mContext);
        commonData = Tools.getCommonData(mContext);

        userAvatar.setOnClickListener(this);

        FrameLayout vipBox = mView.findViewById(R.id.vipBox);
        TextView btnSetting = mView.findViewById(R.id.btnSetting);
        LinearLayout uidBox = mView.findViewById(R.id.uidBox);
        LinearLayout allowRight = mView.findViewById(R.id.allowRight);

        LinearLayout mineAssets = mView.findViewById(R.id.mineAssets);
        LinearLayout mineShop = mView.findViewById(R.id.mineShop);
        LinearLayout mineIntegral = mView.findViewById(R.id.mineIntegral);
        LinearLayout mineCredit = mView.findViewById(R.id.mineCredit);

        vipBox.setOnClickListener(this);
        uidBox.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        allowRight.setOnClickListener(this);

        mineAssets.setOnClickListener(this);
        mineShop.setOnClickListener(this);
        mineIntegral.setOnClickListener(this);
        mineCredit.setOnClickListener(this);

        // setCenterData wires the menu, setBiddingTask fills the task list from commonData loaded
        // just above, and getPlatformNotice runs asynchronously.
        setCenterData();
        setBiddingTask();
        getPlatformNotice();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume, so a login or logout done on another screen shows up when
        // returning here.
        memberData = Tools.getMemberData(mContext);
        if (memberData != null && memberData.getToken() != null) {
            ImageTool.setPicasso(mContext, memberData.getFace(), userAvatar);
            setHeaderData();
            // Falls back to the phone number when the nickname is null or empty.
            if (memberData.getNickname() != null && !memberData.getNickname().isEmpty()) {
                realName.setText(memberData.getNickname());
            } else {
                realName.setText(memberData.getPhone());
            }
            uid.setVisibility(View.VISIBLE);
            uid.setText(memberData.getUid());

            // Runs only for a logged-in member.
            getUserCenterData();
        } else {
            // Logged-out header: the uid is hidden, the avatar is reset to the logo and a fixed
            // greeting is shown.
            uid.setVisibility(View.GONE);
            userAvatar.setImageResource(R.drawable.logo);
            realName.setText("欢迎您！");
        }
    }

    /**
     * Posts with null parameters. The success reply is ignored, so only failure codes have an
     * effect, through NetError.
     */
    private void getUserCenterData() {
        String url = "http://horse.example/member/user/personal";
        NetUtils.post(url, null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String msg) {

            }

            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
            }
        });
    }

    private void getPlatformNotice() {
        String url = "http://horse.example/member/common/notice";
        NetUtils.post(url, new HashMap<>(), new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String msg) {

            }

            @Override
            public void onSuccess(String msg) {
                // Code 200 is treated as success. Only the first notice in the list is used, and
                // an empty or null list shows nothing.
                NoticeData dataObject = JSON.parseObject(msg, NoticeData.class);
                if (dataObject.getCode() == 200) {
                    if (dataObject.getData() != null && dataObject.getData().size() > 0) {
                        final NoticeData.DataBean notice = dataObject.getData().get(0);
                        String now = Function.timestampFormat("yyyy-MM-dd HH:mm:ss", null);
                        // The dialog appears only when Function.diffSecond between the formatted
                        // current timestamp and the notice's end_time is negative.
                        Integer diffSecond = Function.diffSecond(now, notice.getEnd_time());
                        if (diffSecond < 0) {
                            Dialog.showConfirmDialog(mContext, "公告: " + notice.getContent(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The dialog is closed first in every case. The browser opens
                                    // only when the notice carries a non-empty url.
                                    Dialog.hideConfirmDialog();
                                    if (notice.getUrl() != null && !notice.getUrl().isEmpty()) {
                                        Jump.browser(mContext, "公告", notice.getUrl(), null);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // Any code other than 200 reports the server's code and message.
                    NetError.showError(mContext, dataObject.getCode(), dataObject.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
            }
        });
    }

    /**
     * Rebuilds biddingBox from commonData's bid tasks and wires the earnGame image. earnGame is
     * made visible on both the early-return and the full path.
     */
    private void setBiddingTask() {
        final ImageView earnGame = mView.findViewById(R.id.earnGame);
        earnGame.setOnClickListener(this);

        // Without common data or a bid list, the box keeps whatever the layout holds.
        if (commonData == null || commonData.getBidTask() == null) {
            earnGame.setVisibility(View.VISIBLE);
            return;
        }
        final List<TaskBidData.DataBean> biddingTask = commonData.getBidTask();
        // Cleared before adding, so a repeated call does not duplicate rows.
        biddingBox.removeAllViews();
        for (int i = 0; i < biddingTask.size(); i++) {
            // Keeps only entries whose seat is "footer" and whose task_id is present and not "0".
            // For example, seat "header" or task_id "0" is skipped.
            if (!biddingTask.get(i).getSeat().equals("footer")
                    || biddingTask.get(i).getTask_id() == null
                    || biddingTask.get(i).getTask_id().equals("0")) {
                continue;
            }
            View itemView = View.inflate(mContext, R.layout.item_task_list, null);
            // A copy of the index for the anonymous listener. The task id is read from the list at
            // click time.
            final int finalI = i;
            LinearLayout itemBox = itemView.findViewById(R.id.itemBox);
            itemBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Jump.taskView(mContext, biddingTask.get(finalI).getTask_id());
                }
            });
            TextView isRepeat = itemView.findViewById(R.id.isRepeat);
            TextView taskPass = itemView.findViewById(R.id.taskPass);
            TextView taskSurplus = itemView.findViewById(R.id.taskSurplus);
            TextView taskTitle = itemView.findViewById(R.id.taskTitle);
            TextView taskType = itemView.findViewById(R.id.taskType);
            TextView platform = itemView.findViewById(R.id.platform);
            TextView taskReward = itemView.findViewById(R.id.taskReward);
            TextView taskRewardCredit = itemView.findViewById(R.id.taskRewardCredit);
            ImageView taskRecommend = itemView.findViewById(R.id.taskRecommend);
            ImageView avatar = itemView.findViewById(R.id.avatar);
            ImageView vipFlag = itemView.findViewById(R.id.vipFlag);
            ImageView taskPacket = itemView.findViewById(R.id.taskPacket);
            ImageView taskBrowse = itemView.findViewById(R.id.taskBrowse);

            // Optional badges start hidden and are shown below only when their data is present.
            isRepeat.setVisibility(View.GONE);
            taskPass.setVisibility(View.GONE);
            taskRewardCredit.setVisibility(View.GONE);
            vipFlag.setVisibility(View.GONE);
            taskPacket.setVisibility(View.GONE);
            taskBrowse.setVisibility(View.GONE);

            // The avatar is fetched by the task's uid, with a placeholder shown until it loads.
            Picasso.with(mContext)
                    .load("http://horse.example/member/common/getFace&uid=" + biddingTask.get(i).getUid())
                    .placeholder(R.drawable.empty_avatar)
                    .into(avatar);
            taskTitle.setText(biddingTask.get(i).getTask_title());
            taskType.setText(biddingTask.get(i).getTask_type_name());
            platform.setText(biddingTask.get(i).getTask_platform_name());
            if (biddingTask.get(i).getTask_surplus_number() != null) {
                taskSurplus.setText("剩余"+ biddingTask.get(i).getTask_surplus_number() +"单");
            }
            // The completed count is shown only when it parses above 5. For example, "12" shows
            // the label and "5" stays hidden.
            if (biddingTask.get(i).getTask_completed_number() != null
                    && Integer.parseInt(biddingTask.get(i).getTask_completed_number()) > 5) {
                taskPass.setVisibility(View.VISIBLE);
                taskPass.setText("已爆" + biddingTask.get(i).getTask_completed_number() + "单");
            }
            if (biddingTask.get(i).getTask_is_repeat() != null
                    && biddingTask.get(i).getTask_is_repeat().equals("1")) {
                isRepeat.setVisibility(View.VISIBLE);
            }
            // Points are shown unless the value is null or "0".
            if (biddingTask.get(i).getTask_integral() != null && !biddingTask.get(i).getTask_integral().equals("0")) {
                taskRewardCredit.setVisibility(View.VISIBLE);
                taskRewardCredit.setText(biddingTask.get(i).getTask_integral() + "积分");
            }
            taskReward.setText(biddingTask.get(i).getTask_price() + "元");

            TextView username = itemView.findViewById(R.id.username);
            username.setText("已认证");

            // Tests the index in the full list, not among the rows shown. If entry 0 was filtered
            // out, no row gets the badge.
            if (i == 0) {
                taskRecommend.setVisibility(View.VISIBLE);
            } else {
                taskRecommend.setVisibility(View.GONE);
            }
            biddingBox.addView(itemView);
        }

        earnGame.setVisibility(View.VISIBLE);
    }

    private void setHeaderData() {
        // A null level leaves the flag as it was. Level "2" and "3" pick their images, and a
        // higher level, such as "4", shows the flag with its current image.
        if (memberData != null && memberData.getLevel_sort() != null) {
            if (Integer.parseInt(memberData.getLevel_sort()) > 1) {
                vipFlag.setVisibility(View.VISIBLE);
            } else {
                vipFlag.setVisibility(View.GONE);
            }
            if (memberData.getLevel_sort().equals("2")) {
                vipFlag.setImageResource(R.drawable.vip_flag);
            } else if (memberData.getLevel_sort().equals("3")) {
                vipFlag.setImageResource(R.drawable.vips_flag);
            }
        }
    }

    /**
     * Wires every menu entry to onClick.
     */
    private void setCenterData() {
        LinearLayout manage = mView.findViewById(R.id.manage);
        LinearLayout refresh = mView.findViewById(R.id.refresh);
        LinearLayout examine = mView.findViewById(R.id.examine);
        LinearLayout bidding = mView.findViewById(R.id.bidding);

        manage.setOnClickListener(this);
        refresh.setOnClickListener(this);
        examine.setOnClickListener(this);
        bidding.setOnClickListener(this);

        LinearLayout myTask = mView.findViewById(R.id.myTask);
        LinearLayout follow = mView.findViewById(R.id.follow);
        LinearLayout report = mView.findViewById(R.id.report);
        LinearLayout darkRoom = mView.findViewById(R.id.darkRoom);
        myTask.setOnClickListener(this);
        follow.setOnClickListener(this);
        report.setOnClickListener(this);
        darkRoom.setOnClickListener(this);

        LinearLayout service = mView.findViewById(R.id.service);
        LinearLayout advise = mView.findViewById(R.id.advise);
        service.setOnClickListener(this);
        advise.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Every entry, including uid copy and earnGame, requires a logged-in member with a token.
        // Otherwise login opens and nothing else happens.
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(mContext);
            return;
        }
        switch (v.getId()) {
            case R.id.uidBox:
                Tools.copyData(mContext, memberData.getUid());
                break;
            // Avatar and allowRight both open the profile.
            case R.id.userAvatar:
            case R.id.allowRight:
                Jump.profile(mContext);
                break;
            case R.id.btnSetting:
                Intent userIntent = new Intent(mContext, SettingActivity.class);
                userIntent.putExtra("mode", "setting");
                startActivity(userIntent);
                break;
            case R.id.vipBox:
                Jump.viper(mContext);
                break;
            case R.id.mineAssets:
                Jump.assets(mContext);
                break;
            case R.id.mineShop:
                Jump.shop(mContext, memberData.getUid(), null);
                break;
            case R.id.mineIntegral:
                Jump.stock(mContext);
                break;
            case R.id.mineCredit:
                // Uses the same platform test as the layout choice in onCreateView.
                if ("heima".equals(Platform.bull.getValue())) {
                    Jump.viper(mContext);
                } else {
                    startActivity(new Intent(mContext, CreditGroupActivity.class));
                }
                break;
            case R.id.manage:
                startActivity(new Intent(mContext, ManageTaskActivity.class));
                break;
            case R.id.examine:
                Intent itemIntent = new Intent(mContext, ExamineAllActivity.class);
                itemIntent.putExtra("action", "examine");
                startActivity(itemIntent);
                break;
            case R.id.bidding:
                Intent taskIntent = new Intent(mContext, TaskBidActivity.class);
                // Started from the host activity's context rather than the fragment.
                mContext.startActivity(taskIntent);
                break;
            case R.id.myTask:
                Jump.taskJoin(mContext);
                break;
            case R.id.follow:
                startActivity(new Intent(mContext, FollowActivity.class));
                break;
            case R.id.report:
                startActivity(new Intent(mContext, TaskReportActivity.class));
                break;
            case R.id.refresh:
                startActivity(new Intent(mContext, AutoRefreshActivity.class));
                break;
            case R.id.service:
                Intent serviceIntent = new Intent(mContext, ServiceActivity.class);
                mContext.startActivity(serviceIntent);
                break;
            case R.id.advise:
                startActivity(new Intent(mContext, AdvisePostActivity.class));
                break;
            case R.id.darkRoom:
                startActivity(new Intent(mContext, DarkRoomActivity.class));
                break;
            // This id is registered in setBiddingTask, not setCenterData.
            case R.id.earnGame:
                Jump.game(mContext);
                break;
        }
    }
}
