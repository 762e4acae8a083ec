/*
 * Searches tasks by task id, merchant id or project name and pages the results in a
 * pull-to-refresh list. The radio group sets typeStr and the input type. The search key, the
 * button or a history entry resets page to 1 and calls searchAction, which stores the query so
 * refresh and load-more can repeat it. searchAction sends the user to login when no member token
 * is stored; otherwise it posts the signed query to the task page-list endpoint, and setAdapter
 * replaces or appends the rows. Name searches are kept as up to four recent terms in
 * SharedPreferences and shown as tappable history.
 */
package com.telsalia.horse.activity.taskdisplay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskSearchActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView taskList;
    private TaskListAdapter taskListAdapter;
    /**
     * Rows behind the adapter; later pages are appended to this same list with addAll.
     */
    private List<TaskListData.ListBean> taskData;

    private RadioButton searchAll;
    private EditText searchText;
    private TextView history1, history2, history3, history4;

    /**
     * 1-based page; each new search resets it, load-more increments it and setAdapter steps it
     * back when a later page is empty.
     */
    private int page = 1;
    /**
     * Query of the last searchAction call, reused by refresh and load-more; it stays null until
     * the first search.
     */
    private String searchStr;
    /**
     * Search mode; it picks which parameter carries the query and whether the term is saved to
     * history, and it starts as name search.
     */
    private String typeStr = "byPlatform";

    private SwipeRefreshView swipeRefresh;

    /**
     * Holds the keys history1 to history4, with history1 the newest.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_search);

        IconFontView goBack = findViewById(R.id.goBack);
        goBack.setOnClickListener(this);

        RadioGroup searchGroup = findViewById(R.id.searchGroup);
        searchGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each mode change clears the box, so text typed for one mode is never sent under
                // another mode's parameter; the id modes allow numeric input only.
                if (checkedId == R.id.search_tid) {
                    searchText.setText("");
                    searchText.setHint("请输入任务ID");
                    searchText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    typeStr = "byTid";
                } else if (checkedId == R.id.search_uid) {
                    searchText.setText("");
                    searchText.setHint("请输入商家ID");
                    searchText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    typeStr = "byUid";
                } else {
                    searchText.setText("");
                    searchText.setHint("请输入项目名");
                    searchText.setInputType(InputType.TYPE_CLASS_TEXT);
                    typeStr = "byPlatform";
                }

                // Reopens the keyboard on the search box after the mode switch.
                Tools.showInput(TaskSearchActivity.this, searchText);
            }
        });

        searchAll = findViewById(R.id.search_all);

        sp = getSharedPreferences("SearchAppHistory_Prefs", MODE_PRIVATE);
        searchText = findViewById(R.id.searchText);
        history1 = findViewById(R.id.history1);
        history2 = findViewById(R.id.history2);
        history3 = findViewById(R.id.history3);
        history4 = findViewById(R.id.history4);
        history1.setOnClickListener(this);
        history2.setOnClickListener(this);
        history3.setOnClickListener(this);
        history4.setOnClickListener(this);

        // Needs sp and the four history views assigned above; only keys that hold a value become
        // visible.
        getSearchHistory();

        taskList = findViewById(R.id.taskList);
        taskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen is started without a request code, so no result comes back to
                // this activity.
                String taskJson = JSON.toJSONString(taskData.get(position));
                Intent intent = new Intent(TaskSearchActivity.this, TaskViewActivity.class);
                intent.putExtra("taskJson", taskJson);
                startActivity(intent);
            }
        });

        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the stored query from page 1.
                page = 1;
                searchAction(searchStr);
            }

            @Override
            public void onLoadMore() {
                // Repeats the stored query for the next page; an empty page makes setAdapter roll
                // the counter back.
                page++;
                searchAction(searchStr);
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchText.setError(null);
                    // Only a fully empty box is rejected; a box of spaces passes and searches with
                    // an empty query, which setSearchHistory then skips.
                    if (searchText.getText().toString().isEmpty()) {
                        searchText.setError("搜索内容不能为空");
                        searchText.requestFocus();
                    } else {
                        // Only name searches go into history; id searches are never saved.
                        if (typeStr.equals("byPlatform")) {
                            setSearchHistory(searchText.getText().toString().trim());
                        }
                        page = 1;
                        searchAction(searchText.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });

        TextView searchBtn = findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(this);

        ImageView earnGame = findViewById(R.id.earnGame);
        earnGame.setOnClickListener(this);
    }

    /**
     * 搜索事件
     *
     * @param searchStr
     */
    private void searchAction(String searchStr) {
        this.searchStr = searchStr;

        MemberData.MemberBean memberData = Tools.getMemberData(this);
        // A missing member or token means no login, so the login screen opens and nothing is sent.
        if (memberData != null && memberData.getToken() != null) {

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("uid", memberData.getUid());
            paramsMap.put("page", String.valueOf(page));
            // Exactly one query parameter is added; e.g. typeStr "byUid" with query "123" sends
            // by_uid=123, and any unknown mode falls back to the name parameter.
            switch (typeStr) {
                case "byTid":
                    paramsMap.put("task_id", searchStr);
                    break;
                case "byUid":
                    paramsMap.put("by_uid", searchStr);
                    break;
                case "byPlatform":
                default:
                    paramsMap.put("task_platform_name", searchStr);
                    break;
            }

            NetUtils.post("https://api.tasksite.example/api/task/pageList", Function.setTaskSign(paramsMap), new NetUtils.onDisposeListener() {

                @Override
                public void onFailure(int errCode) {
                    NetError.showError(TaskSearchActivity.this, errCode);
                    setAdapter(null);       // 显示空布局
                }

                @Override
                public void onSuccess(String msg) {
                    TaskListData data = JSON.parseObject(msg, TaskListData.class);
                    // On success the keyboard is hidden before the rows show; other codes show the
                    // server message and pass null like a failure.
                    if (data.getCode() == 200) {
                        Tools.hideInput(TaskSearchActivity.this);
                        setAdapter(data.getData());
                    } else {
                        NetError.showError(TaskSearchActivity.this, data.getCode(), data.getMsg());
                        setAdapter(null);
                    }
                }

                @Override
                public void onBefore(String msg) {

                }
            });
        } else {
            Jump.login(this);
        }
    }

    /**
     * 为ListView设置适配器
     *
     * @param taskList
     */
    private void setAdapter(List<TaskListData.ListBean> taskList) {
        // The first response creates the adapter and swaps the history panel for the result list;
        // nothing here shows the history panel again afterwards.
        if (this.taskListAdapter == null) {
            taskData = taskList;
            taskListAdapter = new TaskListAdapter(TaskSearchActivity.this, taskData, "reward");
            this.taskList.setAdapter(taskListAdapter);
            swipeRefresh.setVisibility(View.VISIBLE);
            findViewById(R.id.historyBox).setVisibility(View.GONE);
        } else {
            // Page 1 replaces the rows, so a new search or refresh drops earlier results, and a
            // null result empties the list.
            if (page == 1) {
                swipeRefresh.setRefreshing(false);

                taskData = taskList;            // 重要语句，为Assigning赋值
                taskListAdapter.updateAdapter(taskList);
            } else {
                swipeRefresh.setLoading(false);

                // Example: load-more to page 2 returns no rows, so setLoadEnd runs and page goes
                // back to 1, and the next load-more asks for page 2 again.
                if (taskList != null && taskList.size() > 0) {
                    if (taskData == null) {
                        taskData = taskList;
                    } else {
                        taskData.addAll(taskList);    // 追加一组新数据
                    }
                    taskListAdapter.updateAdapter(taskData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        swipeRefresh.setEmpty((taskData == null || taskData.size() == 0));  // 当没有数据时，显示空布局
    }

    /**
     * 读取缓存的搜索历史
     */
    private void getSearchHistory() {
        // A missing key reads as null and leaves that view's visibility as the layout set it.
        String history1Str = sp.getString("history1", null);
        String history2Str = sp.getString("history2", null);
        String history3Str = sp.getString("history3", null);
        String history4Str = sp.getString("history4", null);
        if (history1Str != null) {
            history1.setVisibility(View.VISIBLE);
            history1.setText(history1Str);
        }
        if (history2Str != null) {
            history2.setVisibility(View.VISIBLE);
            history2.setText(history2Str);
        }
        if (history3Str != null) {
            history3.setVisibility(View.VISIBLE);
            history3.setText(history3Str);
        }
        if (history4Str != null) {
            history4.setVisibility(View.VISIBLE);
            history4.setText(history4Str);
        }
    }

    /**
     * 设置搜索历史，缓存下来
     *
     * @param searchStr 关键词字符串
     */
    private void setSearchHistory(String searchStr) {
        // Shifts each saved term down one slot (history3 to history4, history2 to history3,
        // history1 to history2) and stores the new term as history1, so the old history4 is
        // overwritten. Repeats are kept, e.g. searching the same term twice fills both history1
        // and history2 with it.
        if (searchStr != null && !searchStr.isEmpty()) {
            String history1Str = sp.getString("history1", null);
            String history2Str = sp.getString("history2", null);
            String history3Str = sp.getString("history3", null);

            SharedPreferences.Editor edit = sp.edit();
            if (history3Str != null) {
                edit.putString("history4", history3Str);
            }
            if (history2Str != null) {
                edit.putString("history3", history2Str);
            }
            if (history1Str != null) {
                edit.putString("history2", history1Str);
            }
            edit.putString("history1", searchStr);
            // The history views are not reread here, so a new term shows only when onCreate next
            // runs getSearchHistory.
            edit.apply();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks for the back, search, history and game views registered in onCreate.
        switch (v.getId()) {
            case R.id.goBack:
                finish();
                break;
            case R.id.searchBtn:
                searchText.setError(null);
                if (searchText.getText().toString().isEmpty()) {
                    searchText.setError("搜索内容不能为空");
                    searchText.requestFocus();
                } else {
                    if (typeStr.equals("byPlatform")) {
                        setSearchHistory(searchText.getText().toString().trim());
                    }
                    page = 1;
                    searchAction(searchText.getText().toString());
                }
                break;
            case R.id.history1:
                // History entries are name searches, so the name mode is checked first; its
                // listener clears the box before the entry's text is put back in.
                searchAll.setChecked(true);
                searchText.setText(history1.getText().toString());
                page = 1;
                searchAction(history1.getText().toString());
                break;
            case R.id.history2:
                searchAll.setChecked(true);
                searchText.setText(history2.getText().toString());
                page = 1;
                searchAction(history2.getText().toString());
                break;
            case R.id.history3:
                searchAll.setChecked(true);
                searchText.setText(history3.getText().toString());
                page = 1;
                searchAction(history3.getText().toString());
                break;
            case R.id.history4:
                searchAll.setChecked(true);
                searchText.setText(history4.getText().toString());
                page = 1;
                searchAction(history4.getText().toString());
                break;
            case R.id.earnGame:
                Jump.game(this);
                break;
            default:
                break;
        }
    }
}
