/*
 * Shows the current user's master and lets a user without one bind a master by entering an
 * invitation code. The master panel and the code panel both start hidden, and getMasterData
 * decides which one to show from the server's answer. The bind button checks that the code is not
 * empty. masterBindAction then posts it, and on success getMasterData runs again so the screen
 * shows the new binding.
 */
package com.telsalia.horse.activity.share;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.user.SearchFromData;
import com.telsalia.horse.activity.user.UserFromData;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.CommonToolbar;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的师傅
 *
 */

public class MasterActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout masterBox;
    private LinearLayout codeBox;

    /**
     * Last master record from the server, replaced on every successful fetch.
     */
    private UserFromData.DataBean masterData;

    private EditText codeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);

        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarDarkFont(true).statusBarColor(R.color.appBackground).navigationBarColor(R.color.appBackground).init();

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setDarkFont(true);
        toolbar.setBackground(R.color.appBackground);
        toolbar.setTitleBold();
        toolbar.setTitle("我的师傅");

        TextView btnBind = findViewById(R.id.btnBind);
        btnBind.setOnClickListener(this);
        codeText = findViewById(R.id.codeText);

        masterBox = findViewById(R.id.masterBox);
        // Both panels stay hidden until a response arrives; a 200 response with no data leaves
        // them hidden.
        masterBox.setVisibility(View.GONE);
        codeBox = findViewById(R.id.codeBox);
        codeBox.setVisibility(View.GONE);

        getMasterData();
    }

    public void getMasterData(){
        NetUtils.post("http://app.example/member/share/referrer", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String json) {
                SearchFromData result = JSON.parseObject(json, SearchFromData.class);
                if(result.getCode() == 200){
                    masterData = result.getData();
                    if(masterData != null){
                        codeBox.setVisibility(View.GONE);
                        masterBox.setVisibility(View.VISIBLE);

                        ImageView avatar = findViewById(R.id.avatar);
                        TextView username = findViewById(R.id.username);
                        TextView uid = findViewById(R.id.uid);

                        // An empty uid means no person is bound. A system flag of "1" shows the
                        // app name and a system-recommended label in the master panel; any other
                        // flag hides that panel and shows the code panel for binding.
                        if(masterData.getUid() == null || masterData.getUid().isEmpty()){
                            avatar.setImageResource(R.mipmap.ic_launcher);
                            if(masterData.getSystem().equals("1")){
                                username.setText(getResources().getString(R.string.app_name));
                                uid.setText("系统推荐");
                            } else {
                                codeBox.setVisibility(View.VISIBLE);
                                masterBox.setVisibility(View.GONE);
                            }
                        } else {
                            // The avatar is loaded by uid, with the placeholder shown while it
                            // loads.
                            Picasso.with(MasterActivity.this)
                                    .load("http://app.example/member/common/getFace&uid=" + masterData.getUid())
                                    .placeholder(R.drawable.empty_avatar)
                                    .into(avatar);
                            username.setText(masterData.getNickname());
                            uid.setText("UID: " + masterData.getUid());
                        }
                    }
                } else {
                    NetError.showError(MasterActivity.this, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(MasterActivity.this, code);
            }
        });
    }

    private void masterBindAction(){
        MemberData.MemberBean memberData = ((MyApplication)getApplication()).getMemberData();
        // Binding needs a logged-in member with a token; otherwise the login screen opens and
        // nothing is posted.
        if(memberData != null && memberData.getToken() != null) {
            String actionUrl = "http://app.example/member/share/bind";
            Map<String, String> params = new HashMap<>();
            // The entered code is sent under the uid key.
            params.put("uid", codeText.getText().toString());
            NetUtils.post(actionUrl, params, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {

                }

                @Override
                public void onSuccess(String json) {
                    MsgResult msgResult = JSON.parseObject(json, MsgResult.class);
                    if(msgResult.getCode() == 200){
                        Dialog.toast(MasterActivity.this, "绑定成功");
                        // Reloads so the panels reflect the new binding.
                        getMasterData();
                    } else {
                        NetError.showError(MasterActivity.this, msgResult.getCode(), msgResult.getMsg());
                    }
                }

                @Override
                public void onFailure(int code) {
                    NetError.showError(MasterActivity.this, code);
                }
            });
        } else {
            Jump.login(MasterActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnBind){
            // Clears a previous error first; only an empty code is refused here, and any other
            // text goes to the server.
            codeText.setError(null);
            if(codeText.getText().toString().isEmpty()){
                codeText.setError("邀请码不能为空");
                codeText.requestFocus();
                return;
            }
            masterBindAction();
        }
    }
}
