/*
 * Builds a pager of browse-ad fragments from the "mode" extra and wires the post and edit buttons.
 * The text fragment is always page 0 and is kept in `browse`, so the post button can call into it.
 * The edit button reopens this same activity with mode "mine", which takes the single-page branch.
 */
package com.telsalia.horse.activity.browse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.horse.R;
import com.telsalia.horse.adapter.ChangeFragmentAdapter;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists browse ads. With no "mode" extra it shows every ad on the first page and the video ads on
 * the second; any other value is passed to the single page's fragment as its mode.
 */
public class BrowseListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Text fragment on page 0, set in both branches of onCreate; onClick forwards the post button
     * to it.
     */
    private BrowseFragmentTxt browse;
    /**
     * Pages in display order, handed to ChangeFragmentAdapter; one entry in single-page mode, two
     * otherwise.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_list);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        ViewPager browsePager = findViewById(R.id.browsePager);
        ViewPagerIndicator indicator = findViewById(R.id.indicator);

        String mode = getIntent().getStringExtra("mode");
        if (mode == null) {
            toolbar.setTitle("任务曝光");
            indicator.setVisibility(View.VISIBLE);
            browse = BrowseFragmentTxt.newInstance("all");
            mFragments.add(browse);
            mFragments.add(new BrowseFragmentVideo());
        } else {
            // In single-page mode the edit button is hidden, so this instance cannot open another
            // "mine" copy of itself.
            findViewById(R.id.browseEdit).setVisibility(View.GONE);
            toolbar.setTitle("管理浏览广告");
            indicator.setVisibility(View.GONE);
            browse = BrowseFragmentTxt.newInstance(mode);
            mFragments.add(browse);
        }

        ChangeFragmentAdapter changeFragmentAdapter = new ChangeFragmentAdapter(getSupportFragmentManager(), mFragments);
        browsePager.setAdapter(changeFragmentAdapter);

        // Both titles are set even when only one page exists; in that case the indicator is GONE
        // and shows nothing.
        indicator.setTitles(Arrays.asList("图文浏览", "视频浏览"));
        indicator.setViewPager(browsePager, 0);

        ImageView browsePost = findViewById(R.id.browsePost);
        ImageView browseEdit = findViewById(R.id.browseEdit);
        browsePost.setOnClickListener(this);
        browseEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.browsePost:
                if (browse != null) {
                    browse.postBrowseAction();
                }
                break;
            case R.id.browseEdit:
                // Starts a new instance of this activity; the non-null mode sends it down the
                // single-page branch with "mine" as the fragment's mode.
                Intent intent = new Intent(this, BrowseListActivity.class);
                intent.putExtra("mode", "mine");
                startActivity(intent);
                break;
        }
    }
}
