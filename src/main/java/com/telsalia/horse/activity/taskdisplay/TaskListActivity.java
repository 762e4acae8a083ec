/*
 * Shows tasks in a ViewPager of TaskListFragment pages. There is one page per sort key, or a
 * single page when the launching intent's "order" extra is "fast", "first" or "bank". The title
 * bar's right button does one of three things: it opens a type-filter popup, it jumps to
 * PostExtractActivity, or, for the "share" order, it picks a task through ManageTaskActivity. That
 * pick comes back in onActivityResult and opens a confirmation dialog that sends a share request.
 * All three reloads here (page swipe, filter choice, successful share) call getListData(taskType)
 * on the fragment at currentPosition, so the chosen filter carries across page changes.
 */
package com.telsalia.horse.activity.taskdisplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskpost.ManageTaskActivity;
import com.telsalia.horse.activity.taskpost.PostExtractActivity;
import com.telsalia.horse.adapter.ChangeFragmentAdapter;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Raw "order" extra from the intent, possibly null. It decides which fragments are built, the
     * title, the initial page and what the goMore button does.
     */
    private String order;
    /**
     * Created on the first goMore tap and reused afterwards. selectByTaskType dismisses it without
     * a null check, so it must exist before any type row can be tapped.
     */
    private PopupWindow typeWindow;
    /**
     * Type filter passed to every getListData call. It stays empty until a popup row is chosen,
     * and it is not reset when the page changes.
     */
    private String taskType = "";
    private TextView titleName;

    private ViewPager taskListPager;
    /**
     * Index into mFragments of the selected page, written by onPageSelected and read by every
     * reload.
     */
    private int currentPosition = 0;

    /**
     * Filled once in onCreate and handed by reference to the pager adapter. Only TaskListFragment
     * instances are added, which is what makes the casts at each reload valid.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    /**
     * Built lazily and reused. The inflated view is kept so that each call can refresh the message
     * text and the positive button's listener.
     */
    private AlertDialog shareDialog;
    private View shareView;

    /**
     * Built on first use and then reused.
     */
    private AlertDialog warningDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);

        // Applies the project's full-screen status bar style before the title views are set up.
        Tools.setStatusBarColor(this, "FULLSCREEN");

        IconFontView goBack = findViewById(R.id.goBack);
        LinearLayout goMore = findViewById(R.id.goMore);
        goBack.setOnClickListener(this);
        goMore.setOnClickListener(this);
        TextView titleMore = findViewById(R.id.titleMore);
        titleMore.setText("筛选");
        titleName = findViewById(R.id.titleName);
        titleName.setText("全部任务");

        // Six indicator titles that line up position by position with the six sort keys in the
        // default branch below.
        List<String> mDatas = Arrays.asList("默 认", "最 新", "高 价","简 单", "极 速", "小程序");
        final ViewPagerIndicator indicator = findViewById(R.id.indicator);
        indicator.setTitles(mDatas);

        this.order = getIntent().getStringExtra("order");
        // A null extra is mapped to "default" because a switch on a null String throws
        // NullPointerException. Every value other than fast, first and bank, including "simple",
        // "credit" and "share", lands in the six-page default branch.
        switch (this.order == null ? "default" : this.order) {
            default:
                // The loop variable shadows the field; each fragment receives its own sort key,
                // not the intent's value.
                for (String order : Arrays.asList("default", "new", "reward", "simple", "fast", "applet")) {
                    TaskListFragment fragment = TaskListFragment.newInstance(order);
                    mFragments.add(fragment);
                }
                break;
            // Single-page modes hide the indicator and give their one fragment the intent's order
            // value.
            case "fast":
                titleName.setText("极速审核");
                mFragments.add(TaskListFragment.newInstance(this.order));
                indicator.setVisibility(View.GONE);
                break;
            case "first":
                titleName.setText("首发新单");
                mFragments.add(TaskListFragment.newInstance(this.order));
                indicator.setVisibility(View.GONE);
                break;
            case "bank":
                titleName.setText("悬赏提现");
                // In bank mode the right button is relabelled, and onClick sends it to
                // PostExtractActivity instead of the filter popup.
                titleMore.setText("去提现");
                mFragments.add(TaskListFragment.newInstance(this.order));
                indicator.setVisibility(View.GONE);
                break;
        }

        taskListPager = findViewById(R.id.taskListPager);
        // The adapter receives the same list instance, so the fragment order here is the page
        // order.
        taskListPager.setAdapter(new ChangeFragmentAdapter(getSupportFragmentManager(), mFragments));
        taskListPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before loading so that later filter or share reloads target the page now
                // on screen.
                currentPosition = position;
                Log.d("tips", "TaskListActivity: p=" + position);
                ((TaskListFragment) mFragments.get(currentPosition)).getListData(taskType);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Chooses the starting page: "simple" opens index 3, "credit" index 4, and anything else
        // index 0.
        if (this.order != null && this.order.equals("simple")) {
            indicator.setViewPager(taskListPager, 3);
        } else if (this.order != null && this.order.equals("credit")) {
            indicator.setViewPager(taskListPager, 4);
        } else {
            indicator.setViewPager(taskListPager, 0);
        }
    }

    /**
     * 转发卡片
     * @param className
     * @param taskID
     */

    private void showShareDialog(String className, String taskID) {
        // The dialog reuses the task-manage layout with the reason field hidden and the title
        // restyled. It is not cancelable, so only the negative button or a successful share closes
        // it.
        if (shareDialog == null) {
            shareView = View.inflate(this, R.layout.dialog_task_manage, null);

            TextView negativeButton = shareView.findViewById(R.id.negativeButton);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });

            EditText auditReason = shareView.findViewById(R.id.auditReason);
            auditReason.setVisibility(View.GONE);

            TextView dialogTitle = shareView.findViewById(R.id.dialogTitle);
            dialogTitle.setBackgroundResource(R.drawable.app_style_border2);
            dialogTitle.setGravity(Gravity.CENTER);
            dialogTitle.setTextColor(Color.parseColor("#13334d"));
            dialogTitle.setText("添加转发任务");

            LinearLayout actionBox = shareView.findViewById(R.id.actionBox);
            actionBox.setGravity(Gravity.CENTER);

            shareDialog = new AlertDialog.Builder(this)
                    .setView(shareView)
                    .setCancelable(false)
                    .create();
        }

        // The message is rebuilt on every call and parsed by Html.fromHtml, so the <br> tags
        // become line breaks around the inserted className.
        StringBuilder sb = new StringBuilder();
        sb.append("任务名称：");
        sb.append(className);
        sb.append("<br><br>添加价格：10元<br><br>添加之后，置顶到转发大厅。用户进行转发可以获得奖励，从而提高任务曝光量！");

        TextView auditTips = shareView.findViewById(R.id.auditTips);
        auditTips.setText(Html.fromHtml(sb.toString()));

        // 确定转发卡片
        TextView button = shareView.findViewById(R.id.positiveButton);
        // The listener is replaced on each call so the button sends the taskID of the latest pick,
        // not the one captured when the dialog was first built.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareAction(taskID);
            }
        });

        // Shown through the project's Dialog helper rather than AlertDialog.show directly.
        Dialog.dialogShowStyle(this, shareDialog);
    }

    /**
     * 上传转发卡片
     * @param taskID
     */

    private void toShareAction(String taskID) {
        // The taskID is appended to the query string exactly as received from the picker.
        String url = "https://www.api-host.example/plugin.php?id=yz_task:manage&ac=share&mobile=2&tid=" + taskID;
        NetUtils.get(url, null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String message) {

            }

            @Override
            public void onSuccess(String s) {
                // Code 200 closes the dialog, toasts the server message and reloads the current
                // page with the current filter. Any other code goes to NetError with the server's
                // message.
                MsgResult result = JSON.parseObject(s, MsgResult.class);
                if (result.getCode() == 200) {
                    shareDialog.dismiss();
                    Dialog.toast(TaskListActivity.this, result.getMsg());
                    ((TaskListFragment) mFragments.get(currentPosition)).getListData(taskType);
                } else {
                    NetError.showError(TaskListActivity.this, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode) {
                // Transport failures report only the HTTP status code.
                NetError.showError(TaskListActivity.this, statusCode);
            }
        });
    }

    private void showWarningDialog() {
        // Built once and closed only through btnClose; the builder's default cancelable setting is
        // left in place.
        if (warningDialog == null) {
            View view = View.inflate(this, R.layout.dialog_warning, null);
            TextView btnClose = view.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                }
            });
            warningDialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .create();
        }

        Dialog.dialogShowStyle(this, warningDialog);
    }

    private void showTypeWindow(View view) {
        // Built once. All eleven type rows and the cancel text route to this activity's onClick,
        // where they are told apart by view id.
        if (typeWindow == null) {
            View appView = View.inflate(this, R.layout.popup_task_search_type, null);
            LinearLayout register = appView.findViewById(R.id.register);
            LinearLayout download = appView.findViewById(R.id.download);
            LinearLayout verify = appView.findViewById(R.id.verify);
            LinearLayout business = appView.findViewById(R.id.business);
            LinearLayout game = appView.findViewById(R.id.game);
            LinearLayout deposit = appView.findViewById(R.id.deposit);
            LinearLayout follow = appView.findViewById(R.id.follow);
            LinearLayout share = appView.findViewById(R.id.share);
            LinearLayout competitor = appView.findViewById(R.id.competitor);
            LinearLayout vote = appView.findViewById(R.id.vote);
            LinearLayout other = appView.findViewById(R.id.other);

            register.setOnClickListener(this);
            download.setOnClickListener(this);
            verify.setOnClickListener(this);
            business.setOnClickListener(this);
            game.setOnClickListener(this);
            deposit.setOnClickListener(this);
            follow.setOnClickListener(this);
            share.setOnClickListener(this);
            competitor.setOnClickListener(this);
            vote.setOnClickListener(this);
            other.setOnClickListener(this);

            TextView cancel = appView.findViewById(R.id.cancel);
            cancel.setOnClickListener(this);

            // The fourth argument makes the popup focusable, so it takes focus while shown.
            typeWindow = new PopupWindow(appView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        // A second tap on the anchor closes an open popup instead of stacking another one.
        if (typeWindow.isShowing()) {
            typeWindow.dismiss();
        } else {
            typeWindow.showAsDropDown(view, 0, 0);
        }
    }

    // 改变ViewPage的选中页
    public void toPage(int position) {
        // When this actually changes the page, the listener registered in onCreate reloads that
        // page with the current taskType.
        taskListPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack:
                finish();
                break;
            case R.id.goMore:
                // "bank" opens the withdrawal screen and finishes this one. "share" starts a task
                // picker with request code 1, which onActivityResult checks. Any other order shows
                // the type popup below the tapped button.
                if (this.order != null && this.order.equals("bank")) {
                    startActivity(new Intent(this, PostExtractActivity.class));
                    finish();
                } else if (this.order != null && this.order.equals("share")) {
                    Intent intent = new Intent(this, ManageTaskActivity.class);
                    intent.putExtra("mode", "selectTask");
                    intent.putExtra("from", "share");
                    startActivityForResult(intent, 1);
                } else {
                    showTypeWindow(v);
                }
                break;
            case R.id.register:
                // Each popup row passes a fixed type code plus the title text to show; the codes
                // are sent to the fragment unchanged.
                selectByTaskType("5", "简单注册");
                break;
            case R.id.download:
                selectByTaskType("1", "下载注册");
                break;
            case R.id.verify:
                selectByTaskType("3", "认证绑卡");
                break;
            case R.id.business:
                selectByTaskType("4", "电商相关");
                break;
            case R.id.game:
                selectByTaskType("2", "游戏体验");
                break;
            case R.id.deposit:
                selectByTaskType("9", "担保任务");
                break;
            case R.id.follow:
                selectByTaskType("8", "粉丝关注");
                break;
            case R.id.share:
                selectByTaskType("7", "转发分享");
                break;
            case R.id.competitor:
                selectByTaskType("10", "同类试玩");
                break;
            case R.id.vote:
                selectByTaskType("6", "砍价助力");
                break;
            case R.id.other:
                selectByTaskType("11", "其它任务");
                break;
            case R.id.cancel:
                // Guarded because the popup may not have been built yet when this id is seen.
                if (typeWindow != null) {
                    typeWindow.dismiss();
                }
                break;
        }
    }

    private void selectByTaskType(String type, String name) {
        // Dismisses first so the popup is closed before the list reload starts. Only the current
        // page reloads now; other pages use the new taskType when they are next selected.
        typeWindow.dismiss();
        taskType = type;
        titleName.setText(name);
        ((TaskListFragment) mFragments.get(currentPosition)).getListData(taskType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the request-code-1 picker with RESULT_OK and data open the share
        // dialog. The className or taskID extras may still be null and are passed on as they are.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            String className = data.getStringExtra("className");
            String taskID = data.getStringExtra("taskID");
            showShareDialog(className, taskID);
        }
    }

}
