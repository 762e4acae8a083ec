/*
 * Shows a share ranking as a list whose non-selectable header holds the top three entries, fetched
 * from a rank endpoint and fetched again on pull-to-refresh or when the header's month toggle is
 * tapped. onCreateView inflates the views and picks the header layout. onViewCreated wires the
 * listeners, on one platform adds a scroll listener that fades the host activity's toolbar, and
 * starts the first fetch. getRankData stores the stage list and user list in fields, then
 * setAdapter binds the header slots and feeds the adapter. The stage field carries the chosen
 * period from the toggle to the next request; null means the server's default period.
 */
package com.telsalia.horse.activity.share;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.union.Platform;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingFragment extends Fragment {

    private Context mContext;
    private CommonToolbar toolbar;
    private SwipeRefreshView swipeRefresh;
    private ListView rankingList;
    private View headerView;
    private RankingAdapter rankingAdapter;

    /**
     * Period id sent with the rank request. Null leaves the parameter out. The month toggle sets
     * it from the second stage entry or clears it.
     */
    private String stage;
    /**
     * Stage list from the last response that carried data. The toggle reads its entry at index 1
     * and that entry's is_select flag to decide which way to switch.
     */
    private List<RankingData.StageListBean> stageData;
    /**
     * Users from the last response that carried data; it is never null once such a response has
     * arrived. Row clicks and header avatar clicks index into it.
     */
    private List<RankingData.UserBean> rankingData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toolbar lives in the host activity's layout, not this fragment's, so it is found
        // through getActivity. It stays null when there is no activity, which the scroll listener
        // checks before fading.
        mContext = getActivity();
        if (getActivity() != null) {
            toolbar = getActivity().findViewById(R.id.toolbar);
        }
        View view = View.inflate(getActivity(), R.layout.fragment_ranking, null);
        // The same platform check in onViewCreated turns on the scroll-driven toolbar fade, so the
        // header layout and the fade behaviour always switch together.
        if ("heima".equals(Platform.bull.getValue())) {
            headerView = View.inflate(mContext, R.layout.list_header_ranking_bull, null);
        } else {
            headerView = View.inflate(mContext, R.layout.list_header_ranking, null);
        }
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        rankingList = view.findViewById(R.id.rankingList);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 查看上月
        TextView actionMonth = headerView.findViewById(R.id.actionMonth);
        actionMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction comes from the server's selection flag rather than local state.
                // When the second stage entry is already marked "1", clearing stage returns to the
                // default period; otherwise that entry's stage id is requested. The label changes
                // before the response arrives.
                if (stageData != null && stageData.size() > 1) {
                    if (stageData.get(1).getIs_select() != null && stageData.get(1).getIs_select().equals("1")) {
                        actionMonth.setText("查看上月");
                        stage = null;
                    } else {
                        actionMonth.setText("查看本月");
                        stage = stageData.get(1).getStage();
                    }
                    // The next response replaces stageData, so the flag read on the following
                    // click reflects what the server then marks as selected.
                    getRankData();
                } else {
                    Dialog.toast(mContext, "暂无上月数据！");
                }
            }
        });

        // 设置排行榜列表适配器，和点击监听
        rankingAdapter = new RankingAdapter(mContext, null, "ranking");
        // Added as a non-selectable header before setAdapter, so it takes list position 0 and no
        // item click fires for it.
        rankingList.addHeaderView(headerView, null, false);
        rankingList.setAdapter(rankingAdapter);
        rankingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted by the single header, so position 1 maps to rankingData
                // index 0.
                Jump.shop(mContext, rankingData.get(position - 1).getUid(), null);
            }
        });

        if ("heima".equals(Platform.bull.getValue())) {
            rankingList.setOnScrollListener(new AbsListView.OnScrollListener() {
                /**
                 * 最顶部所处的item的index
                 */
                private int mCurrentFirstVisibleItem = 0;

                private final int toolBarHeight;// 工具栏最小高度

                {
                    final  Resources resources = getResources();
                    // Pixel size of the actionBarSize dimension. Below this scroll distance the
                    // toolbar stays fully transparent.
                    toolBarHeight = (int) resources.getDimension(R.dimen.actionBarSize);
                }

                // This stores the height and top for each position that has appeared as the first
                // visible row. getScrollY sums these; a position never recorded (skipped by a
                // fling) counts as zero height.
                private final SparseArray<ItemRecod> recordSp = new SparseArray<>(0);

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    try {
                        // Saved for getScrollY, which sums the rows above this index.
                        mCurrentFirstVisibleItem = firstVisibleItem;


                        View firstVisibleItemView = view.getChildAt(0);
                        if (firstVisibleItemView != null) {
                            // The record for this position is rewritten on each callback because
                            // the row's top keeps changing while it stays first visible.
                            ItemRecod itemRecod = recordSp.get(firstVisibleItem);
                            if (itemRecod == null) {
                                itemRecod = new ItemRecod();
                            }
                            itemRecod.height = firstVisibleItemView.getHeight();
                            itemRecod.top = firstVisibleItemView.getTop();
                            // SparseArray.append falls back to put when the key is not larger than
                            // the last one, so scrolling back up overwrites existing records
                            // instead of duplicating them.
                            recordSp.append(firstVisibleItem, itemRecod);
                            int h = getScrollY();// 记录总偏移量
                            Log.d("myLogs", "RankingFragment: h="+h);



                            if(toolbar!=null){
                                // Alpha ramps linearly over the 510 pixels past the toolbar
                                // height. With toolBarHeight 168, h=168 gives 0, h=423 gives
                                // (423-168)/2=127, and h=678 gives 255. Past that it is held at
                                // 255.
                                if (h < toolBarHeight) {
                                    // mutate keeps this alpha change from reaching other views
                                    // that share the same background drawable state.
                                    toolbar.getBackground()
                                            .mutate().setAlpha(0);
                                } else if (h > toolBarHeight + 510 ) {
                                    toolbar.getBackground()
                                            .mutate().setAlpha(255);
                                } else {
                                    //  根据距离顶部的距离，动态设置toolbar的透明度
                                    toolbar.getBackground()
                                            .mutate().setAlpha((h-toolBarHeight)/2);
                                }

                            }
                        }
                    } catch (Exception e) {
                        // Any exception during measuring or fading is printed and swallowed so
                        // scrolling carries on.
                        e.printStackTrace();
                    }

                }

                /**
                 * 获取滚动的距离
                 */
                private int getScrollY() {
                    // Adds the recorded heights of every position above the first visible one,
                    // then subtracts that row's top, which is zero or negative once the row is
                    // partly scrolled off. Example: the header at position 0 with height 600, and
                    // position 1 first visible with top -50, gives 600-(-50)=650.
                    int height = 0;
                    for (int i = 0; i < mCurrentFirstVisibleItem; i++) {
                        height += recordSp.get(i, new ItemRecod()).height;
                    }
                    ItemRecod itemRecod = recordSp.get(mCurrentFirstVisibleItem);
                    if(itemRecod == null) {
                        itemRecod = new ItemRecod();
                    }
                    return height - itemRecod.top;
                }

                // Mutable holder for one position's height and top in pixels, both 0 until
                // measured.
                class ItemRecod {
                    int height = 0;
                    int top = 0;
                }

            });
        } else {
            // Only the platform without the toolbar fade recolours the refresh spinner.
            swipeRefresh.setColorSchemeColors(Color.parseColor("#ff8e12"));
        }

