/*
 * Binds each game-wall entry to a row of game_home_item: its image loaded through the holder's
 * Picasso helper, its name, its intro, and a money label.
 */
package com.telsalia.game.home;

import android.content.Context;

import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.base.data.game.GameListBean;
import com.telsalia.game.R;

import java.util.List;

public class GameHomeAdapter extends CommonAdapter<GameListBean> {

    public GameHomeAdapter(Context context, List<GameListBean> data) {
        super(context, data, R.layout.game_home_item);
    }

    @Override
    protected void setItemValue(CommonViewHolder viewHolder, GameListBean game, int position) {
        viewHolder.setPicasso(R.id.avatar, game.getImgurl());
        viewHolder.setText(R.id.adName, game.getAdname());
        viewHolder.setText(R.id.intro, game.getIntro());
        // The money and the unit are written side by side with no separator between them.
        viewHolder.setText(R.id.showMoney, game.getLongMoney() + game.getUnit());
    }
}
