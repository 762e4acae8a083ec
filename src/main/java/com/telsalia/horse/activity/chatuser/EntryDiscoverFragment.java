/*
 * Builds the discover tab. onCreateView inflates the layout and looks up the toolbar and four
 * entry rows, and onViewCreated styles the toolbar and registers the fragment as the click
 * listener for each row. onClick then routes by view id: it opens the food or packet screen, or
 * shows a toast for the other two rows.
 */
package com.telsalia.horse.activity.chatuser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telsalia.horse.R;
import com.telsalia.horse.activity.food.FoodActivity;
import com.telsalia.horse.activity.packet.PacketActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.view.CommonToolbar;

public class EntryDiscoverFragment extends Fragment implements View.OnClickListener {

    private Context mContext;
    private CommonToolbar toolbar;
    private LinearLayout food;
    private LinearLayout packet;
    private LinearLayout moments;
    private LinearLayout game;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = View.inflate(getActivity(), R.layout.fragment_entry_discover, null);
        toolbar = view.findViewById(R.id.toolbar);
        food = view.findViewById(R.id.food);
        packet = view.findViewById(R.id.packet);
        moments = view.findViewById(R.id.moments);
        game = view.findViewById(R.id.game);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 顶栏处理
        toolbar.setPadding(0, Function.dpToPx(mContext, 30), 0, 0);
        toolbar.setBackground(R.color.transparent);
        toolbar.setTitle("发现更多");

        food.setOnClickListener(this);
        packet.setOnClickListener(this);
        moments.setOnClickListener(this);
        game.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The view id is matched directly against R.id constants. Moments and game share one
        // branch that only shows a notice, and any other id does nothing.
        switch (view.getId()) {
            case R.id.food:
                startActivity(new Intent(mContext, FoodActivity.class));
                break;
            case R.id.packet:
                startActivity(new Intent(mContext, PacketActivity.class));
                break;
            case R.id.moments:
            case R.id.game:
                Dialog.toast(mContext, "功能开发中...");
                break;
        }
    }
}
