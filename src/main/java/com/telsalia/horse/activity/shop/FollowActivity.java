/*
 * Builds the follow screen: a ViewPager with three pages (the following list, the fans list and a
 * shop list) and a title indicator above it. The current member's uid is read from the application
 * once in onCreate and passed to both FollowFragment pages, which then fetch their own data.
 */
package com.telsalia.horse.activity.shop;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.horse.R;
import com.telsalia.horse.adapter.AddFragmentAdapter;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FollowActivity extends AppCompatActivity {

    /**
     * Order matters: the adapter shows fragments in list order, and the titles list further down
     * must match it, so index 0 is following, 1 is fans and 2 is the shop list.
     */
    private final List<Fragment> mFragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);

        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("我的关注");

        MyApplication app = (MyApplication) getApplication();
        MemberData.MemberBean memberData = app.getMemberData();
        // Stays "0" when no member is stored or the member has no token, so both lists are still
        // requested, for uid 0.
        String uid = "0";
        if (memberData != null && memberData.getToken() != null) {
            uid = memberData.getUid();
        }

        FollowFragment follow = FollowFragment.newInstance("follow", uid);
        FollowFragment fans = FollowFragment.newInstance("fans", uid);

        mFragments.add(follow);
        mFragments.add(fans);

        ShopListFragment shopList = new ShopListFragment();
        mFragments.add(shopList);

        ViewPager view_pager = findViewById(R.id.shopListPager);
        AddFragmentAdapter mAdapter = new AddFragmentAdapter(getSupportFragmentManager(), mFragments);
        view_pager.setAdapter(mAdapter);

        List<String> mTitles = Arrays.asList("我的关注", "我的粉丝", "推荐关注");

        ViewPagerIndicator indicator = findViewById(R.id.indicator);
        indicator.setTitles(mTitles);
        // Binds the indicator to the pager and selects page 0, the following list.
        indicator.setViewPager(view_pager, 0);
    }
}
