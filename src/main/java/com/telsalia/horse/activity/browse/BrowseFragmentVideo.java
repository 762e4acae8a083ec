/*
 * Lists video browse records with pull-to-refresh and paging, and lets the user watch a reward
 * video to claim an unviewed row. Tapping a row stores its index in realPosition and launches the
 * reward video screen through videoLauncher. An OK result calls AdsCheckTask, which reports the
 * record to the server; on success it marks that row viewed and lowers its remaining count.
 * getData requests a page, and setAdapter creates BrowseAdapterVideo with a banner footer on the
 * first reply, replaces the list on page 1 and appends on later pages, keeping the refresh view's
 * end flag in step.
 */
package com.telsalia.horse.activity.browse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.base.network.NetApi;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.packet.PacketLogActivity;
import com.telsalia.horse.activity.welcome.RewardVideoActivity;
import com.telsalia.horse.base.Dialog;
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

public class BrowseFragmentVideo extends Fragment {

    private Context mContext;
    private ListView browseList;
    private SwipeRefreshView swipeRefresh;
    private List<BrowseData.ListBean> browseListData;
    private BrowseAdapterVideo browseAdapter;

    private int page = 1;
    /**
     * Index of the tapped row. AdsCheckTask reads it after the video screen returns, so it must
     * still point at the same record in browseListData.
     */
    private int realPosition;

    /**
     * Registered in a field initializer, so the launcher exists before the fragment is created, as
     * the activity result API requires. RESULT_OK alone triggers the claim, and no data is read
     * from the returned intent.
     */
    private final ActivityResultLauncher<Intent> videoLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        AdsCheckTask();
                    }
                }
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = View.inflate(getActivity(), R.layout.fragment_browse_video, null);
        browseList = view.findViewById(R.id.browseList);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        browseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                realPosition = position;
                // Rows already marked "1" only show a notice; any other value, including "2",
                // starts the video.
                if (browseListData.get(realPosition).getIs_browse().equals("1")) {
                    Dialog.toast(mContext, "该视频今日已浏览！");
                } else {
                    Toast thisToast = Toast.makeText(mContext, "正在加载视频广告！", Toast.LENGTH_SHORT);
                    thisToast.setGravity(Gravity.CENTER, 0, 0);
                    thisToast.show();
                    // The launch returns at once; the launcher's callback, not this handler,
                    // carries the flow on to the claim.
                    videoLauncher.launch(new Intent(mContext, RewardVideoActivity.class));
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
        params.put("mode", "video");
        final MemberData.MemberBean user = Tools.getMemberData(mContext);
        // The uid is sent only when a stored member with a token exists.
        if (user != null && user.getToken() != null) {
            params.put("uid", user.getUid());
        }

        NetUtils.get("http://www.tasks.example/plugin.php?id=yz_browse:index&ac=list&appid=4&mobile=2", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int code) {
                // Passing null still reaches setAdapter, so the loading state and end flag are
                // updated on failure.
                setAdapter(null);
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String response) {
                BrowseData browseData = JSON.parseObject(response, BrowseData.class);
                if (browseData.getCode() == 200) {
                    setAdapter(browseData.getData().getList());
                } else {
                    NetError.showError(mContext, browseData.getCode(), browseData.getMsg());
                    setAdapter(null);
                }
            }
        });
    }

    private void setAdapter(List<BrowseData.ListBean> result) {
        // The first reply builds the adapter and adds the banner footer. addFooterView runs before
        // setAdapter, and the false argument makes the footer unselectable, so only its inner
        // itemBox click opens the packet log with pid "1".
        if (browseAdapter == null) {
            final View bannerView = View.inflate(mContext, R.layout.common_banner_telsalia, null);
            LinearLayout itemBox = bannerView.findViewById(R.id.itemBox);
            itemBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent intent = new Intent(mContext, PacketLogActivity.class);
                    intent.putExtra("pid", "1");
                    startActivity(intent);
                }
            });
            browseList.addFooterView(bannerView, null, false);
            browseListData = result;
            browseAdapter = new BrowseAdapterVideo(mContext, browseListData);
            browseList.setAdapter(browseAdapter);
            // An empty or null first page sets the end flag on the refresh view right away.
            if (browseListData == null || browseListData.size() == 0) {
                swipeRefresh.setLoadEnd(true);
            }
        } else {
            // Page 1 replaces the list, sets the end flag when no rows came back and clears it
            // otherwise, then stops the refresh indicator.
            if (page == 1) {
                browseListData = result;
                browseAdapter.updateAdapter(result);

                if (result != null && result.size() > 0) {
                    swipeRefresh.setLoadEnd(false);
                } else {
                    swipeRefresh.setLoadEnd(true);
                }
                swipeRefresh.setRefreshing(false);
            } else {
                // A later page with rows is appended, so 10 + 10 gives 20 rows. An empty or null
                // page steps page back by one and sets the end flag, so another load-more repeats
                // that page number.
                if (result != null && result.size() > 0) {
                    if (browseListData == null) {
                        browseListData = result;
                    } else {
                        browseListData.addAll(result);
                    }
                    browseAdapter.updateAdapter(browseListData);
                    swipeRefresh.setLoadEnd(false);
                } else {
                    page--;
                    swipeRefresh.setLoadEnd(true);
                }
                swipeRefresh.setLoading(false);
            }
        }
    }

    private void AdsCheckTask() {
        final MemberData.MemberBean user = Tools.getMemberData(mContext);
        if (user != null && user.getToken() != null) {
            // The token sent here is the MD5 of the uid alone. The claim carries the browse id and
            // price of the row at realPosition.
            final String sign = Function.getMd5(user.getUid());
            final Map<String, String> params = new HashMap<>();
            params.put("aid", browseListData.get(realPosition).getBrowse_id());
            params.put("money", browseListData.get(realPosition).getPrice());
            params.put("token", sign);
            NetUtils.post(NetApi.BROWSE_CHECK, params, new NetUtils.onDisposeListener() {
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
                        Dialog.toast(mContext, msgResult.getMsg());
                        // On code 200 the local row is updated without fetching again. Its
                        // remaining count drops by one, so "3" becomes "2", and is_browse becomes
                        // "1", so the tap handler now refuses the row and the adapter paints it as
                        // viewed.
                        int surNum = Integer.valueOf(browseListData.get(realPosition).getSurplus_num()) - 1;
                        browseListData.get(realPosition).setIs_browse("1");
                        browseListData.get(realPosition).setSurplus_num(String.valueOf(surNum));
                        browseAdapter.updateAdapter(browseListData);
                    } else {
                        NetError.showError(mContext, msgResult.getCode(), msgResult.getMsg());
                    }
                }
            });
        } else {
            // Without a stored member and token, the claim is skipped and only logged, even after
            // the video was watched.
            Log.d("tag", "AdsCheckTask: not login!");
        }
    }
}
