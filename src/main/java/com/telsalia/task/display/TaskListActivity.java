/*
 * Hosts the task list screen. It reads the "order" intent extra and builds either one
 * TaskListFragment without tabs or a six-page pager that mixes TaskListFragment pages with a
 * GameTaskFragment, then wires up the tabs, page selection and a type-filter dialog. The chosen
 * type code lives in taskType, and currentPosition tracks the visible page. Page changes and
 * filter picks both reload the visible TaskListFragment with that type through getListData. One
 * click handler serves the toolbar buttons and every filter cell in the dialog, and creation also
 * fires a result-ignoring auto-refresh request.
 */
package com.telsalia.task.display;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.base.Route;
import com.telsalia.base.adapter.ViewPagerAdapter;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.Platform;
import com.telsalia.task.R;
import com.telsalia.task.databinding.TaskListActivityBinding;
import com.telsalia.task.game.GameTaskFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskListActivity extends AppCompatActivity implements View.OnClickListener {
    private TaskListActivityBinding binding;
    private AlertDialog typeDialog;
    /**
     * Type code passed to every list reload; it stays empty until a filter cell is picked, so
     * reloads before that send an empty string.
     */
    private String taskType = "";
    /**
     * Raw value of the "order" intent extra; it is null when the extra is missing, which leads to
     * the six-page pager branch.
     */
    public String order;
    /**
     * Index of the selected pager page, kept current by onPageSelected and read by
     * selectByTaskType to find the fragment to reload.
     */
    private int currentPosition = 0;

    /**
     * task list fragment.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    /*
     * ********************************************************************************************
     * Lifecycle method.
     * ********************************************************************************************
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding layout.
        EdgeToEdge.enable(this);
        binding = TaskListActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Pads the root by the system bar insets so content stays clear of the status and
        // navigation bars once edge-to-edge drawing is on; returning the insets unconsumed leaves
        // them available to child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // init event.
        binding.back.setOnClickListener(this);
        binding.search.setOnClickListener(this);
        binding.filter.setOnClickListener(this);

        // init data.
        order = getIntent().getStringExtra("order");
        // A missing extra becomes "default" only for the switch, because switching on a null
        // String throws; order itself stays null.
        String orderType = order == null ? "default" : order;

        // add fragment to list.
        switch (orderType) {
            // Example: "bank" gives one fragment, hides the tab strip, replaces the title and
            // hides the filter button, while "first" and "fast" keep the filter. In these cases
            // order equals orderType, so order.equals cannot meet null.
            case "bank":
            case "first":
            case "fast":
                // single task list.
                mFragments.add(TaskListFragment.newInstance(order));
                binding.tab.setVisibility(View.GONE);
                if (order.equals("bank")) {
                    binding.title.setText("悬赏提现");
                    binding.filter.setVisibility(View.GONE);
                }
                break;
            default:
                // task list in pager.
                List<String> orderCodes = Arrays.asList("default", "fast", "reward", "simple", "new", "applet");
                for (String code : orderCodes) {
                    if (code.equals("fast")) {
                        mFragments.add(new GameTaskFragment());
                    } else {
                        mFragments.add(TaskListFragment.newInstance(code));
                    }
                }
                break;
        }

        // pager title
        List<String> typeTitle = Arrays.asList("默 认 ", "极 速 ", "高 价 ", "简 单 ", "最 新 ", "小程序 ");

        // init viewPager.
        binding.pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), typeTitle, mFragments));
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // none
            }

            @Override
            public void onPageSelected(int position) {
                // Reloads the newly shown page with the current type, so a filter picked on one
                // page carries over to the next; the game page is skipped because it is not a
                // TaskListFragment.
                currentPosition = position;
                if (mFragments.get(currentPosition) instanceof TaskListFragment) {
                    ((TaskListFragment) mFragments.get(currentPosition)).getListData(taskType);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // none
            }
        });

        // init pager tab.
        binding.tab.setupWithViewPager(binding.pager);

        // select pager item by order.
        String orderCode = order == null ? "default" : order;
        // Example: "simple" opens on index 3, the "simple" page, and "credit" opens on index 4,
        // which is the "new" page in the pager branch. For all other orders no case matches, so
        // the first page stays selected.
        switch (orderCode) {
            case "simple":
                binding.pager.setCurrentItem(3);
                break;
            case "credit":
                binding.pager.setCurrentItem(4);
                break;
            default:
        }

        // api: refresh task list.
        autoRefreshTask();
    }

    /*
     * ********************************************************************************************
     * Data request method.
     * ********************************************************************************************
     */

    /**
     * Auto refresh task list.
     * 自动刷新任务列表
     */
    private void autoRefreshTask() {
        // Sends the request only when Platform.help holds "task"; both callbacks ignore the
        // outcome, so a failure is silent and nothing on screen changes.
        if ("task".equals(Platform.help.getValue())) {
            NetUtils.newRequest().url(NetApi.AUTO_REFRESH_TASK).execute(new NetUtils.onDisposeListener() {
                @Override
                public void onFailure(int code) {
                    // nothing to do...
                }

                @Override
                public void onSuccess(String jsonStr) {
                    // nothing to do...
                }
            });
        }
    }

    /*
     * ********************************************************************************************
     * Other method.
     * ********************************************************************************************
     */

    /**
     * show type filter dialog.
     */
    private void showTypeDialog() {
        // The dialog and its view are built on first use and then reused, so the cell listeners
        // are attached only once.
        if (typeDialog == null) {
            View dialogLayout = View.inflate(this, R.layout.dialog_task_type_filter, null);
            dialogLayout.findViewById(R.id.dialogClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // typeDialog is assigned at the end of this block, before the dialog can be
                    // shown, so it is set by the time this runs.
                    typeDialog.dismiss();
                }
            });

            // row1
            LinearLayout download = dialogLayout.findViewById(R.id.download);
            LinearLayout game = dialogLayout.findViewById(R.id.game);
            LinearLayout verify = dialogLayout.findViewById(R.id.verify);
            LinearLayout business = dialogLayout.findViewById(R.id.business);
            // Each filter cell routes to this activity's onClick, which maps the cell id to a type
            // code and title.
            download.setOnClickListener(this);
            game.setOnClickListener(this);
            verify.setOnClickListener(this);
            business.setOnClickListener(this);

            // row2
            LinearLayout register = dialogLayout.findViewById(R.id.register);
            LinearLayout vote = dialogLayout.findViewById(R.id.vote);
            LinearLayout share = dialogLayout.findViewById(R.id.share);
            LinearLayout follow = dialogLayout.findViewById(R.id.follow);
            register.setOnClickListener(this);
            vote.setOnClickListener(this);
            share.setOnClickListener(this);
            follow.setOnClickListener(this);

            // row3
            LinearLayout deposit = dialogLayout.findViewById(R.id.deposit);
            LinearLayout other = dialogLayout.findViewById(R.id.other);
            deposit.setOnClickListener(this);
            other.setOnClickListener(this);

            typeDialog = new AlertDialog.Builder(this).setView(dialogLayout).create();
        }

        DialogUtils.showStyle(this, typeDialog);
    }

    /**
     * on click event callback.
     *
     * @param v view.
     */
    @Override
    public void onClick(View v) {
        // Dispatches on view id. The filter cells pass codes 1 through 9 and then 11, each with
        // its title, to selectByTaskType, and unmatched ids do nothing.
        final int id = v.getId();

        if (id == R.id.back) {
            finish();
        } else if (id == R.id.search) {
            Route.start(this, TaskSearchActivity.class);
        } else if (id == R.id.filter) {
            showTypeDialog();
        } else if (id == R.id.download) {
            selectByTaskType("1", "下载注册");
        } else if (id == R.id.game) {
            selectByTaskType("2", "游戏体验");
        } else if (id == R.id.verify) {
            selectByTaskType("3", "认证绑卡");
        } else if (id == R.id.business) {
            selectByTaskType("4", "电商相关");
        } else if (id == R.id.register) {
            selectByTaskType("5", "简单注册");
        } else if (id == R.id.vote) {
            selectByTaskType("6", "砍价助力");
        } else if (id == R.id.share) {
            selectByTaskType("7", "转发分享");
        } else if (id == R.id.follow) {
            selectByTaskType("8", "粉丝关注");
        } else if (id == R.id.deposit) {
            selectByTaskType("9", "担保任务");
        } else if (id == R.id.other) {
            selectByTaskType("11", "其他");
        }
    }

    /**
     * select pager item.
     *
     * @param pageId page index.
     */
    public void toPage(int pageId) {
        // When the index differs from the current page, onPageSelected runs and updates
        // currentPosition, then reloads the page if it is a task list.
        binding.pager.setCurrentItem(pageId);
    }

    /**
     * select type by click.
     *
     * @param type  task type.
     * @param title page title.
     */
    private void selectByTaskType(String type, String title) {
        if (typeDialog != null) {
            typeDialog.dismiss();
        }

        // The type is stored before the reload so that later page switches reuse it. Example:
        // tapping the vote cell sets "6" and shows its title in place of the screen title.
        taskType = type;
        binding.title.setText(title);

        // the current page may not be a task list (e.g. game tasks).
        if (mFragments.get(currentPosition) instanceof TaskListFragment) {
            TaskListFragment fragment = ((TaskListFragment) mFragments.get(currentPosition));
            fragment.getListData(taskType);
        }
    }
}
