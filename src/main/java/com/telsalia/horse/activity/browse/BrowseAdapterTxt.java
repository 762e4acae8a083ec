/*
 * Binds ad entries to text rows in one of three modes, chosen by type at construction. "logs"
 * shows each viewer's avatar, UID and creation time; "mine" shows title, price, remaining count, a
 * browsed mark and a coloured status badge; any other type shows the same fields without the
 * badge. In "mine" mode, tapping a running badge calls stopBrowse, which sends a GET with a token
 * built from the member uid and the browse id. On success it flips the entry's status between
 * running and paused locally and redraws the list.
 */
package com.telsalia.horse.activity.browse;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.telsalia.base.network.NetApi;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示广告标题文字
 */
public class BrowseAdapterTxt extends BaseAdapter {
    private final Context mContext;
    /**
     * Fixed mode string; getView compares it with "logs" and "mine", and any other value gets the
     * plain ad layout.
     */
    private final String type;
    /**
     * Held by reference: updateAdapter swaps in the caller's list, and stopBrowse changes its
     * entries in place.
     */
    private List<BrowseData.ListBean> listData = new ArrayList<>();

    public BrowseAdapterTxt(Context context, List<BrowseData.ListBean> list, String type) {
        this.mContext = context;
        this.type = type;
        if (list != null) {
            this.listData = list;
        }
    }

    public void updateAdapter(List<BrowseData.ListBean> list) {
        if (list != null) {
            this.listData = list;
        } else {
            // A null update empties the list currently held, which may be the caller's own list
            // object.
            this.listData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_browse_txt, null);
            viewHolder = new ViewHolder();

            viewHolder.itemBox = convertView.findViewById(R.id.itemBox);
            viewHolder.userAvatar = convertView.findViewById(R.id.userAvatar);
            viewHolder.titleBox = convertView.findViewById(R.id.titleBox);
            viewHolder.numBox = convertView.findViewById(R.id.numBox);
            viewHolder.title = convertView.findViewById(R.id.title);
            viewHolder.price = convertView.findViewById(R.id.price);
            viewHolder.num = convertView.findViewById(R.id.num);
            viewHolder.type = convertView.findViewById(R.id.type);
            viewHolder.endTime = convertView.findViewById(R.id.endTime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Hidden at the start of every bind so a recycled row begins without the badge; only
        // "mine" rows make it visible again.
        viewHolder.endTime.setVisibility(View.GONE);
        // The avatar URL is built from the entry's uid. The placeholder shows until Picasso
        // finishes, and the new load replaces whatever image a recycled row was showing.
        String avatarUrl = "http://api.service-two.example/member/common/getFace&uid=" + listData.get(position).getUid();
        Picasso.with(mContext).load(avatarUrl).placeholder(R.drawable.empty_avatar).into(viewHolder.userAvatar);
        // In "logs" mode the title block is hidden, and the num and type views are reused for the
        // UID and creation time, with an 11 dp top padding converted to pixels by Function.dpToPx.
        if (type.equals("logs")) {
            viewHolder.titleBox.setVisibility(View.GONE);

            viewHolder.numBox.setPadding(0, Function.dpToPx(mContext, 11.0F), 0, 0);
            viewHolder.num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            viewHolder.num.setText("UID: " + listData.get(position).getUid());
            viewHolder.type.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            viewHolder.type.setText(listData.get(position).getCreate_time());
        } else {
            viewHolder.title.setText(listData.get(position).getTitle());
            viewHolder.price.setText("￥" + listData.get(position).getPrice() + "元");
            viewHolder.num.setText("剩余:" + listData.get(position).getSurplus_num() + "条");
            // Only the exact string "1" counts as browsed; null or any other value clears the
            // label.
            if (listData.get(position).getIs_browse() != null && listData.get(position).getIs_browse().equals("1")) {
                viewHolder.type.setText("已浏览");
            } else {
                viewHolder.type.setText("");
            }

            if (type.equals("mine")) {
                viewHolder.endTime.setVisibility(View.VISIBLE);
                // Status "1" is running (green), "2" is paused (red), and any other value is ended
                // (grey).
                switch (listData.get(position).getStatus()) {
                    case "1":
                        viewHolder.endTime.setText("进行中");
                        viewHolder.endTime.setBackgroundColor(Color.parseColor("#8ED67D"));
                        break;
                    case "2":
                        viewHolder.endTime.setText("已暂停");
                        viewHolder.endTime.setBackgroundColor(Color.parseColor("#FC6868"));
                        break;
                    default:
                        viewHolder.endTime.setText("已结束");
                        viewHolder.endTime.setBackgroundColor(Color.parseColor("#999999"));
                        break;
                }

                viewHolder.endTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Status is read again at click time, so after a successful switch to "2"
                        // the same badge shows the closed toast instead of sending another
                        // request.
                        if (listData.get(position).getStatus().equals("1")) {
                            stopBrowse(position);
                        } else {
                            Toast.makeText(mContext, "该浏览广告已关闭！", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        }
        return convertView;
    }

    private void stopBrowse(final int position) {
        MemberData.MemberBean memberBean = Tools.getMemberData(mContext);
        // Without a member or a token, nothing is sent and no message appears.
        if (memberBean != null && memberBean.getToken() != null) {
            // The token is Function.getMd5 of the uid followed by the browse id; uid "12" and
            // browse id "34" give the input "1234".
            String token = Function.getMd5(memberBean.getUid() + listData.get(position).getBrowse_id());
            Map<String, String> params = new HashMap<>();
            params.put("uid", memberBean.getUid());
            params.put("aid", listData.get(position).getBrowse_id());
            params.put("token", token);
            NetUtils.get(NetApi.BROWSE_STOP, params, new NetUtils.onDisposeListener() {

                @Override
                public void onBefore(String url) {
                    return;
                }

                @Override
                public void onFailure(int httpFailureError) {
                    NetError.showError(mContext, httpFailureError);
                }

                @Override
                public void onSuccess(String response) {
                    MsgResult msgResult = JSON.parseObject(response, MsgResult.class);
                    if (msgResult.getCode() == 200) {
                        Toast.makeText(mContext, msgResult.getMsg(), Toast.LENGTH_SHORT).show();
                        // The local status mirrors the server change: "1" becomes "2" and "2"
                        // becomes "1", any other value stays the same, and notifyDataSetChanged
                        // then redraws the badge.
                        if (listData.get(position).getStatus().equals("1")) {
                            listData.get(position).setStatus("2");
                        } else if (listData.get(position).getStatus().equals("2")) {
                            listData.get(position).setStatus("1");
                        }
                        notifyDataSetChanged();
                    } else {
                        NetError.showError(mContext, msgResult.getCode(), msgResult.getMsg());
                    }
                }
            });
        }
    }

    private static class ViewHolder {
        private LinearLayout itemBox;
        private ImageView userAvatar;
        private LinearLayout titleBox;
        private LinearLayout numBox;
        private TextView title;
        private TextView type;
        private TextView price;
        private TextView num;
        private TextView endTime;
    }
}
