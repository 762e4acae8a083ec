/*
 * Shows a one-column reward list built from getAward1 and the base info of the ad info held by the
 * activity-scoped GameViewModel. newInstance stores a string under "json", and onCreateView reads
 * it back, caches the host and finds the swipe and list views. A pull to refresh calls getGameData
 * on the host cast to GameTaskActivity. The observer redraws the list whenever data with an award
 * list arrives.
 */
package com.telsalia.horse.game;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.game.R;
import com.telsalia.game.view.GameViewAdapterReward;
import com.telsalia.game.viewmodel.GameViewModel;

public class GameFragmentRecharge extends Fragment {
    private Context mContext;
    private SwipeRefreshView refresh;
    private RecyclerView recycler;
    private String json;

    public static GameFragmentRecharge newInstance(String json){
        GameFragmentRecharge fragment = new GameFragmentRecharge();
        Bundle bundle=new Bundle();
        bundle.putString("json", json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        //获取通过newInstance传过来的参数
        Bundle args=getArguments();
        if(args!=null){
            json=args.getString("json");
        }
        mContext = getActivity();
        View rootView = View.inflate(this.getActivity(), R.layout.game_view_fragment, null);
        refresh = rootView.findViewById(R.id.refresh);
        recycler = rootView.findViewById(R.id.recycler);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh.setRefreshing(true);
                ((GameTaskActivity) mContext).getGameData();
            }
        });
        GameViewModel model = new ViewModelProvider(requireActivity()).get(GameViewModel.class);
        // Tying the observer to the view lifecycle removes it when the view is destroyed. It also
        // keeps it from being added twice when the view is recreated while the fragment lives.
        model.getData().observe(getViewLifecycleOwner(), result -> {
            // Each link is checked because the result, its ad info or its award list may be null.
            // If any of them is null, the list keeps whatever it showed before.
            if(result!=null && result.getADInfo()!=null && result.getADInfo().getAwardList()!=null) {
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
                recycler.setLayoutManager(layoutManager);
                GameViewAdapterReward adapter = new GameViewAdapterReward(mContext, result.getADInfo().getAwardList().getAward1(), result.getADInfo().getBaseInfo(), "task");
                recycler.setAdapter(adapter);
            }
        });
    }

}
