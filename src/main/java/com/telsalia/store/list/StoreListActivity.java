/*
 * Hosts the store's category tabs: five titled pages in a ViewPager, with header buttons for back,
 * search and posting an app. The first tab, 推荐, is a HomeStoreFragment created with "hot"; each of
 * the other four titles is passed as-is to StoreListFragment. ViewPagerAdapter pairs the titles
 * with the fragments by position, and the tab strip takes its labels from the pager.
 */
package com.telsalia.store.list;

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
import com.telsalia.store.R;
import com.telsalia.store.databinding.StoreListActivityBinding;
import com.telsalia.store.home.HomeStoreFragment;
import com.telsalia.store.my.PostStoreActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoreListActivity extends AppCompatActivity implements View.OnClickListener {

    private StoreListActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = StoreListActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Pads the left, right and bottom by the system-bar insets, but not the top.
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });

        binding.back.setOnClickListener(this);
        binding.searchApp.setOnClickListener(this);
        binding.postApply.setOnClickListener(this);

        // 准备 Fragment 与 Tab 标题
        List<Fragment> fragments = new ArrayList<>();
        // This order sets the tab order; the fragments list below is built in the same order, so
        // each title stays aligned with its fragment.
        List<String> tabTitles = Arrays.asList("推荐", "最新", "小程序", "游戏", "其它");

        // 创建 Fragment
        for (String title : tabTitles) {
            if (title.equals("推荐")) {
                fragments.add(HomeStoreFragment.newInstance("hot"));
            } else {
                fragments.add(StoreListFragment.newInstance(title));
            }
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        binding.pager.setAdapter(adapter);
        // Runs after setAdapter so the tab strip can read the titles from the pager.
        binding.tab.setupWithViewPager(binding.pager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.searchApp) {
            Route.start(this, SearchAppActivity.class);
        } else if (id == R.id.postApply) {
            Route.start(this, PostStoreActivity.class);
        }
    }
}
