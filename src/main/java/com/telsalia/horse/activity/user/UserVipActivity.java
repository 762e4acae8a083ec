/*
 * Shows the membership purchase page: a pager of three tiers under a title indicator, a header
 * whose background follows the selected tier, and the member's avatar and current level. onCreate
 * wires the views, loads the avatar when a stored member with a token exists, and then calls
 * getVipData. That request returns the level list and the user's level. setAdapter feeds the list
 * to the pager, and the header name and expiry are filled in from the matching level.
 */
package com.telsalia.horse.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class UserVipActivity extends AppCompatActivity {
    private ViewPagerIndicator indicator;
    private ViewPager userVipPager;
    private UserVipAdapter userVipAdapter;
    private TextView vipName;
    private TextView vipTime;
    private View levelBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_vip);
        //状态栏配色
        Tools.setStatusBarColor(this, "FULLSCREEN");
        //初始化Toolbar
        CommonToolbar commonToolbar = findViewById(R.id.toolbar);
        commonToolbar.setFitsWindows(true);
        commonToolbar.setStyle("black", "#00ffffff");
        commonToolbar.setTitle("开通会员");
        // The indicator titles are fixed to three tiers, annual, monthly and trial, in page order
        // 0 to 2.
        List<String> titles = Arrays.asList("年费会员", "月费会员", "体验会员");
        vipName = findViewById(R.id.vipName);
        vipTime = findViewById(R.id.vipTime);
        levelBackground = findViewById(R.id.levelBackground);
        //初始化ViewPagerIndicator
        userVipPager = findViewById(R.id.userVipPager);
        indicator = findViewById(R.id.indicator);
        indicator.setTitles(titles);
        indicator.setOnPageChangeListener(new ViewPagerIndicator.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 gets the annual background, 1 the monthly one and 2 the normal one; any
                // other position leaves the background unchanged.
                switch (position) {
                    case 0:
                        levelBackground.setBackgroundResource(R.drawable.background_vip_year);
                        break;
                    case 1:
                        levelBackground.setBackgroundResource(R.drawable.background_vip_month);
                        break;
                    case 2:
                        levelBackground.setBackgroundResource(R.drawable.background_vip_normal);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ImageView avatar = findViewById(R.id.avatar);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the avatar opens the user info screen and closes this one.
                Intent intent = new Intent(UserVipActivity.this, UserInfoActivity.class);
                startActivity(intent);
                finish();
            }
        });
        MemberData.MemberBean memberBean = Tools.getMemberData(this);
        // The avatar is fetched only when a member with a token is stored; otherwise nothing is
        // loaded into it. The member's uid goes into the URL, and the logo shows while the image
        // loads.
        if (memberBean != null && memberBean.getToken() != null) {
            Picasso.with(this)
                    .load("http://api.example/member/common/getFace&uid=" + memberBean.getUid())
                    .placeholder(R.drawable.logo)
                    .into(avatar);
        }
        getVipData();
    }

    public void getVipData() {
        // Posts with a null form map; non-200 codes and failures are shown through NetError.
        NetUtils.post("http://api.example/member/level/all", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }

            @Override
            public void onSuccess(String result) {
                UserVipData data = JSON.parseObject(result, UserVipData.class);
                if (data.getCode() == 200) {
                    // With no user in the reply, the level sort stays "0", which picks the level
                    // whose sort is "0" if the list has one.
                    String level_sort = "0";
                    if (data.getData().getUser() != null) {
                        level_sort = data.getData().getUser().getLevel_sort();
                    }
                    setAdapter(data.getData().getList(), level_sort);
                    // Defaults to "普通会员" (ordinary member) with no expiry. The loop then
                    // overwrites these from each level whose sort matches, so the last match wins.
                    // The expiry is shown only when the reply carries a user.
                    vipName.setText("普通会员");
                    vipTime.setText("到期时间：无");
                    for (UserVipData.ListBean list : data.getData().getList()) {
                        if (list.getSort().equals(level_sort)) {
                            vipName.setText(list.getName());
                            if (data.getData().getUser() != null) {
                                vipTime.setText("到期时间：" + data.getData().getUser().getLevel_expire_time());
                            }
                        }
                    }
                } else {
                    NetError.showError(UserVipActivity.this, data.getCode(), data.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(UserVipActivity.this, code);
            }
        });
    }

    /**
     * The adapter is built, and the indicator bound to the pager at page 0, only on the first
     * reply. Later calls just hand the new list and level to updateAdapter.
     */
    private void setAdapter(List<UserVipData.ListBean> list, String level_sort) {
        if (userVipAdapter == null) {
            userVipAdapter = new UserVipAdapter(this, list, level_sort);
            userVipPager.setAdapter(userVipAdapter);
            indicator.setViewPager(userVipPager, 0);
        } else {
            userVipAdapter.updateAdapter(list, level_sort);
        }
    }

}
