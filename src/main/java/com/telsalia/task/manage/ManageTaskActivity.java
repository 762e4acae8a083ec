/*
 * Hosts a view pager of ManageTaskFragment pages and picks the set of pages from the "mode" extra.
 * With no mode it shows four status pages with tabs, header tips and a post button. "selectTask"
 * shows a single "select" page, and any other mode shows a single "all" page; both single-page
 * modes hide the tabs and the post button. Public methods let other code set the header text,
 * switch to a page and optionally reload it, or return a chosen task as JSON to the caller.
 */
package com.telsalia.task.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.telsalia.base.Route;
import com.telsalia.base.adapter.ViewPagerAdapter;
import com.telsalia.task.R;
import com.telsalia.task.databinding.ManageTaskActivityBinding;
import com.telsalia.task.post.PostTypeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ManageTaskActivity extends AppCompatActivity {

    private ManageTaskActivityBinding binding;
    private final List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ManageTaskActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Edge-to-edge drawing puts content behind the system bars, so the root is padded by their
        // sizes; the insets are returned unconsumed.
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

        // Hidden by default; only the no-mode branch shows it again.
        binding.headerTips.setVisibility(View.GONE);

        String mode = getIntent().getStringExtra("mode");
        if (mode == null) {
            binding.headerTips.setVisibility(View.VISIBLE);
            binding.title.setText("放单管理");
            binding.post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Route.start(ManageTaskActivity.this, PostTypeActivity.class);
                    // Finishing here takes this screen off the back stack once the post flow
                    // starts.
                    finish();
                }
            });

            // The order fixes page indices 0 to 3, which must match the title list, the "audit"
            // page flag and the indices passed to toPage.
            mFragments.add(ManageTaskFragment.newInstance("run"));
            mFragments.add(ManageTaskFragment.newInstance("examine"));
            mFragments.add(ManageTaskFragment.newInstance("stop"));
            mFragments.add(ManageTaskFragment.newInstance("end"));

        } else {
            binding.tab.setVisibility(View.GONE);
            binding.post.setVisibility(View.GONE);
            if (mode.equals("selectTask")) {
                binding.title.setText("选择任务");
                mFragments.add(ManageTaskFragment.newInstance("select"));
            }
            else {
                binding.title.setText("选择模板");
                mFragments.add(ManageTaskFragment.newInstance("all"));
            }
        }

        // Titles are paired with fragments by position.
        List<String> mTitle = Arrays.asList("进行中 ", "待审核 ", "已暂停 ", "已结束 ");

        binding.pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mTitle, mFragments));

        String pageFlag = getIntent().getStringExtra("page");
        // "audit" opens index 1, the "examine" page; in the single-page modes there is no page at
        // that index.
        if (pageFlag != null && pageFlag.equals("audit")) {
            binding.pager.setCurrentItem(1);
        }

        binding.tab.setupWithViewPager(binding.pager);
    }

    public void setHeaderTips(String tips) {
        binding.headerTips.setText(tips);
    }

    /**
     * The index must exist in mFragments, and every page added above is a ManageTaskFragment, so
     * the cast holds for those pages.
     */
    public void toPage(int index, boolean isRefresh) {
        binding.pager.setCurrentItem(index);
        if (isRefresh) {
            ((ManageTaskFragment)mFragments.get(index)).getData();
        }
    }

    public void toSelectTask(String taskJson) {
        // Without a "from" extra nothing happens and the activity stays open.
        if (getIntent().getStringExtra("from") == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("taskJson", taskJson);
        setResult(RESULT_OK, intent);
        finish();
    }
}
