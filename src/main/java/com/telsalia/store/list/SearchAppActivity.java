/*
 * Searches the store by keyword and shows the results in a paged list, with up to four recent
 * search terms offered as tappable chips. A typed search, from the keyboard's search action or
 * from searchBtn, goes through attemptSearch, which resets paging to page 1, records the trimmed
 * term in the t1–t4 history slots and calls getSearchData. A chip tap skips both validation and
 * history. getSearchData posts the SwipeRefreshView's current page with the term, and setAdapter
 * replaces the list on page 1 or appends to it on later pages. Tapping a row routes by its action.
 */
package com.telsalia.store.list;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.base.tools.Utils;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.store.R;
import com.telsalia.store.databinding.SearchAppActivityBinding;
import com.telsalia.store.view.AppViewActivity;

import java.util.List;

public class SearchAppActivity extends AppCompatActivity implements View.OnClickListener {

    private SearchAppActivityBinding binding;
    /**
     * History store: t1 holds the newest term and t4 the oldest.
     */
    private SharedPreferences sp;
    /**
     * Created by the first setAdapter call and reused afterwards.
     */
    private StoreListAdapter storeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = SearchAppActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        binding.goBack.setOnClickListener(this);
        binding.searchBtn.setOnClickListener(this);
        binding.text1.setOnClickListener(this);
        binding.text2.setOnClickListener(this);
        binding.text3.setOnClickListener(this);
        binding.text4.setOnClickListener(this);

        sp = getSharedPreferences("SearchAppHistory_Prefs", MODE_PRIVATE);

