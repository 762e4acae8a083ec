/*
 * Turns CoinData.LogsData rows into list items for three row kinds, chosen by the mode string: "1"
 * shows task reward records, "2" shows daily volume, closing price and percentage change, and
 * "logs" shows order history with its outcome. All three kinds share one item layout, and each
 * kind fills the same four text views with different fields and colours. The list instance passed
 * in is kept, not copied, so the caller can append to it and then call updateAdapter to redraw.
 */
package com.telsalia.horse.activity.coin;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;

import java.util.ArrayList;
import java.util.List;

//交易页和订单页列表共用的adapter
public class CoinAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 when the caller passes null.
     */
    private List<CoinData.LogsData> dataLogs=new ArrayList<>();
    /**
     * Compared by exact string: "1", "2" or "logs". Any other value leaves the recycled row's text
     * as it was.
     */
    private String mode;

    public CoinAdapter(Context context, List<CoinData.LogsData> logsData,String mode){
        this.mode=mode;
        mContext=context;
        if (logsData!=null){
            dataLogs=logsData;
        }
    }

    /**
     * The mode is stored even when the list is null, but the redraw is only requested when a list
     * is given. With null, the old rows stay on screen.
     */
    public void updateAdapter(List<CoinData.LogsData> logsData,String mode) {
        this.mode=mode;
        if (logsData != null) {
            dataLogs = logsData;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return dataLogs.size();
    }

    /**
     * Rows are not exposed through getItem; callers index their own list, as CoinActivity does
     * with logsData.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        // Recycled rows reuse the holder kept in the tag, which avoids a findViewById call on
        // every bind. Text and colours must be set on every bind because a recycled row still
        // shows the last row bound to it.
        CoinAdapter.ViewHolder holder = null;
        if (convertview == null) {
            convertview = LayoutInflater.from(mContext).inflate(R.layout.item_coin_log,null);
            holder = new CoinAdapter.ViewHolder();//创建存储对象
            holder.itemBox=convertview.findViewById(R.id.itemBox);
            holder.logsType=convertview.findViewById(R.id.logsType);
            holder.logsPrice=convertview.findViewById(R.id.logsPrice);
            holder.logsNum=convertview.findViewById(R.id.logsNum);
            holder.logsAction=convertview.findViewById(R.id.logsAction);
            convertview.setTag(holder);//将存储对象放到Tag里面
        } else {
            //不是第一屏, 直接将已经取出的存储对象拿出来就好, 省时间
            holder = (CoinAdapter.ViewHolder) convertview.getTag();
        }

        //奇偶行交替背景颜色
        if (position % 2 != 0) {
            // Positions count only adapter rows, not the list header, so position 0 gets the grey
            // shade and position 1 gets white.
            holder.itemBox.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.itemBox.setBackgroundColor(Color.parseColor("#f8f8f8"));
        }

        //不同mode共用一个子布局，只是赋的值不一样
        if (mode.equals("1")){
            // Mode 1 puts the time, task id, type and reward price in the four columns labelled
            // ID, task and bounty by CoinActivity.
            holder.logsType.setText(Function.timestampFormat("M-dd HH:mm",dataLogs.get(position).getDateline()));
            holder.logsPrice.setText(dataLogs.get(position).getTid());
            holder.logsNum.setText(dataLogs.get(position).getType());
            holder.logsAction.setText(dataLogs.get(position).getPrice()+"元");
            holder.logsAction.setTextColor(Color.parseColor("#ff5941"));
        }else if (mode.equals("2")){
            holder.logsType.setText(Function.timestampFormat("MM-dd",dataLogs.get(position).getDateline()));
            holder.logsPrice.setText(dataLogs.get(position).getVolume());
            holder.logsNum.setText(dataLogs.get(position).getVprice()+"元");
            // The change is parsed as a float. Values above zero get a plus sign and the green
            // colour, for example "1.5" becomes "+1.5%", while zero or negative values such as
            // "-0.3" are shown as "-0.3%" in red.
            if (Float.valueOf(dataLogs.get(position).getUpdown())>0){
                holder.logsAction.setText("+"+dataLogs.get(position).getUpdown()+"%");
                holder.logsAction.setTextColor(Color.parseColor("#03c087"));
            }else {
                holder.logsAction.setText(dataLogs.get(position).getUpdown()+"%");
                holder.logsAction.setTextColor(Color.parseColor("#ff5941"));
            }
        }else if (mode.equals("logs")){
            // Only the day of the month is shown, inside the buy or sell label.
            String day=Function.timestampFormat("dd",dataLogs.get(position).getDateline());
            //endtime为1、2时显示撤销委托，其余按买卖类型显示结果
            switch (dataLogs.get(position).getEndtime())
            {
                // endtime "1" or "2" marks an order that can still be cancelled, on the buy or
                // sell side, and the action column offers the cancel label.
                case "1":
                    holder.logsType.setTextColor(Color.parseColor("#ff5941"));
                    holder.logsPrice.setTextColor(Color.parseColor("#ff5941"));
                    holder.logsAction.setTextColor(Color.parseColor("#ff5941"));
                    holder.logsType.setText("买入("+day+")");
                    holder.logsAction.setText("撤销委托");
                    break;
                case "2":
                    holder.logsType.setTextColor(Color.parseColor("#03c087"));
                    holder.logsPrice.setTextColor(Color.parseColor("#03c087"));
                    holder.logsAction.setTextColor(Color.parseColor("#03c087"));
                    holder.logsType.setText("卖出("+day+")");
                    holder.logsAction.setText("撤销委托");
                    break;
                default:
                    holder.logsAction.setTextColor(Color.parseColor("#4e7391"));
                    // type "1" is a buy and anything else is a sell. A remaining quantity
                    // (neednum) of "0" means the order was fully filled; any other value shows it
                    // as cancelled in grey.
                    if (dataLogs.get(position).getType().equals("1")){
                        holder.logsType.setTextColor(Color.parseColor("#ff5941"));
                        holder.logsPrice.setTextColor(Color.parseColor("#ff5941"));
                        holder.logsType.setText("买入("+day+")");
                        if (dataLogs.get(position).getNeednum().equals("0")){
                            holder.logsAction.setText("买入成功");
                        }else {
                            holder.logsAction.setTextColor(Color.parseColor("#999999"));
                            holder.logsAction.setText("已经取消");
                        }
                    }else {
                        holder.logsType.setTextColor(Color.parseColor("#03c087"));
                        holder.logsPrice.setTextColor(Color.parseColor("#03c087"));
                        holder.logsType.setText("卖出("+day+")");
                        if (dataLogs.get(position).getNeednum().equals("0")){
                            holder.logsAction.setText("卖出成功");
                        }else {
                            holder.logsAction.setTextColor(Color.parseColor("#999999"));
                            holder.logsAction.setText("已经取消");
                        }
                    }
                    break;
            }
            // Price and applied quantity are filled after the switch, so every logs row shows
            // them, whatever its state.
            holder.logsPrice.setText(String.valueOf(dataLogs.get(position).getPrice()));
            //显示委托量
            holder.logsNum.setText(String.valueOf(dataLogs.get(position).getApplynum()));
        }
        return convertview;
    }


    /**
     * Caches the five views of one row so recycled rows skip the lookups.
     */
    private class ViewHolder {
        private LinearLayout itemBox;
        private TextView logsType;
        private TextView logsPrice;
        private TextView logsNum;
        private TextView logsAction;
    }
}
