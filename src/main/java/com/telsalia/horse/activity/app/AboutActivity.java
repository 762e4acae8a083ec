/*
 * Shows a business-contact screen. onCreate styles the system bars and toolbar, then
 * getServiceData posts to the customer-service endpoint and fills the page from the reply. The
 * JSON reply is parsed into ServiceData. On code 200 the business field goes into the aboutWeChat
 * view, and a company line is revealed only when a name is present. Network failures and non-200
 * codes are handed to NetError.
 */
package com.telsalia.horse.activity.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.view.CommonToolbar;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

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
        toolbar.setTitle("商务合作");

        // Called last, after setContentView and toolbar setup, because the success callback looks
        // up its target views by id in this layout.
        getServiceData();
    }

    private void getServiceData() {
        String url = "https://main.app.example/member/common/customerService";

        // No fields are added, so the map is passed empty.
        Map<String, String> map = new HashMap<>();

        NetUtils.post(url, map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String request) {}

            @Override
            public void onFailure(int code) {
                NetError.showError(AboutActivity.this, code);
            }

            @Override
            public void onSuccess(String response) {
                ServiceData data = JSON.parseObject(response, ServiceData.class);
                // Only code 200 counts as success. Any other code is shown through NetError
                // together with the server's message, and the views keep their layout defaults.
                if(data.getCode() == 200) {
                    TextView weChat = findViewById(R.id.aboutWeChat);
                    weChat.setText(data.getData().getBusiness());
                    // A null or empty company leaves the company view with the visibility the
                    // layout gives it, so the line appears only when the server supplies a name.
                    if(data.getData().getCompany() != null && !data.getData().getCompany().isEmpty()) {
                        TextView company = findViewById(R.id.company);
                        company.setVisibility(View.VISIBLE);
                        company.setText(data.getData().getCompany());
                    }
                }
                else {
                    NetError.showError(AboutActivity.this, data.getCode(), data.getMsg());
                }
            }
        });
    }

}
