/*
 * Hosts TaskLogsFragment pages in a ViewPager under a toolbar and a tab indicator. The intent's
 * "action" extra selects a single list ("finish" or "examine") and hides the indicator. Without
 * it, four fragments ("refer", "examine", "passed", "failed") are added in the same order as the
 * tab titles. The "page" extra picks the starting tab. The getters expose further intent extras,
 * and TaskLogsAdapter reads them by casting its context to this activity.
 */
package com.telsalia.horse.activity.taskexamine;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.horse.R;
import com.telsalia.horse.adapter.AddFragmentAdapter;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskLogsActivity extends AppCompatActivity {

    private final List<Fragment> mFragments = new ArrayList<>(); // 页面集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_logs);
        // 状态栏设置
        Tools.setStatusBarColor(this, "FULLSCREEN");
        // ------ View初始化 ------
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("接单记录");
        ViewPager viewPager = findViewById(R.id.auditLogPager); // 页面切换带Tab
        ViewPagerIndicator indicator = findViewById(R.id.indicator); // 指示器
        // 指示器标签内容
        final List<String> TABS = Arrays.asList("待提交", "待审核", "已通过", "已失效");
        // 获取Action
        String action = getIntent().getStringExtra("action");
        // When an action is given, the indicator is hidden. An action other than "finish" or
        // "examine" adds no fragment, which leaves the pager empty.
        if (action != null) {
            indicator.setVisibility(View.GONE);
            if (action.equals("finish")) {
                toolbar.setTitle("完成列表");
                mFragments.add(TaskLogsFragment.newInstance("finish"));
            } else if (action.equals("examine")) {
                toolbar.setTitle("审核列表");
                mFragments.add(TaskLogsFragment.newInstance("examine"));
            }
        } else {
            // 页面列表需要与指示器标签顺序对应
            mFragments.add(TaskLogsFragment.newInstance("refer"));
            mFragments.add(TaskLogsFragment.newInstance("examine"));
            mFragments.add(TaskLogsFragment.newInstance("passed"));
            mFragments.add(TaskLogsFragment.newInstance("failed"));
        }
        AddFragmentAdapter mAddFragmentAdapter = new AddFragmentAdapter(getSupportFragmentManager(), mFragments);
        // ViewPager设置适配器
        viewPager.setAdapter(mAddFragmentAdapter);
        // Titles are set even when the indicator is hidden, so setViewPager below works the same
        // in both modes.
        indicator.setTitles(TABS);

        // 获取页面
        String page = getIntent().getStringExtra("page");
        if (page != null) {
            // "fail" maps to index 3 and "pass" maps to index 2. Every other value, including any
            // value meant for the second tab, opens index 0.
            switch (page) {
                case "fail":
                    // 已失效页面
                    indicator.setViewPager(viewPager, 3);
                    break;
                case "pass":
                    // 已通过页面
                    indicator.setViewPager(viewPager, 2);
                    break;
                default:
                    // 待提交
                    indicator.setViewPager(viewPager, 0);
                    break;
            }
        } else {
            indicator.setViewPager(viewPager, 0);
        }
    }

    /**
     * These values are read by the TaskLogsAdapter constructor, and each is null when the intent
     * lacks the extra.
     */
    public String getRiskUser() {
        return getIntent().getStringExtra("riskUser");
    }

    public String getDeposit() {
        return getIntent().getStringExtra("deposit");
    }

    public String getTaskID() {
        return getIntent().getStringExtra("tid");
    }
}
