/*
 * Shows a logged-in user's sharing screen: referral reward figures, share count and earnings, and
 * the user's inviter, plus buttons for sharing through an app, by copied text and by poster. Two
 * separate requests fill it. Share info is stored in shareData and drawn by setShareData, and
 * inviter info is stored in masterData and drawn by setMasterData. Both requests run on resume
 * while shareData is still null, and on pull-to-refresh. The share actions check login first and
 * then whether shareData has arrived, and show a waiting toast until it has.
 */
package com.telsalia.horse.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson2.JSON;
import com.squareup.picasso.Picasso;
import com.telsalia.base.MyApp;
import com.telsalia.base.Route;
import com.telsalia.base.activity.assets.AssetsDetailActivity;
import com.telsalia.base.activity.share.MasterActivity;
import com.telsalia.base.activity.share.UserFromSingleData;
import com.telsalia.base.activity.user.UserFromData;
import com.telsalia.base.data.ShareData;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.Utils;
import com.telsalia.horse.AppRoute;
import com.telsalia.horse.R;
import com.telsalia.horse.databinding.FragmentShareBinding;
import com.telsalia.task.activity.TaskPosterActivity;
import com.telsalia.task.activity.TaskUserFromActivity;

public class ShareFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private FragmentShareBinding binding;
    /**
     * Stays null until a successful share-info response. onResume checks it to decide whether to
     * fetch, and the share actions check it to decide whether to proceed.
     */
    private ShareData.ShareBean shareData;
    private UserFromData.DataBean masterData;
    /**
     * Created on the first opening of the copy dialog. copyView is its content and copyData is the
     * text the copy button puts on the clipboard.
     */
    private AlertDialog copyDialog;
    private View copyView;
    private String copyData;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        binding = FragmentShareBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner starts 100 and ends 200 pixels from the top.
        binding.swipeRefresh.setProgressViewOffset( false, 100, 200);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the spinner at once instead of waiting for the two requests, which report
                // back separately.
                binding.swipeRefresh.setRefreshing(false);
                getShareData();
                getMasterData();
            }
        });
        binding.shareCountBox.setOnClickListener(this);
        binding.shareMoneyBox.setOnClickListener(this);
        binding.weChatShare.setOnClickListener(this);
        binding.QQShare.setOnClickListener(this);
        binding.linkShare.setOnClickListener(this);
        binding.posterShare.setOnClickListener(this);
        binding.masterBox.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once share info has loaded, returning to this screen does not fetch it again, though
        // pull-to-refresh still does. On resume, a logged-out user gets no request.
        if (shareData == null) {
            if(MyApp.getInstance().login()) {
                getShareData();
                getMasterData();
            }
        }
    }

    private void getShareData() {
        NetUtils.newRequest().url(NetApi.SHARE_INFO).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int errorCode) {
                NetError.showError(mContext, errorCode);
            }

            @Override
            public void onSuccess(String string) {
                ShareData shareData = JSON.parseObject(string, ShareData.class);
                if(shareData.getCode() == 200) {
                    // The local variable hides the field, so the field is named through the outer
                    // instance. A response whose data is null leaves the field null, and nothing
                    // is drawn.
                    ShareFragment.this.shareData = shareData.getData();
                    if(ShareFragment.this.shareData != null) {
                        setShareData();
                    }
                } else {
                    NetError.showError(mContext, shareData.getCode(), shareData.getMsg());
                }
            }
        });
    }

    private void setShareData() {
        if(shareData.getShare_recommend_reward() != null) {
            // Parses each reward string as a number and formats it through Utils.decimalFormat
            // with the pattern "0.0"; a null reward leaves the view's earlier text.
            String formatNum = Utils.decimalFormat(Double.parseDouble(shareData.getShare_recommend_reward()), "0.0");
            binding.rewardInstall.setText(formatNum);
        }
        if(shareData.getShare_brisk_reward() != null) {
            String formatNum = Utils.decimalFormat(Double.parseDouble(shareData.getShare_brisk_reward()), "0.0");
            binding.rewardActive.setText(formatNum);
        }
        if(shareData.getMoney() != null) {
            // Matches each money entry by its type: "task" fills the task reward view and "cash"
            // the extract reward view. Other types are skipped, and if a type repeats, the last
            // entry is shown.
            for (ShareData.ShareBean.DataBean dataBeans : shareData.getMoney()) {
                String formatNum = Utils.decimalFormat(Double.parseDouble(dataBeans.getText()), "0.0");
                if(dataBeans.getType().equals("task")) {
                    binding.rewardTask.setText(formatNum);
                }
                if(dataBeans.getType().equals("cash")) {
                    binding.rewardExtract.setText(formatNum);
                }
            }
        }
        if(shareData.getReward() != null) {
            // Shows at most two reward rates; the size checks stop a short list from being indexed
            // past its end.
            if(!shareData.getReward().isEmpty()) {
                binding.rewardTaskRate1.setText(shareData.getReward().get(0).getText());
            }
            if(shareData.getReward().size() > 1) {
                binding.rewardTaskRate2.setText(shareData.getReward().get(1).getText());
            }
        }
        // Concatenating with an empty string turns the count and money values into text whatever
        // their type.
        binding.shareCount.setText(shareData.getShare_count() + "");
        binding.shareMoney.setText(shareData.getShare_money() + "");
    }

    private void getMasterData() {
        NetUtils.newRequest().url(NetApi.SHARE_MASTER).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int errorCode) {
                NetError.showError(mContext, errorCode);
            }

            @Override
            public void onSuccess(String string) {
                UserFromSingleData userFromSingleData = JSON.parseObject(string, UserFromSingleData.class);
                if (userFromSingleData.getCode() == 200) {
                    setMasterData(userFromSingleData.getData());
                } else {
                    NetError.showError(mContext, userFromSingleData.getCode(), userFromSingleData.getMsg());
                }
            }
        });
    }

    /**
     * The field is set even to null, so masterData matches the latest successful response.
     */
    private void setMasterData(UserFromData.DataBean dataBean) {
        masterData = dataBean;
        if(masterData != null) {
            // A non-empty uid means there is an inviter, whose avatar loads from the avatar URL
            // plus the uid. Without one, system "1" selects the system-recommended labels and any
            // other value selects the no-inviter labels.
            if((masterData.getUid() != null) && (!masterData.getUid().isEmpty())) {
                Picasso.get().load(NetApi.USER_AVATAR + masterData.getUid()).into(binding.avatar);
                binding.name.setText(" " + masterData.getNickname() + " ");
                binding.uid.setText(" UID·" + masterData.getUid() + " ");
            } else {
                binding.avatar.setImageResource(R.mipmap.ic_launcher);
                if(masterData.getSystem().equals("1")) {
                    binding.name.setText(" 黑码 ");
                    binding.uid.setText(" 系统推荐 ");
                } else {
                    binding.name.setText(" 暂无推荐人 ");
                    binding.uid.setText(" 拜师 ");
                }
            }
        }
    }

    private void showShare() {
        // The login check comes before the data check. Data is only fetched when logged in, so
        // a logged-out user is sent to the login screen instead of the waiting toast.
        if (!MyApp.getInstance().login()) {
            AppRoute.login(mContext);
            return ;
        }
        if (shareData == null) {
            DialogUtils.toast(mContext, "数据请求中...");
            return ;
        }
        // Passes title, desc and url to Route.share; the url is the share link with the user's uid
        // appended.
        Bundle bundle = new Bundle();
        bundle.putString("title", "黑码");
        // The first model entry is the share description; an empty or missing list gives "".
        bundle.putString("desc", shareData.getModel() != null && !shareData.getModel().isEmpty() ? (String) shareData.getModel().get(0) : "");
        bundle.putString("url", shareData.getLink() + MyApp.getInstance().getUid());
        Route.share(mContext, bundle);
    }

    /**
     * @param type index of the share text model
     **/
    private void showCopyDialog(int type) {
        if (!MyApp.getInstance().login()) {
            AppRoute.login(mContext);
            return ;
        }
        if(shareData == null) {
            DialogUtils.toast(mContext, "数据请求中...");
            return ;
        }
        // Builds the same link as showShare: the base link with the uid appended.
        String shareLink = shareData.getLink() + MyApp.getInstance().getUid();
        // The dialog and its view are built only once; later openings reuse them and only reset
        // the text and copy action below.
        if(copyDialog == null) {
            copyView = View.inflate(mContext, R.layout.dialog_share_copy, null);
            ImageView shareClose = copyView.findViewById(R.id.shareClose);
            shareClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyDialog.dismiss();
                }
            });
            copyDialog = new AlertDialog.Builder(mContext)
                    .setView(copyView)
                    .setCancelable(false)
                    .create();
        }
        TextView copyText = copyView.findViewById(R.id.shareLink);
        // With no model entry at index type, the text and copyData are the share link alone.
        if(shareData.getModel().size() > type) {
            copyText.setText(Utils.htmlText(shareData.getModel().get(type) + shareLink));
            copyData = shareData.getModel().get(type) + shareLink;
        } else {
            copyText.setText(Utils.htmlText(shareLink));
            copyData = shareLink;
        }
        LinearLayout copy = copyView.findViewById(R.id.shareCopy);
        // Sets the listener again on each opening and reads the copyData field at click time, so
        // it copies this opening's text and then closes the dialog.
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.copyData(mContext, copyData);
                copyDialog.dismiss();
            }
        });
        // The dialog is not cancelable, so only the close icon or the copy button dismiss it.
        DialogUtils.showStyle(mContext, copyDialog);
    }

    @Override
    public void onClick(View v) {
        // One handler serves all seven clickable views, told apart by id. The two count boxes
        // require login, and WeChat and QQ share the same flow.
        int id = v.getId();
        if (id == R.id.shareCountBox) {
            if(MyApp.getInstance().login()) {
                Route.start(mContext, TaskUserFromActivity.class);
            } else {
                AppRoute.login(mContext);
            }
        } else if (id == R.id.shareMoneyBox) {
            if(MyApp.getInstance().login()) {
                Route.start(mContext, AssetsDetailActivity.class, "reward");
            } else {
                AppRoute.login(mContext);
            }
        } else if (id == R.id.weChatShare || id == R.id.QQShare) {
            showShare();
        } else if (id == R.id.linkShare) {
            // Index 0 picks the first model text as the prefix of the copied link.
            showCopyDialog(0);
        } else if (id == R.id.posterShare) {
            // Poster sharing needs login, loaded share data and a non-empty download link; each
            // missing condition gets its own login redirect or toast.
            if (!MyApp.getInstance().login()) {
                AppRoute.login(mContext);
            } else if (shareData != null) {
                if ((shareData.getDown() != null) && (!shareData.getDown().isEmpty())) {
                    Intent posterActivity = new Intent(mContext, TaskPosterActivity.class);
                    posterActivity.putExtra("shareDown", shareData.getDown());
                    startActivity(posterActivity);
                } else {
                    DialogUtils.toast(mContext, "平台运营还没有配置下载链接");
                }
            } else {
                DialogUtils.toast(mContext, "数据获取中，请稍后...");
            }
        } else if (id == R.id.masterBox) {
            // The inviter screen opens without a login check. When data has loaded it receives
            // masterData as JSON; otherwise it opens with no argument.
            if(masterData != null) {
                Route.start(mContext, MasterActivity.class, JSON.toJSONString(masterData));
            } else {
                Route.start(mContext, MasterActivity.class);
            }
        }
    }
}
