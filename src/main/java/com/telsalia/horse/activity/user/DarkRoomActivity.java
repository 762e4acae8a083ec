/*
 * Shows a paged list of blacklisted users from the blacklist endpoint, with a list header that
 * switches the list to a search by user ID. getCrimeData and getDataByUid post their form and pass
 * the parsed data list, or null when the request or reply fails, to setAdapter, the one place that
 * builds or updates the list. The shared fields page and byUid decide whether a result replaces
 * the list (page 1) or is appended (later pages), and which request a refresh repeats. setAdapter
 * must run once before any search, because its first call creates the header and the searchText
 * that getDataByUid reads.
 */
package com.telsalia.horse.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 黑名单
 */
public class DarkRoomActivity extends AppCompatActivity {
    private ListView crimeList;
    private SwipeRefreshView swipeRefresh;

    /**
     * Page number sent to the blacklist endpoint; at 1 the next result replaces the list, above 1
     * it is appended.
     */
    private int page = 1;           //default first page
    /**
     * 0 lists everyone through getCrimeData. Searching sets it to 1, refresh then re-runs the
     * uid search and load-more ends the list. Nothing in this class sets it back to 0.
     */
    private int byUid = 0;          //default all

    private DarkRoomAdapter darkRoomAdapter;
    /**
     * The rows on screen: setAdapter replaces this on page 1 and appends to it on later pages, and
     * onItemClick indexes into it.
     */
    private List<DarkRoomData.DataBean> crimeData;

    /**
     * Created from the list header on setAdapter's first call, so it stays null until then.
     */
    private EditText searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dark_room);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "#0b0b12");
        toolbar.setTitle("黑户名单");

        crimeList = findViewById(R.id.crimeList);
        crimeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                //i-1 is the listView's header, no contacts data;
                Jump.shop(DarkRoomActivity.this, crimeData.get(i-1).getUid(), null);
            }
        });

        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setProgressViewOffset(false, 100, 300);
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes setAdapter replace the list instead of appending to
                // it.
                page = 1;

                if (byUid == 1)
                    getDataByUid();
                else
                    getCrimeData();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request and stepped back by setAdapter if that page is
                // empty. In uid mode, page goes from 1 to 2, setAdapter(null) sees page 2 with no
                // data, ends loading and returns page to 1.
                page++;

                if (byUid == 1)
                    setAdapter(null);
                else
                    getCrimeData();
            }
        });

        // Called with no data first so the header and adapter exist; the getCrimeData reply then
        // arrives with page 1 and replaces the empty list.
        setAdapter(null);
        getCrimeData();
    }

    /**
     * Searches the blacklist by the typed user ID; success and failure both end in setAdapter, and
     * since searching sets page to 1 the result replaces the list.
     */
    private void getDataByUid() {
        Map<String, String> formBody = new HashMap<>();
        formBody.put("type", "uid");
        formBody.put("content", searchText.getText().toString());

        NetUtils.post("http://api.example/member/common/blacksearch", formBody, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String request) {}

            @Override
            public void onFailure(int code) {
                NetError.showError(DarkRoomActivity.this, code);
                setAdapter(null);
            }

            @Override
            public void onSuccess(String response) {
                DarkRoomData darkRoomData = JSON.parseObject(response, DarkRoomData.class);

                // Only code 200 counts as success; any other code shows the server message and is
                // treated as no data.
                if (darkRoomData.getCode() == 200) {
                    //hide searchText input.
                    Tools.hideInput(DarkRoomActivity.this);

                    setAdapter(darkRoomData.getData());
                } else {
                    NetError.showError(
                            DarkRoomActivity.this,
                            darkRoomData.getCode(),
                            darkRoomData.getMsg());
                    setAdapter(null);
                }
            }
        });
    }

    /**
     * Requests one page of the full blacklist, numbered by the current page field.
     */
    private void getCrimeData() {
        Map<String, String> formBody = new HashMap<>();
        formBody.put("page", String.valueOf(page));

        NetUtils.post("http://api.example/member/common/blacklist", formBody, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String request) {}

            @Override
            public void onFailure(int code) {
                NetError.showError(DarkRoomActivity.this, code);
                // With null on a later page, setAdapter marks the list ended and steps page back,
                // so the next load-more asks for the same page again.
                setAdapter(null);
            }

            @Override
            public void onSuccess(String response) {
                DarkRoomData darkRoomData = JSON.parseObject(response, DarkRoomData.class);

                if (darkRoomData.getCode() == 200) {
                    setAdapter(darkRoomData.getData());
                } else {
                    NetError.showError(
                            DarkRoomActivity.this,
                            darkRoomData.getCode(),
                            darkRoomData.getMsg());
                    setAdapter(null);
                }
            }
        });
    }

    /**
     * A null argument means no data: on page 1 it empties the list, on a later page it ends
     * loading.
     */
    private void setAdapter(List<DarkRoomData.DataBean> darkRoomData) {
        if (darkRoomAdapter == null) {
            View searchHeader = View.inflate(this, R.layout.list_header_dark_room, null);
            searchText = searchHeader.findViewById(R.id.searchText);
            searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    if (i == EditorInfo.IME_ACTION_SEARCH) {
                        // This is set before validation, so even an empty submit switches refresh
                        // to uid search and makes load-more end the list.
                        byUid = 1;
                        page = 1;

                        // Clears any error left by an earlier empty submit before checking the
                        // text again.
                        searchText.setError(null);
                        if (searchText.getText().toString().isEmpty()) {
                            searchText.setError("请输入用户ID");
                            searchText.requestFocus();
                        } else {
                            getDataByUid();
                        }
                        return true;
                    }
                    return false;
                }
            });
            TextView searchBtn = searchHeader.findViewById(R.id.searchBtn);
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same steps as the keyboard search action, with the empty check done through
                    // TextUtils.isEmpty.
                    byUid = 1;
                    page = 1;

                    searchText.setError(null);
                    if (TextUtils.isEmpty(searchText.getText().toString())) {
                        searchText.setError("请输入用户ID");
                        searchText.requestFocus();
                    } else {
                        getDataByUid();
                    }
                }
            });
            // Added as not selectable, so taps on the header do not reach onItemClick.
            crimeList.addHeaderView(searchHeader, null, false);

            // When this is null the adapter falls back to its own empty list instead of sharing
            // this one.
            crimeData = darkRoomData;
            darkRoomAdapter = new DarkRoomAdapter(this, crimeData, byUid);
            crimeList.setAdapter(darkRoomAdapter);
        } else {
            if (page == 1) {
                // Page 1 stops the refresh spinner and replaces the rows; null here makes the
                // adapter clear what it shows.
                swipeRefresh.setRefreshing(false);
                crimeData = darkRoomData;
                darkRoomAdapter.updateAdapter(crimeData, byUid);
            } else {
                swipeRefresh.setLoading(false);
                if (darkRoomData != null && darkRoomData.size() > 0) {
                    // crimeData can still be null here if page 1 returned nothing, so the new page
                    // is copied to start the list.
                    if (crimeData == null)
                        crimeData = new ArrayList<>(darkRoomData);
                    else
                        crimeData.addAll(darkRoomData);
                    darkRoomAdapter.updateAdapter(crimeData, byUid);
                } else {
                    // Example: page 3 comes back empty, so loading is marked ended, page returns
                    // to 2 and the existing rows stay.
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        // Shows the empty state whenever no rows are held, including after a failed page-1 load.
        swipeRefresh.setEmpty((crimeData == null || crimeData.size() == 0));
    }
}
