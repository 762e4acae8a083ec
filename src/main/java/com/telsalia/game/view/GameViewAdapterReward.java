/*
 * Shows one header row followed by one row per award. getItemCount adds one for the header,
 * getItemViewType gives type 0 to position 0 only, and onBindViewHolder shifts every later
 * position back by one to index the award list. The header names the game from baseInfo, and each
 * award row shows its step number, name, coloured "+money" and a marker when its status is "1".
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
 * Reward steps of one game under a header naming the game. mode "task" is the task app: its
 * warning and green money; any other mode the game app's warning and red money.
 */
public class GameViewAdapterReward extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<GameViewData.AwardBean> awardList;
    private final GameViewData.BaseInfoBean baseInfo;
    private final String mode;

    public GameViewAdapterReward(Context context, List<GameViewData.AwardBean> awardList,
                                 GameViewData.BaseInfoBean baseInfo, String mode) {
        mContext = context;
        this.awardList = awardList;
        this.baseInfo = baseInfo;
        this.mode = mode;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every award row uses type 1.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // A null list still yields the header, so the count is never zero.
        return awardList == null ? 1 : awardList.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.game_view_reward_header : R.layout.game_view_reward_item;
        return new RecyclerView.ViewHolder(View.inflate(mContext, layout, null)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        boolean task = "task".equals(mode);
        if (position == 0) {
            // A missing baseInfo leaves the game name blank in the header text instead of failing.
            String name = baseInfo == null ? "" : baseInfo.getAdName();
            ((TextView) view.findViewById(R.id.trialInfo)).setText("试玩《" + name + "》，完成以下任务领取奖励");
            // Exactly one warning box is visible: the task box when mode is "task", the other box
            // otherwise.
            view.findViewById(R.id.warningBox).setVisibility(task ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.warningBoxTask).setVisibility(task ? View.VISIBLE : View.GONE);
            return;
        }
        // Reached only when awardList is non-null, since a null list gives a count of 1. Position
        // 1 reads award 0, and the step label shows the position, so steps count from 1.
        GameViewData.AwardBean award = awardList.get(position - 1);
        ((TextView) view.findViewById(R.id.step)).setText(String.valueOf(position));
        ((TextView) view.findViewById(R.id.text)).setText(award.getName());
        ((TextView) view.findViewById(R.id.reward)).setText(Utils.htmlText("<font color='"
                + (task ? "#58d68d" : "#fe706f") + "'><b>+" + award.getMoney() + "</b></font>"));
        // The marker shows only for the exact string "1"; a null or any other status hides it.
        view.findViewById(R.id.rewardGet).setVisibility("1".equals(award.getStatus()) ? View.VISIBLE : View.GONE);
    }
}
