/*
 * Shows a paged, pull-to-refresh list of packets and lets the user open one. getData posts the
 * page number and a mode derived from the title argument. setAdapter then replaces the list for
 * page 1 or appends for later pages, stepping page back when nothing arrives. Tapping a row opens
 * a reused dialog whose open button depends on status and condition: task packets go to the task
 * screen, and share packets launch the share screen through requestDataLauncher. A RESULT_OK there
 * calls openPackage, which posts the claim and opens the log screen. page, packageData and
 * targetPosition are the state these steps share.
 */
package com.telsalia.horse.activity.packet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.ShareToolActivity;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PacketFragment extends Fragment {

    private Context mContext;
    private SwipeRefreshView swipeRefresh;
    private ListView packageList;
    /**
     * After setAdapter this is the same list object the adapter holds, so appending to it also
     * changes what the adapter shows.
     */
    private List<PacketListData.DataBean> packageData;
    private PacketAdapter packetAdapter;
    /**
     * 1-based page number sent by getData. Load-more increments it before the request, and the
     * failure and empty paths decrement it again.
     */
    private int page = 1;
    /**
     * Used only when no arguments are set; onCreateView otherwise overwrites it with the title
     * argument.
     */
    private String mode = "悬赏红包";
    private AlertDialog packageDialog;
    private View packageDialogView;
    /**
     * The launcher callback receives no position, so showShareTaskDialog stores the row here for
     * openPackage to use.
     */
    private int targetPosition;
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED. Any result other than RESULT_OK only shows a toast and claims
     * nothing.
     */
    private final ActivityResultLauncher<Intent> requestDataLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                openPackage(targetPosition);
            } else {
                Dialog.toast(mContext, "未分享");
            }
        }
    });

    /**
     * The title goes into the arguments Bundle, which Android keeps across fragment recreation;
     * onCreateView reads it back into mode.
     */
    public static PacketFragment newInstance(String title){
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        PacketFragment fragment = new PacketFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is kept as the context; showShareTaskDialog later casts it to
        // Activity.
        mContext = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            mode = args.getString("title");
        }
        View rootView = View.inflate(mContext, R.layout.fragment_packet, null);
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        packageList = rootView.findViewById(R.id.packageList);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        packageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPackageDialog(position);
            }
        });
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes setAdapter replace the list instead of appending to
                // it.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // page moves forward before the request. If that page fails or comes back empty,
                // setAdapter or onSuccess moves it back, so the next load-more asks for the same
                // page again.
                page++;
                getData();
            }

        });
        // The first load runs once the view exists, using page 1.
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // Example: the title PacketActivity passes maps to mode complete, the share title maps to
        // share, and any other title maps to mine.
        switch (mode) {
            case "悬赏红包": {
                map.put("mode", "complete");
                break;
            }
            case "分享红包": {
                map.put("mode", "share");
                break;
            }
            default:
                map.put("mode", "mine");
        }
        NetUtils.post("http://app-server.example/member/red/pageList", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String jsonStr) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
                setAdapter(null);
            }

            @Override
            public void onSuccess(String jsonStr) {
                PacketListData result = JSON.parseObject(jsonStr, PacketListData.class);
                if (result.getCode() == 200) {
                    setAdapter(result.getData());
                } else {
                    NetError.showError(mContext, result.getCode(), result.getMsg());
                    if (page == 1) {
                        swipeRefresh.setRefreshing(false);
                    } else {
                        swipeRefresh.setLoading(false);
                        --page;
                    }
                }
            }
        });
    }

    /**
     * The parameter shadows the packageList field, which is why the ListView is reached through
     * this.packageList.
     */
    private void setAdapter(List<PacketListData.DataBean> packageList) {
        // The first response, whatever its page, only builds the adapter. The refresh and loading
        // indicators are stopped only on later responses.
        if (packetAdapter == null) {
            packageData = packageList;
            packetAdapter = new PacketAdapter(mContext, packageData);
            this.packageList.setAdapter(packetAdapter);
        } else {
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                packageData = packageList;
                packetAdapter.updateAdapter(packageList);
            } else {
                swipeRefresh.setLoading(false);
                // Example: with 10 rows shown, page 2 returns 10 more, giving 20 rows with page
                // staying 2. Page 3 then returns an empty list, so setLoadEnd runs and page goes
                // back to 2, and the next load-more requests 3 again.
                if (packageList != null && packageList.size() > 0) {
                    if (packageData == null) {
                        packageData = new ArrayList<>();
                    }
                    packageData.addAll(packageList);
                    packetAdapter.updateAdapter(packageData);
                } else {
                    swipeRefresh.setLoadEnd();
                    --page;
                }
            }
        }
        // Evaluated after every branch, so the empty view follows the final packageData, including
        // null.
        swipeRefresh.setEmpty(packageData == null || packageData.size() == 0);
    }

    private void showPackageDialog(int position) {
        // The dialog and its view are built once and reused. Each call rebinds texts, visibility
        // and listeners for the tapped packet, but the blessing text is only set for known
        // conditions.
        if (packageDialog == null) {
            packageDialogView = View.inflate(mContext, R.layout.dialog_package, null);
            packageDialog = new AlertDialog.Builder(mContext).setView(packageDialogView).setCancelable(false).create();
        }

        ImageView btnClose = packageDialogView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packageDialog.dismiss();
            }
        });

        ImageView btnOpen = packageDialogView.findViewById(R.id.btnOpen);
        ImageView userAvatar = packageDialogView.findViewById(R.id.userAvatar);
        ImageView packageIcon = packageDialogView.findViewById(R.id.packageIcon);
        TextView username = packageDialogView.findViewById(R.id.username);
        TextView packageForYou = packageDialogView.findViewById(R.id.packageForYou);
        TextView packageBlessing = packageDialogView.findViewById(R.id.packageBlessing);
        TextView packageLog = packageDialogView.findViewById(R.id.packageLog);

        // The row position indexes packageData directly, which matches the adapter's list because
        // both refer to the same list after setAdapter.
        username.setText("UID:" + packageData.get(position).getHair_uid());
        Picasso.with(mContext).load("http://app-server.example/member/common/getFace&uid=" + packageData.get(position).getHair_uid()).into(userAvatar);

        // Status "1" shows the open button and a blessing chosen by condition. Any other status
        // hides the open button and shows a fixed message; both branches offer the log link.
        if (packageData.get(position).getStatus().equals("1")) {
            packageForYou.setText("给你发了一个红包");
            packageBlessing.setBackgroundResource(R.drawable.background_package_mode);
            packageBlessing.setTextColor(Color.parseColor("#6e2525"));
            packageBlessing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

            switch (packageData.get(position).getRed_condition()){
                case "task":
                    packageBlessing.setText("完成悬赏领红包");
                    break;
                case "share":
                    packageBlessing.setText("分享悬赏领红包");
                    break;
                case "GM":
                    packageBlessing.setText("进入平台领红包");
                    break;
                default:
                    break;
            }

            packageIcon.setVisibility(View.GONE);
            packageLog.setVisibility(View.VISIBLE);
            packageLog.setText("查看领取详情 >");
            packageLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    packageDialog.dismiss();
                    Intent intent = new Intent(mContext, PacketLogActivity.class);
                    intent.putExtra("pid", packageData.get(position).getRed_id());
                    startActivity(intent);
                }
            });

            btnOpen.setVisibility(View.VISIBLE);
            // Only the task and share conditions act on a tap. For GM or any other value the
            // button does nothing and the dialog stays open.
            btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (packageData.get(position).getRed_condition().equals("task")) {
                        packageDialog.dismiss();
                        Dialog.toast(mContext, "完成悬赏领红包");
                        // Task packets are not claimed here; the task id and packet id are handed
                        // to TaskViewActivity instead.
                        Intent intent = new Intent(mContext, TaskViewActivity.class);
                        intent.putExtra("tid", packageData.get(position).getTask_id());
                        intent.putExtra("pid", packageData.get(position).getRed_id());
                        startActivity(intent);
                    }else if(packageData.get(position).getRed_condition().equals("share")){
                        packageDialog.dismiss();
                        showShareTaskDialog(position);
                    }
                }
            });
        } else {
            packageForYou.setText("");
            packageBlessing.setBackgroundColor(Color.parseColor("#00d85940"));
            packageBlessing.setTextColor(Color.parseColor("#ffe2b1"));
            packageBlessing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            packageBlessing.setText("红包已经派完了");

            btnOpen.setVisibility(View.GONE);
            packageIcon.setVisibility(View.GONE);
            packageLog.setVisibility(View.VISIBLE);
            packageLog.setText("查看领取详情 >");
            packageLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    packageDialog.dismiss();
                    Intent intent = new Intent(mContext, PacketLogActivity.class);
                    intent.putExtra("pid", packageData.get(position).getRed_id());
                    startActivity(intent);
                }
            });
        }

        Dialog.dialogShowStyle(mContext, packageDialog);
    }

    private void showShareTaskDialog(int position) {
        // Set before launching, and overwritten by the next share, so on return only the most
        // recently shared packet is claimed.
        targetPosition = position;
        // Example: with a total of 5, the title becomes the bracketed app name followed by the
        // claim text with 5 in it; the description combines the task id with the packet title.
        String title = "[" + getResources().getString(R.string.app_name) + "] 打开领取" + packageData.get(position).getTotal_money() + "元红包！";
        String desc = "任务ID:" + packageData.get(position).getTask_id() + "，" + packageData.get(position).getTitle();
        Intent intent = new Intent(mContext, ShareToolActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("url", "http://app-server.example/");
        intent.putExtra("mode", "packet");
        requestDataLauncher.launch(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.fade_in_faster, 0);
    }

    private void openPackage(int position) {
        // The packet id is read before the request so the success callback can pass it on. The
        // share check in that callback still reads packageData at position when the response
        // arrives.
        final String pid = packageData.get(position).getRed_id();
        MemberData.MemberBean memberData = Tools.getMemberData(mContext);
        // Without stored member data or its token, no request is sent and Jump.login is called
        // instead.
        if (memberData != null && memberData.getToken() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("red_id", pid);

            NetUtils.post("http://app-server.example/member/red/receive", map, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String jsonStr) {

                }

                @Override
                public void onFailure(int code) {
                    NetError.showError(mContext, code);
                }

                @Override
                public void onSuccess(String jsonStr) {
                    MsgResult result = JSON.parseObject(jsonStr, MsgResult.class);
                    // On success the dialog closes, the server message is shown and the log screen
                    // opens for this packet; share packets also pass their task id.
                    if (result.getCode() == 200) {
                        packageDialog.dismiss();
                        Dialog.toast(mContext, result.getMsg());

                        Intent intent = new Intent(mContext, PacketLogActivity.class);
                        intent.putExtra("pid", pid);
                        if(packageData.get(position).getRed_condition().equals("share")){
                            intent.putExtra("tid", packageData.get(position).getTask_id());
                        }
                        startActivity(intent);
                    } else {
                        NetError.showError(mContext, result.getCode(), result.getMsg());
                    }
                }
            });
        } else {
            Jump.login(mContext);
        }
    }
}
