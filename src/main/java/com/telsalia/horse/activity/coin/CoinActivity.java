/*
 * Shows a trading screen for a point balance: a header holding the current price summary, buy and
 * sell depth rows and an order form, above a paged list of records. getData posts the current page
 * and mode to the server, and each reply flows through setData, which rebuilds the header, and
 * then through setAdapter, which replaces or extends the list. The fields page, mode and action
 * are shared across refresh, load-more, the tab switch and the order form, so each reload renders
 * and submits with whatever those fields hold at that moment. Trade and subscription requests
 * reload the first page when the server returns code 200.
 */
package com.telsalia.horse.activity.coin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoinActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Latest parsed reply. The header click handlers read it, and they are only attached inside
     * setData, after a non-null parse, so it is set whenever they run.
     */
    private CoinData coinData;
    private View coinHeaderView;
    private ListView coinList;
    private RadioGroup coinGroup;
    private CoinAdapter coinAdapter;
    private EditText coinPrice,coinNum,ipoNum;
    private TextView usableCoin,coinBtn;
    private SwipeRefreshView swipeRefresh;
    /**
     * The same list instance is handed to CoinAdapter, so appending to it in setAdapter also
     * changes the rows the adapter shows.
     */
    private List<CoinData.LogsData> logsData;
    /**
     * page is the 1-based list page, mode selects the list kind (1 or 2, matching the two header
     * tabs), and action picks the order side (1 buy, 2 sell; sell by default).
     */
    private int page=1,mode=1,action=2;
    /**
     * setData runs after every successful load and looks up coinPrice each time, so this flag
     * keeps the price watcher from being attached more than once.
     */
    private boolean priceWatcherAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin);
        Tools.setStatusBarColor(this,"#3895FF");
        final CommonToolbar toolbar=findViewById(R.id.toolbar);
        //设置toolbar样式
        toolbar.setStyle("white","#3895FF");
        toolbar.setTitle("刷新点数",3);
        toolbar.setMenuText("我的订单");
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int id) {
                Intent intent=new Intent(CoinActivity.this,CoinLogsActivity.class);
                startActivity(intent);
            }
        });
        swipeRefresh=findViewById(R.id.swipeRefresh);
        // Refresh restarts at page 1. Load-more advances the page before fetching, and onFailure
        // undoes that step, so a failed load can be retried at the same page.
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page=1;
                getData();
            }

            @Override
            public void onLoadMore() {
                page=page+1;
                getData();
            }
        });

        coinHeaderView=View.inflate(this,R.layout.list_header_coin,null);//作为头部布局加入
        coinList=findViewById(R.id.coinList);
        // Passing false makes the header row not selectable, but it still takes list position 0,
        // so item positions are shifted by one.
        coinList.addHeaderView(coinHeaderView,null,false);
        coinList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //-1是为了去除头部布局
                int logsPosition=position-1;
                //mode为1时跳转任务详情页
                if (mode==1){
                    // Only mode 1 rows carry a task id worth opening; mode 2 rows are ignored on
                    // click.
                    Intent intent=new Intent(CoinActivity.this,TaskViewActivity.class);
                    intent.putExtra("tid",logsData.get(logsPosition).getTid());
                    startActivity(intent);
                }
            }
        });
        final TextView titleB = coinHeaderView.findViewById(R.id.titleB);
        final TextView titleC = coinHeaderView.findViewById(R.id.titleC);
        final TextView titleD = coinHeaderView.findViewById(R.id.titleD);
        final RadioButton tabA=coinHeaderView.findViewById(R.id.tabA);
        final RadioButton tabB=coinHeaderView.findViewById(R.id.tabB);
        coinGroup=coinHeaderView.findViewById(R.id.coinGroup);
        // Kept hidden until setData shows it, so the tabs cannot be switched before any data has
        // arrived.
        coinGroup.setVisibility(View.GONE);
        coinGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab relabels the header columns to match the row layout that CoinAdapter
                // uses for that mode. The page reset below makes setAdapter replace the list
                // instead of appending rows of the other kind.
                switch (checkedId)
                {
                    case R.id.tabA:
                        mode=1;
                        coinGroup.setBackgroundResource(R.drawable.coin_tab1);
                        tabA.setTextColor(Color.parseColor("#1f3f59"));
                        tabB.setTextColor(Color.parseColor("#ffffff"));
                        titleB.setText("I D");
                        titleC.setText("任 务");
                        titleD.setText("赏 金");
                        break;
                    case R.id.tabB:
                        mode=2;
                        coinGroup.setBackgroundResource(R.drawable.coin_tab2);
                        tabA.setTextColor(Color.parseColor("#ffffff"));
                        tabB.setTextColor(Color.parseColor("#1f3f59"));
                        titleB.setText("成交量");
                        titleC.setText("收盘价");
                        titleD.setText("波 动");
                        break;
                }
                page=1;  //重置page参数
                getData();
            }
        });
        getData();  //获取数据
    }

    //获取数据
    private void getData(){
        // The page and mode sent here are read at call time, so callers set both fields before
        // calling.
        Map<String,String> params=new HashMap<>();
        params.put("page",String.valueOf(page));
        params.put("mode",String.valueOf(mode));
        NetUtils.post("http://www.app-server.example/plugin.php?id=yz_coin:index&ac=trade", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }
            @Override
            public void onFailure(int code) {
                NetError.showError(CoinActivity.this,code);
                // Rolls back the increment made by onLoadMore. Page 1 is never decremented, so it
                // never drops to 0.
                if (page>1){
                    page=page-1;
                }
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setLoading(false);
            }

            @Override
            public void onSuccess(String data) {
                // A null parse skips both setData and setAdapter, so the screen keeps whatever it
                // showed before.
                coinData= JSON.parseObject(data,CoinData.class);
                if (coinData!=null){
                    setData();
                    setAdapter(coinData.getLogs());
                }
            }
        });
    }

    /**
     * Rebuilds the whole header from coinData. It runs on every successful load, so each step must
     * be safe to repeat.
     */
    private void setData(){
        //数据加载后设置tab按钮显示
        coinGroup.setVisibility(View.VISIBLE);
        TextView currentPrice=coinHeaderView.findViewById(R.id.currentPrice);
        TextView priceUnit=coinHeaderView.findViewById(R.id.priceUnit);
        TextView lowPrice=coinHeaderView.findViewById(R.id.lowPrice);
        TextView highPrice=coinHeaderView.findViewById(R.id.highPrice);
        TextView dayVolume=coinHeaderView.findViewById(R.id.dayVolume);
        currentPrice.setText(coinData.getCurrentPrice());
        priceUnit.setVisibility(View.VISIBLE);
        highPrice.setText(coinData.getHighPrice());
        lowPrice.setText(coinData.getLowPrice());
        dayVolume.setText(coinData.getDayVolume());

        //判断是否为IPO account，如果是ipo account则显示ipo界面
        LinearLayout ipoBox= coinHeaderView.findViewById(R.id.ipoBox);
        LinearLayout tradeBox= coinHeaderView.findViewById(R.id.tradeBox);
        if (coinData.getIpo()){
            ipoBox.setVisibility(View.VISIBLE);
            tradeBox.setVisibility(View.GONE);
        }else {
            ipoBox.setVisibility(View.GONE);
            tradeBox.setVisibility(View.VISIBLE);
        }

        //动态加载买入和卖出档位
        LinearLayout buyBox= coinHeaderView.findViewById(R.id.linearLayoutBuy);
        LinearLayout saleBox= coinHeaderView.findViewById(R.id.linearLayoutSell);
        // Cleared first because this runs on every load; without it, the depth rows from earlier
        // replies would pile up.
        buyBox.removeAllViews();
        saleBox.removeAllViews();
        for (int i=0;i<coinData.getBuy().size();i++){
            View tradeLayout = View.inflate(CoinActivity.this,R.layout.item_coin_trade,null);  //获取详情layout
            TextView tradeId=tradeLayout.findViewById(R.id.tradeId);
            TextView tradePrice=tradeLayout.findViewById(R.id.tradePrice);
            TextView tradeNum=tradeLayout.findViewById(R.id.tradeNum);
            // Labels are 1-based and the tenth row shows 0, for example i=9 gives j=10 and the
            // label reads "买（0）".
            int j=i+1;
            tradeId.setText("买（"+(j==10?0:j)+"）");
            tradeId.setTextColor(Color.parseColor("#ff5941"));
            tradePrice.setTextColor(Color.parseColor("#ff5941"));
            tradePrice.setText(String.valueOf(coinData.getBuy().get(i).getPrice()));
            tradeNum.setText(String.valueOf(coinData.getBuy().get(i).getNeednum()));
            buyBox.addView(tradeLayout);
        }
        for (int i=0;i<coinData.getSale().size();i++){
            View tradeLayout = View.inflate(CoinActivity.this,R.layout.item_coin_trade,null);  //获取详情layout
            TextView tradeId=tradeLayout.findViewById(R.id.tradeId);
            TextView tradePrice=tradeLayout.findViewById(R.id.tradePrice);
            TextView tradeNum=tradeLayout.findViewById(R.id.tradeNum);
            int j=i+1;
            tradeId.setText("卖（"+(j==10?0:j)+"）");
            tradeId.setTextColor(Color.parseColor("#03c087"));
            tradePrice.setTextColor(Color.parseColor("#03c087"));
            tradePrice.setText(String.valueOf(coinData.getSale().get(i).getPrice()));
            tradeNum.setText(String.valueOf(coinData.getSale().get(i).getNeednum()));
            saleBox.addView(tradeLayout);
        }

        //交易相关信息
        TextView tradeTips=coinHeaderView.findViewById(R.id.tradeTips);
        TextView titleBuy=coinHeaderView.findViewById(R.id.titleBuy);
        TextView titleSell=coinHeaderView.findViewById(R.id.titleSell);
        tradeTips.setVisibility(View.VISIBLE);
        titleBuy.setOnClickListener(this);
        titleSell.setOnClickListener(this);

        //交易部分
        coinPrice=coinHeaderView.findViewById(R.id.coinPrice);
        coinNum=coinHeaderView.findViewById(R.id.coinNum);
        ipoNum=coinHeaderView.findViewById(R.id.ipoNum);
        coinBtn=coinHeaderView.findViewById(R.id.coinBtn);
        usableCoin=coinHeaderView.findViewById(R.id.usableCoin);
        // Uses the side chosen earlier through titleBuy or titleSell. A reload keeps that side and
        // overwrites the price field with the fresh high price (buy) or low price (sell).
        if (action==1){
            coinPrice.setText(coinData.getHighPrice());
            coinBtn.setText("买入"+coinData.getIpoCoinName());
            usableCoin.setText("可用"+coinData.getPayCoinName()+"："+coinData.getPayCoinNum());
        }else {
            coinPrice.setText(coinData.getLowPrice());
            coinBtn.setText("卖出"+coinData.getIpoCoinName());
            usableCoin.setText("持有"+coinData.getIpoCoinName()+"："+coinData.getIpoCoinNum());
        }
        //检查价格输入框，小数点后只保留2位
        if (!priceWatcherAdded) {
        // Marked before adding, so the watcher is attached only on the first call to setData.
        priceWatcherAdded=true;
        coinPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //限制小数点后面保留2位
                if (s.toString().contains(".")&&s.length() - 1 - s.toString().indexOf(".") > 2) {
                    // Cuts the text to two decimals, for example "1.234" has its dot at index 1
                    // and 3 digits after it, so it becomes subSequence(0,4) = "1.23". setText
                    // fires this watcher again, but the shorter text passes every check, so the
                    // recursion stops.
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                    coinPrice.setText(s);
                    coinPrice.setSelection(s.length());
                }
                //只输入.时前面补0
                if (s.toString().trim().equals(".")) {
                    // s is reassigned so the next check sees "0." rather than ".", and the cursor
                    // goes after the two characters.
                    s = "0" + s;
                    coinPrice.setText(s);
                    coinPrice.setSelection(2);
                }
                //第一个为0，后面必须是.
                if (s.toString().startsWith("0")&& s.toString().trim().length() > 1) {
                    // A leading zero may only be followed by a dot, for example "05" has "5" at
                    // index 1 and is cut back to "0", while "0.5" is left as it is.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        coinPrice.setText(s.subSequence(0, 1));
                        coinPrice.setSelection(1);
                    }
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) { }
        });
        }
        // Puts the cursor in the quantity field after each rebuild of the header.
        coinNum.requestFocus();
        coinBtn.setOnClickListener(this);
        TextView ipoBtn=coinHeaderView.findViewById(R.id.ipoBtn);
        ipoBtn.setOnClickListener(this);
    }

    /**
     * The first reply creates the adapter. After that, page 1 replaces the rows and later pages
     * append to logsData. An empty page marks the end of loading, and it also clears that mark
     * when page 1 has rows again.
     */
    private void setAdapter(List<CoinData.LogsData> logs){
        if (coinAdapter==null){
            logsData=logs;
            coinAdapter=new CoinAdapter(this,logsData,String.valueOf(mode));
            coinList.setAdapter(coinAdapter);
            if (logs==null || logs.size()==0){
                swipeRefresh.setLoadEnd(true);
            }
            swipeRefresh.setRefreshing(false);
        }else {
            if (page==1){
                logsData=logs;
                // The current mode is passed on each update, so after a tab switch the rows are
                // drawn in the new layout.
                coinAdapter.updateAdapter(logsData,String.valueOf(mode));
                if (logs!=null && logs.size()>0){
                    swipeRefresh.setLoadEnd(false);
                }else {
                    swipeRefresh.setLoadEnd(true);
                }
                swipeRefresh.setRefreshing(false);
            }else {
                if (logs!=null && logs.size()>0){
                    // Appends to the list the adapter already holds, then notifies it through
                    // updateAdapter.
                    logsData.addAll(logs);
                    coinAdapter.updateAdapter(logsData,String.valueOf(mode));
                    swipeRefresh.setLoadEnd(false);
                }else {
                    // An empty extra page is not counted, so the next load-more asks for the same
                    // page number again.
                    page=page-1;
                    swipeRefresh.setLoadEnd(true);
                }
                swipeRefresh.setLoading(false);
            }
        }
    }

    //交易相关
    private void tradeAction(){
        // Places a buy or sell order. A stored member token is required, and without one the user
        // is sent to login instead. Price and quantity are sent as typed, and the two sides differ
        // only in the action parameter of the request.
        MyApplication application=(MyApplication) getApplication();
        MemberData.MemberBean memberData=application.getMemberData();
        if (memberData!=null && memberData.getToken()!=null) {
            String url;
            Map<String, String> params = new HashMap<>();
            if (action == 1) {
                params.put("price", coinPrice.getText().toString());
                params.put("num", coinNum.getText().toString());
                url="https://www.app-server.example/plugin.php?id=yz_coin:index&ac=buy&mobile=2";
            } else {
                params.put("price", coinPrice.getText().toString());
                params.put("num", coinNum.getText().toString());
                url="https://www.app-server.example/plugin.php?id=yz_coin:index&ac=sale&mobile=2";
            }
            NetUtils.post(url, params, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {
                }

                @Override
                public void onFailure(int code) {
                    NetError.showError(CoinActivity.this, code);
                }

                @Override
                public void onSuccess(String data) {
                    MsgResult msgResult = JSON.parseObject(data, MsgResult.class);
                    // Code 200 means the order was accepted. The message is shown and the first
                    // page is reloaded so the balances and depth rows update. Any other code shows
                    // the server's message through NetError.
                    if (msgResult.getCode() == 200) {
                        Dialog.toast(CoinActivity.this, msgResult.getMsg());
                        page=1;
                        getData();
                    } else {
                        NetError.showError(CoinActivity.this, msgResult.getCode(),msgResult.getMsg());
                    }
                }
            });
        }else {
            Jump.login(this);
        }
    }

    //IPO委托
    private void ipoAction(){
        // Submits a subscription quantity from ipoNum with the same login check and the same
        // success handling as tradeAction. Only the quantity is sent, with no price.
        MyApplication application=(MyApplication) getApplication();
        MemberData.MemberBean memberData=application.getMemberData();
        if (memberData!=null && memberData.getToken()!=null){
            String url="https://www.app-server.example/plugin.php?id=yz_coin:index&ac=ipo&mobile=2";
            Map<String,String> params=new HashMap<>();
            params.put("num",ipoNum.getText().toString());
            NetUtils.post(url, params, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {
                }
                @Override
                public void onFailure(int code) {
                    NetError.showError(CoinActivity.this, code);
                }

                @Override
                public void onSuccess(String data) {
                    MsgResult msgResult=JSON.parseObject(data,MsgResult.class);
                    if (msgResult.getCode()==200){
                        Dialog.toast(CoinActivity.this,msgResult.getMsg());
                        page=1;
                        getData();
                    }else {
                        NetError.showError(CoinActivity.this,msgResult.getCode(),msgResult.getMsg());
                    }
                }
            });
        }else {
            Jump.login(CoinActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        // titleBuy and titleSell only switch the form between sides. The side is stored in action,
        // so later reloads in setData and the next submit in tradeAction both use it.
        switch (v.getId())
        {
            case R.id.goBack:
                finish();
                break;
            case R.id.titleBuy:
                action=1;
                // Buying prefills the day's high price and shows the payment balance, while
                // selling prefills the low price and shows the held balance.
                coinPrice.setText(coinData.getHighPrice());
                usableCoin.setText("可用"+coinData.getPayCoinName()+"："+coinData.getPayCoinNum());
                coinBtn.setText("买入"+coinData.getIpoCoinName());
                coinBtn.setBackgroundResource(R.drawable.red_radius2);
                break;
            case R.id.titleSell:
                action=2;
                coinPrice.setText(coinData.getLowPrice());
                usableCoin.setText("持有"+coinData.getIpoCoinName()+"："+coinData.getIpoCoinNum());
                coinBtn.setText("卖出"+coinData.getIpoCoinName());
                coinBtn.setBackgroundResource(R.drawable.button_coin_sale);
                break;
            case R.id.coinBtn:
                tradeAction();
                break;
            case R.id.ipoBtn:
                ipoAction();
                break;
        }
    }
}
