/*
 * Lists games from a remote offer service in a paged pull-to-refresh list and opens a tapped game
 * in GameViewActivity. The mode argument from newInstance picks the adapter, "0" for
 * GameHomeAdapter and any other value for GameListAdapter, and is also sent as adtype. getGameList
 * signs each request with an MD5 over device and user fields. It then hands the items to the
 * matching set method, which builds the adapter on first use and afterwards replaces its data on
 * page 1 or appends on later pages.
 */
package com.telsalia.game.list;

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
import com.telsalia.horse.base.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.base.tools.Config;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.game.R;
import com.telsalia.game.data.GameListData;
import com.telsalia.game.home.GameHomeAdapter;
import com.telsalia.game.view.GameViewActivity;

import java.util.List;

public class GameListFragment extends Fragment
{
	private Context mContext;
	private GameHomeAdapter gameHomeAdapter;
	private GameListAdapter gameListAdapter;
	private SwipeRefreshView refresh;
	private ListView list;
	/**
	 * Overwritten from the arguments in onCreateView; the same value chooses the adapter and is
	 * sent as adtype.
	 */
	private String mode = "0";

	public static GameListFragment newInstance(String mode) {
		Bundle args = new Bundle();
		args.putString("mode", mode);
		GameListFragment fragment = new GameListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		Bundle bd = getArguments();
		if(bd!=null) {
			mode = bd.getString("mode");
		}
		mContext = getActivity();
		View view = View.inflate(getActivity(), R.layout.game_list_fragment, null);
		refresh = view.findViewById(R.id.refresh);
		list = view.findViewById(R.id.list);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the adapter matching mode is ever created. The tapped item is sent to
				// GameViewActivity as JSON under "gameData", and a null item ignores the tap.
				if(mode.equals("0")){
					if (gameHomeAdapter.getData(position) != null)
					{
						Intent intent = new Intent(mContext, GameViewActivity.class);
						intent.putExtra("gameData", JSON.toJSONString(gameHomeAdapter.getData(position)));
						startActivity(intent);
					}
				} else{
					if (gameListAdapter.getData(position) != null)
					{
						Intent intent = new Intent(mContext, GameViewActivity.class);
						intent.putExtra("gameData", JSON.toJSONString(gameListAdapter.getData(position)));
						startActivity(intent);
					}
				}
			}
		});

		refresh.setFooterStyle(SwipeRefreshView.FooterStyle.black);
		refresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
			@Override
			public void onRefresh() {
				// Refresh and load-more share one request; the page sent is whatever
				// refresh.getPage() returns at that moment.
				getGameList();
			}

			@Override
			public void onLoadMore() {
				getGameList();
			}
		});
		// Loads the first page as soon as the view exists.
		getGameList();
	}

	private void getGameList()
	{
		DevicesData devicesData = MyApplication.getInstance().getDevicesData();

		String androidosv = devicesData.getAndroidVersion();
		String xwversion = "2";
		String xwid = Config.GAME_XW_ID;
		String keycode = Config.GAME_XW_KEY;
		String appsign = MyApplication.getInstance().getUid();
		String alldevices = JSON.toJSONString(devicesData);

		// Concatenated in the order appid, OS version, API version, uid, device JSON, key; the
		// digest is sent as keycode in place of the key itself.
		String signString = xwid + androidosv + xwversion + appsign + alldevices + keycode;
		String signCode = ApiSign.getMd5(signString);

		NetUtils.newRequest()
				.url("https://h5.17xianwan.com/try/API/try_api_list")
				.put("page", refresh.getPage())
				.put("pagesize", "20")
				.put("ptype", "2")
				.put("androidosv", androidosv)
				.put("xwversion", xwversion)
				.put("appid", xwid)
				.put("appsign", appsign)
				.put("alldevices", alldevices)
				.put("keycode", signCode)
				.put("adtype", mode)
				.setMethod("get")
				.execute(new NetUtils.onDisposeListener() {
					@Override
					public void onFailure(int code) {
						// A failure still calls the set method with null, so onLoadEnd receives
						// true and the loading state ends.
						if(mode.equals("0")){
							setHomeAdapter(null);
						} else{
							setListAdapter(null);
						}
						NetError.showError(mContext, code);
					}

					@Override
					public void onSuccess(String response) {
						GameListData data = JSON.parseObject(response, GameListData.class);
						// Status 0 means success; any other status is handled like a network
						// failure, but with the server's message.
						if (data.getStatus() == 0)
						{
							if(mode.equals("0")){
								setHomeAdapter(data.getItems());
							} else{
								setListAdapter(data.getItems());
							}
						}
						else
						{
							if(mode.equals("0")){
								setHomeAdapter(null);
							} else{
								setListAdapter(null);
							}
							NetError.showError(mContext, data.getStatus(), data.getMsg());
						}
					}
				});
	}

	private void setListAdapter(List<GameListBean> data)
	{
		// The adapter is built once per list. Afterwards page "1" replaces the data and later
		// pages, e.g. "2", append their 20 items.
		if (list.getAdapter() == null)
		{
			gameListAdapter = new GameListAdapter(mContext, data);
			list.setAdapter(gameListAdapter);
		}
		else
		{
			if (refresh.getPage().equals("1"))
			{
				gameListAdapter.setData(data);
			}
			else
			{
				gameListAdapter.addData(data);
			}
		}
		// Reports true when the page came back null or empty.
		refresh.onLoadEnd(data == null || data.isEmpty());
	}
	private void setHomeAdapter(List<GameListBean> data)
	{
		if (list.getAdapter() == null)
		{
			gameHomeAdapter = new GameHomeAdapter(mContext, data);
			list.setAdapter(gameHomeAdapter);
		}
		else
		{
			if (refresh.getPage().equals("1"))
			{
				gameHomeAdapter.setData(data);
			}
			else
			{
				gameHomeAdapter.addData(data);
			}
		}
		refresh.onLoadEnd(data == null || data.isEmpty());
	}
}
