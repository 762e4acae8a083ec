/*
 * Shows a paged list of activation codes in one of two modes, chosen by the "extra" intent string.
 * With "mine" it fetches the user's own codes from CARD_MINE and hides the mine button. With any
 * other value, or no extra at all, it fetches the public hall from CARD_LIST. onCreate fixes the
 * mode before the first getCodeData call, and every later pull-to-refresh or load-more fetch goes
 * through that same method, sending the refresh view's current page. Results go to setAdapter,
 * which creates the adapter once and afterwards replaces or appends rows depending on whether the
 * page is "1".
 */
package com.telsalia.horse.goods;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.Route;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.horse.R;
import com.telsalia.horse.databinding.ActivityActivationCodeBinding;

import java.util.List;

public class ActivationCodeActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityActivationCodeBinding binding;
    private ActivationCodeAdapter codeAdapter;
    /**
     * Read once in onCreate and passed on to the adapter; null and any value other than "mine"
     * both mean the public hall.
     */
    private String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityActivationCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Pads the root view by the system bar insets, since edge-to-edge drawing lets content run
        // under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        binding.back.setOnClickListener(this);
        binding.mine.setOnClickListener(this);

        //获取extra
        mode = getIntent().getStringExtra("extra");
        // The null check comes first, so a missing extra falls through to the hall title instead
        // of throwing.
        if (mode != null && mode.equals("mine")) {
            binding.title.setText("我的兑换码");
            binding.mine.setVisibility(View.GONE);
        } else binding.title.setText("兑换码大厅");

        //刷新组件回调
        binding.refresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                getCodeData();
            }

            @Override
            public void onLoadMore() {
                getCodeData();
            }
        });

        //获取兑换码信息
        getCodeData();
    }

    /**
     * Issues one request whose reply arrives later in the listener, which uses
     * ActivationCodeActivity.this because a bare this there would mean the listener itself.
     */
    public void getCodeData() {
        String api;
        if (mode != null && mode.equals("mine")) api = NetApi.CARD_MINE;
        else api = NetApi.CARD_LIST;
        NetUtils.newRequest()
                .url(api)
                .put("page", binding.refresh.getPage())
                .put("business_type", "all")
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int state) {
                        NetError.showError(ActivationCodeActivity.this, state);
                        // Passing null still lets setAdapter end the loading state, with the flag
                        // set the same way as for an empty page.
                        setAdapter(null);
                    }

                    @Override
                    public void onSuccess(String response) {
                        ActivationCodeData codeData = JSON.parseObject(response, ActivationCodeData.class);
                        // Only code 200 counts as success; any other code shows the server message
                        // and leaves the list rows as they were.
                        if (codeData.getCode() == 200) {
                            setAdapter(codeData.getData());
                        } else NetError.showError(ActivationCodeActivity.this, codeData.getCode(), codeData.getMsg());
                    }
                });
    }

    private void setAdapter(List<ActivationCodeData.DataBean> data) {
        if (codeAdapter == null) {
            codeAdapter = new ActivationCodeAdapter(this, data, mode);
            binding.list.setAdapter(codeAdapter);
        } else {
            // Page "1" means a fresh load, so rows are replaced; any later page appends, e.g. page
            // "2" adds its rows after those of page "1".
            if (binding.refresh.getPage().equals("1")) codeAdapter.setData(data);
            else codeAdapter.addData(data);
        }
        // The flag is true for a null or empty page, so a failed fetch and an empty result are
        // reported to the refresh view alike.
        binding.refresh.onLoadEnd(data == null || data.isEmpty());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.mine) {
            // Route.start is given "mine", the value onCreate checks for; in that mode the mine
            // button is hidden, so the list cannot be opened again from there.
            Route.start(this, ActivationCodeActivity.class, "mine");
        }
    }
}
