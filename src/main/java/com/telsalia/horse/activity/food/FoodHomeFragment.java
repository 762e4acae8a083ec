/*
 * Home tab of the food screen. It wires buttons for sharing, orders, help images and four
 * food-entry boxes, and requests activity data when its view is created. The order button and
 * entry boxes need a shop token from NetUtils; without one, they hand control to the host
 * activity's user fragment. With a token, an entry box asks the server for a referral link and
 * opens it through ShareSDK.weChatMinApp, choosing the program by type.
 */
package com.telsalia.horse.activity.food;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.ImageEnlargeActivity;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.ShareSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodHomeFragment extends Fragment implements View.OnClickListener {

    //声明
    private View root; //root view
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is the host activity, and onClick casts it to FoodActivity, so this fragment
        // only works when hosted there.
        mContext = getActivity();
        // Inflated with no parent, so the container's layout parameters are not applied to the
        // root.
        root = View.inflate(getActivity(), R.layout.fragment_food_home, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //声明控件
        TextView share = root.findViewById(R.id.share);
        TextView order = root.findViewById(R.id.order);
        ImageView help = root.findViewById(R.id.help);

        //绑定点击事件
        share.setOnClickListener(this);
        order.setOnClickListener(this);
        help.setOnClickListener(this);

        //餐饮入口
        LinearLayout mtBox = root.findViewById(R.id.mtBox);
        LinearLayout elmBox = root.findViewById(R.id.elmBox);
        LinearLayout mtShopBox = root.findViewById(R.id.mtShopBox);
        LinearLayout elmShopBox = root.findViewById(R.id.elmShopBox);
        mtBox.setOnClickListener(this);
        elmBox.setOnClickListener(this);
        mtShopBox.setOnClickListener(this);
        elmShopBox.setOnClickListener(this);

        //获取美团饿了么活动参数
        getFoodActivity();

    }


    /**
     * 获取美团饿了么两个入口
     */
    private void getFoodActivity() {

        NetUtils.foodPost("http://food-api.example/common/activityAll", null, new NetUtils.onDisposeListener() {

            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure(int errMode) {
                // Failures are reported through NetError using the context captured in
                // onCreateView.
                NetError.showError(mContext, errMode);
            }

            @Override
            public void onBefore(String response) {
            }
        });
    }


    /**
     * 获取推广链接并打开对应的小程序（mt或elm）
     */
    private void getActivityUrl(String type, String channel) {
        // channel is always "2", while activity_id carries the caller's value: "1" for type "mt"
        // and "4" for type "elm" from onClick.
        Map<String, String> params = new HashMap<>();
        params.put("channel", "2");
        params.put("activity_id", channel);
        NetUtils.foodPost("http://food-api.example/user/getReferralLink", params, new NetUtils.onDisposeListener() {

            @Override
            public void onSuccess(String response) {
                // Both known types open generate_link_four from the payload and differ only in the
                // program id passed, and any other type does nothing. Codes other than 200 show
                // the server's message instead.
                DataFoodUser user = JSON.parseObject(response, DataFoodUser.class);
                if (user.getCode() == 200) {
                    switch (type) {
                        case "mt": {
                            //美团小程序
                            ShareSDK.weChatMinApp(mContext, "YOUR_MEITUAN_MINI_PROGRAM_ID", user.getData().getGenerate_link_four());
                            break;
                        }
                        case "elm": {
                            //饿了么小程序
                            ShareSDK.weChatMinApp(mContext, "YOUR_ELEME_MINI_PROGRAM_ID", user.getData().getGenerate_link_four());
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    NetError.showError(mContext, user.getCode(), user.getMsg());
                }
            }

            @Override
            public void onFailure(int errMode) {
                NetError.showError(mContext, errMode);
            }

            @Override
            public void onBefore(String response) {

            }
        });
    }


    /**
     * 控件点击事件
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.share:
                //返回分享中心
                ((FoodActivity) mContext).startFragmentShare();
                break;
            // Order details need a shop token; without one, the user fragment is shown instead.
            case R.id.order:
                //如有授权，进入我的订单
                if (NetUtils.getShopToken() != null) {
                    Intent OrderDetailIntent = new Intent(mContext, OrderDetailActivity.class);
                    startActivity(OrderDetailIntent);
                } else {
                    ((FoodActivity) mContext).startFragmentUser();
                }
                break;
            // Each pair of boxes shares one handler, so both mt boxes request activity "1" and
            // both elm boxes request activity "4".
            case R.id.mtBox:
            case R.id.mtShopBox:
                if (NetUtils.getShopToken() != null) {
                    //有店铺信息
                    getActivityUrl("mt", "1");
                } else {
                    ((FoodActivity) mContext).startFragmentUser();
                }

                break;
            case R.id.elmBox:
            case R.id.elmShopBox:
                if (NetUtils.getShopToken() != null) {
                    //有店铺信息
                    getActivityUrl("elm", "4");
                } else {
                    ((FoodActivity) mContext).startFragmentUser();
                }
                break;
            case R.id.help:
                // Eight guide image addresses are serialized to a JSON array string and passed as
                // the "imgList" extra for the image viewer.
                List<String> imgList = new ArrayList<>();
                imgList.add("http://static.example/app/guide/guide1.png");
                imgList.add("http://static.example/app/guide/guide2.png");
                imgList.add("http://static.example/app/guide/guide3.png");
                imgList.add("http://static.example/app/guide/guide4.png");
                imgList.add("http://static.example/app/guide/guide5.png");
                imgList.add("http://static.example/app/guide/guide6.png");
                imgList.add("http://static.example/app/guide/guide7.png");
                imgList.add("http://static.example/app/guide/guide8.png");
                Intent imageEnlargeIntent = new Intent(mContext, ImageEnlargeActivity.class);
                imageEnlargeIntent.putExtra("imgList", JSON.toJSONString(imgList));
                mContext.startActivity(imageEnlargeIntent);
                break;
            default:
                break;
        }
    }
}
