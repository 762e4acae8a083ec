/*
 * Hosts four task lists in a swipeable pager under a tab indicator, with one EverydayTaskFragment
 * per title, and closes when the close button is tapped. The same title strings feed both the
 * indicator and each fragment's arguments, so the list order fixes the pager index order.
 * changeTaskItem relies on that order to jump to a page and make its fragment reload.
 */
package com.telsalia.horse.activity.everyday;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.horse.R;
import com.telsalia.horse.adapter.AddFragmentAdapter;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EverydayTaskActivity extends AppCompatActivity {

    private List<Fragment> mFragments = new ArrayList<>();
    private ViewPager everydayPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everyday_task);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        ImageView closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewPagerIndicator indicator = findViewById(R.id.indicator);
        // Each title is passed to EverydayTaskFragment.newInstance, which maps it to a module
        // item, so these strings must match the cases in that fragment.
        List<String> titleList = Arrays.asList("新任务", "进行中", "已完成", "已失败");
        indicator.setTitles(titleList);

        for (String str : titleList) {
            EverydayTaskFragment fragment = EverydayTaskFragment.newInstance(str);
            mFragments.add(fragment);
        }

        everydayPager = findViewById(R.id.everydayPager);
        everydayPager.setAdapter(new AddFragmentAdapter(getSupportFragmentManager(), mFragments));
        // Links the indicator to the pager and starts on the first page.
        indicator.setViewPager(everydayPager,0);
    }

    /**
     * 切换到进行中或已完成的任务页并刷新该页
     */
    public void changeTaskItem(String type) {
        // Indices 1 and 2 are the second and third titles above, and any type other than "doing"
        // or "done" does nothing. The reload uses whatever page number that fragment currently
        // holds.
        switch (type) {
            case "doing":
                everydayPager.setCurrentItem(1);
                EverydayTaskFragment doFragment = (EverydayTaskFragment) mFragments.get(1);
                doFragment.getEverydayTask();
                break;
            case "done":
                everydayPager.setCurrentItem(2);
                EverydayTaskFragment doneFragment = (EverydayTaskFragment) mFragments.get(2);
                doneFragment.getEverydayTask();
                break;
        }
    }
}
