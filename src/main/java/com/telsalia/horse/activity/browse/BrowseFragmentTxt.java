/*
 * Lists browse records of one mode in a ListView with pull-to-refresh and paging, and opens either
 * an edit screen or a task screen for a tapped row. The mode comes from the "title" argument set
 * by newInstance. getData posts the page, mode and user id, and setAdapter either creates
 * BrowseAdapterTxt, replaces the list on page 1, or appends rows on later pages. listData is
 * shared with onActivityResult, which changes the row stored in realPosition by the last click.
 * Request code 0 results update that row in place; code 1 results fetch again.
 */
package com.telsalia.horse.activity.browse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.base.network.NetApi;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowseFragmentTxt extends Fragment {
    private Context mContext;
    private ListView browseList;
    private SwipeRefreshView swipeRefresh;

    private String mode;
    /**
     * Browse time handed to the task screen; it stays "10" until a successful reply sets it from
     * browse_time.
     */
    private String time = "10";
    /**
     * Page number starting at 1. onRefresh resets it, onLoadMore raises it before the request, and
     * an empty later page steps it back.
     */
    private int page = 1;
    /**
     * Index of the last tapped row, read later by result handling to find the same record; it only
     * holds while listData keeps the same order.
     */
    private int realPosition;

    private List<BrowseData.ListBean> listData;
    private BrowseAdapterTxt browseAdapter;

    /**
     * Stores the mode under the "title" key, which onCreateView reads back; without it, mode stays
     * null and the request sends a null mode value.
     */
    public static BrowseFragmentTxt newInstance(String mode) {
        final Bundle args = new Bundle();
        args.putString("title", mode);
        final BrowseFragmentTxt fragment = new BrowseFragmentTxt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        final Bundle bundle = getArguments();
        if (bundle != null) {
            mode = bundle.getString("title");
        }

        View view = View.inflate(mContext, R.layout.fragment_browse_txt, null);
        browseList = view.findViewById(R.id.browseList);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        browseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                realPosition = position;
                // In "mine" mode the record is serialized to JSON and passed to the post screen
                // for editing, with request code 1 so that a successful return fetches again.
                if (mode != null && mode.equals("mine")) {
                    String jsonData = JSON.toJSONString(listData.get(realPosition));
                    Intent intent = new Intent(mContext, BrowsePostActivity.class);
                    intent.putExtra("mode", "browse");
                    intent.putExtra("action", "edit");
                    intent.putExtra("browseJson", jsonData);
                    startActivityForResult(intent, 1);
                } else {
                    // Rows with task_id "0" do nothing; others open the task view with request
                    // code 0. Only rows with is_browse "2" also pass the browse time and browse
                    // id.
                    if (!listData.get(realPosition).getTask_id().equals("0")) {
                        Intent intent = new Intent(mContext, TaskViewActivity.class);
                        intent.putExtra("tid", listData.get(realPosition).getTask_id());
                        if (listData.get(realPosition).getIs_browse().equals("2")) {
                            intent.putExtra("time", time);
                            intent.putExtra("bid", listData.get(realPosition).getBrowse_id());
                        }
                        startActivityForResult(intent, 0);
                    }
                }
            }
        });
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 so that setAdapter replaces the list instead of
                // appending to it.
                page = 1;
                getData();
            }
            @Override
            public void onLoadMore() {
                page++;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("mode", mode);
        // The uid is sent only when a stored member with a token exists; otherwise the request
        // goes without it.
        final MemberData.MemberBean user = Tools.getMemberData(mContext);
        if (user != null && user.getToken() != null) {
            params.put("uid", user.getUid());
        }

        NetUtils.post("http://api.example/member/browse/pageList", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int code) {
                // Passing null still runs through setAdapter, so the refresh or loading indicator
                // stops and the empty state is updated.
                setAdapter(null);
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String response) {
                BrowseData browseData = JSON.parseObject(response, BrowseData.class);
                if (browseData.getCode() == 200) {
                    // The browse_time from the latest successful reply is what later task screens
                    // receive.
                    time = browseData.getData().getBrowse_time();
                    List<BrowseData.ListBean> result = browseData.getData().getList();
                    setAdapter(result);
                } else {
                    NetError.showError(mContext, browseData.getCode(), browseData.getMsg());
                    setAdapter(null);
                }
            }
        });
    }

    private void setAdapter(List<BrowseData.ListBean> result) {
        // The first reply, for any page, creates the adapter directly over its list, which may be
        // null.
        if (browseAdapter == null) {
            listData = result;
            browseAdapter = new BrowseAdapterTxt(mContext, listData, mode);
            browseList.setAdapter(browseAdapter);

        } else {
            // Reattaches the existing adapter if the ListView has none.
            if (browseList.getAdapter() == null) {
                browseList.setAdapter(browseAdapter);
            }
            // Page 1 replaces listData with the new result, and the adapter is given that same
            // list.
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                listData = result;
                browseAdapter.updateAdapter(result);
            } else {
                swipeRefresh.setLoading(false);
                // For later pages, a non-empty result is appended to listData: 10 rows from page 1
                // plus 10 from page 2 give 20. An empty or null result marks the end and steps
                // page back, so the next load-more asks for the same page again.
                if (result != null && result.size() > 0) {
                    if (listData == null) {
                        listData = result;
                    } else {
                        listData.addAll(result);
                    }
                    browseAdapter.updateAdapter(listData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        // The empty state shows when there is no list or the list has no rows.
        swipeRefresh.setEmpty(listData == null || listData.size() == 0);
    }

    private void browseDelete() {
        if (listData != null) {
            final MemberData.MemberBean user = Tools.getMemberData(mContext);
            if (user != null && user.getToken() != null) {

                final String token = Function.getMd5(user.getUid() + "YOUR_SIGN_SALT" + listData.get(realPosition).getBrowse_id());
                final Map<String, String> params = new HashMap<>();
                params.put("uid", user.getUid());
                params.put("aid", listData.get(realPosition).getBrowse_id());
                params.put("token", token);

                NetUtils.get(NetApi.BROWSE_DELETE, params, new NetUtils.onDisposeListener() {
                    @Override
                    public void onBefore(String url) {

                    }

                    @Override
                    public void onFailure(int code) {
                        NetError.showError(mContext, code);
                    }

                    @Override
                    public void onSuccess(String response) {
                        MsgResult msgResult = JSON.parseObject(response, MsgResult.class);
                        if (msgResult.getCode() == 200) {

                            Toast.makeText(mContext, msgResult.getMsg(), Toast.LENGTH_SHORT).show();
                            listData.remove(realPosition);
                            browseAdapter.updateAdapter(listData);

                        } else {
                            NetError.showError(mContext, msgResult.getCode(), msgResult.getMsg());
                        }
                    }
                });
            }
        }
    }


    /**
     * Opens the post screen for a new record with request code 1, so a successful return fetches
     * again through onActivityResult.
     */
    public void postBrowseAction() {
        Intent intent = new Intent(mContext, BrowsePostActivity.class);
        intent.putExtra("mode", "browse");
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 0 comes from the task view; a non-null "result" extra counts the task as done for
        // the tapped row.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getStringExtra("result") != null && listData != null) {

                Log.d("tips", "BrowseFragmentTxt: num-1");
                // The remaining count is parsed as an integer and lowered by one, so "5" becomes
                // "4". The row is then marked viewed with is_browse "1" before the adapter
                // redraws.
                int surNum = Integer.parseInt(listData.get(realPosition).getSurplus_num()) - 1;
                listData.get(realPosition).setSurplus_num(String.valueOf(surNum));
                listData.get(realPosition).setIs_browse("1");
                browseAdapter.updateAdapter(listData);
            }
            final String status = data.getStringExtra("status");
            if (status != null && status.equals("0")) {
                Log.d("tips", "BrowseFragmentTxt: delete");
            }
        }
        Log.d("tips", "BrowseFragmentTxt: 1");
        // Code 1 comes from the post screen, for new or edited records; a successful return calls
        // getData with the current page value.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Log.d("tips", "BrowseFragmentTxt: 2");
            getData();
        }
    }
}
