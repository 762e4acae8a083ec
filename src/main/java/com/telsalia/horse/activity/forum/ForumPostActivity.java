/*
 * Composes a new forum topic or a comment or reply, depending on the "mode" extra in the launching
 * intent. In forum mode the user enters a title, content and attached images; images come back
 * from ImageSelectActivity through attachLauncher, are appended to attachmentData and shown by
 * AttachmentAdapter. In comment and reply modes the attachment box is hidden and the title is
 * fixed to "RE: " plus the passed title. Pressing send first checks for a stored login token, then
 * validates the fields and posts to the add-topic or add-comment endpoint. A server code of 200
 * sets RESULT_OK and closes the screen; any other code or a network failure goes to NetError.
 */
package com.telsalia.horse.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.telsalia.horse.activity.app.AttachmentAdapter;
import com.telsalia.horse.activity.app.AttachmentData;
import com.telsalia.horse.activity.app.ImageSelectActivity;
import com.telsalia.horse.base.Dialog;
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

public class ForumPostActivity extends AppCompatActivity
        implements View.OnClickListener {

    private String mode, titleStr;
    private EditText title, content;
    private RecyclerView attachRecycler;

    /**
     * Launches image selection and receives the chosen image; it is registered in onCreate because
     * a result launcher has to be registered before the activity is started.
     */
    private ActivityResultLauncher<Intent> attachLauncher;

    private AttachmentAdapter attachmentAdapter;
    /**
     * Attachments in the order they were picked; the adapter renders this list and postForumAction
     * sends the path of each one.
     */
    private final List<AttachmentData.DataBean> attachmentData = new ArrayList<>();
    private MemberData.MemberBean memberData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_post);
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.appBackground)
                .navigationBarColor(R.color.appBackground)
                .init();

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setDarkFont(true);
        toolbar.setBackground(R.color.appBackground);
        toolbar.setTitleBold();
        toolbar.setTitle("发起话题");

        // Cancelled results and results without data are ignored without any message.
        attachLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();
                        Intent data = result.getData();
                        if (resultCode == RESULT_OK && data != null) {
                            String imageUrl = data.getStringExtra("imageUrl");
                            String imageOss = data.getStringExtra("imageOss");
                            // Only a non-empty imageOss counts as success; imageUrl becomes the
                            // preview URI and imageOss becomes the path that is uploaded.
                            if (imageOss != null && !imageOss.isEmpty()) {
                                AttachmentData.DataBean dataBean = new AttachmentData.DataBean();
                                dataBean.setImageUri(imageUrl);
                                dataBean.setPath(imageOss);
                                attachmentData.add(dataBean);
                                setAttachAdapter();
                            } else {
                                Toast.makeText(ForumPostActivity.this, "图片选取失败!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

        Intent intent = getIntent();
        mode = intent.getStringExtra("mode");
        // The send button, the text fields and the attachment list are set up only when a mode is
        // present, so onClick can rely on mode being non-null.
        if (mode != null) {
            LinearLayout attachBox = findViewById(R.id.attachBox);
            TextView ruleTips = findViewById(R.id.ruleTips);

            TextView sendBtn = findViewById(R.id.sendBtn);
            sendBtn.setOnClickListener(this);
            title = findViewById(R.id.title);
            content = findViewById(R.id.content);

            titleStr = getIntent().getStringExtra("title");

            // Any mode other than these three keeps the default layout and toolbar title, but send
            // then does nothing because onClick handles only these modes.
            switch (mode) {
                case "forum":
                    if (titleStr != null) {
                        toolbar.setTitle(titleStr);
                    }
                    break;
                case "comment":
                    attachBox.setVisibility(View.GONE);
                    ruleTips.setVisibility(View.VISIBLE);
                    toolbar.setTitle("发表评论");
                    title.setEnabled(false);
                    title.setText("RE: " + titleStr);
                    break;
                case "reply":
                    attachBox.setVisibility(View.GONE);
                    ruleTips.setVisibility(View.VISIBLE);
                    toolbar.setTitle("回复评论");
                    title.setEnabled(false);
                    title.setText("RE: " + titleStr);
                    break;
            }

            attachRecycler = findViewById(R.id.attachRecycler);
            attachRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            setAttachAdapter();
        } else {
            Dialog.toast(this, "发布模式错误!");
        }
    }

    /**
     * The first call creates the adapter and attaches it to attachRecycler; later calls pass the
     * same list again to updateRecycler. It needs attachRecycler, which is set only when a mode
     * was given.
     */
    private void setAttachAdapter() {
        if (attachmentAdapter == null) {
            attachmentAdapter = new AttachmentAdapter(this, attachmentData, "forum");
            attachRecycler.setAdapter(attachmentAdapter);
        } else {
            attachmentAdapter.updateRecycler(attachmentData);
        }
    }

    /**
     * Needs the "cate" extra as the target category; without it a message is shown and nothing is
     * sent.
     */
    private void postForumAction() {
        Intent intent = getIntent();
        String cate = intent.getStringExtra("cate");
        if (cate == null) {
            Dialog.toast(this, "访版块已不存在！");
            return;
        }

        List<String> imgs = new ArrayList<>();
        for (int i = 0; i < attachmentData.size(); i++) {
            imgs.add(attachmentData.get(i).getPath());
        }

        // imgs is sent as a JSON array of attachment paths, for example two attachments give
        // ["a","b"] and none give [].
        Map<String, String> data = new HashMap<>();
        data.put("cate_id", cate);
        data.put("title", title.getText().toString());
        data.put("content", content.getText().toString());
        data.put("imgs", JSON.toJSONString(imgs));

        String url = "http://api.app-server.example/member/article/add";

        NetUtils.post(url, data, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }

            @Override
            public void onSuccess(String res) {
                MsgResult result = JSON.parseObject(res, MsgResult.class);
                if (result.getCode() == 200) {
                    Dialog.toast(ForumPostActivity.this, result.getMsg());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    NetError.showError(ForumPostActivity.this, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode) {
                NetError.showError(ForumPostActivity.this, statusCode);
            }
        });
    }

    /**
     * Needs the "aid" extra for the target post; "cid" may be missing, and then null is stored for
     * p_comment_id.
     */
    private void commentAction() {
        Intent intent = getIntent();
        String aid = intent.getStringExtra("aid");
        if (aid == null) {
            Dialog.toast(this, "帖子ID不存在！");
            return;
        }
        String cid = intent.getStringExtra("cid");

        Map<String, String> data = new HashMap<>();
        data.put("article_id", aid);
        data.put("p_comment_id", cid);
        data.put("comment", content.getText().toString());

        String url = "http://api.app-server.example/member/article/addComment";

        NetUtils.post(url, data, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String res) {
                MsgResult result = JSON.parseObject(res, MsgResult.class);
                if (result.getCode() == 200) {
                    Dialog.toast(ForumPostActivity.this, result.getMsg());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    NetError.showError(ForumPostActivity.this, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode) {
                NetError.showError(ForumPostActivity.this, statusCode);
            }
        });
    }

    /**
     * Both fields are checked before deciding, so both errors can show at once; because title is
     * checked last, it gets the focus when both are empty.
     */
    private void attemptPostForum() {
        boolean cancel = false;
        View focusView = null;
        content.setError(null);
        title.setError(null);

        String contentStr = content.getText().toString();
        if (TextUtils.isEmpty(contentStr)) {
            content.setError("内容不能为空");
            focusView = content;
            cancel = true;
        }

        // A local variable that shadows the titleStr field read from the intent.
        String titleStr = title.getText().toString();
        if (TextUtils.isEmpty(titleStr)) {
            title.setError("标题不能为空");
            focusView = title;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            postForumAction();
        }
    }

    /**
     * Opens the image picker in "attach" mode; the pick arrives in the attachLauncher callback.
     */
    public void attachLaunchAction() {
        Intent intent = new Intent(ForumPostActivity.this, ImageSelectActivity.class);
        intent.putExtra("mode", "attach");
        attachLauncher.launch(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sendBtn) {
            // Member data is read again on every press, so a login made after this screen opened
            // is picked up.
            memberData = Tools.getMemberData(this);
            // 检查登录状态
            if (memberData == null || memberData.getToken() == null) {
                Jump.login(ForumPostActivity.this);
                return;
            }
            // Comment and reply share one path: only the content is required, because the title is
            // fixed and disabled.
            if (mode.equals("forum")) {
                attemptPostForum();
            } else if (mode.equals("comment") || mode.equals("reply")) {
                content.setError(null);
                if (TextUtils.isEmpty(content.getText().toString())) {
                    content.setError("内容不能为空");
                    content.requestFocus();
                } else {
                    commentAction();
                }
            }
        }
    }
}
