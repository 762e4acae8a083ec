/*
 * Binds one row of the joined-games list: game icon, title built from short name and issue, money
 * earned so far, the time left before the game stops, and a "continue" button label. setEndTime
 * turns the seconds between the stop time and a freshly formatted timestamp into one unit of
 * remaining time.
 */
package com.telsalia.task.game;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.base.data.game.GameListBean;
import com.telsalia.base.tools.Utils;
import com.telsalia.task.R;

import java.util.List;

public class GameJoinedAdapter extends CommonAdapter<GameListBean> {

	public GameJoinedAdapter(Context context, List<GameListBean> taskList) {
		super(context, taskList, R.layout.game_join_item);
	}

	@Override
	protected void setItemValue(CommonViewHolder viewHolder, GameListBean taskData, int position) {
		viewHolder.setPicasso(R.id.userAvatar, taskData.getImgurl());
		viewHolder.setText(R.id.taskTitle, taskData.getAdnamecut() + "-" + taskData.getIssue());
		viewHolder.setText(R.id.taskReward, "已赚取 <font color='#fe706f'><b>" + taskData.getEarnmoney() + "</b></font>");
		// The second argument is a timestamp formatted with the same pattern at bind time, so the
		// remaining time is worked out again each time a row is bound.
		setEndTime(viewHolder.getItemView(R.id.taskAuditTime), taskData.getStoptime(),
				Utils.timestampFormat("yyyy-MM-dd HH:mm:ss", null));
		viewHolder.setText(R.id.goon, "继续赚");
	}

	/**
	 * Shows only the largest whole unit left. For example, 90000 s shows 1 day, 7500 s shows 2
	 * hours and 150 s shows 2 minutes. At zero or less the text is cleared.
	 */
	private void setEndTime(View view, String endTime, String timeNow) {
		TextView taskEndTime = (TextView) view;
		// The difference is cut to an int, so any fraction is dropped before the units are worked
		// out.
		int diffSecond = Utils.diffSecond(endTime, timeNow).intValue();
		if (diffSecond > 0) {
			long day = diffSecond / (60 * 60 * 24);
			if (day > 0){
				taskEndTime.setText(Utils.htmlText("剩余 <font color='#fe706f'><b>" + day + "</b></font> 天"));
			} else {
				// In this branch fewer than 86400 seconds remain, so daySeconds equals diffSecond.
				long daySeconds = diffSecond % (60 * 60 * 24);
				if (daySeconds / (60 * 60) > 0) {
					taskEndTime.setText(Utils.htmlText("剩余 <font color='#fe706f'><b>" + daySeconds / (60 * 60) + "</b></font> 小时"));
				} else {
					// Fewer than 3600 seconds remain here; 59 seconds gives 0 minutes, and the
					// text still shows 0 rather than clearing.
					taskEndTime.setText(Utils.htmlText("剩余 <font color='#fe706f'><b>" + daySeconds % (60 * 60) / 60 + "</b></font> 分钟"));
				}
			}
		} else {
			taskEndTime.setText("");
		}
	}
}
