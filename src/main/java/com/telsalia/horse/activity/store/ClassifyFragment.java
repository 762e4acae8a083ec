/*
 * Shows a category list beside a grid of store entries for the selected category, with
 * pull-to-refresh. Once the view exists, it requests the category list and the entries for the
 * current category id, which starts as "1". Category replies go to setAdapter and entry replies go
 * to setGridAdapter. getStoreData with a non-null id switches the selection, and a reply is
 * applied only while its id is still the selected one. The views found in onCreateView are used by
 * every later step, so no request may start before that method has run.
 */
package com.telsalia.horse.activity.store;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.view.MyGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyFragment extends Fragment {

    private Context mContext;
    private View root;

    private ListView classifyList;
    private ClassifyAdapter classifyAdapter;

    private SwipeRefreshLayout swipeRefresh;
    private MyGridView classifyGrid;
    private HomeLikeAdapter likeAdapter;

    private LinearLayout emptyBox;

    /**
     * Holds the last list given to setAdapter, which is null after a failed load; the refresh
     * handler reads it to decide whether categories must be loaded again.
     */
    private List<StoreData.DataBean> classifyData;

    /**
     * Sent as classify_id on every entry request; only a non-null id passed to getStoreData
     * replaces it.
     */
    private String classifyID = "1";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mContext = getActivity();
        root = View.inflate(getActivity(), R.layout.fragment_store_classify, null);

        classifyList = root.findViewById(R.id.classifyList);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        classifyGrid = root.findViewById(R.id.classifyGrid);
        emptyBox = root.findViewById(R.id.emptyBox);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.storeColor));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Categories are fetched again only when none are held, for example when a failure
                // left this null or the list came back empty; the entry grid is always reloaded
                // for the current category.
                if (classifyData == null || classifyData.size() <= 0) {
                    getClassifyData();
                }
                getStoreData(null);
            }
        });

        getClassifyData();
        getStoreData(null);
    }

    public void getClassifyData() {
        Map<String, String> data = new HashMap<>();
        NetUtils.post("http://horse.example/member/store/getStoreClassifyAll", data, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String action) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
                // Resets classifyData to null as well as emptying the list, so the next
                // pull-to-refresh retries the category request.
                setAdapter(null);
            }

            @Override
            public void onSuccess(String object) {
                StoreData storeData = JSON.parseObject(object, StoreData.class);
                if (storeData.getCode() == 200) {
                    setAdapter(storeData.getData());
                } else {
                    // A non-200 code keeps the categories already shown and stops any spinner that
                    // pull-to-refresh started.
                    swipeRefresh.setRefreshing(false);
                    NetError.showError(mContext, storeData.getCode(), storeData.getMsg());
                }
            }
        });
    }

    public void getStoreData(String id) {
        // Null keeps the current category, as on creation and refresh; a non-null id selects a new
        // category and shows the spinner until its reply arrives.
        if (id != null) {
            classifyID = id;
            swipeRefresh.setRefreshing(true);
        }

        Map<String, String> data = new HashMap<>();
        data.put("classify_id", classifyID);
        // Say category "2" is picked and then "3" before the first reply comes back; the reply for
        // "2" finds classifyID is "3" and is dropped, so the grid never shows a category that is
        // no longer selected.
        final String requestID = classifyID;
        NetUtils.post("http://horse.example/member/store/list", data, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String action) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
                setGridAdapter(null);
            }

            @Override
            public void onSuccess(String object) {
                StoreData storeData = JSON.parseObject(object, StoreData.class);
                if (storeData.getCode() == 200) {
                    if (requestID.equals(classifyID)) {
                        setGridAdapter(storeData.getData());
                    }
                } else {
                    swipeRefresh.setRefreshing(false);
                    NetError.showError(mContext, storeData.getCode(), storeData.getMsg());
                }
            }
        });
    }

    /**
     * Builds the category adapter on first use, passing it this fragment, and afterwards only
     * swaps its data.
     */
    private void setAdapter(List<StoreData.DataBean> data) {
        classifyData = data;
        if (classifyAdapter == null) {
            classifyAdapter = new ClassifyAdapter(mContext, data, this);
            classifyList.setAdapter(classifyAdapter);
        } else {
            classifyAdapter.updateAdapter(data);
        }
    }

    private void setGridAdapter(List<StoreData.DataBean> data) {
        swipeRefresh.setRefreshing(false);
        if (likeAdapter == null) {
            // A limit of 0 makes HomeLikeAdapter show every entry without a cap.
            likeAdapter = new HomeLikeAdapter(mContext, data, 0);
            classifyGrid.setAdapter(likeAdapter);
        } else {
            likeAdapter.updateAdapter(data);
        }

        // The empty box appears for a null list (failure) and for an empty one, and hides once at
        // least one entry exists.
        if (data != null && data.size() > 0) {
            emptyBox.setVisibility(View.GONE);
        } else {
            emptyBox.setVisibility(View.VISIBLE);
        }
    }
}
