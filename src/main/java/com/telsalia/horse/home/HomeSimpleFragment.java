/*
 * Shows the top-sorted task list on the home screen, paged through a swipe-refresh view that
 * supplies the current page number. On creation it first fills the grid from a cached copy of the
 * last first-page response, then requests data. Pull-to-refresh and load-more both call
 * getTaskTop; load-more first puts the adapter into its loading state. Each response goes through
 * setAdapter, which builds the grid and adapter once and afterwards replaces the list for page 1
 * or appends to it for later pages. Only successful page-1 responses are written back to the
 * cache.
 */
package com.telsalia.horse.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson2.JSON;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.base.Route;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.base.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.network.TaskApi;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.horse.databinding.FragmentHomeSimpleBinding;
import com.telsalia.horse.activity.taskpost.PostTypeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeSimpleFragment extends Fragment {
    private Context mContext;
    private FragmentHomeSimpleBinding binding;
    private HomeSimpleAdapter homeSimpleAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the host activity as the context for preferences, the adapter and navigation.
        mContext = getActivity();
        binding = FragmentHomeSimpleBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.refresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                getTaskTop();
            }

            @Override
            public void onLoadMore() {
                if(homeSimpleAdapter != null) {
                    // The adapter exists only after the first setAdapter call, from the cache or a
                    // response. The flag makes the footer show progress until addData clears it.
                    homeSimpleAdapter.setLoading(true);
                }
                getTaskTop();
            }
        });
        binding.post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Route.start(mContext, PostTypeActivity.class);
            }
        });
        // Reads the same preference file and key that setTopTaskData writes, so a cached first
        // page can appear before the network answers.
        SharedPreferences preferences = mContext.getSharedPreferences("top_task_Prefs", Context.MODE_PRIVATE);
        String taskJson = preferences.getString("taskJson",null);
        if(taskJson != null) {
            TaskListData taskListData = JSON.parseObject(taskJson, TaskListData.class);
            if(taskListData != null) {
                setAdapter(taskListData.getData());
            }
        }
        // Runs even when the cache has already filled the list; the response then replaces or
        // extends it depending on the refresh view's page.
        getTaskTop();
    }

    public void getTaskTop() {
        Map<String, String> params = new HashMap<>();
        // The refresh view owns paging, and this method only reads the page number.
        params.put("page", binding.refresh.getPage());
        params.put("limit", "30");
        params.put("sort", "top");
        params.put("by_app_code", "task");
        // Sends uid only for a logged-in user, and the whole map is passed through
        // ApiSign.setTaskSign before sending.
        if(MyApplication.getInstance().login()) {
            params.put("uid", MyApplication.getInstance().getUid());
        }
        NetUtils.newRequest().url(TaskApi.TASK_LIST).params(ApiSign.setTaskSign(params)).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int error) {
                NetError.showError(mContext, error);
                // Passing null still ends the refresh view's load with the no-data flag. On an
                // existing adapter it leaves the list unchanged, and on later pages addData also
                // clears the footer's loading state.
                setAdapter(null);
            }

            @Override
            public void onSuccess(String string) {
                TaskListData taskListData = JSON.parseObject(string, TaskListData.class);
                if (taskListData.getCode() == 200) {
                    // Caches the raw response string, so the cache read in onViewCreated parses
                    // exactly the same JSON.
                    setTopTaskData(string);
                    setAdapter(taskListData.getData());
                } else {
                    NetError.showError(mContext, taskListData.getCode(), taskListData.getMsg());
                    setAdapter(null);
                }
            }
        });
    }

    private void setAdapter(List<TaskListData.ListBean> dataBeans) {
        // The first call creates the two-column grid and attaches the footer span lookup; later
        // calls go through setData or addData.
        if(homeSimpleAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            binding.recycler.setLayoutManager(gridLayoutManager);
            homeSimpleAdapter = new HomeSimpleAdapter(mContext, dataBeans);
            homeSimpleAdapter.setupSpanSizeLookup(gridLayoutManager);
            binding.recycler.setAdapter(homeSimpleAdapter);
        } else {
            // Page "1" means a refresh, so the list is replaced; any other page is appended.
            if(binding.refresh.getPage().equals("1")) {
                homeSimpleAdapter.setData(dataBeans);
            } else {
                homeSimpleAdapter.addData(dataBeans);
            }
        }
        // A null or empty list tells the refresh view that loading ended with nothing new.
        binding.refresh.onLoadEnd((dataBeans == null) || (dataBeans.isEmpty()));
    }

    // caches the first page for display on the next start
    private void setTopTaskData(String taskJson) {
        // Only page 1 is cached, so load-more responses never overwrite the startup list; apply
        // writes the change without blocking this thread.
        if(binding.refresh.getPage().equals("1")) {
            SharedPreferences preferences = mContext.getSharedPreferences("top_task_Prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("taskJson", taskJson);
            editor.apply();
        }
    }
}
