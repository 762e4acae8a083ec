/*
 * Builds and submits a store listing for an app, made of form fields, a logo and an ordered list
 * of steps that each pair a title with an image. The header of one ListView holds the form, its
 * rows are the steps, and its footer holds the add button. Adding or editing a step goes through a
 * reusable dialog and an image picker launched for a result. The whole listing is kept as a JSON
 * draft in shared preferences, restored on the next open and removed after a successful submit.
 * Submitting either posts directly (save) or first shows a pay dialog whose prices come from a
 * separate settings request.
 */
package com.telsalia.horse.activity.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.ImageSelectActivity;
import com.telsalia.horse.activity.stock.DynamicStockActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.view.CommonToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for new and edit modes. The intent extra "mode" equal to "edit" selects editing; any
 * other value or none means a new listing.
 */
public class PostStoreActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText name, simple, describe, downUrl, inviteCode, stepTitle;
    private ImageView showLogo, showStepImage;
    private LinearLayout selectLogo;
    private ListView stepList;
    private SharedPreferences spPost;
    private View stepDialogView, payDialogView;
    /**
     * Each picker result carries "imageOss", the value sent to the server, and "imageUrl", used
     * only for local preview; only logoOss is validated and submitted.
     */
    private String logoUri, logoOss, stepUri, stepOss, mode;
    private AlertDialog addStepDialog, payDialog;
    private PostStoreAdapter stepAdapter;
    /**
     * Starts as an empty bean so a brand new listing can still be saved as a draft; it is replaced
     * when JSON comes from the intent or from the saved draft.
     */
    private AppData.DataBean appData = new AppData.DataBean();
    /**
     * Stays null until the store settings request returns code 200; the pay dialog can only open
     * once it is set.
     */
    private AppData.DataBean baseData;
    /**
     * The step list shown by the adapter; setStepAdapter rebinds it, and add and edit write into
     * whichever list it currently points to.
     */
    private List<AppData.StepBean> stepData = new ArrayList<>();
    /**
     * Counts confirmed add or edit dialogs and is never reset; compared with alreadyEditPic to
     * tell whether an image was picked in the current dialog round.
     */
    private int step = 0;
    /**
     * Set to step + 1 whenever the step image picker returns an image.
     */
    private int alreadyEditPic = 0;

    /**
     * Both launchers are registered during onCreate, which AndroidX requires before the activity
     * reaches the started state. They are kept separate so logo and step results reach different
     * callbacks.
     */
    private ActivityResultLauncher<Intent> logoLauncher;
    private ActivityResultLauncher<Intent> stepLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_store);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.whiteColor)
                .navigationBarColor(R.color.whiteColor).init();

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setDarkFont(true);
        toolbar.setBackground(R.color.whiteColor);
        toolbar.setTitleBold();
        toolbar.setTitle("发布软件");

        // Header and footer are inflated without a parent because ListView attaches them later, so
        // they scroll together with the step rows.
        View listHeader = View.inflate(this, R.layout.list_header_store_post, null);
        View listFooter = View.inflate(this, R.layout.list_footer_store_post, null);

        TextView addStep = listFooter.findViewById(R.id.addStep);
        addStep.setOnClickListener(this);

        LinearLayout nextSave = findViewById(R.id.nextSave);
        TextView nextStep = findViewById(R.id.nextStep);
        nextSave.setOnClickListener(this);
        nextStep.setOnClickListener(this);

        // The local URI is preferred for the preview, with the remote value as fallback. Either
        // result hides the select placeholder, and logoOss is stored even when the local URI
        // drives the preview.
        logoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                Intent data = result.getData();
                if (resultCode == Activity.RESULT_OK && data != null) {
                    logoOss = data.getStringExtra("imageOss");
                    logoUri = data.getStringExtra("imageUrl");
                    if (logoUri != null && !logoUri.isEmpty()) {
                        selectLogo.setVisibility(View.GONE);
                        ImageTool.setBitmap(PostStoreActivity.this, Uri.parse(logoUri), showLogo);
                    } else if (logoOss != null && !logoOss.isEmpty()) {
                        selectLogo.setVisibility(View.GONE);
                        ImageTool.setPicasso(PostStoreActivity.this, logoOss, showLogo);
                    } else {
                        Dialog.toast(PostStoreActivity.this, "图片选取失败");
                    }
                }
            }
        });

        stepLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only a returned image marks the image as touched for this round, so a cancelled
                // picker changes nothing. step counts confirmed dialogs. So alreadyEditPic > step
                // means an image was picked since the last confirm. Example: with step = 2, a pick
                // sets 3 and 3 > 2 holds. After confirm, step = 3 and a later edit without picking
                // keeps the old image.
                int resultCode = result.getResultCode();
                Intent data = result.getData();
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Both values are replaced even when the result carries neither, which then
                    // leaves no image for the add check in addStepAction.
                    stepOss = data.getStringExtra("imageOss");
                    stepUri = data.getStringExtra("imageUrl");
                    if (stepUri != null && !stepUri.isEmpty()) {
                        alreadyEditPic = step + 1;
                        showStepImage.setVisibility(View.VISIBLE);
                        ImageTool.setBitmap(PostStoreActivity.this, Uri.parse(stepUri), showStepImage);
                    } else if (stepOss != null && !stepOss.isEmpty()) {
                        alreadyEditPic = step + 1;
                        showStepImage.setVisibility(View.VISIBLE);
                        ImageTool.setPicasso(PostStoreActivity.this, stepOss, showStepImage);
                    } else {
                        Dialog.toast(PostStoreActivity.this, "图片选取失败");
                    }
                }
            }
        });

        name = listHeader.findViewById(R.id.name);
        simple = listHeader.findViewById(R.id.simple);
        describe = listHeader.findViewById(R.id.describe);
        downUrl = listHeader.findViewById(R.id.downUrl);
        inviteCode = listHeader.findViewById(R.id.inviteCode);
        showLogo = listHeader.findViewById(R.id.showLogo);
        showLogo.setOnClickListener(this);
        selectLogo = listHeader.findViewById(R.id.selectLogo);
        selectLogo.setOnClickListener(this);

        stepList = findViewById(R.id.stepList);
        // Header and footer are added as not selectable, so taps on them do not reach the item
        // listener. They also shift row positions by one, which is why the click handler passes i
        // - 1; tapping the first step (position 1) edits index 0.
        stepList.addHeaderView(listHeader, null, false);
        stepList.addFooterView(listFooter, null, false);
        stepList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                showAddDialog(true, i - 1);
            }
        });

        Intent intent = getIntent();
        mode = intent.getStringExtra("mode");
        // Edit mode locks the name, hides the save button and turns the next button into submit.
        // Prices are then fetched only when submit is pressed.
        if (mode != null && mode.equals("edit")) {
            toolbar.setTitle("编辑软件");
            nextSave.setVisibility(View.GONE);
            nextStep.setText("提交审核");
            name.setEnabled(false);
            listHeader.findViewById(R.id.nameTips).setVisibility(View.VISIBLE);
        } else {
            getBaseData();
        }

        // A JSON listing passed in the intent takes precedence over the saved draft; with neither,
        // the empty bean from the field stays in place.
        spPost = getSharedPreferences("Store_Post_Prefs", Context.MODE_PRIVATE);
        String appJson = intent.getStringExtra("appJson");
        if (appJson == null) {
            appJson = spPost.getString("appJson", null);
        }
        if (appJson != null) {
            appData = JSON.parseObject(appJson, AppData.DataBean.class);
        }
        if (appData != null) {
            // A listing that already has steps is used as is. Otherwise the full version is
            // fetched from the server, which later fills in steps, logo and some fields.
            if (appData.getStep_json() != null) {
                stepData = appData.getStep_json();
            } else {
                getAppData();
            }
            name.setText(appData.getApp_name());
            simple.setText(appData.getSimple());
            describe.setText(appData.getDescribe());
            downUrl.setText(appData.getDown_url());
            inviteCode.setText(appData.getInvite_code());
            if (appData.getLogo() != null && !appData.getLogo().isEmpty()) {
                logoOss = appData.getLogo();
                selectLogo.setVisibility(View.GONE);
                ImageTool.setPicasso(this, logoOss, showLogo);
            }
        }
        // Runs even while getAppData is still pending, so the list first shows the current
        // (possibly empty) steps, and the network result replaces them later.
        setStepAdapter(stepData);
    }

    /**
     * Fetches the publish price and validity months. A non-200 code is ignored silently, while a
     * transport failure shows an error.
     */
    private void getBaseData() {
        NetUtils.post("http://api.example/member/store/getStoreSetting", new HashMap<String, String>(), new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) { }
            @Override
            public void onSuccess(String response) {
                AppData data = JSON.parseObject(response, AppData.class);
                if (data.getCode() == 200) {
                    baseData = data.getData();
                }
            }
            @Override
            public void onFailure(int errorCode) {
                NetError.showError(PostStoreActivity.this, errorCode);
            }
        });
    }

    /**
     * Picks the version to load: the audit version id when it is set and not "0", else the regular
     * version id. For example, app_version_id "12" with audit "15" requests 15; with audit "0" it
     * requests 12. No request is made when the resulting id is null, empty or "0".
     */
    public void getAppData() {
        if (appData == null) return;
        String versionId = appData.getApp_version_id();
        if (appData.getAudit_app_version_id() != null && !appData.getAudit_app_version_id().equals("0")) {
            versionId = appData.getAudit_app_version_id();
        }
        if (versionId == null || versionId.isEmpty() || versionId.equals("0")) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("app_version_id", versionId);
        NetUtils.post("http://api.example/member/store/info", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) { }
            @Override
            public void onSuccess(String response) {
                AppData data = JSON.parseObject(response, AppData.class);
                // Only a response that includes steps is applied. It overwrites description,
                // download URL, invite code, steps and a non-empty logo, but leaves name and tag
                // untouched.
                if (data.getCode() == 200 && data.getData() != null && data.getData().getStep_json() != null) {
                    if (data.getData().getLogo() != null && !data.getData().getLogo().isEmpty()) {
                        logoOss = data.getData().getLogo();
                        ImageTool.setPicasso(PostStoreActivity.this, logoOss, showLogo);
                    }
                    describe.setText(data.getData().getDescribe());
                    downUrl.setText(data.getData().getDown_url());
                    inviteCode.setText(data.getData().getInvite_code());
                    setStepAdapter(data.getData().getStep_json());
                }
            }
            @Override
            public void onFailure(int errorCode) {
                NetError.showError(PostStoreActivity.this, errorCode);
            }
        });
    }

    /**
     * The first call creates the adapter and attaches it; later calls push the new list into the
     * existing adapter instead of rebuilding it.
     */
    private void setStepAdapter(List<AppData.StepBean> list) {
        stepData = list;
        if (stepAdapter == null) {
            stepAdapter = new PostStoreAdapter(this, stepData);
            stepList.setAdapter(stepAdapter);
        } else {
            stepAdapter.updateAdapter(stepData);
        }
    }

    /**
     * Builds the dialog and its views once and reuses them on later calls.
     */
    private void showAddDialog(final boolean isEdit, final int i) {
        if (addStepDialog == null) {
            stepDialogView = View.inflate(this, R.layout.dialog_store_step_add, null);
            addStepDialog = new AlertDialog.Builder(this).setView(stepDialogView).setCancelable(false).create();
            stepTitle = stepDialogView.findViewById(R.id.stepTitle);
            showStepImage = stepDialogView.findViewById(R.id.showStepImage);
            TextView negativeText = stepDialogView.findViewById(R.id.negative);
            negativeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addStepDialog.dismiss();
                }
            });
            TextView selectStep = stepDialogView.findViewById(R.id.selectStepImage);
            selectStep.setOnClickListener(this);
        }
        // The confirm listener is rebound on every call so it captures this call's isEdit and
        // index rather than those of the first call.
        TextView positiveText = stepDialogView.findViewById(R.id.positive);
        positiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addStepAction(isEdit, i);
            }
        });
        showStepImage.setVisibility(View.GONE);
        if (isEdit) {
            // When editing, fills in the step's title with the cursor at its end and previews its
            // local image if present, else its remote one.
            if (stepData != null && stepData.size() > 0) {
                stepTitle.setText(stepData.get(i).getTitle());
                stepTitle.setSelection(stepData.get(i).getTitle().length());
                if (stepData.get(i).getImageUri() != null && !stepData.get(i).getImageUri().isEmpty()) {
                    ImageTool.setBitmap(this, stepData.get(i).getImageUri(), showStepImage);
                } else {
                    ImageTool.setPicasso(this, stepData.get(i).getImage(), showStepImage);
                }
            }
            showStepImage.setVisibility(View.VISIBLE);
            positiveText.setText("修 改");
        } else {
            showStepImage.setVisibility(View.GONE);
            positiveText.setText("添 加");
            stepTitle.setText("");
        }
        // Clearing the picked values and setting alreadyEditPic to step makes alreadyEditPic >
        // step false until the picker returns an image in this round.
        stepUri = "";
        stepOss = "";
        alreadyEditPic = step;
        Dialog.dialogShowStyle(this, addStepDialog);
    }

    /**
     * Validates and applies the dialog. A title is always required, but an image only when adding,
     * so an edit may keep the step's existing image.
     */
    private void addStepAction(boolean isEdit, int i) {
        stepTitle.setError(null);
        boolean cancel = false;
        View focusView = null;
        if (TextUtils.isEmpty(stepTitle.getText().toString())) {
            stepTitle.setError("文案说明不能为空");
            focusView = stepTitle;
            cancel = true;
        } else if (!isEdit && (stepUri == null || stepUri.isEmpty()) && (stepOss == null || stepOss.isEmpty())) {
            Dialog.toast(this, "图片不能为空");
            // The image check has no field of its own, so focus goes to the title.
            focusView = stepTitle;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            if (isEdit) {
                stepData.get(i).setTitle(stepTitle.getText().toString());
                // The image fields are replaced only if a picture was picked this round. The local
                // URI is cleared when the pick gave only a remote value, so the row falls back to
                // it.
                if (alreadyEditPic > step) {
                    stepData.get(i).setImage(stepOss);
                    if (stepUri != null && !stepUri.isEmpty()) {
                        stepData.get(i).setImageUri(stepUri);
                    } else {
                        stepData.get(i).setImageUri(null);
                    }
                }
            } else {
                AppData.StepBean bean = new AppData.StepBean();
                bean.setTitle(stepTitle.getText().toString());
                bean.setImage(stepOss);
                if (stepUri != null && !stepUri.isEmpty()) {
                    bean.setImageUri(stepUri);
                }
                stepData.add(bean);
            }
            // Counted after every confirmed add or edit; the draft is then saved so a new or
            // changed step survives leaving the screen.
            step++;
            stepAdapter.updateAdapter(stepData);
            addStepDialog.dismiss();
            setSharedPreferences();
        }
    }

    /**
     * Copies the current form, steps and logo into appData and writes it as JSON under "appJson",
     * the same key onCreate reads and a successful submit removes. apply writes in the background.
     * Nothing is saved when appData is null.
     */
    private void setSharedPreferences() {
        if (appData != null) {
            appData.setApp_name(name.getText().toString());
            appData.setSimple(simple.getText().toString());
            appData.setDescribe(describe.getText().toString());
            appData.setDown_url(downUrl.getText().toString());
            appData.setInvite_code(inviteCode.getText().toString());
            appData.setStep_json(stepData);
            appData.setLogo(logoOss);
            SharedPreferences.Editor editor = spPost.edit();
            editor.putString("appJson", JSON.toJSONString(appData));
            editor.apply();
        }
    }

    /**
     * Fields are checked from bottom to top so the last assignment leaves focus on the topmost
     * empty field. For example, with name and description empty both show errors and focus lands
     * on name. The parameter mode is "1" or "2" and differs from the field this.mode.
     */
    private void attemptNext(String mode) {
        name.setError(null);
        simple.setError(null);
        describe.setError(null);
        boolean cancel = false;
        View focusView = null;
        if (TextUtils.isEmpty(describe.getText().toString())) {
            describe.setError("软件介绍不能为空");
            focusView = describe;
            cancel = true;
        }
        if (TextUtils.isEmpty(simple.getText().toString())) {
            simple.setError("软件标签不能为空");
            focusView = simple;
            cancel = true;
        }
        if (TextUtils.isEmpty(name.getText().toString())) {
            name.setError("软件名称不能为空");
            focusView = name;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            // Logo and steps are checked only after the text fields pass, and each failure stops
            // with its own toast.
            if (logoOss == null || logoOss.isEmpty()) {
                Dialog.toast(PostStoreActivity.this, "软件图标，LOGO不能为空");
                return;
            }
            if (stepData == null || stepData.size() == 0) {
                Dialog.toast(PostStoreActivity.this, "文案介绍不能为空");
                return;
            }
            if (mode.equals("1")) {  //下一步，发布软件
                if (baseData != null) {
                    showPayDialog();
                } else {
                    Dialog.toast(this, "正在获取发布价格...");
                    getBaseData();
                }
            } else {  //保存
                storePostAction(mode);
            }
        }
    }

    /**
     * Sends the listing. Without a stored member token it opens login and sends nothing.
     */
    private void storePostAction(String mode) {
        MemberData.MemberBean member = Tools.getMemberData(this);
        if (member == null || member.getToken() == null) {
            Jump.login(this);
            return;
        }
        String url;
        String down_url = downUrl.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("mode", mode);
        map.put("logo", logoOss);
        map.put("app_name", name.getText().toString());
        map.put("simple", simple.getText().toString());
        map.put("describe", describe.getText().toString());
        map.put("invite_code", inviteCode.getText().toString());
        map.put("step_json", JSON.toJSONString(stepData));
        if (down_url.isEmpty() || down_url.startsWith("http")) {
            map.put("down_url", down_url);
        } else {
            map.put("down_url", "http://" + down_url);
        }
        // this.mode is the screen mode from the intent. Editing adds app_id and uses the edit
        // endpoint; otherwise the add endpoint is used.
        if (this.mode != null && this.mode.equals("edit")) {
            if (appData != null) {
                map.put("app_id", appData.getApp_id());
            }
            url = "http://api.example/member/store/editVersion";
        } else {
            url = "http://api.example/member/store/addApp";
        }
        NetUtils.post(url, map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) { }
            @Override
            public void onSuccess(String response) {
                StoreData data = JSON.parseObject(response, StoreData.class);
                // On success the pay dialog is closed if it was ever built, the draft is removed
                // so the next open starts empty, and the screen finishes. Other codes show the
                // server message and keep the screen open.
                if (data.getCode() == 200) {
                    if (payDialog != null) {
                        payDialog.dismiss();
                    }
                    spPost.edit().remove("appJson").apply();
                    Dialog.toast(PostStoreActivity.this, data.getMsg());
                    finish();
                } else {
                    NetError.showError(PostStoreActivity.this, data.getCode(), data.getMsg());
                }
            }
            @Override
            public void onFailure(int errorCode) {
                NetError.showError(PostStoreActivity.this, errorCode);
            }
        });
    }

    /**
     * The dialog is built once, but the price and month texts are refreshed from baseData on each
     * call. Confirming posts with mode "1".
     */
    private void showPayDialog() {
        if (payDialog == null) {
            payDialogView = View.inflate(this, R.layout.dialog_store_post, null);
            payDialog = new AlertDialog.Builder(this).setView(payDialogView).setCancelable(false).create();
            TextView negativeText = payDialogView.findViewById(R.id.negative);
            negativeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payDialog.dismiss();
                }
            });
        }
        if (baseData != null) {
            TextView moneyText = payDialogView.findViewById(R.id.money);
            moneyText.setText(Tools.htmlText("支付金额: <font color='#FF3838'>" + baseData.getApp_store_publish_price() + "元</font>"));
            TextView timeText = payDialogView.findViewById(R.id.time);
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(Tools.htmlText("有效期: <font color='#FF3838'>" + baseData.getApp_store_exceed_month() + "个月</font>，到期后继续展示，直到有其他人发布相同应用！"));
        }
        TextView tipsText = payDialogView.findViewById(R.id.tips);
        tipsText.setText(Tools.htmlText("2，软件名称和软件内容必须保持一致！<br><br>3，请勿发布色情，赌博，诈骗等违法应用！<br><br>4，一经发现应用违规，立即冻结下架，支付金额<font color='#FF3838'>概不退还</font>。"));
        TextView openVip = payDialogView.findViewById(R.id.openVip);
        openVip.setText(Tools.htmlText("1，升级VIP，最高享5折优惠。<font color='#44A9FF'>去升级>></font><br>"));
        openVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PostStoreActivity.this, DynamicStockActivity.class);
                startActivity(intent);
            }
        });
        TextView positiveText = payDialogView.findViewById(R.id.positive);
        positiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storePostAction("1");
            }
        });
        Dialog.dialogShowStyle(this, payDialog);
    }

    /**
     * The logo and its preview both open the logo picker. Add passes index 0, which is ignored
     * when not editing. Next and save first store the draft so typed input survives a failed
     * validation.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.selectLogo:
            case R.id.showLogo:
                intent = new Intent(this, ImageSelectActivity.class);
                intent.putExtra("mode", "storeuser");
                logoLauncher.launch(intent);
                break;
            case R.id.selectStepImage:
                intent = new Intent(this, ImageSelectActivity.class);
                intent.putExtra("mode", "storeuser");
                stepLauncher.launch(intent);
                break;
            case R.id.addStep:
                showAddDialog(false, 0);
                break;
            case R.id.nextStep:
                setSharedPreferences();
                attemptNext("1");
                break;
            case R.id.nextSave:
                setSharedPreferences();
                attemptNext("2");
                break;
        }
    }
}
