/*
 * Adapts a list of ExtractLogsData records to order rows and owns one confirmation dialog that is
 * built on first use and then reused. Row views are cached in ViewHolder tags, and getView
 * attaches a click listener to the state view each time a row is bound. showOrderDialog inflates
 * the dialog layout once and keeps its views in a DialogViewHolder tag. It wires the cancel button
 * to dismiss the dialog and the confirm button to doApplyAction for the given position.
 */
package com.telsalia.horse.activity.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.ExtractLogsData;

import java.util.ArrayList;
import java.util.List;

public class PayListAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * Starts empty so that a null list passed to the constructor leaves getCount at 0.
     */
    private List<ExtractLogsData> extractOrderData = new ArrayList<>();
    /**
     * Created together with dialogView on the first showOrderDialog call and reused after that, so
     * orderDialog is non-null whenever dialogView is.
     */
    private AlertDialog orderDialog;
    private View dialogView;

    public PayListAdapter(Context context, List<ExtractLogsData> extractOrderData) {
        mContext = context;
        if (extractOrderData != null) {
            this.extractOrderData = extractOrderData;
        }
    }

    public void updateAdapter(List<ExtractLogsData> extractOrderData) {
        // A null list is ignored, and the rows already shown are kept.
        if (extractOrderData != null) {
            this.extractOrderData = extractOrderData;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return extractOrderData.size();
    }

    @Override
    public Object getItem(int order) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_list, null);
            mHolder.orderId = convertView.findViewById(R.id.orderId);
            mHolder.userName = convertView.findViewById(R.id.userName);
            mHolder.orderTax = convertView.findViewById(R.id.orderTax);
            mHolder.orderState = convertView.findViewById(R.id.orderState);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Setting the listener on every bind replaces whatever listener a recycled row carried
        // from its earlier position.
        mHolder.orderState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }


    public class ViewHolder {
        private TextView orderId;
        private TextView orderPer;
        private TextView userName;
        private TextView orderDay;
        private TextView orderTax;
        private TextView orderState;
    }

    private void showOrderDialog(final int position) {
        DialogViewHolder dialogViewHolder;
        // A null dialogView means the dialog has not been built yet; the inflated view and the
        // dialog are created together only here.
        if (dialogView == null) {
            dialogView = View.inflate(mContext, R.layout.dialog_bank_order, null);
            dialogViewHolder = new DialogViewHolder();
            dialogViewHolder.orderMoney = dialogView.findViewById(R.id.orderMoney);
            dialogViewHolder.orderTax = dialogView.findViewById(R.id.orderTax);
            dialogViewHolder.negativeBtn = dialogView.findViewById(R.id.negativeButton);
            dialogViewHolder.positiveBtn = dialogView.findViewById(R.id.positiveButton);
            dialogView.setTag(dialogViewHolder);
            // Not cancelable, so back presses and outside taps do not close it; the cancel
            // button's dismiss does.
            orderDialog = new AlertDialog.Builder(mContext)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create();
        } else {
            dialogViewHolder = (DialogViewHolder) dialogView.getTag();
        }
        // Both listeners are attached again on each call, so confirm acts on the position passed
        // this time and not on the one from the first call.
        dialogViewHolder.negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDialog.dismiss();
            }
        });
        dialogViewHolder.positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doApplyAction(position);
            }
        });
        orderDialog.show();
    }

    private void doApplyAction(final int position) {
    }

    public class DialogViewHolder {
        private TextView orderMoney;
        private TextView orderTax;
        private Button negativeBtn;
        private Button positiveBtn;
    }
}
