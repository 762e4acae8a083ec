/*
 * Shows the signed-in user's follow and fan lists as two swipeable tabs. onCreate builds one
 * FollowFragment per list, then hands both fragments and their tab labels to a ViewPagerAdapter
 * that the tab strip reads from.
 */
package com.telsalia.horse.shop;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.telsalia.base.MyApp;
import com.telsalia.base.adapter.ViewPagerAdapter;
import com.telsalia.horse.R;
import com.telsalia.horse.databinding.FollowActivityBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FollowActivity extends AppCompatActivity {
    public FollowActivityBinding binding;
    /**
     * Filled in onCreate with the follow fragment first and the fans fragment second, so the order
     * must stay in step with the title list built below.
     */
    public final List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = FollowActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Pads the root view by every system bar inset, so edge-to-edge content is not drawn under
        // the status or navigation bar.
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

        // "0" is the uid both fragments receive when nobody is logged in; otherwise both load the
        // lists of the logged-in user.
        String uid = "0";
        if (MyApp.getInstance().login()) {
            uid = MyApp.getInstance().getUid();
        }
        mFragments.add(FollowFragment.newInstance("follow", uid));
        mFragments.add(FollowFragment.newInstance("fans", uid));
        // Labels are matched to fragments by index, so index 0 names the follow list and index 1
        // names the fans list.
        List<String> title = Arrays.asList(" 我的关注 ", " 我的粉丝 ");

        binding.pager.setAdapter(new ViewPagerAdapter(
                getSupportFragmentManager(),
                title,
                mFragments
        ));
        // The tab strip takes its tabs and labels from the pager's adapter, so the adapter has to
        // be set before this call.
        binding.tab.setupWithViewPager(binding.pager);
    }
}
