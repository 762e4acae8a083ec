/*
 * Binds game trial entries into the shared task list row layout. It hides that layout's VIP,
 * packet and recommend markers, fills in icon, issue, play info, platform name, reward and fastest
 * completion time, and marks the first three positions as recommended.
 */
package com.telsalia.task.game;

import android.content.Context;

import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.base.data.game.GameListBean;
import com.telsalia.task.R;

import java.util.List;

public class GameTaskAdapter extends CommonAdapter<GameListBean> {

	public GameTaskAdapter(Context context, List<GameListBean> taskList) {
		super(context, taskList, R.layout.task_list_item);
	}

	@Override
	protected void setItemValue(CommonViewHolder viewHolder, GameListBean taskData, int position) {
		// All three markers are cleared first so a row's badge depends only on its current
		// position, not on what it showed before.
		viewHolder.hide(R.id.vipFlag);
		viewHolder.hide(R.id.taskPacket);
		viewHolder.hide(R.id.taskRecommend);
		viewHolder.setPicasso(R.id.avatar, taskData.getImgurl());
		viewHolder.setText(R.id.username, taskData.getIssue());
		viewHolder.setText(R.id.taskTitle, taskData.getPlayinfo());
		viewHolder.setText(R.id.taskType, "游戏试玩");
		viewHolder.setText(R.id.platform, taskData.getAdnamecut());
		viewHolder.setText(R.id.taskReward, taskData.getEarnmoney() + "+");
		viewHolder.setText(R.id.taskCount, "最快完成时间: " + taskData.getPlaytime());
		// Only positions 0, 1 and 2 get the recommend badge.
		if (position < 3)
			viewHolder.show(R.id.taskRecommend);
	}
}
