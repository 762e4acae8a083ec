/*
 * Lists one forum block's posts with pull-to-refresh and load-more paging. Each request sends the
 * current page and the block's fid as cate_id, and every outcome, whether success, an error code
 * or a network failure, ends in setAdapter. setAdapter creates the adapter on the first result,
 * replaces the list when page is 1 and appends otherwise, then recomputes the empty state.
 */
package com.telsalia.horse.activity.forum;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumDisplayActivity extends AppCompatActivity {

    private String blockName;
    private SwipeRefreshView swipeRefresh;
    private ListView forumList;
    private ForumDisplayAdapter forumDisplayAdapter;
    /**
     * 1-based page sent with each request; refresh resets it to 1 and load-more increments it
     * before requesting, so setAdapter reads it to tell the two apart.
     */
    private int page = 1;
    /**
     * Later pages are appended to this list in place; it is null when the first or the latest
     * refreshing result carried no data.
     */
    private List<ForumDisplayData.DataBean> forumDisplayData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_display);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setMenuText("发 布");
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int id) {
                Dialog.toast(ForumDisplayActivity.this, "暂不支持发布！");
            }
        });

        blockName = getIntent().getStringExtra("blockName");
        if (blockName != null){
            toolbar.setTitle(blockName);
        }else {
            toolbar.setTitle("帖子列表");
        }

        forumList = findViewById(R.id.forumList);
        swipeRefresh = findViewById(R.id.swipeRefresh);

        //刷新事件
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getForumData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; setAdapter steps it back if that page
                // brings nothing.
                page++;
                getForumData();
            }
        });

        //请求入口
        getForumData();

    }

    /**
     * 请求数据
     */
    public void getForumData() {

        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // getStringExtra gives null when the launching intent has no fid extra.
        map.put("cate_id", getIntent().getStringExtra("fid"));
        NetUtils.post("http://member.example/member/article/list", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }
            @Override
            public void onSuccess(String json) {
                ForumDisplayData data = JSON.parseObject(json, ForumDisplayData.class);
                if (data.getCode() == 200){
                    setAdapter(data.getData());
                }else {
                    NetError.showError(ForumDisplayActivity.this, data.getCode(), data.getMsg());
                    // Errors also go through setAdapter(null), so a failed load-more is treated
                    // like an empty page.
                    setAdapter(null);
                }
            }
            @Override
            public void onFailure(int code) {
                NetError.showError(ForumDisplayActivity.this, code);
                setAdapter(null);
            }
        });
    }

    /**
     * 设置适配器
     * @param data 帖子列表数据
     */
    private void setAdapter(List<ForumDisplayData.DataBean> data){
        //第一次加载
        if (forumDisplayAdapter == null){
            // With null data the adapter falls back to its own empty list while forumDisplayData
            // stays null.
            forumDisplayData = data;
            forumDisplayAdapter = new ForumDisplayAdapter(this, forumDisplayData);
            forumList.setAdapter(forumDisplayAdapter);
        }else{
            //刷新
            if (page == 1){
                swipeRefresh.setRefreshing(false);
                // On a refresh with null data, updateAdapter clears the list the adapter held,
                // which is the previous forumDisplayData.
                forumDisplayData = data;
                forumDisplayAdapter.updateAdapter(forumDisplayData);
            }else {
                //加载
                swipeRefresh.setLoading(false);
                // Example: after page 2 has loaded, load-more sets page to 3; if page 3 is empty
                // or fails, setLoadEnd is shown and page returns to 2, so the next load-more asks
                // for page 3 again.
                if (data != null && data.size() > 0){
                    // The new page is appended to the same list the adapter holds, or becomes
                    // that list when none is held, then updateAdapter is given it.
                    if (forumDisplayData == null){
                        forumDisplayData = data;
                    }else {
                        forumDisplayData.addAll(data);
                    }
                    forumDisplayAdapter.updateAdapter(forumDisplayData);
                }else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        // The empty view follows forumDisplayData, so a null first result or an empty refresh
        // shows it.
        swipeRefresh.setEmpty(forumDisplayData == null || forumDisplayData.size() == 0);
    }


}
