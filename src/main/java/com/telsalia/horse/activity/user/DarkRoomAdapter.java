/*
 * Binds each blacklist entry to a row with avatar, user ID, penalty reason, penalty time, recovery
 * time and action, plus the operator number when byUid is not 0. The activity passes byUid with
 * every update, so the operator line follows whether the list came from a uid search. A null list
 * clears the current rows instead of being stored.
 */
package com.telsalia.horse.activity.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;

import java.util.ArrayList;
import java.util.List;

public class DarkRoomAdapter extends BaseAdapter {
    /**
     * Any non-zero value shows the operator line on every row.
     */
    private int byUid;
    private final Context mContext;
    /**
     * Starts empty so getCount works when the caller passes a null list.
     */
    private List<DarkRoomData.DataBean> crimeData = new ArrayList<>();

    public DarkRoomAdapter(Context context, List<DarkRoomData.DataBean> darkRoomData, int uid) {
        this.byUid = uid;
        this.mContext = context;
        if (darkRoomData != null) {
            // Holds the caller's list reference, so rows added to that list show after the next
            // notifyDataSetChanged.
            this.crimeData = darkRoomData;
        }
    }

    public void updateAdapter(List<DarkRoomData.DataBean> darkRoomData, int byUid) {
        this.byUid = byUid;
        if (darkRoomData != null) {
            this.crimeData = darkRoomData;
        } else {
            // Clears whatever list is held, which may be the list the activity passed in an
            // earlier update.
            this.crimeData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return crimeData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // Inflates a row and caches its views in a holder only when no recycled row is given;
        // recycled rows reuse the holder from their tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dark_room_log, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = view.findViewById(R.id.avatar);
            viewHolder.uid = view.findViewById(R.id.uid);
            viewHolder.time = view.findViewById(R.id.time);
            viewHolder.reason = view.findViewById(R.id.reason);
            viewHolder.action = view.findViewById(R.id.action);
            viewHolder.operator = view.findViewById(R.id.operator);
            viewHolder.expiry = view.findViewById(R.id.expiry);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //user avatar
        String avatarUrl = "http://api.example/member/common/getFace&uid=" + crimeData.get(position).getUid();
        Picasso.with(mContext).load(avatarUrl)
                .placeholder(R.drawable.empty_avatar).into(viewHolder.avatar);

        //user uid
        viewHolder.uid.setText("用户 · " + crimeData.get(position).getUid());

        //user crime
        if (crimeData.get(position).getRemark().isEmpty()) {
            // Written into the entry itself, so later binds of this row already see the default
            // reason.
            crimeData.get(position).setRemark("重大违规");
        }
        viewHolder.reason.setText("违规原因: " + crimeData.get(position).getRemark());

        //crime time
        viewHolder.time.setText("处罚时间: " + crimeData.get(position).getCreate_time());
        // An event type of "long" is shown as never recovering; any other type, null included,
        // shows the end time.
        if (crimeData.get(position).getEvent_type() != null &&
                crimeData.get(position).getEvent_type().equals("long")) {
            viewHolder.expiry.setText("恢复时间: 永不恢复");
        } else {
            viewHolder.expiry.setText("恢复时间: " + crimeData.get(position).getEnd_time());
        }

        //crime action.
        viewHolder.action.setText(crimeData.get(position).getType_text());

        //crime operator.
        if (byUid != 0) {
            // Visibility is set in both branches because a recycled row may carry the other state.
            viewHolder.operator.setVisibility(View.VISIBLE);
            viewHolder.operator.setText("操作人员: 工号" + crimeData.get(position).getAdmin_id());
        } else {
            viewHolder.operator.setVisibility(View.GONE);
        }
        return view;
    }

    public static class ViewHolder {
        private ImageView avatar;

        private TextView uid;
        private TextView time;
        private TextView reason;
        private TextView action;
        private TextView operator;
        private TextView expiry;
    }
}
