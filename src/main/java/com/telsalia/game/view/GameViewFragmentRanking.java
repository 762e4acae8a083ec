/*
 * Shows the game's activity list from the GameViewModel shared with the host activity. Each
 * non-null value set on the model replaces the RecyclerView's adapter with a new
 * GameViewAdapterRank in "game" mode. Pull-to-refresh stops the spinner at once and asks
 * GameViewActivity to fetch the game again.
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
 * Activities of the game GameViewActivity shows.
 */
public class GameViewFragmentRanking extends Fragment {
    private SwipeRefreshView refresh;
    private RecyclerView recycler;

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
        // requireActivity() is cast to GameViewActivity, so this fragment must be hosted there;
        // any other host throws ClassCastException on refresh.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared immediately and is not tied to the reload finishing.
                refresh.setRefreshing(false);
                ((GameViewActivity) requireActivity()).getGameData();
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The model is scoped to the activity, so this fragment and its sibling tabs get the same
        // instance and the same game.
        GameViewModel model = new ViewModelProvider(requireActivity()).get(GameViewModel.class);
        // Observed with the view lifecycle, so the callback stops when the view is destroyed and
        // receives the latest value when the view is recreated.
        model.getData().observe(getViewLifecycleOwner(), result -> {
            // A null value leaves the current list as it is.
            if (result != null) {
                recycler.setAdapter(new GameViewAdapterRank(getActivity(), result.getActivityList(), "game"));
            }
        });
    }
}
