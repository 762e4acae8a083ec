/*
 * Searches the store by keyword, keeps the last four keywords as tappable shortcuts, and shows
 * paged results in a pull-to-refresh list. A search from the keyboard action, the search button or
 * a history shortcut resets page to 1 and calls getSearchData; pull-down reloads page 1, and
 * pull-up increments page first. Every response, success or failure, goes through setAdapter,
 * which picks by page whether to replace or append results and steps page back when a further page
 * comes back empty. Tapping a result routes by its action field to a game view, a task view or
 * AppViewActivity.
 */
package com.telsalia.horse.activity.store;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Game;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.view.IconFontView;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAppActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Page number shared by every search path: set to 1 for a new search or refresh, raised before
     * loading more, and lowered again in setAdapter when a later page brings nothing.
     */
    private int page = 1;
    private EditText searchText;
    private TextView text1, text2, text3, text4;
    /**
     * Preferences file holding the search history under keys t1 to t4, with t1 the newest.
     */
    private SharedPreferences sp;
    /**
     * The list the adapter shows; later pages are appended to this same object.
     */
    private List<StoreData.DataBean> storeData;
    private StoreAdapter storeAdapter;
    private int realPosition;
    private ListView appList;
    private SwipeRefreshView swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_app);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.appBackground)
                .navigationBarColor(R.color.appBackground)
                .init();

        IconFontView goBackView = findViewById(R.id.goBack);
        TextView searchBtn = findViewById(R.id.searchBtn);
        goBackView.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        sp = getSharedPreferences("SearchAppHistory_Prefs", Context.MODE_PRIVATE);
        // 搜索框,点击搜索
        searchText = findViewById(R.id.searchText);
        // Only the keyboard's search action is handled; returning true consumes it, while other
        // actions return false so default handling goes on.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchText.setError(null);
                    if (searchText.getText().toString().trim().isEmpty()) {
                        searchText.setError("搜索内容不能为空");
                        searchText.requestFocus();
                    } else {
                        // Reset before the request so setAdapter treats the response as a fresh
                        // first page.
                        page = 1;
                        setSearchHistory(searchText.getText().toString().trim());
                        getSearchData(searchText.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });


        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);
        // 获取搜索记录
        getSearchHistory();

        appList = findViewById(R.id.appList);
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                realPosition = position;
                // String.valueOf turns a null action into the text "null", which falls to the
                // default branch instead of throwing in the switch.
                switch (String.valueOf(storeData.get(realPosition).getAction())) {
                    case "xianwan":
                        Game.getInstance(SearchAppActivity.this).xwGameView(SearchAppActivity.this, storeData.get(realPosition).getDown_url());
                        break;
                    case "reward":
                        Jump.taskView(SearchAppActivity.this, storeData.get(realPosition).getDown_url());
                        break;
                    default:
                        Intent intent = new Intent(SearchAppActivity.this, AppViewActivity.class);
                        // The whole entry is serialized with fastjson and handed over under the
                        // "appJson" extra.
                        intent.putExtra("appJson", JSON.toJSONString(storeData.get(realPosition)));
                        startActivity(intent);
                        break;
                }
            }
        });

        swipeRefresh = findViewById(R.id.swipeRefresh);
        // 给SwipeRefreshLayout按钮颜色赋值
        swipeRefresh.setColorSchemeColors(Color.parseColor("#413838"));
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // A pull-down with an empty box only stops the spinner and sends no request. This
                // check does not trim, so text made only of spaces is still searched here.
                if (searchText.getText().toString().isEmpty()) {
                    swipeRefresh.setRefreshing(false);
                } else {
                    getSearchData(searchText.getText().toString());
                }
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; if that page comes back empty, setAdapter lowers it
                // again, so the next pull-up asks for the same page.
                page ++;
                getSearchData(searchText.getText().toString());
            }
        });

    }

    /**
     * Sends the current page and the keyword. Failures and non-200 codes call setAdapter with
     * null, so the list and its loading indicators are still updated.
     */
    public void getSearchData(String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("search", keyword);
        NetUtils.post("http://api.example/member/store/search", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(SearchAppActivity.this, code);
                setAdapter(null);
            }

            @Override
            public void onSuccess(String responseBody) {
                StoreData object = JSON.parseObject(responseBody, StoreData.class);
                // A response that arrives can still carry an error code; only code 200 is treated
                // as results.
                if (object.getCode() == 200) {
                    // 搜索成功，就隐藏键盘
                    Tools.hideInput(SearchAppActivity.this);

                    setAdapter(object.getData());
                } else {
                    NetError.showError(SearchAppActivity.this, object.getCode(), object.getMsg());
                    setAdapter(null);
                }
            }
        });
    }

    /**
     * Page 1 replaces the list, even with null, and stops the refresh spinner; later pages append
     * non-empty data, or else mark the end and step page back. Example: page 3 is requested and
     * nothing returns, so setLoadEnd runs and page goes back to 2.
     */
    private void setAdapter(List<StoreData.DataBean> data) {
        // The first response creates the adapter with whatever came back, null included; this
        // branch does not stop the refresh or load indicators.
        if (storeAdapter == null) {
            storeData = data;
            storeAdapter = new StoreAdapter(SearchAppActivity.this, storeData);
            appList.setAdapter(storeAdapter);
        } else {
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                storeData = data;
                storeAdapter.updateAdapter(storeData);
            } else {
                swipeRefresh.setLoading(false);
                if (data != null && data.size() > 0) {
                    // storeData is null when page 1 brought nothing, so the first non-empty later
                    // page becomes the list itself.
                    if (storeData == null) {
                        storeData = data;
                    } else {
                        storeData.addAll(data);
                    }
                    storeAdapter.updateAdapter(storeData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page --;
                }
            }
        }
        // After any branch, the empty state is shown whenever no results are held.
        swipeRefresh.setEmpty(storeData == null || storeData.size() == 0);
    }

    /**
     * Shortcut views are only made visible here, never hidden; a missing key leaves that view as
     * the layout set it.
     */
    private void getSearchHistory() {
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

    /**
     * Shifts the history down one slot, t3 to t4, t2 to t3 and t1 to t2, then stores the new
     * keyword in t1, dropping the old t4. Example: a,b,c,d plus e gives e,a,b,c. Repeats are kept:
     * a,b,c,d plus a gives a,a,b,c.
     */
    private void setSearchHistory(String value) {
        if (value != null && !value.isEmpty()) {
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
            editor.putString("t1", value);
            // The shortcut views on screen are not updated here; getSearchHistory runs only in
            // onCreate.
            editor.apply();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack:
                finish();
                break;
            case R.id.searchBtn:
                searchText.setError(null);
                if (searchText.getText().toString().trim().isEmpty()) {
                    searchText.setError("搜索内容不能为空");
                    searchText.requestFocus();
                } else {
                    this.page = 1;
                    // 设置搜索记录
                    setSearchHistory(searchText.getText().toString().trim());
                    // 开始搜索
                    getSearchData(searchText.getText().toString().trim());
                }
                break;
            // Covers the four history shortcuts. The shown keyword is searched as it is, without
            // trimming, and is not saved to history again.
            default:
                String keyword = "";
                if (v.getId() == R.id.text1) {
                    keyword = text1.getText().toString();
                } else if (v.getId() == R.id.text2) {
                    keyword = text2.getText().toString();
                } else if (v.getId() == R.id.text3) {
                    keyword = text3.getText().toString();
                } else if (v.getId() == R.id.text4) {
                    keyword = text4.getText().toString();
                }
                this.searchText.setText(keyword);
                // Puts the cursor at the end of the inserted keyword.
                this.searchText.setSelection(keyword.length());
                this.page = 1;
                getSearchData(keyword);
                break;
        }
    }
}
