package com.telsalia.horse.activity.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.horse.R;
import com.telsalia.horse.adapter.AddFragmentAdapter;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.union.Platform;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends Fragment {

    private View root;
    private Context mContext;

    private LinearLayout overView, adminCenter;
    private TextView overTips, overVersion, loginOrRegister, adminTips;

    private MemberData.MemberBean memberData;
    private ViewPager mineViewPager;
    private AddFragmentAdapter changeFragment;
    private int currentPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        root = View.inflate(getActivity(), R.layout.fragment_user, null);
        overView = root.findViewById(R.id.overView);
        overTips = root.findViewById(R.id.overTips);
        overVersion = root.findViewById(R.id.overVersion);
        loginOrRegister = root.findViewById(R.id.loginOrRegister);
        adminTips = root.findViewById(R.id.adminTips);
        adminCenter = root.findViewById(R.id.adminCenter);
        adminCenter.setVisibility(View.GONE);
        mineViewPager = root.findViewById(R.id.mineViewPager);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        overTips.setText(getResources().getString(R.string.app_name_simple));
        overVersion.setText("Version " + Tools.getAppVersionName(mContext));
        loginOrRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Jump.login(mContext);
            }
        });

        // 单独添加其中一页面，其余的待获取后，再添加。
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new UserFragmentCenter());

        changeFragment = new AddFragmentAdapter(getChildFragmentManager(), fragmentList);
        mineViewPager.setAdapter(changeFragment);

        mineViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                switch (position) {
                    case 0:
                        adminTips.setText("管理中心"); break;
                    case 1:
                        adminTips.setText("个人中心"); break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // 切换按钮 - 在管理页面与个人页面之间切换
        adminCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentPosition == 0) {
                    if (changeFragment != null && changeFragment.getCount() >= 2) {
                        mineViewPager.setCurrentItem(1);
                    }
                } else {
                    mineViewPager.setCurrentItem(0);
                }
            }
        });

        if ("heima".equals(Platform.bull.getValue())) {
            adminCenter.setBackgroundResource(R.drawable.button_admin_center_bull);
        } else {
            adminCenter.setBackgroundResource(R.drawable.button_admin_center);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        memberData = Tools.getMemberData(mContext);
        if (memberData == null || memberData.getToken() == null) {
            overView.setVisibility(View.VISIBLE);
            // 管理员信息
            adminCenter.setVisibility(View.GONE);
        } else {
            overView.setVisibility(View.GONE);
            // 管理员信息
            if ("13800000001".equals(memberData.getPhone()) || "13800000002".equals(memberData.getPhone())) {
                adminCenter.setVisibility(View.VISIBLE);
                // 判断是否已经加载
                if (changeFragment != null) {
                    if (changeFragment.getCount() >= 2) {
                        Log.d("tag", "UserFragment:" + "UserFragmentAdmin" + " 已经载入！ ");
                    } else {
                        changeFragment.addFragment(new UserFragmentAdmin());
                    }
                }
            }
            setTipsAction();
        }
    }

    private void setTipsAction() {
        // 新手提示
        final LinearLayout tipsBox = root.findViewById(R.id.tipsBox);
        final SharedPreferences sp = mContext.getSharedPreferences("NewUserTips_Prefs", Context.MODE_PRIVATE);
        String biddingTask = sp.getString("biddingTask", null);
        if (biddingTask != null && biddingTask.equals("yes")) {
            tipsBox.setVisibility(View.GONE);
        } else {
            tipsBox.setVisibility(View.VISIBLE);
            // 新手任务提示1
            LinearLayout tipsView1 = root.findViewById(R.id.tipsView1);
            tipsView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipsBox.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("biddingTask", "yes");
                    editor.apply();
                }
            });
        }
    }

}
