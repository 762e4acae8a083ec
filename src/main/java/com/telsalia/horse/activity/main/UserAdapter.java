package com.telsalia.horse.activity.main;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;

import java.util.List;
import java.util.Map;

public class UserAdapter extends BaseAdapter {

    private Context mContext;
    private List<Map<String, String>> mapList;

    private int dp_app, dp_one;

    public UserAdapter(Context context, List<Map<String, String>> mapList) {
        this.mContext = context;
        this.mapList = mapList;
        this.dp_app = Function.dpToPx(mContext, 13);
        this.dp_one = Function.dpToPx(mContext, 1);
    }

    public void updateAdapter(List<Map<String, String>> mapList) {
        if (mapList != null) {
            this.mapList = mapList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mapList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_user, null);
            viewHolder.myWrap = convertView.findViewById(R.id.myWrap);
            viewHolder.myIcon = convertView.findViewById(R.id.myIcon);
            viewHolder.myTitle = convertView.findViewById(R.id.myTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 根据位置设置菜单间的位置关系
        LinearLayout.LayoutParams layoutParams;
        layoutParams = (LinearLayout.LayoutParams) viewHolder.myWrap.getLayoutParams();
        if (position == 3 || position == 7) {
            layoutParams.setMargins(0, 0, 0, dp_app);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        // 设置icon图标位置
        if (position == 4) {
            viewHolder.myIcon.setPadding(0, 0, 0, 0);
        } else {
            viewHolder.myIcon.setPadding(dp_one, 0, dp_one, 0);
        }
        viewHolder.myWrap.setLayoutParams(layoutParams);
        // 设置内容
        viewHolder.myIcon.setImageResource(Integer.valueOf(mapList.get(position).get("icon")));
        viewHolder.myTitle.setText(Html.fromHtml(mapList.get(position).get("title")));
        return convertView;
    }

    // 优化性能
    public static class ViewHolder {
        private LinearLayout myWrap;
        private ImageView myIcon;
        private TextView myTitle;
    }
}
