/*
 * Hosts a two-page pager, with a deposit page built by BankFragment and a second page built by
 * TaskListFragment, under an indicator and a toolbar whose menu button depends on the selected
 * page. The page listener writes the selected index into currentPosition and relabels the menu
 * button. The menu click reads that same field, so on page 0 it opens BankLogsActivity and on the
 * other page it opens PostExtractActivity. The fragments are added to mFragments before the
 * adapter is built, so the pager receives both pages.
 */
package com.telsalia.horse.activity.account;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskdisplay.TaskListFragment;
import com.telsalia.horse.activity.taskpost.PostExtractActivity;
import com.telsalia.horse.adapter.ChangeFragmentAdapter;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description：理财页
 */
public class BankActivity extends AppCompatActivity {

    /**
     * Backs the pager adapter, and insertion order is page order: index 0 is the deposit page and
     * index 1 the transfer page.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private CommonToolbar toolbar;
    /**
     * Starts at 0 to match setViewPager(bankPager, 0), so a menu tap before any page change opens
     * the deposit logs.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);

        Tools.setStatusBarColor(this, "FULLSCREEN");

        toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "#1c180f");
        toolbar.setTitle("牛帮理财");
        toolbar.setMenuText("取 款");
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int position) {
                // Only two pages exist, so any position other than 0 means page 1, which leads to
                // the extract-posting screen.
                if (currentPosition == 0) {
                    Intent intent = new Intent(BankActivity.this, BankLogsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BankActivity.this, PostExtractActivity.class);
                    startActivity(intent);
                }
            }
        });

        ViewPagerIndicator indicator = findViewById(R.id.indicator);
        ViewPager bankPager = findViewById(R.id.bankPager);

        BankFragment depositFragment = BankFragment.newInstance("存 款");
        TaskListFragment extractFragment = TaskListFragment.newInstance("提 现");

        mFragments.add(depositFragment);
        mFragments.add(extractFragment);
        bankPager.setAdapter(new ChangeFragmentAdapter(getSupportFragmentManager(), mFragments));

        // One title per fragment in mFragments, in the same order, so each title labels the page
        // at its index.
        indicator.setTitles(Arrays.asList("存款任务", "转账任务"));
        indicator.setViewPager(bankPager, 0);
        indicator.setOnPageChangeListener(new ViewPagerIndicator.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Kept in sync here because the toolbar menu handler reads currentPosition to
                // choose its target screen.
                currentPosition = position;
                // The label follows the page: page 1 gets the withdrawal text, and every other
                // page gets back the label set in onCreate.
                if (position == 1) {
                    toolbar.setMenuText("提 现");
                } else {
                    toolbar.setMenuText("取 款");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

}
