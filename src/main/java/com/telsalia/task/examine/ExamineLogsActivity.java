/*
 * Hosts one or four ExamineLogsFragment pages in a ViewPager with a tab strip, chosen by the
 * intent's "action" extra, and exposes other intent extras through getters. With a recognised
 * action, the tab strip is hidden and a single list is shown under a matching title. Without an
 * action, the refer, examine, passed and failed lists appear as tabs. An optional "page" extra
 * then picks the starting tab.
 */
package com.telsalia.task.examine;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.telsalia.base.adapter.ViewPagerAdapter;
import com.telsalia.task.R;
import com.telsalia.task.databinding.ExamineLogsActivityBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExamineLogsActivity extends AppCompatActivity{
    public ExamineLogsActivityBinding binding;
    private final List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ExamineLogsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Because edge-to-edge drawing is enabled, the root view pads itself by the system bar
        // insets so its content stays clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String action = getIntent().getStringExtra("action");
        if (action != null) {
            // A single page needs no tabs, so the title text labels the list instead.
            binding.tab.setVisibility(View.GONE);
            if (action.equals("finish")) {
                binding.title.setText("完成列表");
                mFragments.add(ExamineLogsFragment.newInstance("finish"));
            } else if (action.equals("examine")) {
                binding.title.setText("审核列表");
                mFragments.add(ExamineLogsFragment.newInstance("examine"));
            }
        } else {
            mFragments.add(ExamineLogsFragment.newInstance("refer"));
            mFragments.add(ExamineLogsFragment.newInstance("examine"));
            mFragments.add(ExamineLogsFragment.newInstance("passed"));
            mFragments.add(ExamineLogsFragment.newInstance("failed"));
        }

        // Four titles are always passed, in the same order as the four-fragment case; in the
        // single-page case the tab strip is already hidden.
        List<String> mTitles = Arrays.asList("待提交 ", "待审核 ", "已通过 ", "已失效 ");

        binding.pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mTitles, mFragments));

        String page = getIntent().getStringExtra("page");
        if (page != null) {
            // Indexes follow the fragment order above: 2 is "passed" and 3 is "failed"; any other
            // value keeps the first page.
            if (page.equals("pass")) {
                binding.pager.setCurrentItem(2);
            } else if (page.equals("fail")) {
                binding.pager.setCurrentItem(3);
            }
        }

        // Runs after the adapter and current item are set, so the tabs take their labels from the
        // adapter's titles and mark the selected page.
        binding.tab.setupWithViewPager(binding.pager);
    }

    /**
     * Each getter reads its extra from the launching intent on every call and returns null when it
     * was not supplied; ExamineLogsAdapter reads riskUser and deposit through these.
     */
    public String getRiskUser() {
        return getIntent().getStringExtra("riskUser");
    }
    public String getDeposit() {
        return getIntent().getStringExtra("deposit");
    }
    public String getTaskID() {
        return getIntent().getStringExtra("tid");
    }
    public String getTaskUid() {
        return getIntent().getStringExtra("uid");
    }
}
