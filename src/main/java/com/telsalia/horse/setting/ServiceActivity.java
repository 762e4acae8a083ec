/*
 * Shows the customer service screen: a back button, a business entry leading to AboutUsActivity, a
 * QQ group entry, and a list built by ServiceAdapter. onCreate sets up the edge-to-edge layout and
 * listeners, then requests the service data once. A successful response is stored in serviceData
 * and handed to setServiceData, which builds the adapter on first use and updates it after that.
 * The QQ entry reads the same serviceData, so it does nothing until that response arrives.
 */
package com.telsalia.horse.setting;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.Route;
import com.telsalia.base.activity.app.AboutUsActivity;
import com.telsalia.base.activity.app.ServiceData;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.Utils;
import com.telsalia.horse.R;
import com.telsalia.horse.databinding.ActivityServiceBinding;

public class ServiceActivity extends AppCompatActivity {

    private ActivityServiceBinding binding;

    // 问题列表适配器
    private ServiceAdapter serviceAdapter;
    /**
     * Payload of the last 200 response; may be null if the server sends code 200 without data.
     */
    private ServiceData.DataBean serviceData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        binding = ActivityServiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Pads the root by the system bar insets so content is not drawn under the status and
        // navigation bars after EdgeToEdge.enable.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Route.start(ServiceActivity.this, AboutUsActivity.class);
            }
        });

        binding.qqGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 数据尚未加载
                if (serviceData == null) return;
                // A group key takes precedence; without one, the group number is only shown as a
                // toast.
                if (serviceData.getGroup_qq_key() != null) {
                    Utils.joinQQGroup(ServiceActivity.this, serviceData.getGroup_qq_key());
                } else {
                    DialogUtils.toast(ServiceActivity.this, "QQ群号:" + serviceData.getGroup_qq_number());
                }
            }
        });

        // 关闭Recycler的闪烁效果
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) binding.serviceRecycle.getItemAnimator();
        if (itemAnimator != null) {
            // Pairs with ServiceAdapter's notifyItemChanged call when a question is expanded or
            // collapsed.
            itemAnimator.setSupportsChangeAnimations(false);
        }

        getServiceData();
    }

    /**
     * 获取客服中心数据
     */
    private void getServiceData() {
        NetUtils.newRequest().url(NetApi.BASE_SERVICE)
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int code) {
                        NetError.showError(ServiceActivity.this, code);
                    }

                    @Override
                    public void onSuccess(String json) {
                        ServiceData data = JSON.parseObject(json, ServiceData.class);
                        // Any other code shows the server's message and leaves the list as it was.
                        if (data.getCode() == 200) {
                            serviceData = data.getData();
                            setServiceData();
                        } else {
                            NetError.showError(ServiceActivity.this, data.getCode(), data.getMsg());
                        }
                    }
                });
    }

    /**
     * 设置客服中心数据
     */
    private void setServiceData() {
        if (serviceAdapter == null) {
            serviceAdapter = new ServiceAdapter(this, serviceData);
            // A single-column grid lays rows out like a vertical list; with null data the adapter
            // shows only the contact row.
            binding.serviceRecycle.setLayoutManager(new GridLayoutManager(this, 1));
            binding.serviceRecycle.setAdapter(serviceAdapter);
        } else {
            // updateRecycler ignores null, so a later empty payload keeps the old rows.
            serviceAdapter.updateRecycler(serviceData);
        }
    }

}
