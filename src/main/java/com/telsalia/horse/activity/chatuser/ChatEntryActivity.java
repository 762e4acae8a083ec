package com.telsalia.horse.activity.chatuser;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.union.ChatUtils;

public class ChatEntryActivity extends AppCompatActivity implements View.OnClickListener {

    private RadioButton session, address, discover;
    private TextView unreadMsgCount;
    private TextView applyNotifyCount;

    private FragmentManager fragmentManager;
    private EntrySessionFragment sessionFragment;
    private EntryAddressFragment addressFragment;
    private EntryDiscoverFragment discoverFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_entry);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.bgChat)
                .navigationBarColor(R.color.whiteColor)
                .init();

        // init
        session = findViewById(R.id.session);
        address = findViewById(R.id.address);
        discover = findViewById(R.id.discover);
        session.setOnClickListener(this);
        address.setOnClickListener(this);
        discover.setOnClickListener(this);
        unreadMsgCount = findViewById(R.id.unreadMsgCount);
        applyNotifyCount = findViewById(R.id.applyNotifyCount);

        fragmentManager = getSupportFragmentManager();

        // default page
        startFragmentSession();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUnreadAll();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.session:
                startFragmentSession();
                break;
            case R.id.address:
                startFragmentAddress();
                break;
            case R.id.discover:
                startFragmentDiscover();
                break;
        }
    }

    /**
     * session fragment start.
     */
    public void startFragmentSession() {
        if (sessionFragment == null) {
            sessionFragment = new EntrySessionFragment();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!sessionFragment.isAdded()) {
            transaction.add(R.id.entryFragmentBox, sessionFragment);
        }
        // 隐藏全部fragment
        allFragmentHide(transaction);
        // 显示当前fragment
        transaction.show(sessionFragment);

        transaction.commitAllowingStateLoss();
    }

    /**
     * address fragment start.
     */
    public void startFragmentAddress() {
        if (addressFragment == null) {
            addressFragment = new EntryAddressFragment();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!addressFragment.isAdded()) {
            transaction.add(R.id.entryFragmentBox, addressFragment);
        }
        // 隐藏全部fragment
        allFragmentHide(transaction);
        // 显示当前fragment
        transaction.show(addressFragment);

        transaction.commitAllowingStateLoss();
    }

    /**
     * discover fragment start.
     */
    public void startFragmentDiscover() {
        if (discoverFragment == null) {
            discoverFragment = new EntryDiscoverFragment();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!discoverFragment.isAdded()) {
            transaction.add(R.id.entryFragmentBox, discoverFragment);
        }
        // 隐藏全部fragment
        allFragmentHide(transaction);
        // 显示当前fragment
        transaction.show(discoverFragment);

        transaction.commitAllowingStateLoss();
    }

    /**
     * all fragment hide.
     *
     * @param ft 事务
     */
    private void allFragmentHide(FragmentTransaction ft) {
        if (sessionFragment != null) {
            ft.hide(sessionFragment);
        }
        if (addressFragment != null) {
            ft.hide(addressFragment);
        }
        if (discoverFragment != null) {
            ft.hide(discoverFragment);
        }
    }

    /**
     * 更新全部未读信息
     */
    public void updateUnreadAll() {
        if (ChatUtils.msgCount > 0) {
            unreadMsgCount.setVisibility(View.VISIBLE);
            unreadMsgCount.setText(String.valueOf(ChatUtils.msgCount));
        } else {
            unreadMsgCount.setVisibility(View.GONE);
        }
        int applyNotifyCurrent = ChatUtils.applyFriendCount + ChatUtils.applyGroupCount;
        // 通讯录提醒
        if (applyNotifyCurrent > 0) {
            applyNotifyCount.setVisibility(View.VISIBLE);
            applyNotifyCount.setText(String.valueOf(applyNotifyCurrent));
        } else {
            applyNotifyCount.setVisibility(View.GONE);
        }
    }

    /**
     * 清除未读消息数量
     */
    public void clearUnreadMessage() {
        unreadMsgCount.setVisibility(View.GONE);
        ChatUtils.msgCount = 0;
    }
}
