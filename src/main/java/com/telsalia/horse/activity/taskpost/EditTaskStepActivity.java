/*
 * Lets a user revise the ordered steps of an existing task and resubmit them. The task arrives as
 * JSON in the launching intent, and its step list becomes mapList. That one working copy is read
 * and changed in place by the list view, the add/edit dialog and the final post. A step button or
 * a row tap opens a single reusable dialog through showAddDialog, which clears the picked-image
 * state. onActivityResult refills that state from ImageSelectActivity, and addStep then validates
 * the form and writes it into mapList. stepEditAction checks the login and the required step types
 * before posting the whole list.
 */
package com.telsalia.horse.activity.taskpost;

import android.app.AlertDialog;
import android.content.Intent;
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

public class EditTaskStepActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Parsed from the intent extra. It stays null when the extra is missing, and then onCreate
     * returns before any list or button is wired. The demo button later overwrites its vip and
     * status fields.
     */
    private TaskListData.ListBean taskData;
    private PostStepAdapter stepAdapter;
    /**
     * Working step list, taken from taskData in onCreate. Edits and additions change it in place,
     * and it is serialized whole when posting.
     */
    private List<TaskStepData> mapList = new ArrayList<>();

    private AlertDialog addStepDialog;
    private TextView stepTypeName, setNameTips, setTextTips;
    private EditText setStepName, setStepText;
    private LinearLayout setStepImage;
    private TextView selectImage, positiveBtn;
    private ImageView showImage;
    /**
     * stepType is the type the open dialog saves as. imageUri is the local image used for
     * previews, and imageOss is the value saved into step_text for image steps. showAddDialog
     * clears both image values each time it opens.
     */
    private String stepType, imageUri, imageOss;

    private TextView btnPost;
    /**
     * step counts the steps saved through the dialog. An image pick sets alreadyEditPic to step +
     * 1, so alreadyEditPic > step means an image was chosen since the last save. Example: with
     * step 2 a pick sets 3, and 3 > 2, so the image is replaced; without a pick it stays 0.
     */
    private int step = 0, alreadyEditPic = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_task_step);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        /*Toolbar*/
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("修改任务");

        // Without this extra there is nothing to edit, so the screen stays empty and no listener
        // is set.
        String taskJson = getIntent().getStringExtra("taskDataJson");
        if (taskJson == null) return;

        taskData = JSON.parseObject(taskJson, TaskListData.ListBean.class);
        mapList = taskData.getStepList();

        ListView stepList = findViewById(R.id.stepList);
        stepList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reopens the dialog in edit mode with the row's own stored type, so the dialog
                // layout matches that step.
                showAddDialog(mapList.get(position).getStep_type(), true, position);
            }
        });
        if (stepAdapter == null) {
            // The adapter starts from the task's step list; later changes reach it through
            // updateAdapter(mapList) in addStep.
            stepAdapter = new PostStepAdapter(this, taskData.getStepList());
            stepList.setAdapter(stepAdapter);
        }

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
    }

    /**
     * Builds the dialog on first use only and caches its views in fields; later calls reuse the
     * same dialog.
     */
    private void showAddDialog(String stepTypeString, boolean isEdit, int position) {
        if (addStepDialog == null) {
            View stepView = View.inflate(this, R.layout.dialog_task_step_add, null);
            addStepDialog = new AlertDialog.Builder(this)
                    .setView(stepView)
                    .setCancelable(false)
                    .create();
            stepTypeName = stepView.findViewById(R.id.stepTypeName);
            setNameTips = stepView.findViewById(R.id.setNameTips);
            setStepName = stepView.findViewById(R.id.setStepName);
            setTextTips = stepView.findViewById(R.id.setTextTips);
            setStepText = stepView.findViewById(R.id.setStepText);
            setStepImage = stepView.findViewById(R.id.setStepImage);
            selectImage = stepView.findViewById(R.id.selectImage);
            showImage = stepView.findViewById(R.id.showImage);
            positiveBtn = stepView.findViewById(R.id.positiveButton);
            TextView negativeBtn = stepView.findViewById(R.id.negativeButton);

            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addStepDialog.dismiss();
                }
            });
        }

        // Listeners are set on every call, not just at creation, so the positive button captures
        // this call's isEdit and position. It passes the stepType field, which the caller or the
        // edit branch below has set to the current step's type.
        selectImage.setOnClickListener(this);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addStep(stepType, isEdit, position);
            }
        });
        // Because the dialog is reused, each field is reset to a neutral state here. Each case
        // below switches on only the inputs its type needs, e.g. setUrl shows the text field and
        // setPic shows the image row.
        setTextTips.setVisibility(View.VISIBLE);
        setStepText.setVisibility(View.GONE);
        setStepText.setText("");
        setStepImage.setVisibility(View.GONE);
        setNameTips.setText("步骤说明：");

        switch (stepTypeString) {
            case "setUrl":
                stepTypeName.setText("输入网址");
                setStepName.setHint("适用于需要点击链接，访问网页的操作。输入内容，提示打开网址相关操作注意事项！");
                setTextTips.setText("填写网址：");
                setStepText.setHint("网址链接");
                setStepText.setVisibility(View.VISIBLE);
                break;
            case "setData":
                stepTypeName.setText("复制数据");
                setStepName.setHint("适用于需要复制数据，如填写邀请码。输入内容，提示会员复制数据，方便填写！");
                setTextTips.setText("填写数据：");
                setStepText.setHint("如邀请码，钱包地址之类");
                setStepText.setVisibility(View.VISIBLE);
                break;
            case "setApplet":
                stepTypeName.setText("微信小程序");
                setStepName.setHint("适用于需要打开小程序的操作。输入内容，提示打开小程序相关操作！");
                setTextTips.setText("小程序ID：");
                setStepText.setHint("gh_开头的小程序账号原始ID");
                setStepText.setVisibility(View.VISIBLE);
                break;
            case "setPic":
                stepTypeName.setText("图文说明");
                setStepName.setHint("适用于需要图片说明，引导悬赏人的操作。输入内容，详细说明需要注意哪些事项等!");
                setTextTips.setText("图片说明：");
                setStepImage.setVisibility(View.VISIBLE);
                break;
            case "setCode":
                stepTypeName.setText("传二维码");
                setStepName.setHint("适用于需要扫描二维码的操作。输入内容，详细说明需要用什么设备，如何扫描等。并且上传二维码！");
                setTextTips.setText("二维码图：");
                setStepImage.setVisibility(View.VISIBLE);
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
                // collectInfo uses only the name field, relabelled as the content to collect.
                setTextTips.setVisibility(View.GONE);
                break;
        }
        // Edit mode copies the stored step into the form, with the cursor placed after the
        // existing name.
        if (isEdit) {
            if (mapList != null && mapList.size() > 0) {
                stepType = mapList.get(position).getStep_type();
                setStepName.setText(mapList.get(position).getStep_name());
                setStepName.setSelection(mapList.get(position).getStep_name().length());
                switch (stepTypeString) {
                    case "setUrl":
                    case "setData":
                    case "setApplet":
                        setStepText.setText(mapList.get(position).getStep_text());
                        break;
                    // Image steps preview the local uri when the step has one; otherwise they load
                    // step_text as a remote image.
                    case "setPic":
                    case "setCode":
                        if (mapList.get(position).getImageUri() != null && !mapList.get(position).getImageUri().isEmpty()){
                            ImageTool.setBitmap(this, mapList.get(position).getImageUri(), showImage);
                        } else {
                            ImageTool.setPicasso(this, mapList.get(position).getStep_text(), showImage);
                        }
                        break;
                    // collectPic lands here and shows its image the same way; collectInfo has no
                    // image.
                    default:
                        if (!stepTypeString.equals("collectInfo")){
                            if (mapList.get(position).getImageUri() != null && !mapList.get(position).getImageUri().isEmpty()){
                                ImageTool.setBitmap(this, mapList.get(position).getImageUri(), showImage);
                            } else {
                                ImageTool.setPicasso(this, mapList.get(position).getStep_text(), showImage);
                            }
                        }
                        break;
                }
            }
            showImage.setVisibility(View.VISIBLE);
            positiveBtn.setText("修 改");
        } else {
            showImage.setVisibility(View.GONE);
            positiveBtn.setText("添 加");
            setStepName.setText("");
            setStepText.setText("");
        }
        // Cleared on every open, so an image picked in an earlier dialog session is not saved into
        // this one. With alreadyEditPic at 0, an edit keeps the old image unless a new one is
        // picked.
        imageUri = "";
        imageOss = "";
        alreadyEditPic = 0;
        Dialog.dialogShowStyle(this, addStepDialog);
    }

    /**
     * Validates the dialog, then updates the step at position or appends a new one. On any failure
     * the dialog stays open and focus moves to the offending field.
     */
    private void addStep(String stepTypeString, boolean isEdit, int position) {
        setStepName.setError(null);
        setStepText.setError(null);

        boolean is_valid = true;
        View focusView = null;

        if (stepTypeString.equals("setUrl") || stepTypeString.equals("setData") || stepTypeString.equals("setApplet")) {
            if (TextUtils.isEmpty(setStepText.getText().toString())) {
                if (stepTypeString.equals("setUrl")) {
                    setStepText.setError("网址不能为空");
                } else if (stepTypeString.equals("setData")) {
                    setStepText.setError("复制数据不能为空");
                } else {
                    setStepText.setError("小程序ID不能为空");
                }
                focusView = setStepText;
                is_valid = false;
            }
        } else if (!stepTypeString.equals("collectInfo") && !isEdit) {
            if ((imageUri == null || imageUri.isEmpty()) && (imageOss == null || imageOss.isEmpty())) {
                Toast.makeText(this, "图片不能为空", Toast.LENGTH_SHORT).show();
                // There is no image input to focus, so focus goes to the name field.
                focusView = setStepName;
                is_valid = false;
            }
        }

        // Checked last, so a missing name takes focus over an earlier failure.
        if (TextUtils.isEmpty(setStepName.getText().toString())) {
            if (stepTypeString.equals("collectInfo")) {
                setStepName.setError("收集信息不能为空");
            } else {
                setStepName.setError("步骤说明不能为空");
            }
            focusView = setStepName;
            is_valid = false;
        }

        if (!is_valid) {
            focusView.requestFocus();
        } else {
            String stepText = setStepText.getText().toString();
            if (stepTypeString.equals("setUrl") && !stepText.startsWith("http")) {
                stepText = "http://" + stepText;
            }

            if (isEdit) {
                mapList.get(position).setStep_name(setStepName.getText().toString());
                // Text types and collectInfo take the text field. For collectInfo that field is
                // hidden and was emptied on open, so its step_text becomes "".
                switch (stepTypeString) {
                    default:
                        mapList.get(position).setStep_text(stepText);
                        break;
                    case "setPic":
                    case "setCode":
                    case "collectPic":
                        // only replace the image when a new one was picked since the last step was saved
                        if (alreadyEditPic > step) {
                            mapList.get(position).setStep_text(imageOss);
                            // A pick that returned only a remote value clears any previous local
                            // uri, so later previews fall back to step_text.
                            if (imageUri != null && !imageUri.isEmpty()) {
                                mapList.get(position).setImageUri(imageUri);
                            } else {
                                mapList.get(position).setImageUri(null);
                            }
                        }
                        break;
                }
            } else {
                TaskStepData map = new TaskStepData();
                map.setStep_type(stepTypeString);
                map.setStep_name(setStepName.getText().toString());
                switch (stepTypeString) {
                    default:
                        map.setStep_text(stepText);
                        break;
                    case "setPic":
                    case "setCode":
                    // New image steps store imageOss as step_text and keep the local uri only when
                    // present. The validation above guarantees at least one of the two is
                    // non-empty.
                    case "collectPic":
                        if (imageUri != null && !imageUri.isEmpty()) {
                            map.setImageUri(imageUri);
                        }
                        map.setStep_text(imageOss);
                        break;
                }
                mapList.add(map);
            }

            // Counting the save means alreadyEditPic (step + 1 from the last pick) is no longer
            // greater than step, so the pick is not reapplied.
            step++;
            stepAdapter.updateAdapter(mapList);
            addStepDialog.dismiss();
        }
    }

    /**
     * Posts the edited steps only for a logged-in member with a token; otherwise it opens the
     * login screen.
     */
    private void stepEditAction() {
        MemberData.MemberBean memberData = ((MyApplication) getApplication()).getMemberData();
        if (memberData != null && memberData.getToken() != null) {
            if (mapList == null || mapList.isEmpty()) {
                Dialog.toast(this, "没有添加步骤！");
            } else {
                // Scans all steps once to see which of the two required image types exist.
                boolean noSetPic = true, noCollectPic = true;
                for (TaskStepData map : mapList) {
                    switch (map.getStep_type()) {
                        case "setPic":
                            noSetPic = false;
                            break;
                        case "collectPic":
                            noCollectPic = false;
                            break;
                    }
                }
                // Task type ids up to 5 also need an image-text step, and every task needs at
                // least one collectPic. Example: type "3" with only a collectPic step gets the
                // first toast, while type "6" with the same steps is posted. task_type_id must
                // parse as an integer.
                if (Integer.parseInt(taskData.getTask_type_id()) <= 5 && noSetPic) {
                    Dialog.toast(this, "必须设置一步图文说明！");
                } else if (noCollectPic) {
                    Dialog.toast(this, "必须收集一张截图！");
                } else {
                    // The request carries the whole step list as JSON plus the task's base fields,
                    // and Function.setTaskSign signs it before sending.
                    Map<String, String> map = new HashMap<>();
                    map.put("step", JSON.toJSONString(mapList));
                    map.put("task_id", taskData.getTask_id());
                    map.put("type", "subject");
                    map.put("title", taskData.getTitle());
                    map.put("is_repeat", taskData.getIs_repeat());
                    map.put("refer_hour", taskData.getRefer_hour());
                    map.put("examine_hour", taskData.getExamine_hour());
                    map.put("uid", memberData.getUid());

                    NetUtils.post("https://api.task-service.example/api/task/edit", Function.setTaskSign(map), new NetUtils.onDisposeListener() {
                        @Override
                        public void onBefore(String request) {
                            btnPost.setText("任务修改中...");
                            btnPost.setEnabled(false);
                        }

                        @Override
                        public void onFailure(int code) {
                            btnPost.setText("确认修改");
                            btnPost.setEnabled(true);
                            NetError.showError(EditTaskStepActivity.this, code);
                        }

                        @Override
                        public void onSuccess(String response) {
                            MsgResult postResult = JSON.parseObject(response, MsgResult.class);
                            switch (postResult.getCode()) {
                                // Only code 200 counts as success and closes the screen. Any other
                                // code is shown as an error with the server's message.
                                case 200:
                                    Dialog.toast(EditTaskStepActivity.this, postResult.getMsg());
                                    finish();
                                    break;
                                default:
                                    btnPost.setText("确认修改");
                                    btnPost.setEnabled(true);
                                    NetError.showError(EditTaskStepActivity.this, postResult.getCode(), postResult.getMsg());
                                    break;
                            }
                        }
                    });
                }
            }
        } else {
            Jump.login(this);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.selectImage) {
            // Request code 0 is the one onActivityResult handles, and the current step count is
            // passed along as "step".
            Intent imageSelect = new Intent(this, ImageSelectActivity.class);
            imageSelect.putExtra("mode", "task");
            imageSelect.putExtra("step", step);
            startActivityForResult(imageSelect, 0);
        } else if (id == R.id.btnPost) {
            stepEditAction();
        } else if (id == R.id.btnDemo) {
            // Opens a preview of the task as it stands, flagged with taskDemo "yes". The vip and
            // status values set here stay on taskData.
            if (taskData != null){
                taskData.setVip("1");
                taskData.setStatus("5");

                String taskJson = JSON.toJSONString(taskData);
                Intent taskView = new Intent(this, TaskViewActivity.class);
                taskView.putExtra("taskJson", taskJson);
                taskView.putExtra("taskDemo", "yes");
                startActivity(taskView);
            } else {
                Toast.makeText(this, "基本信息遗漏，返回上一步重试！", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (id == R.id.addSetUrl) {
                stepType = "setUrl";
            } else if (id == R.id.addSetData) {
                stepType = "setData";
            } else if (id == R.id.addSetApplet) {
                stepType = "setApplet";
            } else if (id == R.id.addSetPic) {
                stepType = "setPic";
            } else if (id == R.id.addSetCode) {
                stepType = "setCode";
            } else if (id == R.id.addCollectPic) {
                stepType = "collectPic";
            } else if (id == R.id.addCollectInfo) {
                stepType = "collectInfo";
            } else if (id == R.id.addSetBefore) {
                Toast.makeText(this, "功能开发中...", Toast.LENGTH_SHORT).show();
                return;
            } else if (id == R.id.addSetAfter) {
                Toast.makeText(this, "功能开发中...", Toast.LENGTH_SHORT).show();
                return;
            }
            // Opens in add mode; position 0 is unused because addStep only reads it when editing.
            showAddDialog(stepType, false, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the image picker result. A cancel or missing data leaves the previous selection
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK && data != null) {
                    // Marks that a pick happened after the current save count; addStep checks this
                    // before replacing an edited step's image.
                    alreadyEditPic = step + 1;
                    imageOss = data.getStringExtra("imageOss");
                    imageUri = data.getStringExtra("imageUrl");
                    // The local uri is preferred for the preview, and the remote value is loaded
                    // only when no uri came back.
                    if (imageUri != null && !imageUri.isEmpty()) {
                        ImageTool.setBitmap(this, imageUri, showImage);
                    } else if (imageOss != null && !imageOss.isEmpty()) {
                        ImageTool.setPicasso(this, imageOss, showImage);
                    } else {
                        Toast.makeText(this, "图片选取失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
