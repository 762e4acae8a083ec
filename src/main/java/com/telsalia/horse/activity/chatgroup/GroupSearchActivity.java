/*
 * Searches groups by text, shows the results in a grid, and keeps the last four search terms in
 * SharedPreferences. Every click goes through onClick. The search button saves the trimmed text to
 * history and then posts an "ac=search" request, while tapping a history label fills the box and
 * searches without saving again. On success the JSON is parsed into GroupData, the tips view is
 * shown when nothing matched, and GroupListAdapter is created or updated. Any click hides
 * adContainer.
 */
package com.telsalia.horse.activity.chatgroup;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.horse.view.MyGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupSearchActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView text1, text2, text3, text4, tips;
    private MyGridView groupGrid; // 群列表显示
    /**
     * Keys "t1" to "t4" hold the saved terms, with "t1" the newest.
     */
    private SharedPreferences sp; // 历史记录
    private EditText searchText; // 搜索文本框
    private CommonData commonData;// 通用数据
    private GroupListAdapter groupListAdapter; // 群数据适配器
    private List<GroupData> groupListData; //组数据
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_search);
        Tools.setStatusBarColor(this,"#f1f1f1");

        // 关闭和搜索按钮
        IconFontView goBack = findViewById(R.id.goBack);
        TextView searchBtn = findViewById(R.id.searchBtn);
        goBack.setOnClickListener(this);
        searchBtn.setOnClickListener(this);

        // 搜索记录，读取配置文件
        sp = getSharedPreferences("SearchGroupHistory_Prefs", MODE_PRIVATE);
        adContainer = findViewById(R.id.adContainer);
        searchText = findViewById(R.id.searchText);
        tips = findViewById(R.id.tips);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);
        // Runs after sp and the four labels are assigned, because it reads the one and fills the
        // others.
        getSearchHistory();

        // 初始化
        groupGrid = findViewById(R.id.groupGrid);
        groupGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    /*搜索群*/
    private void searchGroup(String text) {
        String url = "http://www.app-server.example/plugin.php?id=yz_base:apigroup&mobile=2";
        Map<String, String> params = new HashMap<>();
        params.put("ac", "search");
        // The text is sent as given, so an empty string is searched too.
        params.put("text", text);
        NetUtils.post(url, params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String json) {
                groupListData = JSON.parseArray(json, GroupData.class);

                // tips is shown when the reply parses to null or an empty list.
                if (groupListData != null && groupListData.size() > 0) {
                    tips.setVisibility(View.GONE);
                } else {
                    tips.setVisibility(View.VISIBLE);
                }

                setGroupAdapter(groupListData);
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(GroupSearchActivity.this, code);
            }
        });
    }

    /*设置群列表适配器*/
    private void setGroupAdapter(List<GroupData> data) {
        // The first call creates the adapter and attaches it to the grid. Later calls hand the new
        // list to the same adapter.
        if (groupListAdapter == null) {
            groupListData = data;
            groupListAdapter = new GroupListAdapter(this, groupListData);
            groupGrid.setAdapter(groupListAdapter);
        } else {
            groupListData = data;
            groupListAdapter.updateAdapter(groupListData);
        }
    }

    /*读取本地搜索历史*/
    private void getSearchHistory() {
        // Only labels with a stored term become visible and get text. The rest keep their layout
        // visibility.
        String t1 = sp.getString("t1", null);
        String t2 = sp.getString("t2", null);
        String t3 = sp.getString("t3", null);
        String t4 = sp.getString("t4", null);
        if (t1 != null) {
            text1.setVisibility(View.VISIBLE);
            text1.setText(t1);
        }
        if (t2 != null) {
            text2.setVisibility(View.VISIBLE);
            text2.setText(t2);
        }
        if (t3 != null) {
            text3.setVisibility(View.VISIBLE);
            text3.setText(t3);
        }
        if (t4 != null) {
            text4.setVisibility(View.VISIBLE);
            text4.setText(t4);
        }
    }

    /*保存搜索记录到配置文件*/
    private void setSearchHistory(String t) {
        // Empty or null text is not saved. All four reads happen before any write, so each term
        // moves down one slot and the old "t4" is dropped. For example, [a,b,c,d] plus "e" gives
        // [e,a,b,c]. Duplicates are kept, so searching "a" again gives [a,a,b,c]. The labels on
        // screen change only when getSearchHistory runs again.
        if (t != null && !t.isEmpty()) {
            String t1 = sp.getString("t1", null);
            String t2 = sp.getString("t2", null);
            String t3 = sp.getString("t3", null);
            SharedPreferences.Editor editor = sp.edit();
            if (t3 != null) {
                editor.putString("t4", t3);
            }
            if (t2 != null) {
                editor.putString("t3", t2);
            }
            if (t1 != null) {
                editor.putString("t2", t1);
            }
            editor.putString("t1", t);
            editor.apply();
        }
    }

    @Override
    public void onClick(View view) {
        // Hidden on every click, including goBack.
        adContainer.setVisibility(View.GONE);
        switch (view.getId()) {
            // 退出
            case R.id.goBack:
                finish();
                break;
            // 搜索
            case R.id.searchBtn:
                // The history is saved before the search is sent, and both use the same trimmed
                // text.
                setSearchHistory(searchText.getText().toString().trim());
                searchGroup(searchText.getText().toString().trim());
                break;
            // 历史搜索
            case R.id.text1:
                // Searching from a history label does not reorder the history.
                searchText.setText(text1.getText().toString());
                searchGroup(text1.getText().toString());
                break;
            case R.id.text2:
                searchText.setText(text2.getText().toString());
                searchGroup(text2.getText().toString());
                break;
            case R.id.text3:
                searchText.setText(text3.getText().toString());
                searchGroup(text3.getText().toString());
                break;
            case R.id.text4:
                searchText.setText(text4.getText().toString());
                searchGroup(text4.getText().toString());
                break;
        }
    }

    public void IMLogin() {

    }
}
