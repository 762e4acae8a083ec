package com.telsalia.horse.activity.chatuser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.union.ChatUtils;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversation list tab with paging, a toolbar action that clears all unread counts, and a reload
 * whenever the sent-message count from ChatUtils grows.
 */
public class EntrySessionFragment extends Fragment {

    private Context mContext;
    private ListView sessionList;
    private SwipeRefreshView swipeRefresh;
    private CommonToolbar toolbar;

    private List<ChatData.SessionBean> sessionData;
    private EntrySessionAdapter sessionAdapter;
    private ChatUtils.OnSessionListener onSessionListener;

    private int page = 1;
    private int realPosition;
    private int msgCount = 0;

    /**
     * onPause sets this to false, so a resume after a pause reloads the list. The first resume is
     * skipped because onViewCreated already loads it.
     */
    private boolean refresh = true;
    private ActivityResultLauncher<Intent> chatLauncher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = View.inflate(getActivity(), R.layout.fragment_entry_session, null);
        sessionList = view.findViewById(R.id.sessionList);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        toolbar = view.findViewById(R.id.toolbar);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the chat screen returns RESULT_OK, only the row at realPosition gets its unread
        // count set to "0" locally, with no reload.
        chatLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (sessionData != null) {
                        sessionData.get(realPosition).setUnread_number("0");
                        sessionAdapter.updateAdapter(sessionData);
                    }
                }
            }
        });

        // 顶栏处理
        toolbar.setPadding(0, Function.dpToPx(mContext, 30), 0, 0);
        toolbar.setDarkFont(true);
        toolbar.setBackground("#ebebeb");
        toolbar.setTitle("会话列表");
        toolbar.setMenuText("清空");
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int p) {
                clearUnread();
            }
        });

        // 列表点击事件
        sessionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // There is no header in this list, so the position is used as the data index
                // directly.
                realPosition = position;

                Intent intent = new Intent(mContext, ChatWindowActivity.class);
                intent.putExtra("nickname", sessionData.get(realPosition).getConversation_name());

                String conversation = sessionData.get(position).getConversation_type();
                // Friend chats pass association_id as uid, while task chats pass to_account plus
                // app code and a "task" mode. Group rows open nothing, but realPosition has
                // already been updated.
                if (conversation.equals("friend")) {
                    intent.putExtra("uid", sessionData.get(realPosition).getAssociation_id());
                    chatLauncher.launch(intent);
                } else if (conversation.equals("task")) {
                    intent.putExtra("mode", "task");
                    intent.putExtra("uid", sessionData.get(realPosition).getTo_account());
                    intent.putExtra("appcode", sessionData.get(realPosition).getTo_app_code());
                    chatLauncher.launch(intent);
                } else {
                    Dialog.toast(mContext, "群聊暂未开放！");
                }
            }
        });

        // 下拉加载控件
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.storeColor));
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getSessionList();
            }

            @Override
            public void onLoadMore() {
                // Unlike the friends tab, this fetches the next page. An empty result steps page
                // back in setAdapter.
                page++;
                getSessionList();
            }
        });

        // 动态监听发送消息状态，当有消息发送时更新消息
        onSessionListener = new ChatUtils.OnSessionListener() {
            @Override
            public void onSession(int count) {
                // The list is fetched only when the count grows. The new count is always stored,
                // so going 5 to 2 fetches nothing, but a later 3 does.
                if (count > msgCount) {
                    getSessionList();
                }
                msgCount = count;
            }
        };
        ChatUtils.getInstance(mContext).setOnSessionListener(onSessionListener);

        // 获取用户会话列表
        getSessionList();
    }

    private void getSessionList() {
        Map<String, String> params = new HashMap<>();
        // page is 1 after a refresh and higher after each load-more.
        params.put("page", String.valueOf(page));
        NetUtils.chatPost("http://chat.example/chat/user/conversationAll", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int type) {
                // With page above 1, a null list marks the load as ended and rolls page back.
                setAdapter(null);
                NetError.showError(mContext, type);
            }

            @Override
            public void onSuccess(String jsonStr) {
                ChatData chatData = JSON.parseObject(jsonStr, ChatData.class);
                if (chatData.getCode() == 200) {
                    if (chatData.getData().getResult_status() == 2000) {
                        // The host must be ChatEntryActivity: the context is cast to refresh the
                        // unread bubbles after each successful load.
                        setAdapter(chatData.getData().getConversation_list());

                        // 刷新顶栏每个图标的气泡
                        ((ChatEntryActivity) mContext).updateUnreadAll();
                    } else {
                        NetError.showError(mContext, chatData.getData().getResult_status());
                        setAdapter(null);
                    }
                } else {
                    NetError.showError(mContext, chatData.getCode());
                    setAdapter(null);
                }
            }
        });
    }

    /**
     * 设置消息适配器
     * @param sessionData
     * 消息数据
     */
    private void setAdapter(List<ChatData.SessionBean> sessionData) {
        // Same paging rules as the friends list: the first call only creates the adapter, page 1
        // replaces (null keeps old rows), and later pages append or end.
        if (sessionAdapter == null) {
            this.sessionData = sessionData;
            sessionAdapter = new EntrySessionAdapter(mContext, this.sessionData);
            sessionList.setAdapter(sessionAdapter);
        } else {
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                if (sessionData != null) {
                    this.sessionData = sessionData;
                    sessionAdapter.updateAdapter(sessionData);
                }
            } else {
                swipeRefresh.setLoading(false);
                if (sessionData != null && sessionData.size() > 0) {
                    if (this.sessionData == null) {
                        this.sessionData = sessionData;
                    } else {
                        this.sessionData.addAll(sessionData);
                    }
                    sessionAdapter.updateAdapter(this.sessionData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        swipeRefresh.setEmpty(this.sessionData == null || this.sessionData.size() == 0);
    }

    /**
     * 清空未读消息
     */
    private void clearUnread() {
        // Clears unread counts on the server for all conversations. On success, only rows already
        // loaded are zeroed locally, and the host is told only when a list exists.
        NetUtils.chatPost("http://chat.example/chat/user/seeConversationInfo", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int type) {
                NetError.showError(mContext, type);
            }

            @Override
            public void onSuccess(String jsonStr) {
                ChatData chatData = JSON.parseObject(jsonStr, ChatData.class);
                if (chatData.getCode() == 200) {
                    if (chatData.getData().getResult_status() == 2000) {
                        Dialog.toast(mContext, chatData.getData().getResult_msg());
                        if (sessionData != null) {
                            for (ChatData.SessionBean bean : sessionData) {
                                bean.setUnread_number("0");
                            }
                            sessionAdapter.updateAdapter(sessionData);
                            ((ChatEntryActivity) mContext).clearUnreadMessage();
                        }
                    } else {
                        NetError.showError(mContext, chatData.getData().getResult_status());
                    }
                } else {
                    NetError.showError(mContext, chatData.getCode());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // This reload runs only after a pause, so returning from another screen reflects any
        // changes made there.
        if (!refresh) {
            getSessionList();
        }
        refresh = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        refresh = false;
    }
}