        binding.searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; any other action returns false, so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    attemptSearch();
                    return true;
                }
                return false;
            }
        });

        binding.appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (storeAdapter.getData(position) != null) {
                    // String.valueOf turns a null action into "null", which falls to the default
                    // branch and opens the detail page.
                    switch (String.valueOf(storeAdapter.getData(position).getAction())) {
                        case "reward":
                            // 悬赏任务
                            ModuleMediator.taskView(SearchAppActivity.this, storeAdapter.getData(position).getDown_url(), null);
                            break;

                        case "xianwan":
                            // 线玩项目不做处理
                            break;

                        // 其它项目打开详情页
                        default:
                            Intent intent = new Intent(SearchAppActivity.this, AppViewActivity.class);
                            // The whole row is serialized to JSON under "appJson" for
                            // AppViewActivity.
                            intent.putExtra("appJson", JSON.toJSONString(storeAdapter.getData(position)));
                            startActivity(intent);
                    }
                }
            }
        });

        binding.swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // With an empty search box, a pull only stops the spinner; otherwise the current
                // text is searched again at the view's current page.
                if (binding.searchText.getText().toString().isEmpty()) {
                    binding.swipeRefresh.setRefreshing(false);
                } else {
                    getSearchData(binding.searchText.getText().toString());
                }
            }
            @Override
            public void onLoadMore() {
                // Load-more sends the box text untrimmed, together with whatever page the
                // SwipeRefreshView reports.
                getSearchData(binding.searchText.getText().toString());
            }
        });

        // History chips are filled only here, so terms saved later in this session appear on the
        // next visit.
        getSearchHistory();
    }

    public void getSearchData(String search) {
        NetUtils.newRequest().url(NetApi.STORE_SEARCH)
        .put("page", binding.swipeRefresh.getPage())
        .put("search", search)
        .execute(new NetUtils.onDisposeListener() {
            @Override
            public void onSuccess(String data) {
                StoreListData res = JSON.parseObject(data, StoreListData.class);
                if (res.getCode() == 200) {
                    // The keyboard is hidden only after a good reply.
                    Utils.hideInput(SearchAppActivity.this);
                    setAdapter(res.getData());
                } else {
                    NetError.showError(SearchAppActivity.this, res.getCode(), res.getMsg());
                    // A non-200 code ends the load state with true and leaves the list as it was.
                    binding.swipeRefresh.onLoadEnd(true);
                }
            }
            @Override
            public void onFailure(int status) {
                NetError.showError(SearchAppActivity.this, status);
                // A network failure still runs setAdapter(null), which ends the load state with
                // true; on page 1 with an existing adapter, it hands null to setData.
                setAdapter(null);
            }
        });
    }

    private void setAdapter(List<StoreListData.DataBean> data) {
        if (storeAdapter == null) {
            storeAdapter = new StoreListAdapter(this, data);
            binding.appList.setAdapter(storeAdapter);
        } else {
            // The page is compared as the string "1"; page 1 replaces the rows, and any other page
            // appends them.
            if (binding.swipeRefresh.getPage().equals("1")) {
                storeAdapter.setData(data);
            } else {
                storeAdapter.addData(data);
            }
        }
        // Passes true when the reply held no rows, e.g. when page 3 returns an empty list.
        binding.swipeRefresh.onLoadEnd((data == null || data.isEmpty()));
    }

    private void getSearchHistory() {
        String t1 = sp.getString("t1", null);
        String t2 = sp.getString("t2", null);
        String t3 = sp.getString("t3", null);
        String t4 = sp.getString("t4", null);
        // A null slot leaves its chip with the visibility set in the layout.
        if (t1 != null) {
            binding.text1.setVisibility(View.VISIBLE);
            binding.text1.setText(t1);
        }
        if (t2 != null) {
            binding.text2.setVisibility(View.VISIBLE);
            binding.text2.setText(t2);
        }
        if (t3 != null) {
            binding.text3.setVisibility(View.VISIBLE);
            binding.text3.setText(t3);
        }
        if (t4 != null) {
            binding.text4.setVisibility(View.VISIBLE);
            binding.text4.setText(t4);
        }
    }

    /**
     * Shifts the history down by one slot and puts the new term first. Example: with t1..t4 = a,
     * b, c, d, adding e gives e, a, b, c, and d is dropped. A repeated term takes another slot.
     */
    private void setSearchHistory(String newText) {
        if (newText == null || newText.isEmpty()) return;
        String t1 = sp.getString("t1", null);
        String t2 = sp.getString("t2", null);
        String t3 = sp.getString("t3", null);

        SharedPreferences.Editor editor = sp.edit();
        if (t3 != null) editor.putString("t4", t3);
        if (t2 != null) editor.putString("t3", t2);
        if (t1 != null) editor.putString("t2", t1);
        editor.putString("t1", newText);
        // apply writes asynchronously; the chips on screen are not refreshed by this call.
        editor.apply();
    }

    private void attemptSearch() {
        View focusView = null;
        boolean cancel = false;
        binding.searchText.setError(null);

        // The empty check runs on the untrimmed text, so input made only of spaces passes; it is
        // then trimmed to "", which setSearchHistory skips, and "" is sent as the search.
        if (binding.searchText.getText().toString().isEmpty()) {
            binding.searchText.setError("搜索内容不能为空");
            focusView = binding.searchText;
            cancel = true;
        }

        if (cancel) {
            if (focusView != null) focusView.requestFocus();
        } else {
            // The page is reset before the request so that setAdapter replaces the list instead of
            // appending to it.
            binding.swipeRefresh.setPage(1);
            setSearchHistory(binding.searchText.getText().toString().trim());
            getSearchData(binding.searchText.getText().toString().trim());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.goBack) {
            finish();
        } else if (id == R.id.searchBtn) {
            attemptSearch();
        } else {
            // Stays "" for any id not matched below.
            String name = "";
            if (id == R.id.text1) {
                name = binding.text1.getText().toString();
            } else if (id == R.id.text2) {
                name = binding.text2.getText().toString();
            } else if (id == R.id.text3) {
                name = binding.text3.getText().toString();
            } else if (id == R.id.text4) {
                name = binding.text4.getText().toString();
            }

            binding.searchText.setText(name);
            // Moves the cursor to the end of the chip text placed in the box.
            binding.searchText.setSelection(name.length());
            binding.swipeRefresh.setPage(1);

            // Chip searches are neither validated nor written to history.
            getSearchData(name);
        }
    }
}
