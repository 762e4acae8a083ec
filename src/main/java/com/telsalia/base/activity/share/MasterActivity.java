/*
 * Displays the account returned by the share-master request and, when the response has no uid and
 * is not a system entry, shows a form for binding one by invite code. onCreate first renders any
 * DataBean passed as JSON in the "extra" intent string, then always requests fresh data; both
 * paths go through setAdapter, which decides which of the two panels is visible. masterData is
 * shared by setAdapter and the avatar and chat handlers, and each successful fetch overwrites it.
 * A successful bind fetches again and sets RESULT_OK for the caller.
 */
package com.telsalia.base.activity.share;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.fastjson2.JSON;
import com.squareup.picasso.Picasso;
import com.telsalia.base.MyApp;
import com.telsalia.base.R;
import com.telsalia.base.Route;
import com.telsalia.base.activity.user.UserFromData;
import com.telsalia.base.activity.user.UserInfoActivity;
import com.telsalia.base.data.MsgResult;
import com.telsalia.base.databinding.ActivityMasterBinding;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.base.tools.Utils;

public class MasterActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityMasterBinding binding;
    /**
     * Last account shown. It stays null until the extra or the network supplies one, and while it
     * is null the avatar and chat taps do nothing.
     */
    private UserFromData.DataBean masterData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityMasterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Pads the root for the system bars on the left, right and bottom only; the top padding is
        // forced to zero.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });
        binding.back.setOnClickListener(this);
        binding.chat.setOnClickListener(this);
        binding.avatar.setOnClickListener(this);
        binding.setting.setOnClickListener(this);
        binding.positive.setOnClickListener(this);
        binding.dialogClose.setOnClickListener(this);

        // Both panels start hidden, so nothing shows until setAdapter gets a non-null bean; if
        // neither the extra nor the request yields one, both stay hidden.
        binding.dialog.setVisibility(View.GONE);
        binding.masterBox.setVisibility(View.GONE);

        // The extra gives an immediate render from data the caller already has; the request below
        // then replaces it.
        String data = getIntent().getStringExtra("extra");
        if (data != null) {
            masterData = JSON.parseObject(data, UserFromData.DataBean.class);
            setAdapter(masterData);
        }
        getMasterData();
    }

    private void getMasterData() {
        NetUtils.newRequest()
                .url(NetApi.SHARE_MASTER)
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int code) {
                        NetError.showError(MasterActivity.this, code);
                    }

                    @Override
                    public void onSuccess(String data) {
                        UserFromSingleData result = JSON.parseObject(data, UserFromSingleData.class);
                        // Only code 200 counts as success. Any other code shows the server's
                        // message and keeps the current display.
                        if (result.getCode() == 200) {
                            masterData = result.getData();
                            setAdapter(masterData);
                        } else {
                            NetError.showError(MasterActivity.this, result.getCode(), result.getMsg());
                        }
                    }
                });
    }

    /**
     * Chooses the visible panel. A non-empty uid shows the master's avatar, nickname and UID. A
     * null or empty uid with system "1" shows the logo as a system recommendation. Any other
     * system value hides the master panel and shows the bind dialog. A null bean changes nothing.
     */
    private void setAdapter(UserFromData.DataBean data) {
        if (data != null) {
            binding.dialog.setVisibility(View.GONE);
            binding.masterBox.setVisibility(View.VISIBLE);
            if (data.getUid() != null && !data.getUid().isEmpty()) {
                Picasso.get().load(NetApi.USER_AVATAR + data.getUid()).into(binding.avatar);
                binding.username.setText(" " + data.getNickname() + " ");
                binding.uid.setText(" UID·" + data.getUid() + " ");
            } else {
                if (data.getSystem().equals("1")) {
                    binding.avatar.setImageResource(R.drawable.logo_circle);
                    binding.username.setText(" 黑码 ");
                    binding.uid.setText(" 系统推荐 ");
                } else {
                    binding.dialog.setVisibility(View.VISIBLE);
                    binding.masterBox.setVisibility(View.GONE);
                }
            }
        }
    }

    private void masterBindAction() {
        // Binding needs a logged-in user; otherwise the login flow is opened and no request is
        // sent.
        if (!MyApp.getInstance().login()) {
            ModuleMediator.login(this);
            return;
        }
        NetUtils.newRequest()
                .url(NetApi.SHARE_BIND)
                .put("uid", binding.codeText.getText().toString())
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int code) {
                        NetError.showError(MasterActivity.this, code);
                    }

                    @Override
                    public void onSuccess(String data) {
                        MsgResult result = JSON.parseObject(data, MsgResult.class);
                        if (result.getCode() == 200) {
                            DialogUtils.toast(MasterActivity.this, "绑定成功");
                            // The fresh fetch lets setAdapter swap the bind dialog for the new
                            // master, and RESULT_OK tells the starting screen that a binding
                            // happened.
                            getMasterData();
                            setResult(RESULT_OK);
                        } else {
                            NetError.showError(MasterActivity.this, result.getCode(), result.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing the dialog finishes the whole activity rather than only hiding the dialog.
        if (id == R.id.back || id == R.id.dialogClose) {
            finish();
        } else if (id == R.id.setting) {
            Route.start(this, UserInfoActivity.class);

        } else if (id == R.id.avatar) {
            if (masterData != null) {
                ModuleMediator.shop(this, masterData.getUid(), null);
            }

        } else if (id == R.id.chat) {
            if (masterData != null) {
                ModuleMediator.taskChat(this, masterData.getUid(), masterData.getNickname(), null);
            }
        } else if (id == R.id.positive) {
            // Clears any earlier error before validating, so a corrected entry loses the old
            // message. An empty code sets an inline error and focuses the field instead of sending
            // a request.
            Utils.hideInput(this);
            binding.codeText.setError(null);
            if (binding.codeText.getText().toString().isEmpty()) {
                binding.codeText.setError("邀请码不能为空");
                binding.codeText.requestFocus();
            } else {
                masterBindAction();
            }
        }
    }

}
