/*
 * Builds the report and rights screen: a toolbar whose menu opens rule pages in a browser, and a
 * ViewPager of three TaskReportFragment pages under a title indicator. Rule URLs come from the
 * application's shared common data, read once in onCreate. The fragments are added in the same
 * order as the indicator titles, so each title sits over the fragment with the matching mode.
 */
package com.telsalia.horse.activity.taskreport;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.horse.R;
import com.telsalia.horse.adapter.ChangeFragmentAdapter;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 任务举报页面
 *
 */
public class TaskReportActivity extends AppCompatActivity {

    /**
     * Pager pages in display order; position 0 must stay paired with the first entry of titleList,
     * because the indicator maps titles to pages by position.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_report);

        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("举报维权");

        // Read once and captured by the listener below, so if it is null here, every menu tap
        // shows the loading toast until the activity is created again.
        CommonData.DataBean commonData = ((MyApplication) getApplication()).getCommonData();
        // Label order must match switch cases 0 to 3 below, and the tapped label is also passed as
        // the browser page title.
        List<String> menuList = Arrays.asList("举报规则", "信誉规则", "接单规则", "发布规则");
        toolbar.setMenuIcon(0, menuList);
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int index) {
                if (commonData != null) {
                    String url = "";
                    switch (index) {
                        case 0:
                            url = commonData.getRuleUrl().getRuleReport();
                            break;
                        case 1:
                            url = commonData.getRuleUrl().getRuleGroup();
                            break;
                        case 2:
                            url = commonData.getRuleUrl().getRuleJoin();
                            break;
                        case 3:
                            url = commonData.getRuleUrl().getRulePost();
                            break;
                    }
                    Jump.browser(TaskReportActivity.this, menuList.get(index), url, null);
                } else {
                    Toast.makeText(TaskReportActivity.this, "菜单数据加载中...", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Each mode string decides the request parameters in the fragment and the row layout in
        // TaskReportAdapter; this order matches the titles at the indicator.
        mFragments.add(TaskReportFragment.newInstance("defendant"));
        mFragments.add(TaskReportFragment.newInstance("reporter"));
        mFragments.add(TaskReportFragment.newInstance("other"));

        ViewPager viewPager = findViewById(R.id.taskReportPager);
        ChangeFragmentAdapter fragmentAdapter = new ChangeFragmentAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(fragmentAdapter);

        List<String> titleList = Arrays.asList("我被举报", "我的举报", "意见反馈");
        ViewPagerIndicator indicator = findViewById(R.id.indicator);
        indicator.setTitles(titleList);
        // Links the indicator to the pager and selects the first page.
        indicator.setViewPager(viewPager, 0);
    }
}
