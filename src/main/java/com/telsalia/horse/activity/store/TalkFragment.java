/*
 * Shows a paged, pull-to-refresh list of forum posts in category 5, plus a post button that opens
 * the editor for the same category. onViewCreated wires the button and the refresh/load-more
 * listener, then requests the first page. Each response or failure goes to setAdapter. On the
 * first result it creates the TalkAdapter; after that it replaces the list on page 1 or appends on
 * later pages, driven by the shared page field.
 */
package com.telsalia.horse.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.forum.ForumDisplayData;
import com.telsalia.horse.activity.forum.ForumPostActivity;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 资源商店 - 帖子列表
 */
public class TalkFragment extends Fragment {

    private Context mContext;
    private ListView talkList;
    private TextView post;
    private SwipeRefreshView swipeRefresh;
    private TalkAdapter talkAdapter;
    /**
     * List last handed to the adapter. TalkAdapter keeps it by reference, so appending here also
     * changes the adapter's list.
     */
    private List<ForumDisplayData.DataBean> forumDisplayData;
    /**
     * Page sent with the next request; it is reset to 1 on refresh, incremented on load-more, and
     * stepped back when a later page comes back empty.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化
        mContext = getActivity();
        View view = View.inflate(getActivity(), R.layout.fragment_store_talk, null);
        post = view.findViewById(R.id.post);
        talkList = view.findViewById(R.id.talkList);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 点击发帖
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到发帖页面
                Intent intent = new Intent(mContext, ForumPostActivity.class);
                // Category 5 matches the cate_id requested in getForumData, so new posts belong to
                // this list.
                intent.putExtra("cate", "5");
                intent.putExtra("mode", "forum"); // 模式为论坛模式
                startActivity(intent);
            }
        });
        // 下拉刷新控件 设置颜色
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.storeColor));
        // 加载背景色改为浅灰色
        swipeRefresh.setFooterBackground("#EDEDED");
        // 下拉刷新 监听器
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // 刷新时为第一页
                page = 1;
                getForumData();
            }

            @Override
            public void onLoadMore() {
                // 加载更多
                page++;
                getForumData();
            }
        });
        // 获取帖子数据
        getForumData();
    }

    /**
     * @desc 获取帖子数据
     */
    public void getForumData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("cate_id", "5");
        NetUtils.post("http://api.example/member/article/list", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
                // A failure passes null, so setAdapter still updates the list and the empty view.
                // On a later page it also steps page back.
                setAdapter(null);
            }

            @Override
            public void onSuccess(String responseBody) {
                ForumDisplayData forumData = JSON.parseObject(responseBody, ForumDisplayData.class);
                // Code 200 passes its data to setAdapter; other codes are handled like a failure.
                if (forumData.getCode() == 200) {
                    setAdapter(forumData.getData());
                } else {
                    NetError.showError(mContext, forumData.getCode(), forumData.getMsg());
                    setAdapter(null);
                }
            }
        });
    }

    /**
     * @desc 设置适配器并更新数据
     */
    private void setAdapter(List<ForumDisplayData.DataBean> data) {
        // 判断适配器是否已经创建
        if (talkAdapter == null) {
            // 请求失败时data为null
            forumDisplayData = data;
            // The first result creates the adapter even when it is null, and TalkAdapter then
            // falls back to its own empty list. The refresh and loading indicators are not reset
            // on this path.
            talkAdapter = new TalkAdapter(mContext, forumDisplayData);
            talkList.setAdapter(talkAdapter);
        } else {
            if (page == 1) {
                // 刷新数据
                swipeRefresh.setRefreshing(false);
                // 更新帖子数据
                forumDisplayData = data;
                // Page 1 replaces the list. A null result makes the adapter clear its current list
                // in place.
                talkAdapter.updateAdapter(data);
            } else {
                // 加载更多
                swipeRefresh.setLoading(false);
                // A null or empty later page marks the end and steps page back. For example, an
                // empty page 4 returns page to 3, so the next load-more requests page 4 again.
                if (data != null && data.size() > 0) {
                    // 追加列表
                    if (forumDisplayData == null) {
                        // A new list is created instead of reusing the server's list, so the first
                        // appended page is copied into it.
                        forumDisplayData = new ArrayList<>();
                    }
                    forumDisplayData.addAll(data);
                    talkAdapter.updateAdapter(forumDisplayData);
                } else {
                    // 无数据
                    swipeRefresh.setLoadEnd();
                    // 减少页码
                    page--;
                }
            }
        }
        // The empty state shows whenever the kept list is null or has no items, after any of the
        // branches above.
        swipeRefresh.setEmpty(forumDisplayData == null || forumDisplayData.size() == 0);
    }

}
