/*
 * Shows one of the game's two award lists from the activity-scoped GameViewModel. The mode
 * argument picks award0 for "1" and award1 for anything else. Each qualifying value replaces the
 * adapter with a GameViewAdapterReward in "game" mode. Pull-to-refresh ends its spinner at once
 * and asks GameViewActivity to reload.
 */
package com.telsalia.game.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.game.R;
import com.telsalia.game.viewmodel.GameViewModel;

/**
 * Reward list of the game GameViewActivity shows: mode "1" its reward steps (award0), "2" its
 * recharge rewards (award1).
 */
public class GameViewFragmentReward extends Fragment {
    private SwipeRefreshView refresh;
    private RecyclerView recycler;

    /**
     * Mode is stored in the arguments bundle so it survives the system recreating the fragment. A
     * fragment built with the no-argument constructor has no arguments, and requireArguments()
     * then throws.
     */
    public static GameViewFragmentReward newInstance(String mode) {
        GameViewFragmentReward fragment = new GameViewFragmentReward();
        Bundle bundle = new Bundle();
        bundle.putString("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.game_view_fragment, null);
        refresh = rootView.findViewById(R.id.refresh);
        recycler = rootView.findViewById(R.id.recycler);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing "mode" key gives null, which selects award1.
        final String mode = requireArguments().getString("mode");
        // requireActivity() is cast to GameViewActivity, so any other host throws
        // ClassCastException on refresh.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh.setRefreshing(false);
                ((GameViewActivity) requireActivity()).getGameData();
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The same activity-scoped model the ranking tab observes, so both tabs render the same
        // game.
        GameViewModel model = new ViewModelProvider(requireActivity()).get(GameViewModel.class);
        model.getData().observe(getViewLifecycleOwner(), result -> {
            // A value lacking ADInfo or its award list leaves the current list untouched. A null
            // award0 or award1 still gets an adapter, which then shows only the header.
            if (result != null && result.getADInfo() != null && result.getADInfo().getAwardList() != null) {
                recycler.setAdapter(new GameViewAdapterReward(getActivity(), "1".equals(mode) ?
                        result.getADInfo().getAwardList().getAward0() : result.getADInfo().getAwardList().getAward1(),
                        result.getADInfo().getBaseInfo(), "game"));
            }
        });
    }
}
