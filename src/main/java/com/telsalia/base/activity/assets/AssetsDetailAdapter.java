/*
 * Binds one money record to each assets_detail_item row: a category title from the business type
 * code, the description, a signed and coloured amount, and a date and time. The date header shows
 * only on the first row of each day, found by comparing with the previous record in adapterData.
 */
package com.telsalia.base.activity.assets;

import android.content.Context;

import com.telsalia.base.R;
import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.base.tools.Utils;

import java.util.List;
import java.util.Locale;

public class AssetsDetailAdapter extends CommonAdapter<AssetsDetailData.ListBean> {
    public AssetsDetailAdapter(Context context, List<AssetsDetailData.ListBean> adapterData) {
        super(context, adapterData, R.layout.assets_detail_item);
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, AssetsDetailData.ListBean data, int position) {
        // An unlisted code sets no title in this method.
        switch (data.getBusiness_type()) {
            case "1":
                holder.setText(R.id.logsTitle, "== 消费充值 ==");
                break;
            case "2":
                holder.setText(R.id.logsTitle, "== 余额提现 ==");
                break;
            case "3":
                holder.setText(R.id.logsTitle, "== 消费明细 ==");
                break;
            case "4":
                holder.setText(R.id.logsTitle, "== 活动奖励 ==");
                break;
            case "5":
                holder.setText(R.id.logsTitle, "== 悬赏任务 ==");
                break;
            case "6":
                holder.setText(R.id.logsTitle, "== 游戏试玩 ==");
                break;
            case "7":
                holder.setText(R.id.logsTitle, "== 积分奖励 ==");
                break;
            case "8":
                holder.setText(R.id.logsTitle, "== 全民分红 ==");
                break;
            case "97":
                holder.setText(R.id.logsTitle, "== 推广提成 ==");
                break;
            case "98":
                holder.setText(R.id.logsTitle, "== 其它操作 ==");
                break;
            case "99":
                holder.setText(R.id.logsTitle, "== 管理员操作 ==");
                break;
        }
        holder.setText(R.id.logsText, data.getDec());

        // The amount arrives as a string; a non-numeric value makes parseFloat throw
        // NumberFormatException.
        float money = Float.parseFloat(data.getNumber());
        // Operate type "1" is income, shown with a plus in the warning colour; any other value is
        // treated as an outgoing amount in the primary colour.
        if (data.getOperate_type().equals("1")) { // 收入
            // For example "5" becomes "&nbsp;+5.00". Formatting uses the default locale, so the
            // decimal separator may be a comma.
            String text = "&nbsp;+" + String.format(Locale.getDefault(), "%.2f", money);
            holder.setText(R.id.logsMoney, text, R.color.warningColor);
        } else {
            // The absolute value keeps a signed amount from showing two minus signs. For example,
            // "-12.5" becomes "&nbsp;-12.50".
            String text = "&nbsp;-" + String.format(Locale.getDefault(), "%.2f", Math.abs(money));
            holder.setText(R.id.logsMoney, text, R.color.colorPrimary);
        }

        // Empty for the first row, which can never equal a formatted date, so row 0 always shows
        // its date.
        String date1 = "";
        if (position > 0) {
            date1 = Utils.dateStringFormat("yyyy-MM-dd", adapterData.get(position - 1).getCreate_time());
        }
        String date2 = Utils.dateStringFormat("yyyy-MM-dd", data.getCreate_time());
        // If the previous record has the same yyyy-MM-dd day, the header is hidden. The text is
        // still set, so the view holds the right date whenever it is shown.
        if (date2.equals(date1)) {
            holder.hide(R.id.logsDate);
        } else {
            holder.show(R.id.logsDate);
        }
        holder.setText(R.id.logsDate, date2);
        holder.setText(R.id.logsTime, Utils.dateStringFormat("HH:mm:ss", data.getCreate_time()));
    }
}
