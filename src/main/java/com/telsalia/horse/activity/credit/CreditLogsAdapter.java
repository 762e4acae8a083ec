/*
 * Binds one credit log row. It sets a title chosen from the business and operate types, the
 * description, a signed, colored amount rounded to a whole number, a date header shown only when
 * the day differs from the previous row's day, and the time of day.
 */
package com.telsalia.horse.activity.credit;

import android.content.Context;

import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.DetailData;
import com.telsalia.horse.adapter.CommonAdapter;
import com.telsalia.horse.adapter.CommonViewHolder;
import com.telsalia.horse.base.Function;

import java.util.List;
import java.util.Locale;

/**
 * 信誉记录列表
 */
public class CreditLogsAdapter extends CommonAdapter<DetailData.ListBean> {

    public CreditLogsAdapter(Context context, List<DetailData.ListBean> listBeans) {
        super(context, listBeans, R.layout.item_account_detail);
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, DetailData.ListBean bean, int position) {
        // Business type "99" sets the title whatever the operate type is, but the amount's sign
        // and color still follow the operate type.
        if (bean.getBusiness_type().equals("99")) {
            holder.setText(R.id.logsTitle, "管理员操作");
        } else if (bean.getOperate_type().equals("1")) {
            // 加入信誉
            holder.setText(R.id.logsTitle, "信誉增加");
        } else {
            // 扣除信誉
            holder.setText(R.id.logsTitle, "信誉减少");
        }
        holder.setText(R.id.logsText, bean.getDec());
        // "%.0f" rounds to a whole number, so "12.6" shows as "13". Negative values are made
        // positive, so "-5" shows as "- 5".
        float number = Float.parseFloat(bean.getNumber());
        if (bean.getOperate_type().equals("1")) {
            // 加入信誉
            holder.setText(R.id.logsMoney, "+ " + String.format(Locale.getDefault(), "%.0f", number), "#ff5941");
        } else {
            // 扣除信誉
            holder.setText(R.id.logsMoney, "- " + String.format(Locale.getDefault(), "%.0f", Math.abs(number)), "#6eb75d");
        }
        // At position 0 there is no earlier row to compare with.
        String beforeDay = "";
        if (position > 0) {
            // 上一条记录的日期
            beforeDay = Function.dateStringFormat("MM-dd", baseData.get(position - 1).getCreate_time());
        }
        // Only the month and day are compared, so two rows from the same MM-dd count as the same
        // day.
        String nowTime = Function.dateStringFormat("MM-dd", baseData.get(position).getCreate_time());
        // 显示日期具体天数
        holder.setText(R.id.logsDate, nowTime);
        // Both hide and show are needed because rows are recycled and may still carry the state of
        // an earlier item.
        if (nowTime.equals(beforeDay)) {
            holder.hide(R.id.logsDate);
            holder.hide(R.id.logsLine);
        } else {
            holder.show(R.id.logsDate);
            holder.show(R.id.logsLine);
        }
        holder.setText(R.id.logsTime, Function.dateStringFormat("HH:mm:ss", baseData.get(position).getCreate_time()));
    }

}