// 设置下拉刷新监听
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once, so a pull gives no visible wait while the request
                // runs.
                swipeRefresh.setRefreshing(false);
                getRankData();
            }
        });
// 设置下拉进度圈的位置
        swipeRefresh.setProgressViewOffset(false, 100, 300);

        getRankData();
    }

    private void getRankData() {
        Map<String, String> param = new HashMap<>();
        // Every request sends share mode. Stage is added only when a past period has been picked.
        param.put("mode", "share");
        if (stage != null) {
            param.put("stage", stage);
        }
        NetUtils.post("http://horse.example/member/user/rank", param, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }
            @Override
            public void onSuccess(String data) {
                RankingData rankingData = JSON.parseObject(data, RankingData.class);
                if (rankingData.getCode() == 200) {
                    // A 200 response without data leaves the previous lists, header and adapter
                    // untouched.
                    if (rankingData.getData() != null) {
                        stageData = rankingData.getData().getStage_list();
                        List<RankingData.UserBean> list = rankingData.getData().getList();
                        // A missing list becomes an empty one, so setAdapter can read its size,
                        // clear all three header slots and report the list as empty.
                        RankingFragment.this.rankingData = list != null ? list : new ArrayList<RankingData.UserBean>();
                        setAdapter();
                    }
                } else {
                    // Non-200 codes show the server's own code and message.
                    NetError.showError(mContext, rankingData.getCode(), rankingData.getMsg());
                }
            }
            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
            }
        });
    }

    /**
     * This binds the header slots for the first three entries and hands the whole list to the
     * adapter. Each slot is bound only when the list is long enough to fill it, and is cleared
     * otherwise.
     */
    private void setAdapter() {
        if (rankingData.size() > 0) {
            ImageView avatar = headerView.findViewById(R.id.avatarA);
            TextView username = headerView.findViewById(R.id.usernameA);
            TextView shareCount = headerView.findViewById(R.id.shareCountA);
            TextView shareReward = headerView.findViewById(R.id.shareRewardA);
            // The avatar is requested by uid, with the placeholder shown while it loads.
            Picasso.with(mContext).load("http://horse.example/member/common/getFace&uid=" + rankingData.get(0).getUid()).placeholder(R.drawable.empty_avatar).into(avatar);
            username.setText(rankingData.get(0).getNickname());
            shareCount.setText("提现: " + rankingData.get(0).getEarn() + " 人");
            shareReward.setText(rankingData.get(0).getReward() + " 元");
            // The listener checks the list again at click time, because it stays attached after
            // later refreshes that may shorten the list. Slots B and C do the same with sizes 2
            // and 3.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rankingData != null && rankingData.size() > 0) {
                        Jump.shop(mContext, rankingData.get(0).getUid(), null);
                    }
                }
            });
        } else {
            clearSlot(R.id.avatarA, R.id.usernameA, R.id.shareCountA, R.id.shareRewardA);
        }
        if (rankingData.size() > 1) {
            ImageView avatar = headerView.findViewById(R.id.avatarB);
            TextView username = headerView.findViewById(R.id.usernameB);
            TextView shareCount = headerView.findViewById(R.id.shareCountB);
            TextView shareReward = headerView.findViewById(R.id.shareRewardB);
            Picasso.with(mContext).load("http://horse.example/member/common/getFace&uid=" + rankingData.get(1).getUid()).placeholder(R.drawable.empty_avatar).into(avatar);
            username.setText(rankingData.get(1).getNickname());
            shareCount.setText("提现: " + rankingData.get(1).getEarn() + " 人");
            shareReward.setText(rankingData.get(1).getReward() + " 元");
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rankingData != null && rankingData.size() > 1) {
                        Jump.shop(mContext, rankingData.get(1).getUid(), null);
                    }
                }
            });
        } else {
            clearSlot(R.id.avatarB, R.id.usernameB, R.id.shareCountB, R.id.shareRewardB);
        }
        if (rankingData.size() > 2) {
            ImageView avatar = headerView.findViewById(R.id.avatarC);
            TextView username = headerView.findViewById(R.id.usernameC);
            TextView shareCount = headerView.findViewById(R.id.shareCountC);
            TextView shareReward = headerView.findViewById(R.id.shareRewardC);
            Picasso.with(mContext).load("http://horse.example/member/common/getFace&uid=" + rankingData.get(2).getUid()).placeholder(R.drawable.empty_avatar).into(avatar);
            username.setText(rankingData.get(2).getNickname());
            shareCount.setText("提现: " + rankingData.get(2).getEarn() + " 人");
            shareReward.setText(rankingData.get(2).getReward() + " 元");
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rankingData != null && rankingData.size() > 2) {
                        Jump.shop(mContext, rankingData.get(2).getUid(), null);
                    }
                }
            });
        } else {
            clearSlot(R.id.avatarC, R.id.usernameC, R.id.shareCountC, R.id.shareRewardC);
        }
        // onViewCreated already creates the adapter, so this normally takes the update branch. The
        // creation branch only runs if the field is null.
        if (rankingAdapter == null) {
            rankingAdapter = new RankingAdapter(mContext, rankingData, "ranking");
            rankingList.setAdapter(rankingAdapter);
        } else {
            rankingAdapter.updateAdapter(rankingData);
        }
        // The refresh view is told whether there are no users to show.
        swipeRefresh.setEmpty(rankingData == null || rankingData.size() == 0);
    }

    private void clearSlot(int avatarId, int usernameId, int shareCountId, int shareRewardId) {
        ImageView avatar = headerView.findViewById(avatarId);
        // Any pending load is cancelled first, so a late response cannot draw the previous user's
        // face over the reset placeholder.
        Picasso.with(mContext).cancelRequest(avatar);
        avatar.setImageResource(R.drawable.empty_avatar);
        ((TextView) headerView.findViewById(usernameId)).setText("");
        ((TextView) headerView.findViewById(shareCountId)).setText("");
        ((TextView) headerView.findViewById(shareRewardId)).setText("");
    }

}
