/*
 * Lets a poster build the ordered step list for a task that arrives as JSON, edit those steps in
 * one shared dialog, preview the task and submit it. Both the step type buttons and taps on list
 * rows open showAddDialog. That method sets up the dialog and wires its confirm button to addStep.
 * addStep checks the input, changes mapList and saves the whole task as a draft in
 * SharedPreferences. For image steps, onActivityResult must fill imageUri, imageOss and
 * alreadyEditPic after the dialog opens and before it is confirmed. stepPostAction checks login
 * and the required step types, then posts the fields, and on a 200 reply it moves to the task
 * management screen.
 */
package com.telsalia.horse.activity.taskpost;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.ImageSelectActivity;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.union.TaskStepData;
import com.telsalia.horse.view.CommonToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the single click handler for the screen buttons and for the image picker button inside
 * the dialog.
 */
public class PostStepActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read again from the application before posting or previewing; null, or a null token, is
     * treated as not logged in.
     */
    private MemberData.MemberBean memberData;
    /**
     * Holds the draft task JSON under the key "taskJson", rewritten after every confirmed add or
     * edit.
     */
    private SharedPreferences spPost;
    private ListView stepList;
    /**
     * Steps in display and submission order; setStepAdapter replaces it with the task's own list
     * when that list is non-null, so both names then point to one list.
     */
    private List<TaskStepData> mapList = new ArrayList<>();
    private PostStepAdapter stepAdapter;
    private TaskListData.ListBean taskData;
    private TextView btnPost, stepTypeName, setTextTips, setNameTips, positiveBtn;
    private EditText setStepName, setStepText;
    private LinearLayout setStepImage;
    private TextView selectImage;
    private ImageView showImage;
    /**
     * Built on first use and reused for every later add or edit; the view fields above and below
     * point into it.
     */
    private AlertDialog addStepDialog;

    /**
     * stepType is the type of the step now in the dialog and is what the confirm button reads;
     * imageUri is a local picture and imageOss a remote address from the picker, and both are
     * cleared each time the dialog opens.
     */
    private String stepType, imageUri, imageOss;
    /**
     * step counts confirmed adds and edits and is sent to the picker; a pick sets alreadyEditPic
     * to step + 1, so it exceeds step only until the next confirm.
     */
    private int step = 0, alreadyEditPic = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_task_step);

        // 设置状态栏颜色
        Tools.setStatusBarColor(this, "FULLSCREEN");

        // ToolBar
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("设置步骤");

        spPost = getSharedPreferences("Task_Post_Prefs", MODE_PRIVATE);

        // 获取任务详情数据
        String taskJson = getIntent().getStringExtra("taskJson");
        // If this yields null, the else branch below only shows a toast, and no list or button
        // gets a listener.
        taskData = JSON.parseObject(taskJson, TaskListData.ListBean.class);

        if (taskData != null) {
            toolbar.setTitle("设置步骤(" + taskData.getTask_type_name() + ")");

            stepList = findViewById(R.id.stepList);
            // A row tap reopens the dialog in edit mode for that row, using the type stored on the
            // step.
            stepList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showAddDialog(mapList.get(position).getStep_type(), true, position);
                }
            });
            // Must run before any step is added, because addStep calls stepAdapter.updateAdapter.
            setStepAdapter();

            LinearLayout btnDemo = findViewById(R.id.btnDemo);
            btnDemo.setOnClickListener(this);

            btnPost = findViewById(R.id.btnPost);
            btnPost.setOnClickListener(this);

            TextView addSetUrl = findViewById(R.id.addSetUrl);
            TextView addSetData = findViewById(R.id.addSetData);
            TextView addSetPic = findViewById(R.id.addSetPic);
            TextView addSetCode = findViewById(R.id.addSetCode);
            TextView addCollectPic = findViewById(R.id.addCollectPic);
            TextView addCollectInfo = findViewById(R.id.addCollectInfo);
            TextView addSetBefore = findViewById(R.id.addSetBefore);
            TextView addSetAfter = findViewById(R.id.addSetAfter);
            TextView addSetApplet = findViewById(R.id.addSetApplet);

            addSetUrl.setOnClickListener(this);
            addSetData.setOnClickListener(this);
            addSetPic.setOnClickListener(this);
            addSetCode.setOnClickListener(this);
            addCollectPic.setOnClickListener(this);
            addCollectInfo.setOnClickListener(this);
            addSetBefore.setOnClickListener(this);
            addSetAfter.setOnClickListener(this);
            addSetApplet.setOnClickListener(this);

        } else {
            // The screen stays inert here: none of the views above were looked up or given
            // listeners.
            Toast.makeText(PostStepActivity.this, "基本信息遗漏，返回上一步重试！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs its body only once; it adopts the task's step list when present, so edits to mapList
     * also change taskData's list.
     */
    private void setStepAdapter() {
        if (stepAdapter == null) {
            if (taskData.getStepList() != null) {
                mapList = taskData.getStepList();
            }
            stepAdapter = new PostStepAdapter(PostStepActivity.this, mapList);
            stepList.setAdapter(stepAdapter);
        }
    }

    // 设置步骤弹窗
    private void showAddDialog(String stepType, boolean isEdit, int position) {

        // Dialog 弹窗
        if (addStepDialog == null) {
            // The dialog views are inflated only on the first call; later calls reuse them.
            View view = View.inflate(PostStepActivity.this, R.layout.dialog_task_step_add, null);
            // Not cancelable, so only its two buttons close it.
            addStepDialog = new AlertDialog.Builder(PostStepActivity.this).setView(view).setCancelable(false).create();

            stepTypeName = view.findViewById(R.id.stepTypeName);
            setNameTips = view.findViewById(R.id.setNameTips);
            setStepName = view.findViewById(R.id.setStepName);
            setTextTips = view.findViewById(R.id.setTextTips);
            setStepText = view.findViewById(R.id.setStepText);
            setStepImage = view.findViewById(R.id.setStepImage);
            selectImage = view.findViewById(R.id.selectImage);
            showImage = view.findViewById(R.id.showImage);
            positiveBtn = view.findViewById(R.id.positiveButton);
            TextView negativeBtn = view.findViewById(R.id.negativeButton);

            // 关闭
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addStepDialog.dismiss();
                }
            });
        }

        // Set on every opening because the confirm listener captures this opening's isEdit and
        // position; an old listener would edit the wrong row or add instead of edit.
        selectImage.setOnClickListener(this);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStep(PostStepActivity.this.stepType, isEdit, position);
            }
        });

        // 初始化
        setTextTips.setVisibility(View.VISIBLE);
        setStepText.setVisibility(View.GONE);
        setStepText.setText("");
        setStepImage.setVisibility(View.GONE);
        setNameTips.setText("步骤说明：");

        // 根据步骤类型设置提示文本
        switch (stepType) {
            case "setUrl":
                stepTypeName.setText("输入网址");
                setStepName.setHint("适用于需要点击链接，访问网页的操作。输入内容，提示打开网址相关操作注意事项！");
                setTextTips.setText("填写网址：");
                setStepText.setHint("网址链接");
                setStepText.setVisibility(View.VISIBLE);
                break;
            case "setPic":
                stepTypeName.setText("图文说明");
                setStepName.setHint("适用于需要图片说明，引导悬赏人的操作。输入内容，详细说明需要注意哪些事项等!");
                setTextTips.setText("图片说明：");
                setStepImage.setVisibility(View.VISIBLE);
                break;
            case "setData":
                stepTypeName.setText("复制数据");
                setStepName.setHint("适用于需要复制数据，如填写邀请码。输入内容，提示会员复制数据，方便填写！");
                setTextTips.setText("填写数据：");
                setStepText.setHint("如邀请码，钱包地址之类");
                setStepText.setVisibility(View.VISIBLE);
                break;
            case "setCode":
                stepTypeName.setText("传二维码");
                setStepName.setHint("适用于需要扫描二维码的操作。输入内容，详细说明需要用什么设备，如何扫描等。并且上传二维码！");
                setTextTips.setText("二维码图：");
                setStepImage.setVisibility(View.VISIBLE);
                break;
            case "setApplet":
                stepTypeName.setText("微信小程序");
                setStepName.setHint("适用于需要打开小程序的操作。输入内容，提示打开小程序相关操作！");
                setTextTips.setText("小程序ID：");
                setStepText.setHint("gh_开头的小程序账号原始ID");
                setStepText.setVisibility(View.VISIBLE);
                break;
            case "collectPic":
                stepTypeName.setText("收集截图");
                setStepName.setHint("适用于收集截图结果。输入内容，详细说明需要截取哪个界面，符合什么要求等。并且上传图片演示！");
                setTextTips.setText("图片示例：");
                setStepImage.setVisibility(View.VISIBLE);
                break;
            case "collectInfo":
                stepTypeName.setText("收集信息");
                setNameTips.setText("收集内容：");
                setStepName.setHint("适用于收集手机号，用户名，姓名，ID等。输入内容，详细说明你需要收集什么！");
                setTextTips.setVisibility(View.GONE);
                break;
        }

        // In edit mode the field stepType is taken from the stored step, because the confirm
        // button reads the field, not the parameter.
        if (isEdit) {
            if (mapList != null && mapList.size() > 0) {
                this.stepType = mapList.get(position).getStep_type();
                setStepName.setText(mapList.get(position).getStep_name());
                // Puts the cursor after the existing name.
                setStepName.setSelection(mapList.get(position).getStep_name().length());
                switch (stepType) {
                    case "setUrl":
                    case "setApplet":
                    case "setData":
                        setStepText.setText(mapList.get(position).getStep_text());
                        break;
                    default:
                        // Image types show the stored local file when there is one, otherwise they
                        // load the remote address kept in step_text.
                        if (!stepType.equals("collectInfo")) {
                            if (mapList.get(position).getImageUri() != null && !mapList.get(position).getImageUri().isEmpty()) {
                                ImageTool.setBitmap(this, mapList.get(position).getImageUri(), showImage);
                            } else {
                                ImageTool.setPicasso(this, mapList.get(position).getStep_text(), showImage);
                            }
                        }
                        break;
                }
            }
            // The image view is shown for every edit, text types included, and hidden for every
            // add.
            showImage.setVisibility(View.VISIBLE);
            positiveBtn.setText("修 改");
        } else {
            showImage.setVisibility(View.GONE);
            positiveBtn.setText("添 加");
            setStepName.setText("");
            setStepText.setText("");
        }
        // Cleared after the stored step is loaded, so a confirm with no new pick carries no new
        // image; with alreadyEditPic at 0, addStep keeps the old one.
        imageUri = "";
        imageOss = "";
        alreadyEditPic = 0;

        Dialog.dialogShowStyle(this, addStepDialog);
    }

    /**
     * Checks the dialog input, then edits the row in place or appends a step, bumps step,
     * refreshes the list, closes the dialog and saves the draft; if a check fails the dialog stays
     * open with focus on the bad field.
     */
    private void addStep(String stepType, boolean isEdit, int position) {
        // 重置此前的报错， 否则无法获得输入的焦点
        setStepName.setError(null);
        setStepText.setError(null);

        // 存储控件获取的文本
        String stepText = "";
        boolean cancel = false;
        View focusView = null;

        // 检查文本或图片填写
        if (stepType.equals("setUrl") || stepType.equals("setData") || stepType.equals("setApplet")) {
            if (TextUtils.isEmpty(setStepText.getText().toString())) {
                if (stepType.equals("setUrl")) {
                    setStepText.setError("网址不能为空");
                } else if (stepType.equals("setData")) {
                    setStepText.setError("复制数据不能为空");
                } else {
                    setStepText.setError("小程序ID不能为空");
                }
                focusView = setStepText;
                cancel = true;
            }
        } else {
            // An image is required only when adding an image step; an edit may keep the old image.
            // A new setPic with no pick has both fields empty, so it is refused with a toast.
            if (!stepType.equals("collectInfo") && !isEdit) {
                if (imageUri == null || imageUri.isEmpty() ) {
                    if (imageOss == null || imageOss.isEmpty() ) {
                        focusView = setStepName;
                        cancel = true;
                        Toast.makeText(this, "图片不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        // 检查文本填写
        if (TextUtils.isEmpty(setStepName.getText().toString())) {
            if (stepType.equals("collectInfo")) {
                setStepName.setError("收集信息不能为空");
            } else {
                setStepName.setError("步骤说明不能为空");
            }

            focusView = setStepName;
            cancel = true;
        }

        // focusView is non-null whenever cancel is true, since every branch that sets cancel also
        // sets it.
        if (cancel) { // 错误处理
            focusView.requestFocus();
        } else { // 填写无误，添加

            // 处理网页信息设置
            stepText = setStepText.getText().toString();
            if (stepType.equals("setUrl")) {
                if (!stepText.startsWith("http")) {
                    stepText = "http://" + stepText;
                }
            }

            String stepName = setStepName.getText().toString(); // 用户设置的文本

            if (isEdit) {
                mapList.get(position).setStep_name(stepName);
                // Image fields change only if a picture was picked while this dialog was open.
                // showAddDialog resets alreadyEditPic to 0, onActivityResult sets it to step + 1.
                // For example, with step 2, picking an image gives 3 > 2 and the image is
                // replaced; an edit without picking gives 0 > 2, and the old image is kept.
                switch (stepType) {
                    case "setPic":
                    case "collectPic":
                    case "setCode":
                        // 之前编辑过图片再进行赋值，否则原先的值不会变化
                        if (alreadyEditPic > step) {
                            // 加载图片的地址以OSS为准
                            mapList.get(position).setStep_text(imageOss);
                            if (imageUri != null && !imageUri.isEmpty()) {
                                mapList.get(position).setImageUri(imageUri);
                            } else {
                                mapList.get(position).setImageUri(null);
                            }
                        }
                        break;
                    default:
                        // Text types always take the current text field value.
                        mapList.get(position).setStep_text(stepText);
                        break;
                }
            } else {
                // New steps go to the end of the list, which fixes their order on submission.
                TaskStepData map = new TaskStepData();
                map.setStep_type(stepType);
                map.setStep_name(stepName);
                switch (stepType) {
                    case "setPic":
                    case "collectPic":
                    case "setCode":
                        // 图片和OSS地址给不同的字段
                        if (imageUri != null && !imageUri.isEmpty()) {
                            map.setImageUri(imageUri);
                        }
                        // imageOss is stored even when empty, while a local path is set only if
                        // one was picked.
                        map.setStep_text(imageOss);
                        break;
                    default:
                        map.setStep_text(stepText);
                        break;
                }
                mapList.add(map);
            }
            // 步骤索引
            step++;

            // Redraws the list from mapList, which now holds the change.
            stepAdapter.updateAdapter(mapList);
            addStepDialog.dismiss();

            // 缓存发布任务数据
            taskData.setStepList(mapList); // 步骤数据
            // The whole task, steps included, is saved as JSON; apply writes in the background.
            SharedPreferences.Editor editor = spPost.edit();
            editor.putString("taskJson", JSON.toJSONString(taskData));
            editor.apply();
        }
    }

    /**
     * Submits the task only when the user is logged in, has at least one step and has the required
     * step types; otherwise it shows a toast or opens login.
     */
    private void stepPostAction() {
        memberData = ((MyApplication) getApplication()).getMemberData();

        // 已经登陆，允许操作
        if (memberData != null && memberData.getToken() != null) {
            if (mapList != null && !mapList.isEmpty()) {
                // One pass over the steps records whether each required image type is present.
                boolean hasSetPic = false, hasCollectPic = false;
                for (TaskStepData stepMap : mapList) {
                    switch (stepMap.getStep_type()) {
                        case "setPic":
                            hasSetPic = true;
                            break;
                        case "collectPic":
                            hasCollectPic = true;
                            break;
                    }
                }

                // The type id is parsed from its string: types 5 or below also need a setPic step,
                // while every task needs a collectPic step.
                if (Integer.parseInt(taskData.getTask_type_id()) <= 5 && !hasSetPic) {
                    Dialog.toast(PostStepActivity.this, "必须设置一步图文说明！");
                    return;
                }

                if (!hasCollectPic) {
                    Dialog.toast(PostStepActivity.this, "必须收集一张截图！");
                    return;
                }

                // All steps go as one JSON string under "step"; the other values are copied from
                // the task and the member.
                Map<String, String> postData = new HashMap<>();
                postData.put("step", JSON.toJSONString(mapList));
                postData.put("task_type_id", taskData.getTask_type_id());
                postData.put("task_platform_name", taskData.getTask_platform_name());
                postData.put("vip", taskData.getVip());
                postData.put("title", taskData.getTitle());
                postData.put("is_repeat", taskData.getIs_repeat());
                postData.put("refer_hour", taskData.getRefer_hour());
                postData.put("examine_hour", taskData.getExamine_hour());
                postData.put("reward", taskData.getReward());
                postData.put("total_number", taskData.getTotal_number());
                postData.put("security", taskData.getSecurity());

                // 发布者相关
                postData.put("uid", memberData.getUid());
                postData.put("nickname", memberData.getNickname());

                // The map passes through Function.setTaskSign before it is sent.
                NetUtils.post("http://api.example/api/task/add", Function.setTaskSign(postData), new NetUtils.onDisposeListener() {
                    @Override
                    public void onBefore(String json) {
                        // Disabled while the request runs so it can't be sent twice; the failure
                        // paths turn it back on.
                        btnPost.setText("任务发布中...");
                        btnPost.setEnabled(false);
                    }

                    @Override
                    public void onFailure(int code) {
                        btnPost.setText("申请发布");
                        btnPost.setEnabled(true);
                        NetError.showError(PostStepActivity.this, code);
                    }

                    @Override
                    public void onSuccess(String json) {
                        MsgResult msgResult = JSON.parseObject(json, MsgResult.class);
                        // Only code 200 counts as success; any other code restores the button and
                        // shows the server message.
                        if (msgResult.getCode() == 200) {
                            Dialog.toast(PostStepActivity.this, msgResult.getMsg());

                            // The screen finishes after opening the management page, so back does
                            // not return to this finished draft.
                            Intent launch = new Intent(PostStepActivity.this, ManageTaskActivity.class);
                            launch.putExtra("page", "audit"); // 打开我发布的任务，并默认切换到 “待审核” 页面
                            startActivity(launch);
                            finish();
                        } else {
                            btnPost.setText("申请发布");
                            btnPost.setEnabled(true);
                            NetError.showError(PostStepActivity.this, msgResult.getCode(), msgResult.getMsg());
                        }
                    }
                });
            } else {
                Dialog.toast(PostStepActivity.this, "没有添加步骤！");
            }

            // 未登录跳转登陆
        } else {
            // No logged-in member: the login screen opens and nothing is sent.
            Jump.login(PostStepActivity.this);
        }

    }

    @Override
    public void onClick(View v) {

        int vID = v.getId();

        if (vID == R.id.selectImage) {
            // Request code 0 is the only one onActivityResult handles; the picker also receives
            // the current step count.
            Intent intent = new Intent(this, ImageSelectActivity.class);
            intent.putExtra("mode", "task"); // 是发布任务 模式
            intent.putExtra("step", step);
            startActivityForResult(intent, 0);
        } else if (vID == R.id.btnPost) {
            stepPostAction();
        } else if (vID == R.id.btnDemo) {
            // The preview writes placeholder values into taskData itself, with uid taken from the
            // member or "0". These values stay on the object and are saved with the next confirmed
            // step.
            if (taskData != null) {
                memberData = ((MyApplication) getApplication()).getMemberData();
                if (memberData != null) taskData.setUid(memberData.getUid());
                else taskData.setUid("0");
                taskData.setTask_id("0");
                taskData.setBrowse("0");
                taskData.setStatus("5");
                taskData.setCreate_time("0");
                taskData.setCompleted_number(0);
                taskData.setStepList(mapList);

                String taskJson = JSON.toJSONString(taskData);
                Intent intent = new Intent(PostStepActivity.this, TaskViewActivity.class);
                intent.putExtra("taskJson", taskJson);
                startActivity(intent);
            } else {
                Toast.makeText(PostStepActivity.this, "基本信息遗漏，返回上一步重试！", Toast.LENGTH_SHORT).show();
            }
        // 展示添加步骤弹窗
        } else if (vID == R.id.addSetUrl) {
            // The type goes into the field because the confirm button reads it; position 0 is
            // ignored when adding.
            stepType = "setUrl"; // 输入网址
            showAddDialog(stepType, false, 0);
        } else if (vID == R.id.addSetData) {
            stepType = "setData"; // 复制数据
            showAddDialog(stepType, false, 0);
        } else if (vID == R.id.addSetApplet) {
            stepType = "setApplet"; // 微信小程序
            showAddDialog(stepType, false, 0);
        } else if (vID == R.id.addSetPic) {
            stepType = "setPic"; // 文字说明，图片说明
            showAddDialog(stepType, false, 0);
        } else if (vID == R.id.addSetCode) {
            stepType = "setCode"; // 展示二维码
            showAddDialog(stepType, false, 0);
        } else if (vID == R.id.addCollectPic) {
            stepType = "collectPic"; // 收集截图
            showAddDialog(stepType, false, 0);
        } else if (vID == R.id.addCollectInfo) {
            stepType = "collectInfo"; // 收集信息
            showAddDialog(stepType, false, 0);
        } else if (vID == R.id.addSetBefore) {
            // These two buttons only show a toast.
            Toast.makeText(PostStepActivity.this, "功能开发中...", Toast.LENGTH_SHORT).show();
        } else if (vID == R.id.addSetAfter) {
            Toast.makeText(PostStepActivity.this, "功能开发中...", Toast.LENGTH_SHORT).show();
        }


    }

    // 显示选择的图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one with no data leaves the image fields and alreadyEditPic as they
        // were.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            // 当前步骤所编辑的图片(用于赋值)
            alreadyEditPic = step + 1;

            // 回调结果，两个都需要赋值
            imageOss = data.getStringExtra("imageOss");
            // The picker returns the local path under the extra "imageUrl".
            imageUri = data.getStringExtra("imageUrl");

            // 纯 ImageUri 是本地照片
            // 否则 ImageOss 是网络图像
            if (imageUri != null && !imageUri.isEmpty()) {
                // A local path takes precedence over the remote address for the preview.
                ImageTool.setBitmap(this, imageUri, showImage);
            } else if (imageOss != null && !imageOss.isEmpty()) {
                ImageTool.setPicasso(this, imageOss, showImage);
            } else {
                Toast.makeText(this, "图片选取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
