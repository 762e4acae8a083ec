/*
 * Shows a tabbed screen of the user's posted tasks and lets the screen act as a task picker. With
 * no "mode" extra it builds four status tabs, a post button and a rules menu. With a mode it shows
 * a single list without tabs. The hosted fragments call back into setHeaderTips, toPage and
 * toSelectTask. When a task is chosen, toSelectTask reads the "from" extra, packs the task into a
 * result intent matching the caller and finishes.
 */
package com.telsalia.horse.activity.taskpost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.chatuser.ChatWindowActivity;
import com.telsalia.horse.activity.taskrefresh.AutoRefreshPostActivity;
import com.telsalia.horse.adapter.AddFragmentAdapter;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ManageTaskActivity extends AppCompatActivity {

    /**
     * Assigned near the end of onCreate, so toPage must only run after onCreate has finished.
     */
    private ViewPager taskManagePager;
    /**
     * Filled once in onCreate, before the adapter is created. Every entry is a ManageTaskFragment,
     * which is what lets toPage cast the adapter's item.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    /**
     * Starts hidden and is shown only in management mode. Fragments fill it through setHeaderTips.
     */
    private TextView headerTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_task);

        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");

        ViewPagerIndicator indicator = findViewById(R.id.indicator);
        ImageView taskPost = findViewById(R.id.taskPost);
        headerTips = findViewById(R.id.headerTips);

        headerTips.setVisibility(View.GONE);

        List<String> titles = Arrays.asList("进行中", "待审核", "已暂停", "已结束");
        indicator.setTitles(titles);

        // A null mode means full management. "selectTask" or any other non-null value turns the
        // screen into a single-list picker.
        String mode = getIntent().getStringExtra("mode");
        if (mode == null) {
            toolbar.setTitle("放单管理");
            taskPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ManageTaskActivity.this, PostTypeActivity.class);
                    startActivity(intent);
                    // Finishing here removes this screen from the back stack once the post-type
                    // screen opens.
                    finish();
                }
            });
            headerTips.setVisibility(View.VISIBLE);
            MyApplication application = (MyApplication) getApplication();
            // Read once when the screen is created. If it is still null, each menu tap only shows
            // a loading toast until the screen is opened again.
            CommonData.DataBean commonData = application.getCommonData();
            List<String> menuList = Arrays.asList("发布规则", "接单规则", "信誉规则");
            toolbar.setMenuIcon(0, menuList);
            toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
                @Override
                public void menuItemClick(int index) {
                    if (commonData != null) {
                        String url = "";
                        switch (index) {
                            case 0:
                                url = commonData.getRuleUrl().getRulePost();
                                break;
                            case 1:
                                url = commonData.getRuleUrl().getRuleJoin();
                                break;
                            case 2:
                                url = commonData.getRuleUrl().getRuleGroup();
                                break;
                        }
                        // The menu title passed to the browser comes from the same index that
                        // chose the URL, so menuList and the switch cases must stay in the same
                        // order.
                        Jump.browser(ManageTaskActivity.this, menuList.get(index), url, null);
                    } else {
                        Toast.makeText(ManageTaskActivity.this, "菜单数据加载中...", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The order must match the four indicator titles, because tab position i shows
            // mFragments.get(i).
            mFragments.add(ManageTaskFragment.newInstance("run"));
            mFragments.add(ManageTaskFragment.newInstance("examine"));
            mFragments.add(ManageTaskFragment.newInstance("stop"));
            mFragments.add(ManageTaskFragment.newInstance("end"));
        } else {
            // Picker modes have exactly one page, so the indicator and post button are hidden.
            indicator.setVisibility(View.GONE);
            taskPost.setVisibility(View.GONE);
            if (mode.equals("selectTask")) {
                toolbar.setTitle("选择任务");
                mFragments.add(ManageTaskFragment.newInstance("select"));
            } else {
                toolbar.setTitle("选择模板");
                mFragments.add(ManageTaskFragment.newInstance("all"));
            }
        }

        taskManagePager = findViewById(R.id.taskManagePager);
        taskManagePager.setAdapter(new AddFragmentAdapter(getSupportFragmentManager(), mFragments));

        String page = getIntent().getStringExtra("page");
        // The "audit" extra opens position 1, the "examine" tab in management mode. Any other
        // value, or none, opens position 0.
        if (page != null && page.equals("audit")) {
            indicator.setViewPager(taskManagePager, 1);
        } else {
            indicator.setViewPager(taskManagePager, 0);
        }
    }

    /**
     * 设置页头提示
     * @param text 文本
     */
    public void setHeaderTips(String text) {
        headerTips.setText(text);
    }

    /**
     * 跳转到指定页面
     * @param page 页码
     * @param update 是否需要更新该页面的数据
     * */
    public void toPage(int page, boolean update) {
        // Switching the page comes first, so the target page is selected even when no reload is
        // asked for.
        taskManagePager.setCurrentItem(page);
        if (update) {
            PagerAdapter adapter = taskManagePager.getAdapter();
            adapter.startUpdate(taskManagePager);
            // The lookup is bracketed by startUpdate and finishUpdate, as the PagerAdapter
            // contract requires. The returned object is cast to ManageTaskFragment and told to
            // reload with getData.
            Object fragment = adapter.instantiateItem(taskManagePager, page);
            adapter.finishUpdate(taskManagePager);
            ((ManageTaskFragment) fragment).getData();
        }
    }

    public void toSelectTask(String taskJson) {
        // Without a "from" extra, the method neither sets a result nor finishes, so the screen
        // stays open.
        String from = getIntent().getStringExtra("from");
        if (from != null) {
            // Post and bidding callers receive the raw JSON unchanged. Every other caller gets
            // fields parsed out of it.
            if (from.equals("post") || from.equals("bidding")) {
                Intent intent = new Intent(ManageTaskActivity.this, PostBaseActivity.class);
                intent.putExtra("taskJson", taskJson);
                setResult(RESULT_OK, intent);
            } else {
                TaskListData.ListBean taskData = JSON.parseObject(taskJson, TaskListData.ListBean.class);
                if (taskData != null) {
                    if (from.equals("chat")) {
                        // Builds an HTML-style title: the task title, a line break, then the
                        // reward amount wrapped in a font tag.
                        String titleText = taskData.getTitle() + "<br>" + "<font color='#ff5941'>悬赏金额: " + taskData.getReward() + "元</font>";
                        Intent intent = new Intent(ManageTaskActivity.this, ChatWindowActivity.class);
                        intent.putExtra("icon", taskData.getUid());
                        intent.putExtra("title", titleText);
                        intent.putExtra("tid", taskData.getTask_id());
                        setResult(RESULT_OK, intent);
                    } else if (from.equals("browse")) {
                        // The task is refused once its browse_id is anything but "0". The toast
                        // appears, but no result is set, and finish still runs below.
                        if (!taskData.getBrowse_id().equals("0")) {
                            Toast.makeText(ManageTaskActivity.this, "该悬赏已经发过浏览曝光了！", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(ManageTaskActivity.this, AutoRefreshPostActivity.class);
                            intent.putExtra("platform", taskData.getTask_platform_name());
                            intent.putExtra("taskType", taskData.getTask_type_name());
                            intent.putExtra("taskTitle", taskData.getTitle());
                            intent.putExtra("taskID", taskData.getTask_id());
                            setResult(RESULT_OK, intent);
                        }
                    } else {
                        // Any other "from" value gets the same extras as the browse case, but
                        // without the browse_id check.
                        Intent intent = new Intent(ManageTaskActivity.this, AutoRefreshPostActivity.class);
                        intent.putExtra("platform", taskData.getTask_platform_name());
                        intent.putExtra("taskType", taskData.getTask_type_name());
                        intent.putExtra("taskTitle", taskData.getTitle());
                        intent.putExtra("taskID", taskData.getTask_id());
                        setResult(RESULT_OK, intent);
                    }
                }
            }
            // Runs for every non-null "from", whether or not a result was set.
            finish();
        }
    }

}
