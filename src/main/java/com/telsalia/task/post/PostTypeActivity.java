/*
 * Lets the user pick one task category from a grid of tiles, loads the category configuration from
 * the server when the screen opens, and moves to the next posting step. The selected id lives in
 * typeID and the fetched configuration in taskTypeData; both are read when Next is pressed.
 * Choosing "12" opens PostExtractActivity directly. Any other choice first needs taskTypeData to
 * be loaded, then shows the rule dialog. Confirming that dialog runs nextStep, which finds the
 * matching category entry, fills in balance and profit values, and hands it as JSON to
 * PostBaseActivity.
 */
package com.telsalia.task.post;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.MyApp;
import com.telsalia.base.Route;
import com.telsalia.base.activity.user.UserData;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.network.TaskApi;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.base.tools.Utils;
import com.telsalia.task.R;
import com.telsalia.task.data.TaskTypeData;
import com.telsalia.task.databinding.ActivityPostTypeBinding;

import java.util.HashMap;

public class PostTypeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in onCreate; the click handlers and setChecked use it to reach every tile.
     */
    private ActivityPostTypeBinding binding;
    /**
     * Id string of the selected tile, or null until a tile is tapped; Next refuses to continue
     * while it is null.
     */
    private String typeID = null;
    /**
     * Stays null until a TASK_TYPE request succeeds with code 200 and non-null data; a failed or
     * empty response leaves any earlier value in place.
     */
    private TaskTypeData.DataBean taskTypeData;
    /**
     * Built lazily on the first showRuleDialog call and reused after that, so its views and
     * listeners are created only once.
     */
    private AlertDialog ruleDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 允许内容延伸到系统栏区域
        EdgeToEdge.enable(this);

        binding = ActivityPostTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 获取主内容视图
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            // 获取系统栏区域的内边距（状态栏和导航栏）
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // 将系统栏区域的内边距应用于主内容视图
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Every clickable view shares this activity as its listener, and onClick tells them apart
        // by view id.
        binding.back.setOnClickListener(this);
        binding.next.setOnClickListener(this);
        binding.download.setOnClickListener(this);
        binding.game.setOnClickListener(this);
        binding.verify.setOnClickListener(this);
        binding.business.setOnClickListener(this);
        binding.register.setOnClickListener(this);
        binding.vote.setOnClickListener(this);
        binding.share.setOnClickListener(this);
        binding.follow.setOnClickListener(this);
        binding.deposit.setOnClickListener(this);
        binding.other.setOnClickListener(this);
        binding.extract.setOnClickListener(this);

        // Started right away so the configuration is usually ready by the time the user presses
        // Next.
        getTypeData();
    }

    /**
     * Sends a signed request with no extra parameters. Transport errors and non-200 codes are
     * shown through NetError and leave taskTypeData unchanged.
     */
    private void getTypeData() {
        HashMap<String, String> map = new HashMap<>();
        NetUtils.newRequest()
                .url(TaskApi.TASK_TYPE)
                .params(ApiSign.setTaskSign(map))
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int requestCode) {
                        NetError.showError(PostTypeActivity.this, requestCode);
                    }

                    @Override
                    public void onSuccess(String requestValue) {
                        TaskTypeData typeData = JSON.parseObject(requestValue, TaskTypeData.class);
                        if (typeData.getCode() == 200) {
                            // A 200 response with a null data body does nothing, so taskTypeData
                            // keeps its previous value.
                            if (typeData.getData() != null) {
                                taskTypeData = typeData.getData();
                            }
                        } else {
                            NetError.showError(PostTypeActivity.this, typeData.getCode(), typeData.getMsg());
                        }
                    }
                });
    }

    /**
     * The title and rule text are set only when the dialog is first built, so later calls show the
     * dialog with the text from that first build.
     */
    private void showRuleDialog(String rule) {
        if (ruleDialog == null) {
            View view = View.inflate(this, R.layout.dialog_task_rule, null);
            ((TextView) view.findViewById(R.id.dialogTitle)).setText(" 任务规则");
            ((TextView) view.findViewById(R.id.dialogContent)).setText(Utils.htmlText(rule));
            view.findViewById(R.id.dialogClose).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ruleDialog.dismiss();
                }
            });
            view.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ruleDialog.dismiss();
                }
            });
            // Only the positive button goes on to nextStep; the close and negative buttons just
            // dismiss.
            view.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ruleDialog.dismiss();
                    nextStep();
                }
            });
            // With cancelable set to false, back and outside taps do nothing, so the dialog closes
            // only through its three buttons.
            ruleDialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(false)
                    .create();
        }
        DialogUtils.showStyle(this, ruleDialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.next) {
            // A null typeID means no tile has been tapped since the activity was created.
            if (typeID == null) {
                DialogUtils.toast(this, "请选择任务类型！");
            } else {
                // Id "12" skips both the rule dialog and the fetched configuration.
                if (typeID.equals("12")) {
                    Route.start(this, PostExtractActivity.class);
                } else {
                    // If the configuration is still missing, the request is sent again and the
                    // user must press Next once more after it arrives.
                    if (taskTypeData == null) {
                        DialogUtils.toast(this, "正在获取任务分类信息，请稍后！");
                        getTypeData();
                    } else {
                        showRuleDialog(taskTypeData.getRule());
                    }
                }
            }
        } else if (id == R.id.download) {
            // setChecked resets every tile to the normal background first, so this highlight must
            // come after it or it would be wiped out.
            setChecked("1");
            binding.download.setBackgroundResource(R.drawable.task_type_image_select);
        } else if (id == R.id.game) {
            setChecked("2");
            binding.game.setBackgroundResource(R.drawable.task_type_image_select);
        } else if (id == R.id.verify) {
            setChecked("3");
            binding.verify.setBackgroundResource(R.drawable.task_type_image_select);
        } else if (id == R.id.business) {
            setChecked("4");
            binding.business.setBackgroundResource(R.drawable.task_type_image_select);
        } else if (id == R.id.register) {
            setChecked("5");
            binding.register.setBackgroundResource(R.drawable.task_type_image_select);
        } else if (id == R.id.vote) {
            setChecked("6");
            binding.vote.setBackgroundResource(R.drawable.task_type_image_select);
        } else if (id == R.id.share) {
            setChecked("7");
            binding.share.setBackgroundResource(R.drawable.task_type_image_select);
        } else if (id == R.id.follow) {
            setChecked("8");
            binding.follow.setBackgroundResource(R.drawable.task_type_image_select);
        } else if (id == R.id.deposit) {
            setChecked("9");
            binding.deposit.setBackgroundResource(R.drawable.task_type_image_select);
        } else if (id == R.id.other) {
            setChecked("11");
            binding.other.setBackgroundResource(R.drawable.task_type_image_select);
        } else if (id == R.id.extract) {
            setChecked("12");
            binding.extract.setBackgroundResource(R.drawable.task_type_image_select);
        }
    }

    /**
     * Stores the id and resets all eleven tiles to the normal background; the caller then
     * highlights the one tapped.
     */
    private void setChecked(String id) {
        typeID = id;
        binding.download.setBackgroundResource(R.drawable.task_type_image_normal);
        binding.game.setBackgroundResource(R.drawable.task_type_image_normal);
        binding.verify.setBackgroundResource(R.drawable.task_type_image_normal);
        binding.business.setBackgroundResource(R.drawable.task_type_image_normal);
        binding.register.setBackgroundResource(R.drawable.task_type_image_normal);
        binding.vote.setBackgroundResource(R.drawable.task_type_image_normal);
        binding.share.setBackgroundResource(R.drawable.task_type_image_normal);
        binding.follow.setBackgroundResource(R.drawable.task_type_image_normal);
        binding.deposit.setBackgroundResource(R.drawable.task_type_image_normal);
        binding.extract.setBackgroundResource(R.drawable.task_type_image_normal);
        binding.other.setBackgroundResource(R.drawable.task_type_image_normal);
    }

    /**
     * Runs only from the rule dialog's positive button. It does nothing when the configuration or
     * its type list is missing.
     */
    private void nextStep() {
        if (typeID == null) {
            DialogUtils.toast(this, "请选择任务类型！");
        } else {
            if (taskTypeData != null && taskTypeData.getType() != null) {
                boolean found = false;
                // Entries are matched by comparing task_type_id as a string with typeID; entries
                // with a null id are skipped.
                for (TaskTypeData.TypeBean bean : taskTypeData.getType()) {
                    if (bean.getTask_type_id() != null && bean.getTask_type_id().equals(typeID)) {
                        // Account-wide balance and income values are copied onto the entry so
                        // PostBaseActivity gets them in one JSON object.
                        bean.setBalance(taskTypeData.getBalance());
                        bean.setBalance_unit(taskTypeData.getBalance_unit());
                        bean.setIncome(taskTypeData.getIncome());
                        bean.setIncome_unit(taskTypeData.getIncome_unit());
                        // Profit is decided in layers, with each later step overriding the earlier
                        // one: first the union profit, then the union com profit when is_com is
                        // "1", then the VIP task fee for the user's level. For example, with
                        // is_com "1" and a VIP entry whose sort equals the user's level_sort, the
                        // final profit is that entry's com_task_fee.
                        bean.setProfit(taskTypeData.getUnion_profit()); // 联盟收益
                        if ("1".equals(bean.getIs_com())) {
                            bean.setProfit(taskTypeData.getUnion_com_profit());
                        }

                        if (taskTypeData.getVip() != null) {
                            // 判断会员等级
                            UserData.DataBean userData = MyApp.getInstance().getUserData();
                            for (TaskTypeData.VipBean vipBean : taskTypeData.getVip()) {
                                // With no logged-in user data, no VIP override applies. If more
                                // than one VIP entry matches, the last match in the list wins.
                                if (userData != null && vipBean.getSort().equals(userData.getLevel_sort())) {
                                    bean.setProfit(vipBean.getTask_fee());
                                    if (bean.getIs_com() != null && bean.getIs_com().equals("1")) {
                                        bean.setProfit(vipBean.getCom_task_fee());
                                    }
                                }
                            }
                        }

                        Intent intent = new Intent(this, PostBaseActivity.class);
                        // The whole entry, including the values filled in above, is serialized
                        // with fastjson2 and passed under the key "typeJson".
                        intent.putExtra("typeJson", JSON.toJSONString(bean));
                        startActivity(intent);
                        found = true;
                    }
                }
                // Reached when the fetched type list has no entry for the selected id.
                if (!found) {
                    DialogUtils.toast(this, "该类型已不存在，请选择其它类型发布！");
                }
            }
        }
    }
}
