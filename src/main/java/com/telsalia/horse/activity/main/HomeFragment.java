/*
 * Builds the home screen: a RecyclerView driven by HomeAdapter, a tab indicator, pull-to-refresh,
 * a pulsing bonus button, and search and post shortcuts. onCreateView only inflates the layout and
 * finds the views. onViewCreated wires every listener and requests the bid list or the top list
 * when cached common data lacks it. getTaskBid and getTaskTop each post a signed request, put the
 * reply into the commonData bean obtained through pickCommonData, hand the bean to the adapter,
 * and store it back unless the bean was created locally. The fragment passes itself to HomeAdapter
 * and reaches into the adapter's taskViewHolder and sliderViewPager fields.
 */
package com.telsalia.horse.activity.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskdisplay.TaskBidData;
import com.telsalia.horse.activity.taskdisplay.TaskListActivity;
import com.telsalia.horse.activity.taskdisplay.TaskSearchActivity;
import com.telsalia.horse.activity.taskpost.PostTypeActivity;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.union.Platform;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment {

    private HomeAdapter homeAdapter;
    private ImageView getPower;
    private LinearLayout powerTips, getPowerBox;
    private SwipeRefreshLayout swipeRefresh;
    private View root;
    private Context mContext;
    private RecyclerView mainRecycler;
    private ViewPagerIndicator indicator;
    /**
     * The tab currently chosen. It is set from outside through setFragmentIndicator or by a tab
     * tap, and a tap forwards it to the adapter's task holder when that holder exists.
     */
    private int indicatorPosition = 0;
    /**
     * Loaded from Tools in onViewCreated and may be null at that point. pickCommonData fills it on
     * the first successful reply of either request.
     */
    private CommonData.DataBean commonData;
    /**
     * Read by both reply handlers to decide whether commonData is written back through
     * Tools.setCommonData. Nothing resets it once it is true.
     */
    private boolean ownData;

    public void setFragmentIndicator(int position) {
        this.indicatorPosition = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is assigned inside this call, so it holds a value only after the view is
        // created. Every later listener and request callback relies on it.
        root = View.inflate(mContext = getActivity(), R.layout.fragment_home, null);
        indicator = root.findViewById(R.id.indicator);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        mainRecycler = root.findViewById(R.id.mainRecycle);
        getPowerBox = root.findViewById(R.id.getPowerBox);
        powerTips = root.findViewById(R.id.powerTips);
        getPower = root.findViewById(R.id.getPower);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The new-user guide is wired only when Platform.bull's value equals "heima". On any other
        // value, the only difference is the background of the tips box.
        if("heima".equals(Platform.bull.getValue())) {
            powerTips.setBackgroundResource(R.drawable.button_admin_center_bull);
            setTipsAction();
        }
        else {
            powerTips.setBackgroundResource(R.drawable.button_admin_center);
        }


        List<String> titles = Arrays.asList("推荐","首发新单","极速审核", "红包任务", "更多>");
        indicator.setTitles(titles);
        indicator.setVisibility(View.GONE);
        // Every tap first scrolls the list to position 2. Tab 4, the last title, opens
        // TaskListActivity instead of switching. Tabs 0 to 3 are stored and forwarded to the
        // adapter's task holder if it has been bound.
        indicator.setOnItemClickListener(new ViewPagerIndicator.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(mainRecycler != null) {
                    mainRecycler.scrollToPosition(2);
                    if(position == 4) {
                        mContext.startActivity(new Intent(mContext, TaskListActivity.class));
                    }
                    else {
                        indicatorPosition = position;
                        if(homeAdapter != null && homeAdapter.taskViewHolder != null) {
                            homeAdapter.taskViewHolder.setAdapterIndicator(indicatorPosition);
                        }
                    }
                }
            }
        });

        // The adapter is built with whatever common data was cached, possibly null, together with
        // a reference to this fragment.
        commonData = Tools.getCommonData(mContext);
        homeAdapter = new HomeAdapter(mContext, commonData, this);
        // A one-column GridLayoutManager is a LinearLayoutManager subclass, which is why
        // onScrolled can cast the layout manager to LinearLayoutManager.
        mainRecycler.setLayoutManager(new GridLayoutManager(mContext, 1));
        mainRecycler.setAdapter(homeAdapter);
        mainRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The floating bonus box is visible only while the list is idle. It is hidden as
                // soon as a drag or a fling starts.
                switch (newState) {
                    // 禁止
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.d("tag", "onScrollStateChanged: 禁止");
                        getPowerBox.setVisibility(View.VISIBLE);
                        break;
                    // 拖动
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.d("tag", "onScrollStateChanged: 拖动");
                        getPowerBox.setVisibility(View.GONE);
                        break;
                    // 惯性滚动
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.d("tag", "onScrollStateChanged: 惯性？");
                        getPowerBox.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int firstVisible = layoutManager.findFirstVisibleItemPosition();
                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    Log.d("tag", "onScrolled: firstVisible"+firstVisible+"---"+indicatorPosition);
                    Log.d("tag", "onScrolled: lastVisible"+lastVisible+"---"+indicatorPosition);

                    // Scrolling back to the first two rows hides the indicator; positions past
                    // that leave its visibility unchanged.
                    if (firstVisible <= 1) {
                        indicator.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Pull-to-refresh reissues both requests. Each reply clears the spinner on its own, so the
        // spinner stops when the first reply arrives, success or failure. The bid request is sent
        // only when its platform check passes.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTaskBid();
                getTaskTop();
            }
        });
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.appStyleColor));
        swipeRefresh.setProgressViewOffset(false, 100, 300);  // 椭圆的位置

        // Scales from 95% to 115% around a pivot at 80% of the width and 50% of the height, taking
        // 600 ms each way. It reverses without end, so the button keeps pulsing until the view
        // goes away.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.95F, 1.15F, 0.95F, 1.15F, Animation.RELATIVE_TO_SELF, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(600);
        scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        getPower.startAnimation(scaleAnimation);

        getPowerBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Jump.stock(mContext);
            }
        });

        LinearLayout searchTaskLayout = root.findViewById(R.id.searchTask);
        LinearLayout postTaskLayout = root.findViewById(R.id.postTask);

        searchTaskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TaskSearchActivity.class);
                mContext.startActivity(intent);
            }
        });

        postTaskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PostTypeActivity.class);
                mContext.startActivity(intent);
            }
        });

        // Each list is fetched at start only when the cache lacks it; a null commonData triggers
        // both requests.
        if (commonData == null || commonData.getBidTask() == null) {
            Log.d("Api", "HomeFragment: bid task is null");
            getTaskBid();
        }

        if (commonData == null || commonData.getTopTask() == null) {
            Log.d("Api", "HomeFragment: top task is null");
            getTaskTop();
        }
    }

    /**
     * Sends a request only when Platform.union's value equals "heima"; on any other value the call
     * returns without contacting the server.
     */
    public void getTaskBid() {
        if("heima".equals(Platform.union.getValue())) {
            Map<String, String> map = new HashMap<>();
            map.put("type", "show");
            map.put("seat", "all");
            String url = "https://bid.service.example/member/common/bid";
            NetUtils.post(url, Function.setTaskSign(map), new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {

                }

                @Override
                public void onFailure(int error) {
                    swipeRefresh.setRefreshing(false);
                    NetError.showError(mContext, error);
                }

                @Override
                public void onSuccess(String result) {
                    swipeRefresh.setRefreshing(false);
                    // A reply code of 200 merges the data. Any other code is shown through
                    // NetError together with the server's message.
                    TaskBidData taskData = JSON.parseObject(result, TaskBidData.class);
                    if (taskData.getCode() == 200) {
                        // With no cached CommonData the one loaded since is taken, else a new one
                        // holds the reply for this screen only.
                        pickCommonData();
                        // Only the bid part of the bean is replaced, so top tasks fetched earlier
                        // stay. The adapter is handed the whole bean.
                        commonData.setBidTask(taskData.getData());
                        homeAdapter.updateRecycler(commonData);
                        if (!ownData) Tools.setCommonData(mContext, commonData);
                    } else {
                        NetError.showError(mContext, taskData.getCode(), taskData.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Requests up to 30 tasks with sort "top". The uid is added only when a member is cached and
     * that member has a token; otherwise the request goes out without a uid.
     */
    public void getTaskTop() {
        Map<String, String> map = new HashMap<>();
        map.put("limit", "30");
        map.put("sort", "top");
        map.put("by_app_code", "heima");
        MemberData.MemberBean memberData = Tools.getMemberData(mContext);
        if (memberData != null) {
            if(memberData.getToken() != null) {
                map.put("uid", memberData.getUid());
            }
        }
        String url = "https://api.service.example/api/task/pageList";
        NetUtils.post(url, Function.setTaskSign(map), new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int error) {
                swipeRefresh.setRefreshing(false);
                NetError.showError(mContext, error);
            }

            @Override
            public void onSuccess(String result) {
                swipeRefresh.setRefreshing(false);
                TaskListData taskData = JSON.parseObject(result, TaskListData.class);
                if (taskData.getCode() == 200) {
                    pickCommonData();
                    // Only the top-task part is replaced, and any bid data already in the bean
                    // stays in place.
                    commonData.setTopTask(taskData.getData());
                    homeAdapter.updateRecycler(commonData);
                    if (!ownData) Tools.setCommonData(mContext, commonData);
                } else {
                    NetError.showError(mContext, taskData.getCode(), taskData.getMsg());
                }
            }
        });
    }

    // A bean made here is not the app's common data, so it is shown but never stored.
    private void pickCommonData() {
        // The bean is read again from Tools because the cache may have been written since
        // onViewCreated read it. A blank bean is made only if it is still empty, and ownData then
        // stays true for every later reply.
        if (commonData == null) commonData = Tools.getCommonData(mContext);
        if (commonData == null) {
            commonData = new CommonData.DataBean();
            ownData = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, not only at creation, so the bonus drawable is put back each time
        // the fragment returns to the foreground.
        getPower.setImageResource(R.drawable.bonus);
    }

    // 新人引导
    private void setTipsAction() {
        // The two-step guide shows until the "newUserReward" preference holds "yes". Tapping step
        // 1 swaps to step 2's view and image. Tapping step 2 hides the box and saves the flag, so
        // later visits skip the guide.
        final RelativeLayout tipsBox = root.findViewById(R.id.tipsBox);
        SharedPreferences sp = mContext.getSharedPreferences("NewUserTips_Prefs", Context.MODE_PRIVATE);
        String newUserReward = sp.getString("newUserReward", null);

        if(newUserReward != null && newUserReward.equals("yes")) {
            tipsBox.setVisibility(View.GONE);
        }
        else {
            tipsBox.setVisibility(View.VISIBLE);
            final LinearLayout tipsView1 = root.findViewById(R.id.tipsView1);
            final LinearLayout tipsView2 = root.findViewById(R.id.tipsView2);
            tipsView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsView1.setVisibility(View.GONE);
                    tipsView2.setVisibility(View.VISIBLE);

                    ImageView tipsImageView1 = root.findViewById(R.id.tipsImage1);
                    ImageView tipsImageView2 = root.findViewById(R.id.tipsImage2);
                    tipsImageView1.setVisibility(View.GONE);
                    tipsImageView2.setVisibility(View.VISIBLE);
                }
            });
            tipsView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsBox.setVisibility(View.GONE);
                    // apply writes the preference in the background. The box is already hidden, so
                    // the screen does not wait for the write.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("newUserReward","yes");
                    editor.apply();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("slider", "HomeFragment: onDestroy");
        // Passes false to the adapter slider's start method when the fragment is destroyed. The
        // null checks cover an adapter that was never built and a slider that was not yet set.
        if(homeAdapter != null && homeAdapter.sliderViewPager != null) {
            homeAdapter.sliderViewPager.start(false);
        }
    }
}
