/*
 * Hosts the home screen: a single-column RecyclerView driven by HomeAdapter, a pull-to-refresh
 * wrapper and a post button. Home data cached in MyApp is shown at once when present. Otherwise it
 * is fetched from the home endpoint and cached, and the bid and pinned-task requests follow. Each
 * successful request redraws the adapter from homeData. The refresh spinner is stopped by
 * whichever callback ends the chain or fails. getTaskTop also stores the raw pinned-task response
 * in SharedPreferences.
 */
package com.telsalia.horse.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.MyApp;
import com.telsalia.base.Route;
import com.telsalia.base.data.HomeData;
import com.telsalia.base.data.task.TaskListData;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.network.TaskApi;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.base.tools.Platform;
import com.telsalia.horse.databinding.FragmentHomeBinding;
import com.telsalia.task.data.TaskBidData;
import com.telsalia.task.post.PostTypeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页
 */
public class HomeFragment extends Fragment {
    private Context mContext;

    private FragmentHomeBinding binding;

    private HomeAdapter homeAdapter; // 适配器
    /**
     * Null until MyApp's cache or getHomeData supplies it. The bid and pinned-task callbacks skip
     * redrawing while it is null.
     */
    private HomeData.DataBean homeData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity context is kept for the requests, dialogs and preferences used in later
        // callbacks.
        mContext = getActivity();
        binding = FragmentHomeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spinner travels from 100 to 200 px below the top, without scaling.
        binding.swipeRefresh.setProgressViewOffset(false, 100, 200);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh without home data retries the full chain. With data present, only the
                // bid and pinned-task lists reload, and the home data itself is not fetched again.
                if (homeData == null) {
                    getHomeData();
                } else {
                    getTaskBid();
                    getTaskTop();
                }
            }
        });

        // 首页缓存数据
        homeData = MyApp.getInstance().getHomeData();

        // 首页适配器
        homeAdapter = new HomeAdapter(mContext, homeData);

        // 首页Recycler布局
        binding.mainRecycler.setLayoutManager(new GridLayoutManager(mContext, 1));
        // The adapter may have been built with null homeData. getHomeData supplies it later
        // through updateRecycler.
        binding.mainRecycler.setAdapter(homeAdapter);

        binding.post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Route.start(mContext, PostTypeActivity.class);
            }
        });

        // Uses the same branching as a refresh: fetch everything when nothing is cached, otherwise
        // just the two task lists.
        if (homeData == null) {
            getHomeData();
        } else {
            // 获取任务竞价
            getTaskBid();

            // 获取置顶任务
            getTaskTop();
        }
    }

    /**
     * 首页数据
     */
    public void getHomeData() {
        NetUtils.newRequest()
                .url(NetApi.BASE_HOME)
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onSuccess(String data) {
                        HomeData homeData = JSON.parseObject(data, HomeData.class);
                        if (homeData.getCode() == 200) {
                            // Stored in the field before the chained calls, so their callbacks
                            // find data to redraw with.
                            HomeFragment.this.homeData = homeData.getData();
                            // 更新数据
                            homeAdapter.updateRecycler(HomeFragment.this.homeData);
                            // 数据缓存至内存
                            MyApp.getInstance().setHomeData(HomeFragment.this.homeData);

                            // 获取任务竞价
                            getTaskBid();
                            // 获取置顶任务
                            getTaskTop();
                        } else {
                            // Error codes stop the spinner here, because the chain that would
                            // otherwise stop it never starts.
                            binding.swipeRefresh.setRefreshing(false);
                            NetError.showError(mContext, homeData.getCode(), homeData.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int error) {
                        binding.swipeRefresh.setRefreshing(false);
                        NetError.showError(mContext, error);
                    }
                });
    }

    /**
     * 获取任务竞价
     */
    public void getTaskBid() {
        // Bid tasks load only when Platform.help's value is "task". Otherwise nothing is requested
        // and the spinner is left to getTaskTop's callback.
        if ("task".equals(Platform.help.getValue())) {
            Map<String, String> param = new HashMap<>();
            param.put("type", "show");
            param.put("seat", "all");
            NetUtils.newRequest()
                    .url(NetApi.TASK_BID_LIST)
                    .params(ApiSign.setTaskSign(param))
                    .execute(new NetUtils.onDisposeListener() {
                        @Override
                        public void onSuccess(String data) {
                            // The spinner stops on any reply, before the body is parsed.
                            binding.swipeRefresh.setRefreshing(false);

                            TaskBidData taskBidData = JSON.parseObject(data, TaskBidData.class);
                            // Only the response code is read here. On 200 the adapter is redrawn
                            // from homeData.
                            if (taskBidData.getCode() == 200) {
                                if (homeData != null) {
                                    homeAdapter.updateRecycler(homeData);
                                }
                            } else {
                                NetError.showError(mContext, taskBidData.getCode(), taskBidData.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(int error) {
                            binding.swipeRefresh.setRefreshing(false);
                            NetError.showError(mContext, error);
                        }
                    });
        }
    }

    /**
     * 置顶任务列表（缓存至SharedPreferences）
     */
    public void getTaskTop() {
        // Asks for up to 30 tasks sorted by top for app code "task". A uid is added only for a
        // logged-in user, and ApiSign signs the map before sending.
        Map<String, String> param = new HashMap<>();
        param.put("limit", "30");
        param.put("sort", "top");
        param.put("by_app_code", "task");
        if (MyApp.getInstance().login()) {
            param.put("uid", MyApp.getInstance().getUid());
        }
        NetUtils.newRequest()
                .url(TaskApi.TASK_LIST)
                .params(ApiSign.setTaskSign(param))
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onSuccess(String data) {
                        binding.swipeRefresh.setRefreshing(false);

                        TaskListData taskListData = JSON.parseObject(data, TaskListData.class);
                        if (taskListData.getCode() == 200) {
                            if (homeData != null) {
                                // The raw response is stored before the redraw. Nothing is stored
                                // or redrawn while homeData is null.
                                setTopTaskData(data);
                                homeAdapter.updateRecycler(homeData);
                            }
                        } else {
                            NetError.showError(mContext, taskListData.getCode(), taskListData.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int error) {
                        binding.swipeRefresh.setRefreshing(false);
                        NetError.showError(mContext, error);
                    }
                });
    }

    /**
     * 缓存数据
     * @param data 任务列表数据
     */
    private void setTopTaskData(final String data) {
        // Uses the private file "top_task_Prefs" with key "taskJson". Each success overwrites the
        // previous list, and apply writes it asynchronously.
        SharedPreferences preferences = mContext.getSharedPreferences("top_task_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("taskJson", data);
        editor.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks are needed because onViewCreated may never have run and the pager may not
        // exist yet.
        if (homeAdapter != null && homeAdapter.sliderViewPager != null) {
            homeAdapter.sliderViewPager.start(false);
        }
    }
}
