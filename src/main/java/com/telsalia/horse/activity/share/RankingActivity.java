/*
 * Hosts two fragment pages behind a tab indicator, and from the toolbar menu opens the rule page
 * that matches the current tab. The intent's "mode" picks the starting tab: "fission" starts on
 * the second tab and anything else on the first. Selecting a page then rewrites mode and the menu
 * label. updateFissionData lets other code ask the second page to reload its data for a given
 * type.
 */
package com.telsalia.horse.activity.share;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.adapter.AddFragmentAdapter;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description：RankingActivity
 */
public class RankingActivity extends AppCompatActivity {
    // 关联页面
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * Kept in a field as well as in mFragments so that updateFissionData can reach the same
     * instance that the pager shows.
     */
    private final FissionFragment fissionFragment = new FissionFragment();
    // 模式
    private String mode;

    /**
     * 更新裂变排行数据
     */
    public void updateFissionData(String type) {
        // Forwards to the fission fragment held by this activity. That fragment is the second page
        // of the pager.
        if (fissionFragment != null) {
            fissionFragment.getRankData(type);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        // mode is set here and later rewritten by the indicator listener. The menu click reads it
        // at click time, so it follows the tab in view.
        mode = getIntent().getStringExtra("mode");
        ImmersionBar.with(this).navigationBarColor(R.color.whiteColor).init();
        // 设置标题栏
        CommonToolbar commonToolbar = findViewById(R.id.toolbar);
        commonToolbar.setFitsWindows(true);
        // 设置背景
        commonToolbar.setBackground(R.color.transparent);
        // 设置标题
        commonToolbar.setTitle("排行奖励", Gravity.START);
        // 设置右侧标题
        commonToolbar.setMenuText("规 则");
        // 设置右侧按钮监听
        commonToolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int menuItemId) {
                // When common data is null, the menu click does nothing.
                CommonData.DataBean data = Tools.getCommonData(RankingActivity.this);
                if (data != null) {
                    // Mode "fission" opens the fission rule URL; any other value, including null,
                    // opens the ranking rule URL.
                    if (mode != null && mode.equals("fission")) {
                        // 打开规则说明页
                        Jump.browser(RankingActivity.this, "裂变说明", data.getRuleUrl().getRuleFission(), null);
                    } else {
                        // 打开规则说明页
                        Jump.browser(RankingActivity.this, "排行说明", data.getRuleUrl().getRuleRanking(), null);
                    }
                }
            }
        });
        // 添加关联
        mFragments.add(new RankingFragment());
        mFragments.add(fissionFragment);
        // The pager holds RankingFragment and FissionFragment, matching the indicator's two titles.
        ViewPager sharePager = findViewById(R.id.sharePager);
        sharePager.setAdapter(new AddFragmentAdapter(getSupportFragmentManager(), mFragments));
        // 顶部导航指示器
        List<String> menuTitles = Arrays.asList("推广排行", "裂变奖励");
        ViewPagerIndicator indicator = findViewById(R.id.indicator);
        indicator.setVisibility(View.GONE);
        indicator.setTitles(menuTitles);
        indicator.setOnPageChangeListener(new ViewPagerIndicator.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 0 means ranking and any other index means fission, matching the order in
                // which the pages were added to mFragments.
                if (position == 0) {
                    mode = "ranking";
                    commonToolbar.setMenuText("排行说明");
                } else {
                    mode = "fission";
                    commonToolbar.setMenuText("裂变说明");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Mode "fission" starts on index 1; any other or missing mode starts on index 0.
        if (mode != null && mode.equals("fission")) {
            indicator.setViewPager(sharePager, 1);
        } else {
            indicator.setViewPager(sharePager, 0);
        }
    }
}
