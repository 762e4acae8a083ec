/*
 * A RecyclerView adapter with one game_view_rank_item row per activity in the given list, showing
 * its title, its intro and a bold "+money" reward.
 */
package com.telsalia.game.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.base.tools.Utils;
import com.telsalia.game.R;
import com.telsalia.game.data.GameViewData;

import java.util.List;

/**
 * Activities of one game. mode "task" shows the money in the task app's green, others in red.
 */
public class GameViewAdapterRank extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<GameViewData.ActivityBean> activityList;
    /**
     * Compared by calling equals on the literal "task", so a null mode falls to the red colour
     * without error.
     */
    private final String mode;

    public GameViewAdapterRank(Context context, List<GameViewData.ActivityBean> activityList, String mode) {
        mContext = context;
        this.activityList = activityList;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return activityList == null ? 0 : activityList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with no parent. The holder is an anonymous subclass because
        // RecyclerView.ViewHolder is abstract, and views are looked up again on each bind instead
        // of being cached.
        return new RecyclerView.ViewHolder(View.inflate(mContext, R.layout.game_view_rank_item, null)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // The reward is built as HTML. For example, money "1.5" in a non-task mode gives <font
        // color='#fe706f'><b>+1.5</b></font>, which is passed to Utils.htmlText.
        GameViewData.ActivityBean activity = activityList.get(position);
        ((TextView) view.findViewById(R.id.title)).setText(activity.getTitle());
        ((TextView) view.findViewById(R.id.intro)).setText(activity.getIntro());
        ((TextView) view.findViewById(R.id.reward)).setText(Utils.htmlText("<font color='"
                + ("task".equals(mode) ? "#58d68d" : "#fe706f") + "'><b>+" + activity.getMoney() + "</b></font>"));
    }
}
