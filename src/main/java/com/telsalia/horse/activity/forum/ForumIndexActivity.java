/*
 * Shows the promoted forum index in a single-column RecyclerView. onCreate attaches an adapter
 * built with null data, then getForumData fetches the index by GET, parses it with fastjson and
 * hands the whole ForumIndexData object to updateRecycler; network failures go to NetError.
 */
package com.telsalia.horse.activity.forum;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.view.CommonToolbar;

public class ForumIndexActivity extends AppCompatActivity {

    private ForumIndexAdapter forumIndexAdapter;
    /**
     * Latest parsed index, set only in onSuccess.
     */
    private ForumIndexData forumIndexData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_index);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        //顶部标题栏
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("论坛推广");

        //实例化适配器
        forumIndexAdapter = new ForumIndexAdapter(this, null);
        RecyclerView recycler = findViewById(R.id.forumRecycler);
        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(forumIndexAdapter);

        //请求
        getForumData();
    }


    /**
     * 请求推广论坛列表
     */
    private void getForumData() {
        NetUtils.get("http://forum.example/api/mobile/index.php?version=5&module=forumindex&mobile=2", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String json) {

            }
            @Override
            public void onSuccess(String json) {
                forumIndexData = JSON.parseObject(json, ForumIndexData.class);
                // A null result is ignored with no message, leaving the list as it was.
                if (forumIndexData != null){
                    forumIndexAdapter.updateRecycler(forumIndexData);
                }
            }
            @Override
            public void onFailure(int code) {
                // Only the failure code is reported; nothing is retried.
                NetError.showError(ForumIndexActivity.this, code);
            }
        });
    }

}
