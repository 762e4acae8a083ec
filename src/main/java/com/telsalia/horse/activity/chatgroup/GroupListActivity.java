/*
 * Hosts the chat-group screens as fragments in a ViewPager with a title indicator and header
 * buttons. With a "share" extra it shows a single GroupMineFragment and hides the pin hint, search
 * bar and indicator. Otherwise it shows four tabs in a fixed order: all groups, official groups,
 * the user's groups and group creation. An "order" extra of "gm" opens on the official tab. toPage
 * lets fragments switch tabs and optionally reload the user's group list.
 */
package com.telsalia.horse.activity.chatgroup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.SettingActivity;
import com.telsalia.horse.adapter.AddFragmentAdapter;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupListActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager storePager;
    /**
     * List order is the tab index; toPage relies on index 2 holding the GroupMineFragment in the
     * four-tab layout.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        Tools.setStatusBarColor(this, "#f1f1f1");

        ImageView goMore = findViewById(R.id.goMore);
        ImageView goBack = findViewById(R.id.goBack);
        TextView groupTop = findViewById(R.id.groupTop);
        IconFontView arrowLeft = findViewById(R.id.arrowLeft);
        LinearLayout searchGroup = findViewById(R.id.searchGroup);
        goMore.setOnClickListener(this);
        goBack.setOnClickListener(this);
        groupTop.setOnClickListener(this);
        arrowLeft.setOnClickListener(this);
        searchGroup.setOnClickListener(this);

        ViewPagerIndicator indicator = findViewById(R.id.indicator);

        List<String> titles;

        String share = getIntent().getStringExtra("share");
        // Any non-null "share" value selects single-tab mode and is passed on to
        // GroupMineFragment.newInstance.
        if (share != null) {
            TextView title = findViewById(R.id.title);
            title.setText("我的群");
            titles = Arrays.asList("我的群");
            groupTop.setVisibility(View.GONE);
            searchGroup.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            GroupMineFragment groupMineFragment = GroupMineFragment.newInstance(share);
            mFragments.add(groupMineFragment);
        } else {
            titles = Arrays.asList("全部群", "官方群", "我的群", "创建群");
            // The "false" and "true" strings become the gm request parameter of each list
            // fragment, separating all groups from official ones.
            GroupListFragment groupListFragment = GroupListFragment.newInstance("false");
            GroupListFragment offGroupFragment = GroupListFragment.newInstance("true");
            GroupMineFragment groupMineFragment = new GroupMineFragment();
            GroupCreateFragment groupCreateFragment = new GroupCreateFragment();
            mFragments.add(groupListFragment);
            mFragments.add(offGroupFragment);
            mFragments.add(groupMineFragment);
            mFragments.add(groupCreateFragment);
        }

        storePager = findViewById(R.id.storePager);
        AddFragmentAdapter addFragmentAdapter = new AddFragmentAdapter(getSupportFragmentManager(), mFragments);
        storePager.setAdapter(addFragmentAdapter);

        // Each branch builds as many titles as fragments, so indicator labels line up with pages.
        indicator.setTitles(titles);
        String order = getIntent().getStringExtra("order");
        // The value "gm" opens on index 1, the official tab; anything else, or no extra, opens on
        // the first tab.
        if (order != null && order.equals("gm")) {
            indicator.setViewPager(storePager, 1);
        } else {
            indicator.setViewPager(storePager, 0);
        }
    }

    public void toPage(int index, boolean reLoad) {
        // Indexes past the end are ignored, so in single-tab mode toPage(2, ...) does nothing.
        if (mFragments.size() > index) {
            storePager.setCurrentItem(index);
            if (reLoad) {
                Log.d("tips", "GroupListActivity: refresh");
                // The adapter is asked for the fragment at that position through a start,
                // instantiate and finish update cycle, so its list can be reloaded directly. The
                // cast means reLoad suits only an index that holds a GroupMineFragment.
                PagerAdapter adapter = storePager.getAdapter();
                adapter.startUpdate(storePager);
                Object fragment = adapter.instantiateItem(storePager, index);
                adapter.finishUpdate(storePager);
                ((GroupMineFragment) fragment).getTeamList();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back icon and the left arrow both close the screen.
            case R.id.goBack:
            case R.id.arrowLeft:
                finish();
                break;
            case R.id.goMore:
                Dialog.toast(this, "商务合作？");
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra("mode", "about");
                startActivity(intent);
                break;
            // Jumps to the user's group tab without a reload, after a hint on how to pin a group.
            case R.id.groupTop:
                Dialog.toast(this, "进入你的群，右上角点设置置顶！");
                toPage(2, false);
                break;
            case R.id.searchGroup:
                startActivity(new Intent(this, GroupSearchActivity.class));
                break;
        }
    }
}
