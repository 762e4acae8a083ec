/*
 * Shows the credit-level screen: a list of member groups fetched from the server, topped by a
 * header that shows the signed-in user's credit score after a scan animation. onCreate sets up the
 * toolbar, the header and an empty adapter, then requests the groups, and the reply replaces the
 * adapter's data. Each time the screen comes forward, onResume reads the member from the
 * application. When that member has a token, it hides the score and plays the rotating scan, and
 * the animation's end callback shows the score again. Header links open the credit log screen or
 * the rule page.
 */
package com.telsalia.horse.activity.credit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.view.CommonToolbar;

import java.util.List;

/**
 * 信誉等级界面
 */
public class CreditGroupActivity extends AppCompatActivity {

    private CommonToolbar toolbar;

    private TextView powerTitle;
    private TextView powerCount;

    private ListView groupList;
    private CreditGroupAdapter creditGroupAdapter;

    /**
     * Loaded once in onCreate and restarted on every resume, so the scan plays again each time the
     * user returns to this screen.
     */
    private Animation powerScan;
    private ImageView circleBg;
    private ImageView scanImage;
    private ImageView safeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_group);
        ImmersionBar.with(this).navigationBarColor(R.color.whiteColor).init();
        // 初始化界面
        toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "#00000000");
        toolbar.setTitle("信誉体系");
        // 加载动画
        powerScan = AnimationUtils.loadAnimation(this, R.anim.rotate_scan_assets);
        // Only the end callback does work: it moves the header to the post-scan state, without
        // which the score would stay hidden after beforeScan.
        powerScan.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                afterScan();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        // 引入Header
        View headerView = View.inflate(this, R.layout.list_header_group, null);
        powerTitle = headerView.findViewById(R.id.powerTitle);
        powerCount = headerView.findViewById(R.id.powerCount);
        circleBg = headerView.findViewById(R.id.circleBg);
        scanImage = headerView.findViewById(R.id.scanImage);
        safeImage = headerView.findViewById(R.id.safeImage);
        TextView credits = headerView.findViewById(R.id.credits);
        TextView explain = headerView.findViewById(R.id.explain);
        credits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 前往信誉记录界面
                Intent intent = new Intent(CreditGroupActivity.this, CreditLogsActivity.class);
                startActivity(intent);
            }
        });
        explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开规则说明
                CommonData.DataBean commonData = Tools.getCommonData(CreditGroupActivity.this);
                // Tapping does nothing when the common data is null.
                if (commonData != null) {
                    Jump.browser(CreditGroupActivity.this, "体系说明", commonData.getRuleUrl().getRuleGroup(), null);
                }
            }
        });
        // 初始化列表
        creditGroupAdapter = new CreditGroupAdapter(this, null);
        groupList = findViewById(R.id.groupList);
        // The header is added before setAdapter, as older Android versions require, and passing
        // false keeps it from being selectable as a list row.
        groupList.addHeaderView(headerView, null, false);
        groupList.setAdapter(creditGroupAdapter);
        // 获取信誉等级
        getGroupData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 加载用户信息
        MemberData.MemberBean memberData = ((MyApplication) getApplication()).getMemberData();
        // A member object without a token counts as signed out, so its score is not shown.
        if (memberData != null && memberData.getToken() != null) {
            powerTitle.setText("我的信誉");
            powerCount.setText(memberData.getCredit_score());
            if (memberData.getGroup_title() != null && !memberData.getGroup_title().isEmpty()) {
                // The group name is added to the title only when it is non-empty; otherwise the
                // title set in onCreate stays.
                toolbar.setTitle("信誉体系（" + memberData.getGroup_title() + "）");
            }
            beforeScan();
        } else {
            powerTitle.setVisibility(View.GONE);
            powerCount.setVisibility(View.GONE);
            powerCount.setText("未登录");
        }
    }

    /**
     * 获取会员组数据
     */
    private void getGroupData() {
        // Posts with no parameters. A parsed reply with code 200 fills the list, other codes show
        // the server's code and message, and a transport failure shows only its code.
        NetUtils.post("http://api.example/member/common/userGroupAll", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {}
            @Override
            public void onSuccess(String result) {
                CreditGroupData creditGroupData = JSON.parseObject(result, CreditGroupData.class);
                if (creditGroupData.getCode() == 200) {
                    setAdapter(creditGroupData.getData());
                } else {
                    NetError.showError(CreditGroupActivity.this, creditGroupData.getCode(), creditGroupData.getMsg());
                }
            }
            @Override
            public void onFailure(int code) {
                NetError.showError(CreditGroupActivity.this, code);
            }
        });
    }

    /**
     * 设置Adapter数据
     */
    private void setAdapter(List<CreditGroupData.DataBean> data) {
        // Since onCreate always creates the adapter, the usual path is the update branch.
        if (creditGroupAdapter == null) {
            creditGroupAdapter = new CreditGroupAdapter(this, data);
            groupList.setAdapter(creditGroupAdapter);
        } else {
            creditGroupAdapter.updateAdapter(data);
        }
    }
    /**
     * 扫描前
     */
    private void beforeScan() {
        // 修改图片
        circleBg.setImageResource(R.drawable.assets_circle);
        // beforeScan swaps back the pre-scan ring but leaves the width afterScan set, so later
        // resumes keep the 160 dp width.
        safeImage.setVisibility(View.VISIBLE);
        scanImage.setVisibility(View.VISIBLE);
        // 修改文字
        powerTitle.setVisibility(View.GONE);
        powerCount.setVisibility(View.GONE);
        // 开始扫描动画
        scanImage.startAnimation(powerScan);
    }
    /**
     * 扫描后
     */
    private void afterScan() {
        // 修改图片
        circleBg.setImageResource(R.drawable.assets_circle1);
        // 调整图片宽度
        ViewGroup.LayoutParams lp = circleBg.getLayoutParams();
        // LayoutParams width is in pixels, so the 160 dp value goes through dpToPx first.
        lp.width = Function.dpToPx(this, 160.0F);
        // Setting the params again applies the new width and triggers a new layout.
        circleBg.setLayoutParams(lp);
        safeImage.setVisibility(View.GONE);
        scanImage.setVisibility(View.GONE);
        // 修改文字
        powerTitle.setVisibility(View.VISIBLE);
        powerCount.setVisibility(View.VISIBLE);
    }

}
