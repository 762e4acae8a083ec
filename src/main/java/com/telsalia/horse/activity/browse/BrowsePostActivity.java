/*
 * Collects an ad's title, text, unit price, count, pay type, task and picture, checks them and
 * sends them to the server. onCreate sets up the form from "mode" and "action": a new ad loads
 * minimum price and count from the server, while an edit is prefilled from JSON. Text watchers on
 * price and count keep the total line current through getTotal. The post button runs attemptNext,
 * which calls postAction only when the form passes. Task and picture pickers return through
 * onActivityResult into taskID and imageOss, which postAction then sends.
 */
package com.telsalia.horse.activity.browse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.base.network.NetApi;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.ImageSelectActivity;
import com.telsalia.horse.activity.taskpost.ManageTaskActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.view.CommonToolbar;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Form for posting a browse ad. Mode "task" promotes a task passed in through "tid" and "title"
 * and hides the task, picture, URL and text sections. Any other mode lets the user pick a task and
 * a picture. Action "edit" fills the form from the ad passed in as "browseJson" and saves it to
 * member/browse/edit.
 */
public class BrowsePostActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both are read once in onCreate; action "edit" skips the count and price checks, skips the
     * default settings request and switches the endpoint in postAction.
     */
    private String mode, action;
    private CommonToolbar toolbar;
    private TextView name, money, btnPost;
    private EditText title, text, url, price, num;
    private ImageView showPic;
    /**
     * Sent as "coinType": payCoin sets 1 and payCash sets 2; 1 is sent if the radio selection
     * never changes.
     */
    private int coinType = 1;
    /**
     * strAid is set only in edit and sent as "aid". imageOss comes only from the picture picker.
     * taskID comes from the "tid" extra, the edit JSON or the task picker; any of them can still
     * be null when postAction builds its map.
     */
    private String strAid, imageOss, taskID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_post);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");

        RadioGroup payGroup = findViewById(R.id.payGroup);
        payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves coinType unchanged.
                if (checkedId == R.id.payCoin) coinType = 1;
                else if (checkedId == R.id.payCash) coinType = 2;
            }
        });

        name = findViewById(R.id.name);
        title = findViewById(R.id.title);
        text = findViewById(R.id.text);
        url = findViewById(R.id.url);
        price = findViewById(R.id.price);
        num = findViewById(R.id.num);
        money = findViewById(R.id.money);
        showPic = findViewById(R.id.showPic);
        btnPost = findViewById(R.id.btnPost);

        btnPost.setOnClickListener(this);

        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //限制只允许一个.符号，且最多保留两位小数
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    // Cuts to two decimals, e.g. "1.234": the dot is at 1, 5-1-1=3 > 2, so
                    // subSequence(0, 4) gives "1.23". setText re-enters this watcher, and that
                    // second pass finds nothing to trim.
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                    price.setText(s);
                    price.setSelection(s.length());
                }
                //如果只输入小数点，则补0
                if (s.toString().trim().equals(".")) {
                    // "." becomes "0.", and the cursor goes after the dot at index 2.
                    s = "0" + s;
                    price.setText(s);
                    price.setSelection(2);
                }
                //除小数点外，首位不能为0，因为只有后边含有小数点才符合规范
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    // For "05", char 1 is '5', so the text is cut to "0". The return skips the
                    // total here, but setText re-runs this watcher with "0", and that pass updates
                    // it.
                    if (s.toString().charAt(1) != '.') {
                        price.setText(s.subSequence(0, 1));
                        price.setSelection(1);
                        return;
                    }
                }
                // Reached on every change that needed no correction, so the total follows each
                // valid keystroke.
                money.setText(Tools.htmlText(getTotal()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Count edits only refresh the total; no input filtering is done here.
                money.setText(Tools.htmlText(getTotal()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mode = getIntent().getStringExtra("mode");
        action = getIntent().getStringExtra("action");

        // In task mode the task and picture rows are hidden and get no click listeners, so taskID
        // comes only from the intent and imageOss stays unset.
        if (mode != null && mode.equals("task")) {
            toolbar.setTitle("浏览曝光");

            LinearLayout selectTid = findViewById(R.id.selectTid);
            LinearLayout selectPic = findViewById(R.id.selectPic);
            LinearLayout selectUrl = findViewById(R.id.selectUrl);
            selectTid.setVisibility(View.GONE);
            selectPic.setVisibility(View.GONE);
            selectUrl.setVisibility(View.GONE);

            LinearLayout textBox = findViewById(R.id.textBox);
            textBox.setVisibility(View.GONE);

            taskID = getIntent().getStringExtra("tid");
            String taskTitle = getIntent().getStringExtra("title");
            title.setText(taskTitle);
        } else {
            toolbar.setTitle("发布浏览广告");
            LinearLayout selectTid = findViewById(R.id.selectTid);
            LinearLayout selectPic = findViewById(R.id.selectPic);
            selectTid.setOnClickListener(this);
            selectPic.setOnClickListener(this);
        }

        if (action != null && action.equals("edit")) {
            // The edit path fills the title and price only; the count is not filled, which is why
            // attemptNext skips the count and price checks in edit.
            BrowseData.ListBean browse = JSON.parseObject(getIntent().getStringExtra("browseJson"), BrowseData.ListBean.class);
            strAid = browse.getBrowse_id();
            taskID = browse.getTask_id();
            title.setText(browse.getTitle());
            // setText fires the price watcher, so the total recalculates at once.
            price.setText(browse.getPrice());
        } else {
            getBrowseSetting();
        }
    }

    /**
     * Builds the HTML total line from price × count. A parse failure, such as an empty field,
     * leaves that factor at 0. Example: price "1.5" and count "20" give 30.0, shown as "30.00"
     * inside a coloured font tag. A product of 0 or less gives the plain zero text.
     */
    private String getTotal() {
        float priceNum = 0, total;
        try {
            priceNum = Float.parseFloat(price.getText().toString());
        } catch (Exception ignored) {
        }
        int numNum = 0;
        try {
            numNum = Integer.parseInt(num.getText().toString());
        } catch (Exception ignored) {
        }
        total = priceNum * numNum;
        if (total > 0) {
            return "共计 <font color='#72a6ff'>" +
                    String.format(Locale.CHINA, "%.2f", total) +
                    "</font> 元";
        } else {
            return "共计 0元";
        }
    }

    private void getBrowseSetting() {
        MemberData.MemberBean member = ((MyApplication) getApplication()).getMemberData();
        // Without a logged-in member this returns quietly, leaving the fields empty; postAction
        // later sends the user to login.
        if (member == null || member.getToken() == null) return;

        NetUtils.post("http://api.example/member/browse/addSetting", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String request) {

            }

            @Override
            public void onFailure(int res) {
                NetError.showError(BrowsePostActivity.this, res);
            }

            @Override
            public void onSuccess(String res) {
                BrowseData result = JSON.parseObject(res, BrowseData.class);
                // 200 is treated as success; any other code is shown with the server message.
                if (result.getCode() == 200) {
                    price.setHint(result.getData().getBrowse_min_price() + "元起");
                    // The minimum values go into both the hint and the text, and each setText
                    // fires its watcher, so the total shows the minimum order.
                    price.setText(result.getData().getBrowse_min_price());
                    num.setHint(result.getData().getBrowse_min_num() + "条起");
                    num.setText(result.getData().getBrowse_min_num());
                } else {
                    NetError.showError(BrowsePostActivity.this, result.getCode(), result.getMsg());
                }
            }
        });
    }

    // 尝试下一步
    private void attemptNext() {
        // Reset errors.
        num.setError(null);
        // Clears earlier error markers first, so only the current failures are shown.
        price.setError(null);
        title.setError(null);

        boolean cancel = false;
        // Checks run in the order count, price, title, and each failure overwrites focusView.
        // Focus therefore lands on the last failing field checked: the title if it is empty, then
        // the price, then the count.
        View focusView = null;

        if (action == null || !action.equals("edit")) {
            // isEmpty short-circuits the ||, so an empty field never reaches parseFloat.
            if (TextUtils.isEmpty(num.getText().toString())
                    || Float.parseFloat(num.getText().toString()) <= 0) {
                num.setError("数量需大于0");
                focusView = num;
                cancel = true;
            }
            if (TextUtils.isEmpty(price.getText().toString())
                    || Float.parseFloat(price.getText().toString()) <= 0) {
                price.setError("价格需大于0");
                focusView = price;
                cancel = true;
            }
        }
        if (TextUtils.isEmpty(title.getText().toString())) {
            title.setError("标题不能为空");
            focusView = title;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt post and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            postAction();
        }
    }

    private void postAction() {
        MemberData.MemberBean member = ((MyApplication) getApplication()).getMemberData();
        if (member != null && member.getToken() != null) {
            // Every field is sent as a string, and task_id or pic may be null when no task or
            // picture was chosen.
            Map<String, String> map = new HashMap<>();
            map.put("title", title.getText().toString());
            map.put("remark", text.getText().toString());
            map.put("money", price.getText().toString());
            map.put("total_num", num.getText().toString());
            map.put("task_id", taskID);
            map.put("pic", imageOss);
            map.put("coinType", String.valueOf(coinType));
            String postUrl = "http://api.example/member/browse/add";
            // Edit adds the ad id as "aid" and posts to NetApi.BROWSE_EDIT instead of the add
            // endpoint.
            if (action != null && action.equals("edit")) {
                map.put("aid", strAid);
                postUrl = NetApi.BROWSE_EDIT;
            }

            NetUtils.post(postUrl, map, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String request) {
                    // The button is disabled while the request runs so repeated taps cannot send
                    // duplicates. The failure and non-200 paths restore the label and re-enable
                    // it.
                    btnPost.setText("发布中...");
                    btnPost.setEnabled(false);
                }

                @Override
                public void onFailure(int res) {
                    NetError.showError(BrowsePostActivity.this, res);
                    btnPost.setText("确认发布");
                    btnPost.setEnabled(true);
                }

                @Override
                public void onSuccess(String res) {
                    BrowseData result = JSON.parseObject(res, BrowseData.class);
                    if (result.getCode() == 200) {
                        Dialog.toast(BrowsePostActivity.this, result.getMsg());
                        // On success the server message is toasted, then Jump.browse navigates
                        // away; the button is not re-enabled on this path.
                        Jump.browse(BrowsePostActivity.this);
                    } else {
                        NetError.showError(BrowsePostActivity.this, result.getCode(), result.getMsg());
                        btnPost.setText("确认发布");
                        btnPost.setEnabled(true);
                    }
                }
            });
        } else {
            // Posting needs a member token; without one the user is sent to login and nothing is
            // sent.
            Jump.login(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPost:
                attemptNext();
                break;
            case R.id.selectTid:
                // Request code 1 marks the task picker and 0 the picture picker; onActivityResult
                // tells the two results apart by these codes.
                Intent intentSelect = new Intent(BrowsePostActivity.this, ManageTaskActivity.class);
                intentSelect.putExtra("mode", "selectTask");
                intentSelect.putExtra("from", "browse");
                startActivityForResult(intentSelect, 1);
                break;
            case R.id.selectPic:
                Intent intent = new Intent(BrowsePostActivity.this, ImageSelectActivity.class);
                intent.putExtra("mode", "browse");
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // imageOss is stored even when imageUrl is missing, so the post can carry a
                // picture that shows no preview here.
                imageOss = data.getStringExtra("imageOss");
                String imageUrl = data.getStringExtra("imageUrl");
                if (imageUrl != null) {
                    ImageTool.setBitmap(BrowsePostActivity.this, Uri.parse(imageUrl), showPic);
                } else {
                    Toast.makeText(BrowsePostActivity.this, "图片选取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String taskTitle = data.getStringExtra("taskTitle");
                String className = data.getStringExtra("className");
                taskID = data.getStringExtra("taskID");
                // The task row switches to dark text showing the class name and task ID, and the
                // picked task's title overwrites any title already typed.
                name.setTextColor(Color.parseColor("#333333"));
                name.setText(className + "（ID: " + taskID + "）");
                title.setText(taskTitle);
            }
        }
    }
}
