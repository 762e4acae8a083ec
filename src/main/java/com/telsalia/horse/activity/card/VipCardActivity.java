/*
 * Shows a paged list of activation codes, either the public hall or the user's own codes, chosen
 * by the "mode" intent extra. onCreate sets up the toolbar and binds pull-to-refresh and load-more
 * to getCardData, then fetches the first page. getCardData posts the current page to one of two
 * endpoints and hands the parsed list, or null on any error, to setAdapter. setAdapter merges that
 * list into cardData and the adapter. The page field is shared by all three: refresh resets it to
 * 1, load-more raises it before the request, and setAdapter lowers it again when a later page
 * brings nothing.
 */
package com.telsalia.horse.activity.card;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipCardActivity extends AppCompatActivity {

    private ListView cardList;
    private CardAdapter cardAdapter;
    private SwipeRefreshView swipeRefresh;
    private List<CardData.DataBean> cardData;
    /**
     * One-based page number sent with every request; setAdapter reads it to decide between
     * replacing the list (page 1) and appending to it.
     */
    private int page = 1;
    private String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_card);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");

        mode = getIntent().getStringExtra("mode");
        // Only the exact value "mine" selects the user's own codes with a plain title; any other
        // value, or no extra, gives the hall view with a rules menu item.
        if (mode != null && mode.equals("mine")) {
            toolbar.setTitle("我的激活码");
        } else {
            toolbar.setTitle("激活码大厅", Gravity.START);
            toolbar.setMenuText("活动说明");
            toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
                @Override
                public void menuItemClick(int menuId) {
                    CommonData.DataBean commonData = Tools.getCommonData(VipCardActivity.this);
                    // The rules page opens only when shared common data is available; otherwise
                    // the menu tap does nothing.
                    if (commonData != null) {
                        Jump.browser(VipCardActivity.this, "活动说明", commonData.getRuleUrl().getRuleCard(), null);
                    }
                }
            });
        }

        cardList = findViewById(R.id.cardList);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getCardData();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request so the new page number is sent; if that page comes
                // back empty, setAdapter lowers it again, so further load-more attempts re-ask for
                // the same page.
                page++;
                getCardData();
            }
        });
        getCardData();
    }

    public void getCardData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("business_type", "all");
        String url = "http://api.redeem.example/member/redeemCode/hallPageList";
        if (mode != null && mode.equals("mine")) {
            url = "http://api.redeem.example/member/redeemCode/userPageList";
        }
        NetUtils.post(url, map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String jsonStr) {
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(VipCardActivity.this, code);
                // Passing null lets setAdapter stop the spinners and recompute the empty state; on
                // a page after the first this also marks the load as ended and rolls page back.
                setAdapter(null);
            }

            @Override
            public void onSuccess(String jsonStr) {
                CardData cardData = JSON.parseObject(jsonStr, CardData.class);
                // Only code 200 counts as success; any other code is shown as an error and handled
                // like a failed request.
                if (cardData.getCode() == 200) {
                    setAdapter(cardData.getData());
                } else {
                    NetError.showError(VipCardActivity.this, cardData.getCode(), cardData.getMsg());
                    setAdapter(null);
                }
            }
        });
    }

    private void setAdapter(List<CardData.DataBean> cardData) {
        // The first result, even null, only creates the adapter, which is given the list as
        // received.
        if (cardAdapter == null) {
            this.cardData = cardData;
            cardAdapter = new CardAdapter(this, this.cardData, mode);
            cardList.setAdapter(cardAdapter);
        } else {
            // Page 1 replaces everything, so a refresh after loading three pages drops the two
            // appended pages.
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                this.cardData = cardData;
                cardAdapter.updateAdapter(cardData);
            } else {
                swipeRefresh.setLoading(false);
                // A later page is appended to the held list, e.g. ten items on page 2 follow page
                // 1's items. A null or empty page instead ends loading, and page goes back, e.g.
                // from 3 to 2.
                if (cardData != null && cardData.size() > 0) {
                    if (this.cardData == null) {
                        this.cardData = cardData;
                    } else {
                        this.cardData.addAll(cardData);
                    }
                    cardAdapter.updateAdapter(this.cardData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        // The empty view follows the held list after every path, including the first load and
        // errors.
        swipeRefresh.setEmpty(this.cardData == null || this.cardData.size() == 0);
    }
}
