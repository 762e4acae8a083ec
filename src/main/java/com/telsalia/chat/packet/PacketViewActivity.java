/*
 * Shows one red packet passed in as JSON under the "extra" intent extra and lets the user open it.
 * onCreate parses that extra into packageData, and setPacketView draws the sender, the blessing
 * text and the buttons from its status and red_condition. The open button either calls openPackage
 * directly, starts the share screen through the result launcher, or jumps to the task view. A
 * successful share result returns to the launcher callback, which then calls openPackage.
 * openPackage sends red_id to the packet-open endpoint and, on code 200, replaces this screen with
 * PacketLogsActivity.
 */
package com.telsalia.chat.packet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.fastjson2.JSON;
import com.squareup.picasso.Picasso;
import com.telsalia.base.MyApp;
import com.telsalia.base.activity.share.ShareToolActivity;
import com.telsalia.base.data.MsgResult;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.Config;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.chat.R;
import com.telsalia.chat.databinding.PacketViewActivityBinding;

public class PacketViewActivity extends AppCompatActivity {

    private PacketViewActivityBinding binding;
    /**
     * packageData stays null when no extra is passed. setPacketView then returns before installing
     * any click handler, so openPackage and showShareTaskDialog are never reached with null data.
     */
    private PacketListData.DataBean packageData;
    private ActivityResultLauncher<Intent> launcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        binding = PacketViewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Pads the root by the system bar insets so content is not drawn under them after
        // EdgeToEdge. The insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // AndroidX requires this registration before the activity is started, which is why it
        // happens in onCreate and not at launch time in showShareTaskDialog.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only RESULT_OK counts as a completed share. Any other result shows a
                        // toast and leaves the packet unopened.
                        if (result.getResultCode() == RESULT_OK) {
                            openPackage();
                        } else {
                            DialogUtils.toast(PacketViewActivity.this, "未分享");
                        }
                    }
                }
        );

        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        String packageInfo = intent.getStringExtra("extra");
        // Without the extra, the screen keeps its layout defaults and only the close button works.
        if (packageInfo != null) {
            packageData = JSON.parseObject(packageInfo, PacketListData.DataBean.class);
            setPacketView();
        }
    }

    private void setPacketView() {
        if (packageData == null) return;
        // A null or empty face falls back to the same UID-based avatar URL that the list rows use.
        if (packageData.getFace() == null || packageData.getFace().isEmpty()) {
            Picasso.get().load(NetApi.USER_AVATAR + packageData.getHair_uid())
                    .into(binding.userAvatar);
        } else {
            Picasso.get().load(packageData.getFace()).into(binding.userAvatar);
        }
        if (packageData.getNickname() == null || packageData.getNickname().isEmpty()) {
            binding.username.setText("UID:" + packageData.getHair_uid());
        } else {
            binding.username.setText(packageData.getNickname());
        }
        // Both branches set the background, color, size and text of the blessing view, so the two
        // styles never mix.
        if (packageData.getStatus().equals("1")) {
            binding.packageForYou.setText("给你发了一个红包");
            binding.packageBlessing.setBackgroundResource(com.telsalia.base.R.drawable.yellow_radius5_packet);
            binding.packageBlessing.setTextColor(Color.parseColor("#6e2525"));
            binding.packageBlessing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // There is no default case, so any other condition leaves the blessing text as the
            // layout defines it.
            switch (packageData.getRed_condition()) {
                case "chat":
                    binding.packageBlessing.setText(packageData.getRed_content());
                    break;
                case "share":
                    binding.packageBlessing.setText("分享悬赏领红包");
                    break;
                case "task":
                    binding.packageBlessing.setText("完成悬赏领红包");
                    break;
                case "GM":
                    binding.packageBlessing.setText("进入平台领红包");
                    break;
            }
            binding.btnOpen.setVisibility(View.VISIBLE);
            binding.btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (packageData.getRed_condition()) {
                        case "chat":
                            openPackage();
                            break;
                        case "GM":
                            break;
                        // A share packet opens only after the share screen reports RESULT_OK to
                        // the launcher callback.
                        case "share":
                            showShareTaskDialog();
                            break;
                        // finish closes this screen, so going back from the task view does not
                        // return to it.
                        case "task":
                            DialogUtils.toast(PacketViewActivity.this, "完成悬赏领红包");
                            ModuleMediator.taskView(PacketViewActivity.this, packageData.getTask_id(), null);
                            finish();
                            break;
                    }
                }
            });
        } else {
            binding.packageForYou.setText("");
            // The alpha byte is 00, so this background is fully transparent.
            binding.packageBlessing.setBackgroundColor(Color.parseColor("#00d85940"));
            binding.packageBlessing.setTextColor(Color.parseColor("#ffe2b1"));
            binding.packageBlessing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            binding.packageBlessing.setText("红包已经派完了");
            binding.btnOpen.setVisibility(View.GONE);
        }
        // In both states the icon is hidden and the claim-details link is shown.
        binding.packageIcon.setVisibility(View.GONE);
        binding.packageLogs.setVisibility(View.VISIBLE);
        binding.packageLogs.setText("查看领取详情 >");
        binding.packageLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PacketViewActivity.this, PacketLogsActivity.class);
                // The logs screen receives red_id under "pid", the same key openPackage uses.
                intent.putExtra("pid", packageData.getRed_id());
                startActivity(intent);
                finish();
            }
        });
    }

    private void showShareTaskDialog() {
        // For example, a total_money of "8.8" gives "[黑码] 打开领取8.8元红包！".
        String title = "[黑码] 打开领取" + packageData.getTotal_money() + "元红包！";
        String desc = "任务ID:" + packageData.getTask_id() + "，" + packageData.getTitle();

        Bundle bundle = new Bundle();
        bundle.putString("mode", "packet");
        bundle.putString("title", title);
        bundle.putString("desc", desc);
        // The page URL and QQSchemeUrl are both set to Config.HOST.
        bundle.putString("url", Config.HOST);
        bundle.putString("QQSchemeUrl", Config.HOST);
        Intent intent = new Intent(PacketViewActivity.this, ShareToolActivity.class);
        intent.putExtras(bundle);
        // Launching through the registered launcher routes the share result to the callback in
        // onCreate.
        launcher.launch(intent);
        // The share screen fades in, and 0 gives no exit animation for this screen.
        overridePendingTransition(com.telsalia.base.R.anim.fade_in_faster, 0);
    }

    private void openPackage() {
        // pid is read before the request so the success callback uses the same id.
        String pid = packageData.getRed_id();
        // A user who is not logged in is sent to login and no request is made, so they must tap
        // open again afterwards.
        if (!MyApp.getInstance().login()) {
            ModuleMediator.login(PacketViewActivity.this);
            return;
        }
        NetUtils.newRequest().url(NetApi.PACKET_OPEN).put("red_id", pid).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                // code here is the transport failure code, shown without a server message.
                NetError.showError(PacketViewActivity.this, code);
            }

            @Override
            public void onSuccess(String data) {
                // The response body is parsed as MsgResult, and only code 200 counts as opened.
                // Any other code shows the server's code and message.
                MsgResult result = JSON.parseObject(data, MsgResult.class);
                if (result.getCode() == 200) {
                    DialogUtils.toast(PacketViewActivity.this, result.getMsg());
                    Intent intent = new Intent(PacketViewActivity.this, PacketLogsActivity.class);
                    intent.putExtra("pid", pid);
                    // Only share packets also pass their task id to the logs screen as "tid".
                    if (packageData.getRed_condition().equals("share")) {
                        intent.putExtra("tid", packageData.getTask_id());
                    }
                    startActivity(intent);
                    finish();
                } else {
                    NetError.showError(PacketViewActivity.this, result.getCode(), result.getMsg());
                }
            }
        });
    }

}
