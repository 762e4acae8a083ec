/*
 * Lists goods from GOODS_LIST page by page, either for everyone or, with the "mine" extra,
 * filtered by the current user's UID held in the params map. onCreate fills that map once, and it
 * is sent with every request, with the refresh view's page added on each call. The post button
 * opens the posting screen through an activity-result launcher, and a RESULT_OK return resets to
 * page 1 and reloads. Fetch results go to setAdapter, which builds the adapter once and afterwards
 * replaces or appends rows.
 */
package com.telsalia.horse.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.fastjson2.JSON;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.base.Route;
import com.telsalia.base.network.NetApi;
import com.telsalia.horse.base.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.horse.R;
import com.telsalia.horse.databinding.GoodsListActivityBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListActivity extends AppCompatActivity implements View.OnClickListener {
    private GoodsListActivityBinding binding;
    /**
     * Registered in onCreate, before the activity starts, as the activity result API requires;
     * this is what lets onClick launch it later.
     */
    private ActivityResultLauncher<Intent> launcher;
    private GoodsListAdapter goodsListAdapter;
    /**
     * Fixed filter shared by every request: empty for the public list, and holding only the "mine"
     * entry otherwise.
     */
    private final Map<String, String> params = new HashMap<>();
    private String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = GoodsListActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int code = result.getResultCode();
                        // Only on RESULT_OK is the list fetched again, from page 1.
                        if (code == RESULT_OK) {
                            // Resetting to page 1 makes setAdapter replace the rows instead of
                            // appending the reloaded page after them.
                            binding.refresh.setPage(1);
                            getGoodsData(); //刷新
                        }
                    }
                });

        binding.back.setOnClickListener(this);
        binding.post.setOnClickListener(this);
        binding.mine.setOnClickListener(this);

        //添加回调
        binding.refresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                getGoodsData();
            }

            @Override
            public void onLoadMore() {
                getGoodsData();
            }
        });

        //获取extra
        mode = getIntent().getStringExtra("extra");
        if (mode != null && mode.equals("mine")) {
            binding.title.setText("我的出售");
            binding.mine.setVisibility(View.GONE);
            // The UID is stored under "mine", so every request carries the logged-in user as a
            // filter; the mine button is hidden so the list cannot be nested again.
            params.put("mine", MyApplication.getInstance().getUid());
        }

        // Runs after mode and params are set, so the first request already carries the filter.
        getGoodsData();
    }

    //获取商品列表
    public void getGoodsData() {
        NetUtils.newRequest()
                .url(NetApi.GOODS_LIST)
                .params(params)
                .put("page", binding.refresh.getPage())
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int state) {
                        NetError.showError(GoodsListActivity.this, state);
                        // Both failure paths pass null so the refresh view still ends its loading
                        // state, with the flag set as for an empty page.
                        setAdapter(null);
                    }

                    @Override
                    public void onSuccess(String response) {
                        GoodsListData goodsListData = JSON.parseObject(response, GoodsListData.class);
                        if (goodsListData.getCode() == 200) {
                            setAdapter(goodsListData.getData());
                        } else {
                            NetError.showError(GoodsListActivity.this, goodsListData.getCode(), goodsListData.getMsg());
                            setAdapter(null);
                        }
                    }
                });
    }

    private void setAdapter(List<GoodsListData.DataBean> data) {
        if (goodsListAdapter == null) {
            goodsListAdapter = new GoodsListAdapter(this, data, mode);
            binding.list.setAdapter(goodsListAdapter);
        } else {
            // Page "1" replaces rows, so a refresh or a reload after posting drops the old items,
            // while later pages append to them.
            if (binding.refresh.getPage().equals("1")) goodsListAdapter.setData(data);
            else goodsListAdapter.addData(data);
        }
        binding.refresh.onLoadEnd(data == null || data.isEmpty());
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.post) {
            Intent intent = new Intent(this, GoodsPostActivity.class);
            intent.putExtra("from", "goods");
            // Launched through the launcher rather than startActivity, so the result callback can
            // reload the list when the post screen returns RESULT_OK.
            launcher.launch(intent);
        } else if (id == R.id.mine) {
            // Route.start is given "mine", the value onCreate checks to set the title, filter and
            // hidden button.
            Route.start(this, GoodsListActivity.class, "mine");
        }
    }
}
