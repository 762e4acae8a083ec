/*
 * Collects feedback text plus optional images and submits it as a report. onCreate registers a
 * result launcher for ImageSelectActivity, wires the send button and sets up a horizontal
 * attachment strip backed by attachmentData. The activity shares that list with AttachmentAdapter
 * by reference, so additions here and deletions in the adapter touch the same entries. The
 * adapter's add box calls attachLaunchAction, and each returned image is appended and the strip
 * refreshed. Tapping send reloads the member, redirects to login without a token, and otherwise
 * validates the text and posts it with the image paths.
 */
package com.telsalia.horse.activity.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.CommonToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvisePostActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText content;
    private RecyclerView attachRecycler;
    /**
     * Loaded in onClick just before postAdviseAction, which reads its uid, so it stays null until
     * the first send tap.
     */
    private MemberData.MemberBean memberData;
    private ActivityResultLauncher<Intent> attachLauncher;

    // 附件列表
    private final List<AttachmentData.DataBean> attachmentData = new ArrayList<>();
    private AttachmentAdapter attachmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advise_post);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.appBackground)
                .navigationBarColor(R.color.appBackground)
                .init();

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setDarkFont(true);
        toolbar.setBackground(R.color.appBackground);
        toolbar.setTitleBold();
        toolbar.setTitle("意见反馈");

        // 图片选择结束返回结果
        attachLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();
                        Intent data = result.getData();
                        if (resultCode == RESULT_OK && data != null) {
                            String imageUrl = data.getStringExtra("imageUrl");
                            String imageOss = data.getStringExtra("imageOss");
                            // Only imageOss decides success: it becomes the bean's path sent to
                            // the server. imageUrl, which may be null, is kept as imageUri for
                            // local preview in the adapter.
                            if(imageOss != null && !imageOss.isEmpty()) {
                                AttachmentData.DataBean bean = new AttachmentData.DataBean();
                                bean.setImageUri(imageUrl);
                                bean.setPath(imageOss);
                                attachmentData.add(bean);
                                setAttachAdapter();
                            }
                            else {
                                Toast.makeText(AdvisePostActivity.this, "图片选取失败!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
        );

        content = findViewById(R.id.content);

        TextView sendBtn = findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(this);

        attachRecycler = findViewById(R.id.attachRecycler);
        attachRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The first call runs with the empty list, so the strip shows the add cell before any
        // image is picked.
        setAttachAdapter();
    }

    /**
     * 设置图片选择横向列表
     */
    private void setAttachAdapter() {
        // The first call creates the adapter in "advise" mode over attachmentData. Later calls
        // only ask it to redraw from that same list.
        if(attachmentAdapter == null) {
            attachmentAdapter = new AttachmentAdapter(this, attachmentData, "advise");
            attachRecycler.setAdapter(attachmentAdapter);
        }
        else {
            attachmentAdapter.updateRecycler(attachmentData);
        }
    }

    /**
     * 请求接口 提交意见反馈
     */
    private void postAdviseAction() {
        // 重置错误
        content.setError(null);

        // 判断内容是否为空
        if(TextUtils.isEmpty(content.getText().toString())) {
            // TextUtils.isEmpty checks only for zero length, so text consisting of spaces passes
            // this check.
            content.setError("内容不能为空");
            content.requestFocus();
        }
        else {
            // 把图片路径放进集合
            List<String> paths = new ArrayList<>();
            // Paths keep strip order, so the server receives them in the order images were added,
            // minus any deleted.
            for (int i = 0; i < attachmentData.size(); i++) {
                paths.add(attachmentData.get(i).getPath());
            }

            String url = "https://service.app.example/api/report/add";

            Map<String, String> map = new HashMap<>();
            // The report type is sent as the fixed value "3" for every feedback post.
            map.put("report_type_id", "3");
            map.put("uid", memberData.getUid());
            // The title embeds the user id, e.g. uid 1024 gives "意见反馈，用户:1024".
            map.put("title", "意见反馈，用户:" + memberData.getUid());
            map.put("remark", content.getText().toString());
            // Paths travel as one JSON array string, e.g. ["a.jpg","b.jpg"], or [] when nothing is
            // attached.
            map.put("imgs", JSON.toJSONString(paths));

            // The map passes through Function.setTaskSign first, and its return value is what
            // NetUtils posts.
            NetUtils.post(url, Function.setTaskSign(map), new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String request) {}

                @Override
                public void onFailure(int code) {
                    NetError.showError(AdvisePostActivity.this, code);
                }

                @Override
                public void onSuccess(String response) {
                    MsgResult result = JSON.parseObject(response, MsgResult.class);

                    // On code 200 a toast is shown and the screen closes. Other codes show the
                    // server message and keep the typed text for another try.
                    if(result.getCode() == 200) {
                        Dialog.toast(AdvisePostActivity.this, "反馈成功");
                        finish();
                    }
                    else {
                        NetError.showError(AdvisePostActivity.this, result.getCode(), result.getMsg());
                    }
                }
            });
        }
    }

    // 配图 图片框点击事件 选择图片
    public void attachLaunchAction() {
        Intent intent = new Intent(this, ImageSelectActivity.class);
        intent.putExtra("mode", "attach"); // 上传附件模式
        attachLauncher.launch(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Login is checked at send time and memberData is refreshed on every tap, so a user can
        // write first and is redirected only on sending.
        if(id == R.id.sendBtn) {
            memberData = Tools.getMemberData(this);
            if(memberData != null && memberData.getToken() != null) {
                postAdviseAction();
            }
            else {
                Jump.login(this);
            }
        }
    }

}
