/*
 * Shows a one-column ranking list from the activity-scoped GameViewModel, rebuilding its adapter
 * from the activity list each time the data LiveData emits a non-null result. newInstance stores a
 * string under the "json" key, which onCreateView reads back. onCreateView also caches the host
 * activity and finds the swipe and list views that onViewCreated then wires up. A pull to refresh
 * asks the host, cast to GameTaskActivity, to reload the game data, so this fragment only works
 * inside that activity.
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
import com.telsalia.game.view.GameViewAdapterRank;
import com.telsalia.game.viewmodel.GameViewModel;

public class GameFragmentRanking extends Fragment {
    private Context mContext;
    private SwipeRefreshView refresh;
    private RecyclerView recycler;
    private String json;

    /**
     * The value goes into the arguments Bundle rather than a constructor, so it survives the
     * framework recreating the fragment through its no-argument constructor.
     */
    public static GameFragmentRanking newInstance(String json){
        GameFragmentRanking fragment = new GameFragmentRanking();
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
        super.onViewCreated(view, savedInstanceState);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh.setRefreshing(true);
                ((GameTaskActivity) mContext).getGameData();
            }
        });
        // The model is scoped to the activity, so fragments of the same host that ask for
        // GameViewModel this way share one instance, and one reload updates all of their lists.
        GameViewModel model = new ViewModelProvider(requireActivity()).get(GameViewModel.class);
        model.getData().observe(getViewLifecycleOwner(), result -> {
            if(result != null){
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
                recycler.setLayoutManager(layoutManager);
                GameViewAdapterRank adapter = new GameViewAdapterRank(mContext, result.getActivityList(), "task");
                recycler.setAdapter(adapter);
            }
        });
    }
}
