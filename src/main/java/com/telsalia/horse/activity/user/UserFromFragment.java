/*
 * Shows a paged list of member records filtered by the level passed in as an argument, with
 * pull-to-refresh, load-more and a one-result search by mobile number. onViewCreated wires the
 * list click and swipe listeners and then loads page 1 through getData. Both getData and
 * getSearchData hand their results to setAdapter, which replaces the list when page is 1 and
 * appends when it is higher. The fields page and contactsData are shared by the request callbacks,
 * setAdapter and the item click handler, so contactsData always holds what the adapter was last
 * given.
 */
package com.telsalia.horse.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFromFragment extends Fragment {
    private Context mContext;

    /**
     * Level sent as the "level" request parameter; falls back to "1" when the fragment has no
     * arguments.
     */
    private String from;

    private UserFromAdapter userFromAdapter;

    private List<UserFromData.DataBean> contactsData;

    /**
     * Current 1-based page; raised before each load-more and lowered again when that page fails on
     * the server or comes back empty, so the next load-more asks for the same page.
     */
    private int page = 1;

    private ListView contactsList;
    private SwipeRefreshView swipeRefresh;

    /**
     * Stores the level in the arguments bundle, where onCreateView reads it back.
     */
    public static UserFromFragment newInstance(String from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        UserFromFragment fragment = new UserFromFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        from = getArguments() != null ? getArguments().getString("from") : "1";
        // The root view is built without a parent; the two child views are kept for the listeners
        // set in onViewCreated.
        View v = View.inflate(mContext, R.layout.fragment_user_from, null);
        contactsList = v.findViewById(R.id.contactsList);
        swipeRefresh = v.findViewById(R.id.swipeRefresh);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes contactsData, the same list the adapter shows; rows with a null
                // uid or a uid of "0" do nothing on click.
                if (contactsData != null &&
                        contactsData.get(position).getUid() != null &&
                        !contactsData.get(position).getUid().equals("0")) {
                    Jump.shop(mContext, contactsData.get(position).getUid(), null);
                }
            }
        });
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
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

    public void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("level", from);
        NetUtils.post("http://app.example/member/share/pageList", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int errorType) {
                // Null data on page 1 clears the list; on a later page it ends loading, marks the
                // end and steps page back.
                setAdapter(null);
                NetError.showError(mContext, errorType);
            }

            @Override
            public void onSuccess(String result) {
                UserFromData userFromData = JSON.parseObject(result, UserFromData.class);
                if (userFromData.getCode() != 200) {
                    // Example: load-more moves page from 2 to 3, the server returns a non-200
                    // code, and page goes back to 2.
                    if (page > 1) {
                        page--;
                    }
                    swipeRefresh.setRefreshing(false);
                    swipeRefresh.setLoading(false);
                    NetError.showError(mContext, userFromData.getCode(), userFromData.getMsg());
                } else {
                    setAdapter(userFromData.getData());
                }
            }
        });
    }

    public void getSearchData(String mobile) {
        // Resetting page to 1 makes setAdapter replace the list instead of appending; the level is
        // not sent with a search.
        page = 1;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("search", mobile);
        NetUtils.post("http://app.example/member/share/search", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int errorType) {
                setAdapter(null);
                NetError.showError(mContext, errorType);
            }

            @Override
            public void onSuccess(String result) {
                SearchFromData searchFromData = JSON.parseObject(result, SearchFromData.class);
                if (searchFromData.getCode() != 200) {
                    NetError.showError(mContext, searchFromData.getCode(), searchFromData.getMsg());
                } else {
                    // The search returns at most one record, which is wrapped in a new list so
                    // setAdapter can treat it like a page.
                    contactsData = new ArrayList<>();
                    if (searchFromData.getData() != null) {
                        contactsData.add(searchFromData.getData());
                    } else {
                        Dialog.toast(mContext, "无记录！");
                    }
                    setAdapter(contactsData);
                }
            }
        });
    }

    private void setAdapter(List<UserFromData.DataBean> data) {
        // The first call only creates and attaches the adapter; it does not touch the refresh or
        // loading indicators.
        if (userFromAdapter == null) {
            contactsData = data;
            userFromAdapter = new UserFromAdapter(mContext, contactsData);
            contactsList.setAdapter(userFromAdapter);
        } else {
            // Reattaches the existing adapter if the list has lost it.
            if (contactsList.getAdapter() == null) {
                contactsList.setAdapter(userFromAdapter);
            }
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                contactsData = data;
                userFromAdapter.updateAdapter(contactsData);
            } else {
                swipeRefresh.setLoading(false);
                // An empty later page means no more data: the end is shown and page is stepped
                // back, for example from 4 to 3.
                if (data != null && data.size() > 0) {
                    if (contactsData == null) {
                        contactsData = data;
                    } else {
                        contactsData.addAll(data);
                    }
                    userFromAdapter.updateAdapter(contactsData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        // The empty-state view follows the final list, whichever branch ran.
        swipeRefresh.setEmpty(contactsData == null || contactsData.size() == 0);
    }
}
