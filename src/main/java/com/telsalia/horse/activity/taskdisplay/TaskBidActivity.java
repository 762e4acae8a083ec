/*
 * Shows the bidding screen: a toolbar whose menu item opens a bid-rules dialog, and three
 * TaskBidFragment pages in a ViewPager driven by a title indicator. On creation it fetches the bid
 * settings once, storing the minimum raise and the rule text in fields. The fragments read the
 * minimum raise through getGap_price by casting their context to this activity. The rule dialog
 * reads the rule field each time it opens, so it shows whatever has arrived by then.
 */
package com.telsalia.horse.activity.taskdisplay;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.adapter.AddFragmentAdapter;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskBidActivity extends AppCompatActivity {

    /**
     * One fragment per title, in title order; the pager adapter is handed this same list.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private AlertDialog confirmDialog;
    /**
     * Minimum raise per bid; stays 0 until the settings request succeeds, and TaskBidFragment
     * substitutes 10 for any value of 0 or less.
     */
    private double gap_price = 0;
    /**
     * Rule text for the rules dialog; empty until the settings request succeeds.
     */
    private String rule = "";
    /**
     * Kept from the first dialog build so later openings can refresh the rule text without
     * inflating again.
     */
    private TextView auditTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_bid);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("竞价任务");
        toolbar.setMenuText("规 则");
        // Any menu item index opens the rules dialog.
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int index) {
                showConfirmDialog();
            }
        });

        // Each title is both the fragment's order argument and an indicator label, so these
        // strings must match the values TaskBidFragment and TaskBidAdapter compare against.
        List<String> titleList = Arrays.asList("今日竞价", "昨日竞价", "我的竞价");
        for (String str : titleList) {
            TaskBidFragment bidFragment = TaskBidFragment.newInstance(str);
            mFragments.add(bidFragment);
        }

        ViewPager mViewPager = findViewById(R.id.taskBiddingPager);
        mViewPager.setAdapter(new AddFragmentAdapter(getSupportFragmentManager(), mFragments));

        ViewPagerIndicator mIndicator = findViewById(R.id.indicator);
        mIndicator.setTitles(titleList);
        // The pager opens on the first page, index 0.
        mIndicator.setViewPager(mViewPager, 0);

        // Asynchronous: a rules dialog opened before success shows empty text, and bids placed
        // before it use the fallback raise.
        getBidSetting();
    }

    /**
     * Read by TaskBidFragment when it checks an entered bid.
     */
    public double getGap_price() {
        return gap_price;
    }

    private void getBidSetting() {
        NetUtils.get("http://api.example/member/common/bidSetting", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(TaskBidActivity.this, errorCode);
            }

            @Override
            public void onSuccess(String response) {
                MsgResult result = JSON.parseObject(response, MsgResult.class);
                if (result.getCode() == 200) {
                    // The text is parsed as a float and widened to double; a non-numeric value
                    // throws NumberFormatException.
                    gap_price = Float.parseFloat(result.getData().getGap_price());
                    rule = result.getData().getRule();
                } else {
                    // A non-200 code keeps the previous gap and rule values.
                    NetError.showError(TaskBidActivity.this, result.getCode(), result.getMsg());
                }
            }
        });
    }

    /***************************************************************************** 标准对话框
     * 显示确认对话框
     */
    private void showConfirmDialog() {
        // The dialog is built once, and the rule text is set again each time it is shown.
        if (confirmDialog == null) {
            View confirmView = View.inflate(this, R.layout.dialog_task_manage, null);
            TextView negativeButton = confirmView.findViewById(R.id.negativeButton);
            TextView positiveButton = confirmView.findViewById(R.id.positiveButton);

            // The dialog only displays text, so only the positive button is offered, and it just
            // closes the dialog.
            negativeButton.setVisibility(View.GONE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                }
            });

            EditText auditReason = confirmView.findViewById(R.id.auditReason);
            // The shared layout's input field has no use here and is hidden.
            auditReason.setVisibility(View.GONE);

            TextView dialogTitle = confirmView.findViewById(R.id.dialogTitle);
            dialogTitle.setText("竞价规则");
            auditTips = confirmView.findViewById(R.id.auditTips);


            // Not cancelable, so the positive button is the only way to close it.
            confirmDialog = new AlertDialog.Builder(this)
                    .setView(confirmView)
                    .setCancelable(false)
                    .create();
        }
        // The rule is run through Tools.htmlText on every opening, so a rule that loaded after the
        // first opening still appears.
        auditTips.setText(Tools.htmlText(rule));
        Dialog.dialogShowStyle(this, confirmDialog);
    }
}
