/*
 * Builds a task management screen in one pass of onCreate: a toolbar whose menu opens rule pages
 * in a browser, a swipeable pager of four task-status lists, and a button that opens the task
 * history screen. The menu reads its rule URLs from the common data held by the application. The
 * pager and its tab indicator are matched by position, so their lists must keep the same order.
 */
package com.telsalia.horse.activity.taskjoin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.telsalia.horse.union.Platform;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JoinTaskActivity extends AppCompatActivity {

    /**
     * Holds the four tab pages in display order; it is filled once in onCreate and then handed to
     * the pager adapter.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_task);

        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("接单管理");

        // Read once when the screen is created and captured by the listener, so a null value here
        // is not checked again on later menu taps.
        final CommonData.DataBean commonData = ((MyApplication) getApplication()).getCommonData();
        final List<String> menuList = Arrays.asList("发布规则", "接单规则", "信誉规则");
        // A menu item's id is its index in menuList, which is why the switch cases 0 to 2 follow
        // the list order.
        toolbar.setMenuIcon(0, menuList);
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int itemId) {
                if (commonData != null) {
                    String ruleUrl = "";
                    switch (itemId) {
                        case 0:
                            ruleUrl = commonData.getRuleUrl().getRulePost();
                            break;
                        case 1:
                            ruleUrl = commonData.getRuleUrl().getRuleJoin();
                            break;
                        case 2:
                            ruleUrl = commonData.getRuleUrl().getRuleGroup();
                            break;
                    }
                    // The browser page title comes from the same list entry as the chosen item,
                    // for example itemId 1 gives the second label with the join rule URL.
                    Jump.browser(JoinTaskActivity.this, menuList.get(itemId), ruleUrl, null);
                } else {
                    Toast.makeText(JoinTaskActivity.this, "菜单数据加载中...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each page is the same fragment type built with a different status key, which selects the
        // list that page shows.
        mFragments.add(JoinTaskFragment.newInstance("refer"));
        mFragments.add(JoinTaskFragment.newInstance("examine"));
        mFragments.add(JoinTaskFragment.newInstance("passed"));
        mFragments.add(JoinTaskFragment.newInstance("failed"));

        ViewPager viewPager = findViewById(R.id.taskMinePager);
        viewPager.setAdapter(new ChangeFragmentAdapter(getSupportFragmentManager(), mFragments));

        // The titles are listed in the same order as the fragments added above, so each label
        // pairs with its page by position.
        List<String> titleList = Arrays.asList("待提交", "待审核", "已通过", "已失效");
        ViewPagerIndicator indicator = findViewById(R.id.indicator);
        indicator.setTitles(titleList);
        indicator.setViewPager(viewPager, 0);

        LinearLayout history = findViewById(R.id.history);
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JoinTaskActivity.this, TaskHistoryActivity.class);
                startActivity(intent);
            }
        });
        // The history button's background depends on whether the platform value equals "heima".
        if ("heima".equals(Platform.bull.getValue())) {
            history.setBackgroundResource(R.drawable.button_admin_center_bull);
        } else {
            history.setBackgroundResource(R.drawable.button_admin_center);
        }
    }
}
