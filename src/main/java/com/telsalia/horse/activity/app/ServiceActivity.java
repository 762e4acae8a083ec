/*
 * Shows the customer-service screen. After styling the system bars and the toolbar, it posts an
 * empty parameter map to the service endpoint and hands the parsed data to a ServiceAdapter in a
 * single-column grid. The first successful response creates the adapter; any later one would go
 * through updateRecycler. The business link, which opens AboutActivity, is made visible only by a
 * response with code 200.
 */
package com.telsalia.horse.activity.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.view.CommonToolbar;

import java.util.HashMap;
import java.util.Map;

public class ServiceActivity extends AppCompatActivity {
    private RecyclerView serviceRecycle;
    private TextView business;

    private ServiceData.DataBean serviceData;
    private ServiceAdapter serviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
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
        toolbar.setTitle("联系客服");

        business = findViewById(R.id.business);
        business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ServiceActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });
        serviceRecycle = findViewById(R.id.serviceRecycle);
        // Turning off change animations stops the flash when ServiceAdapter calls
        // notifyItemChanged to expand or collapse a question.
        SimpleItemAnimator animator = (SimpleItemAnimator) serviceRecycle.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        getServiceData();
    }

    private void getServiceData() {
        Map<String, String> param = new HashMap<>();
        NetUtils.post("https://api.task-site.example/member/common/customerService", param, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String response) {
                ServiceData data = JSON.parseObject(response, ServiceData.class);
                // A code of 200 in the body marks success; other codes go to NetError with the
                // server message, while transport failures reach onFailure with only a code.
                if (data.getCode() == 200) {
                    business.setVisibility(View.VISIBLE);
                    serviceData = data.getData();
                    setServiceData();
                } else {
                    NetError.showError(ServiceActivity.this, data.getCode(), data.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(ServiceActivity.this, code);
            }
        });
    }

    private void setServiceData() {
        // The adapter and layout manager are set up once; later data replaces the adapter's lists
        // instead, and updateRecycler ignores null.
        if (serviceAdapter == null) {
            serviceAdapter = new ServiceAdapter(ServiceActivity.this, serviceData);
            // A GridLayoutManager with span count 1 stacks the rows in a single column.
            serviceRecycle.setLayoutManager(new GridLayoutManager(this, 1));
            serviceRecycle.setAdapter(serviceAdapter);
        } else {
            serviceAdapter.updateRecycler(serviceData);
        }
    }
}
