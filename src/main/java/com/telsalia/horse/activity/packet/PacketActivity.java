/*
 * Sets up the packet hall screen: the toolbar, then a pager holding one PacketFragment for each
 * entry in titleList. The indicator is bound to the pager at page 0 and then hidden, so in
 * practice a single list page is shown.
 */
package com.telsalia.horse.activity.packet;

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

public class PacketActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packet);

        Tools.setStatusBarColor(this, "");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "#d85940");
        toolbar.setTitle("红包大厅");

        ViewPager packetPager = findViewById(R.id.packetPager);
        ViewPagerIndicator indicator = findViewById(R.id.indicator);
        // Each title becomes one pager page and is also the fragment's argument, which
        // PacketFragment.getData turns into a request mode; with this single title the pager holds
        // exactly one fragment.
        List<String> titleList = Arrays.asList("悬赏红包");
        List<Fragment> mFragments = new ArrayList<>();
        for (String title : titleList) {
            Fragment fragment = PacketFragment.newInstance(title);
            mFragments.add(fragment);
        }
        AddFragmentAdapter mAdapter = new AddFragmentAdapter(getSupportFragmentManager(), mFragments);
        packetPager.setAdapter(mAdapter);
        indicator.setTitles(titleList);
        indicator.setViewPager(packetPager, 0);

        // Hidden only after it has been given titles and the pager; with one page there are no
        // tabs to switch between.
        indicator.setVisibility(View.GONE);
    }
}
