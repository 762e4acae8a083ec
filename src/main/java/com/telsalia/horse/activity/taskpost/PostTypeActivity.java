/*
 * Shows the task categories a user can post; tapping a tile, once the rules box is ticked, looks
 * that category up in the list fetched from the server and opens PostBaseActivity with it.
 * onCreate links the toolbar menu to three rule pages from the application's shared common data,
 * sends every tile to one click handler, and starts the category request. getTypeData shows the
 * rule text and stores the response's data part in a field that nextStep reads. Until that field
 * is set, nextStep shows a wait message and requests again. The competitor tile asks for
 * confirmation first, and the extract tile opens PostExtractActivity without any lookup.
 */
package com.telsalia.horse.activity.taskpost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.union.TaskTypeData;
import com.telsalia.horse.view.CommonToolbar;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostTypeActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout download, verify, game, business, register, follow, share, vote, deposit, competitor, other, extract;
    /**
     * Data part of the last successful category response. It stays null until that response
     * arrives, and nextStep uses that null to tell that nothing has loaded yet.
     */
    private TaskTypeData.DataBean taskTypeData;
    private TextView postRule;
    private CheckBox checkRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_task_type);
        Tools.setStatusBarColor(this, "FULLSCREEN");
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("选择发布类型");

        // Read once when the screen is built. If the application has no common data yet, the menu
        // listener only shows a loading toast and never reads it again, so the rule pages stay out
        // of reach until the screen is opened again.
        final CommonData.DataBean commonData = ((MyApplication) getApplication()).getCommonData();
        // The order matches the switch below: menu id 0, 1 and 2 choose the post, join and group
        // rule URLs, and the same id picks the browser title from this list.
        final List<String> menuItem = Arrays.asList("发布规则", "接单规则", "信誉规则");
        toolbar.setMenuIcon(0, menuItem);
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int id) {
                if (commonData != null) {
                    String itemUrl;
                    switch (id) {
                        case 0:
                            itemUrl = commonData.getRuleUrl().getRulePost();
                            break;
                        case 1:
                            itemUrl = commonData.getRuleUrl().getRuleJoin();
                            break;
                        case 2:
                            itemUrl = commonData.getRuleUrl().getRuleGroup();
                            break;
                        default:
                            itemUrl = "";
                            break;
                    }
                    Jump.browser(PostTypeActivity.this, menuItem.get(id), itemUrl, null);
                } else {
                    Toast.makeText(PostTypeActivity.this, "菜单数据加载中...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 初始化
        download = findViewById(R.id.download);
        verify = findViewById(R.id.verify);
        game = findViewById(R.id.game);
        business = findViewById(R.id.business);
        register = findViewById(R.id.register);
        follow = findViewById(R.id.follow);
        share = findViewById(R.id.share);
        vote = findViewById(R.id.vote);
        deposit = findViewById(R.id.deposit);
        competitor = findViewById(R.id.competitor);
        other = findViewById(R.id.other);
        extract = findViewById(R.id.extract);

        // 添加点击事件
        download.setOnClickListener(this);
        verify.setOnClickListener(this);
        game.setOnClickListener(this);
        business.setOnClickListener(this);
        register.setOnClickListener(this);
        follow.setOnClickListener(this);
        share.setOnClickListener(this);
        vote.setOnClickListener(this);
        deposit.setOnClickListener(this);
        competitor.setOnClickListener(this);
        other.setOnClickListener(this);
        extract.setOnClickListener(this);

        postRule = findViewById(R.id.postRule);
        checkRule = findViewById(R.id.checkRule);

        // 获取发布类型
        getTypeData();
    }

    private void getTypeData() {
        Map<String, String> params = new HashMap<>();
        // The map to send is taken from the value setTaskSign returns.
        params = Function.setTaskSign(params);
        NetUtils.post("https://api.sample-host.example/api/common/getTypeAll", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String flag) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(PostTypeActivity.this, code);
            }

            @Override
            public void onSuccess(String response) {
                TaskTypeData taskTypeData = JSON.parseObject(response, TaskTypeData.class);
                // Only code 200 counts as success. If the data part is null, the rule text and the
                // field both stay unchanged, so taps keep getting the wait message.
                if (taskTypeData.getCode() == 200) {
                    if (taskTypeData.getData() != null) {
                        postRule.setText(Tools.htmlText(taskTypeData.getData().getRule()));
                        // The local variable hides the field of the same name, so the field is
                        // reached through PostTypeActivity.this.
                        PostTypeActivity.this.taskTypeData = taskTypeData.getData();
                    }
                } else {
                    NetError.showError(PostTypeActivity.this, taskTypeData.getCode(), taskTypeData.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The rules box guards every tile, the extract tile included.
        if (!checkRule.isChecked()) {
            Dialog.toast(this, "请阅读发布规则，并勾选同意！");
            return;
        }

        // Only the confirm button in the dialog goes on, with type "10"; dismissing the dialog
        // posts nothing.
        if (v.getId() == R.id.competitor) {
            Dialog.showConfirmDialog(this, "同类试玩服务费高，确认发布？", new View.OnClickListener() {
                @Override
                public void onClick(View confirmDialog) {
                    Dialog.hideConfirmDialog();
                    nextStep("10");
                }
            });
        } else if (v.getId() == R.id.extract) {
            Intent intent = new Intent(this, PostExtractActivity.class);
            startActivity(intent);
        } else {
            // Each tile sends a fixed type id string that nextStep compares with task_type_id, for
            // example download sends "1" and other sends "11". The ids do not follow the layout
            // order: verify sends "3" and game sends "2".
            switch (v.getId()) {
                // 下载任务
                case R.id.download:
                    nextStep("1");
                    break;
                // 验证任务
                case R.id.verify:
                    nextStep("3");
                    break;
                // 游戏任务
                case R.id.game:
                    nextStep("2");
                    break;
                // 商家任务
                case R.id.business:
                    nextStep("4");
                    break;
                // 注册任务
                case R.id.register:
                    nextStep("5");
                    break;
                // 关注任务
                case R.id.follow:
                    nextStep("8");
                    break;
                // 分享任务
                case R.id.share:
                    nextStep("7");
                    break;
                // 投票任务
                case R.id.vote:
                    nextStep("6");
                    break;
                // 保证金任务
                case R.id.deposit:
                    nextStep("9");
                    break;
                // 其他任务
                case R.id.other:
                    nextStep("11");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Searches the fetched categories for an entry whose task_type_id equals type. On a match it
     * fills in the profit that fits that entry and opens PostBaseActivity with the entry and the
     * VIP list.
     */
    private void nextStep(String type) {
        if (taskTypeData != null && taskTypeData.getType() != null) {
            boolean isFind = false;
            for (TaskTypeData.TypeBean item : taskTypeData.getType()) {
                if (item.getTask_type_id() != null && item.getTask_type_id().equals(type)) {
                    isFind = true;
                    // When is_com is "1" the entry gets union_com_profit, otherwise union_profit.
                    // The entry is changed in place, so the stored list keeps that profit for
                    // later taps.
                    if (item.getIs_com().equals("1")) {
                        item.setProfit(taskTypeData.getUnion_com_profit());
                    } else {
                        item.setProfit(taskTypeData.getUnion_profit());
                    }
                    Intent intent = new Intent(this, PostBaseActivity.class);
                    // The next screen receives the category and the VIP list only as JSON text,
                    // not as objects.
                    intent.putExtra("typeJson", JSON.toJSONString(item));
                    intent.putExtra("vipsJson", JSON.toJSONString(taskTypeData.getVip()));
                    startActivity(intent);
                }
            }
            // Reached when the loaded list has no entry with this id, for example when no
            // task_type_id equals "9" for the deposit tile.
            if (!isFind) {
                Dialog.toast(this, "该类型已不存在，请选择其它类型发布！");
            }
        } else {
            // With no data yet, each tap both warns and sends a fresh request, so repeated taps
            // can send several requests at once.
            Dialog.toast(this, "正在获取任务分类信息，请稍后！");
            getTypeData();
        }
    }

}
