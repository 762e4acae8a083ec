/*
 * Hosts a shopping screen of six GoodsFragment pages in a ViewPager. A ViewPagerIndicator shows
 * one title per page and starts on page 0. After the pages are wired, the activity posts a request
 * for goods categories and reports a failed request through NetError.
 */
package com.telsalia.horse.activity.food;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.horse.R;
import com.telsalia.horse.adapter.ChangeFragmentAdapter;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsActivity extends AppCompatActivity {
    /**
     * Page order here is the adapter order and must match the titles list, since entry i of titles
     * labels fragment i.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        // #00ffffff has zero alpha, so the toolbar background is fully transparent over the
        // full-screen layout.
        toolbar.setStyle("white", "#00ffffff");
        toolbar.setTitle("购物");

        // Each page gets its own id string through newInstance, and the ids are passed exactly as
        // written.
        mFragments.add(GoodsFragment.newInstance("3756"));
        mFragments.add(GoodsFragment.newInstance("3767"));
        mFragments.add(GoodsFragment.newInstance("3758"));
        mFragments.add(GoodsFragment.newInstance("3759"));
        mFragments.add(GoodsFragment.newInstance("3762"));
        mFragments.add(GoodsFragment.newInstance("3760"));

        ViewPager goodsPager = findViewById(R.id.goodsPager);
        goodsPager.setAdapter(new ChangeFragmentAdapter(getSupportFragmentManager(), mFragments));

        List<String> titles = Arrays.asList("综合推荐", "女装服饰", "家居家装", "数码家电", "鞋包配饰", "母婴用品");
        ViewPagerIndicator indicator = findViewById(R.id.indicator);
        indicator.setTitles(titles);
        // The titles are set before setViewPager binds the pager, with 0 as the first selected
        // page.
        indicator.setViewPager(goodsPager, 0);

        getGoodsType();
    }

    private void getGoodsType() {
        // An empty map is posted rather than null.
        Map<String, String> map = new HashMap<>();

        NetUtils.foodPost("http://food.app.example/common/getElmGoodsCate",
                map,
                new NetUtils.onDisposeListener() {
                    @Override
                    public void onBefore(String response) {

                    }

                    @Override
                    public void onFailure(int code) {
                        NetError.showError(GoodsActivity.this, code);
                    }

                    @Override
                    public void onSuccess(String response) {

                    }
                });
    }
}
