/*
 * Shows two UserFromFragment pages in a ViewPager, made with the arguments "1" and "2" and titled
 * as first- and second-level friends, under one shared search box. The indicator's page listener
 * stores the selected page in pagerPosition, and both the keyboard search action and the search
 * button send the typed text to getSearchData of the fragment at that index. Both paths reject
 * empty text with a toast, and only the button also shows a searching message.
 */
package com.telsalia.horse.activity.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.horse.R;
import com.telsalia.horse.adapter.ChangeFragmentAdapter;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserFromActivity extends AppCompatActivity {
    /**
     * Index into mFragments of the page the indicator last reported; starts at 0 to match
     * setViewPager(viewPager, 0).
     */
    private int pagerPosition = 0;

    private EditText searchText;

    /**
     * List order sets page order: index 0 holds the "1" fragment and index 1 the "2" fragment,
     * matching the titles list.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_from);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("我的好友");

        UserFromFragment userFromOne = UserFromFragment.newInstance("1");
        UserFromFragment userFromTwo = UserFromFragment.newInstance("2");

        mFragments.add(userFromOne);
        mFragments.add(userFromTwo);

        ViewPager viewPager = findViewById(R.id.contactsPager);
        viewPager.setAdapter(new ChangeFragmentAdapter(getSupportFragmentManager(), mFragments));

        List<String> mTitles = Arrays.asList("一级好友", "二级好友");
        ViewPagerIndicator indicator = findViewById(R.id.indicator);
        indicator.setTitles(mTitles);
        indicator.setViewPager(viewPager,0);
        indicator.setOnPageChangeListener(new ViewPagerIndicator.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Kept so a search goes to the page being viewed, not always the first one.
                pagerPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        });

        searchText = findViewById(R.id.searchText);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returns true for the search action even on empty text, so the action counts as
                // handled; other actions return false and are left to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchText.getText().toString().isEmpty()) {
                        Toast.makeText(UserFromActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        ((UserFromFragment)mFragments.get(pagerPosition)).getSearchData(searchText.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        TextView searchBtn = findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same empty check as the keyboard path, with its own toast text.
                if (searchText.getText().toString().isEmpty()) {
                    Toast.makeText(UserFromActivity.this, "搜索UID不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    Dialog.toast(UserFromActivity.this, "搜索中...");
                    ((UserFromFragment)mFragments.get(pagerPosition)).getSearchData(searchText.getText().toString());
                }
            }
        });
    }
}
