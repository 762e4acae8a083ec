/*
 * Shows picture-mode browse records in a grid, requesting them when the view is created. getData
 * posts the fixed mode parameter and parses the reply into BrowseData. On the first successful
 * reply it adds an empty-state view beside the grid and creates BrowseAdapterPic over the parsed
 * list. On later replies it only replaces the browseData field.
 */
package com.telsalia.horse.activity.browse;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowseFragmentPic extends Fragment {

    private Context mContext;
    private GridView browseGrid;

    private BrowseAdapterPic browseAdapterPic;
    private List<BrowseData.ListBean> browseData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = View.inflate(mContext, R.layout.fragment_browse_pic, null);
        browseGrid = view.findViewById(R.id.browseGridPic);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("mode", "pic");

        NetUtils.post("http://api.example/member/browse/pageList", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int code) {
                // A failure only reports the error code; the grid keeps whatever it showed before.
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String response) {
                browseData = JSON.parseObject(response, BrowseData.class).getData().getList();
                // The grid, empty view and adapter are set up only once, on the first successful
                // reply, so the adapter is built from that reply's list.
                if (browseAdapterPic == null) {
                    // attach an empty-state view next to the grid
                    View emptyView = View.inflate(mContext, R.layout.common_empty, null);
                    LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // The 4.0 dp value goes through Function.dpToPx and becomes the left, right
                    // and bottom margin, with no top margin.
                    int margin = Function.dpToPx(mContext, 4.0f);
                    emptyParams.setMargins(margin, 0, margin, margin);
                    emptyView.setBackgroundColor(Color.rgb(200, 242, 255));
                    ((ViewGroup)browseGrid.getParent()).addView(emptyView, emptyParams);
                    // setEmptyView makes the grid hide itself and show this view while its adapter
                    // has no items. The view must already be in the layout for that to be visible,
                    // which is why it is added to the grid's parent first.
                    browseGrid.setEmptyView(emptyView);
                    browseAdapterPic = new BrowseAdapterPic(mContext, browseData);
                    browseGrid.setAdapter(browseAdapterPic);
                }
            }
        });

    }
}
