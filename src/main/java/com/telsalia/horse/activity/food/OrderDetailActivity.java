/*
 * Hosts three OrderFoodFragment tabs in a ViewPager under a titled toolbar, with a
 * ViewPagerIndicator showing one title per tab. Each fragment is built with its own mode ("all",
 * "reward" or "game") and uid "0", and loads its own data once its view is created.
 */
package com.telsalia.horse.activity.food;

import android.os.Bundle;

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

public class OrderDetailActivity extends AppCompatActivity {

    private final List<Fragment> mFragments = new ArrayList<>();
    private CommonToolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        Tools.setStatusBarColor(this, "FULLSCREEN");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "#ef403f");
        toolbar.setTitle("订单详情");

        // The fragments must stay in the same order as the titles list below, because the
        // indicator pairs each title with a page by index.
        mFragments.add(OrderFoodFragment.newInstance("all", "0"));
        mFragments.add(OrderFoodFragment.newInstance("reward", "0"));
        mFragments.add(OrderFoodFragment.newInstance("game", "0"));

        ViewPager orderPager = findViewById(R.id.orderPager);
        orderPager.setAdapter(new AddFragmentAdapter(getSupportFragmentManager(), mFragments));
        List<String> titles = Arrays.asList("返现订单", "现金奖励", "提现记录");
        ViewPagerIndicator indicator = findViewById(R.id.indicator);
        indicator.setTitles(titles);
        // The indicator and the pager both start on the first tab.
        indicator.setViewPager(orderPager, 0);

        getData(false);
        getDataCount();
    }

    private void getData(boolean more) {

    }

    private void getDataCount() {

    }
}
