/*
 * Lists quick-earn games from the ad wall's quickEarnList API, a page at a time, in the shared
 * task list layout. The SwipeRefreshView's refresh and load-more actions both call getGameList,
 * which reads the page number from that view. setAdapter then creates, replaces or extends the
 * list and reports whether more pages may follow. A row tap opens GameTaskActivity with that game
 * passed as JSON.
 */
package com.telsalia.task.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson2.JSON;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.base.data.DevicesData;
import com.telsalia.base.data.game.GameListBean;
import com.telsalia.base.data.game.GameListData;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.horse.base.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.base.tools.Config;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.task.R;

import java.util.List;

public class GameTaskFragment extends Fragment {

	private Context mContext;
	private SwipeRefreshView refresh;
	private ListView list;
	private GameTaskAdapter gameAdapter;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		@SuppressLint("InflateParams")
		View fragmentView = View.inflate(getActivity(), R.layout.task_list_fragment, null);
		refresh = fragmentView.findViewById(R.id.refresh);
		list = fragmentView.findViewById(R.id.list);
		return fragmentView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (gameAdapter.getData(position) != null) {
					// The activity is looked up by class name at runtime, so if it is absent the
					// user gets a toast with the class name instead.
					String className = mContext.getPackageName() + ".game.GameTaskActivity";
					try {
						@SuppressWarnings("rawtypes")
						Class classInfo = Class.forName(className);
						Intent intent = new Intent(mContext, classInfo);
						intent.putExtra("gameData", JSON.toJSONString(gameAdapter.getData(position)));
						mContext.startActivity(intent);
					} catch (ClassNotFoundException e) {
						DialogUtils.toast(mContext, "找不到类:" + className);
					}
				}
			}
		});
		refresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
			@Override
			public void onRefresh() {
				getGameList();
			}

			@Override
			public void onLoadMore() {
				getGameList();
			}
		});
		getGameList();
	}

	private void getGameList() {
		// When not logged in, this opens the login screen and sends no request.
		if (!MyApplication.getInstance().login()) {
			ModuleMediator.login(mContext);
			return;
		}
		// 设备信息
		DevicesData devicesData = MyApplication.getInstance().getDevicesData();
		String androidOSV = devicesData.getAndroidVersion();
		String xwAppID = Config.GAME_XW_ID;
		String xwSign = MyApplication.getInstance().getUid();
		String devices = JSON.toJSONString(devicesData);
		// The MD5 covers app id, Android version, the literal "2", uid, device JSON and
		// Config.GAME_XW_KEY in that order. Each of these values is also sent as a parameter, so
		// the two must change together.
		String xwToken = ApiSign.getMd5(xwAppID + androidOSV + "2" + xwSign + devices + Config.GAME_XW_KEY);
		// The parameters are put straight onto each new request, so nothing carries over from
		// earlier calls.
		NetUtils.newRequest()
				.url("https://h5.17xianwan.com/adwall/api/quickEarnList")
				.put("page", refresh.getPage())
				.put("pagesize", "20")
				.put("ptype", "2")
				.put("androidosv", androidOSV)
				.put("xwversion", "2")
				.put("appid", xwAppID)
				.put("appsign", xwSign)
				.put("alldevices", devices)
				.put("keycode", xwToken)
				.setMethod("get")
				.execute(new NetUtils.onDisposeListener() {
					@Override
					public void onFailure(int status) {
						// Passing null makes setAdapter finish the load and mark that no more data
						// is expected.
						setAdapter(null);
						NetError.showError(mContext, status);
					}

					@Override
					public void onSuccess(String data) {
						GameListData gameData = JSON.parseObject(data, GameListData.class);
						// Status 0 means success. Any other status shows the server's message and
						// ends the load, leaving the list untouched.
						if (gameData.getStatus() == 0) {
							setAdapter(gameData.getList());
						} else {
							NetError.showError(mContext, gameData.getStatus(), gameData.getMsg());
							setAdapter(null);
						}
					}
				});
	}

	/**
	 * The first response creates the adapter, even when its list is null. After that, page "1"
	 * replaces the rows and any later page appends to them. The load ends with true only for a
	 * null or empty list; a full page of 20 items passes false and allows another load-more.
	 */
	private void setAdapter(List<GameListBean> taskList) {
		if (list.getAdapter() == null) {
			gameAdapter = new GameTaskAdapter(mContext, taskList);
			list.setAdapter(gameAdapter);
		} else {
			if (refresh.getPage().equals("1")) {
				gameAdapter.setData(taskList);
			} else {
				gameAdapter.addData(taskList);
			}
		}
		refresh.onLoadEnd(taskList == null || taskList.isEmpty());
	}
}
