/*
 * Shows one forum post with its paged comments: the post comes as JSON in the launching intent, is
 * parsed into forumData and bound into a header view placed above the comment ListView.
 * getCommentData requests the page held in the shared page field, which pull-to-refresh resets to
 * 1 and load-more increments. setAdapter then either replaces the list for page 1 or appends later
 * pages to commentData. Commenting and replying open ForumPostActivity through launcher, and a
 * RESULT_OK return reloads page 1, as a successful approve does. Reward and report dialogs are
 * inflated once, reused, and get their confirm listeners rewired on each show.
 */
package com.telsalia.horse.activity.forum;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.AssetsActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MessageEntity;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.MyGridView;
import com.telsalia.horse.view.RichTextView;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewThreadActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView title, cate, date, views, comments, commentTitle;
    private RichTextView text;

    /**
     * Post parsed from the forumDataJson extra. It stays null when the extra is missing, and then
     * getArticleInfo and getCommentData only show a toast and send nothing.
     */
    private ForumDisplayData.DataBean forumData;
    /**
     * Comments loaded so far. Each page-1 response replaces the list and later pages are appended
     * to it; launchAction looks up rows in it by position.
     */
    private List<ForumDisplayData.DataBean> commentData;
    private CommentAdapter commentAdapter;
    /**
     * Both dialogs and their views are created on first show and kept, so field values and
     * listeners carry over between shows.
     */
    private AlertDialog payDialog;
    private View payDialogView;
    private AlertDialog reportDialog;
    private View reportDialogView;

    private SwipeRefreshView swipeRefresh;
    private ListView commentList;

    /**
     * Report reason picked in the radio group. The marker value define means the free-text field
     * supplies the reason instead.
     */
    private String reason;
    /**
     * 1-based page number for the next comment request, shared by refresh, load-more and every
     * reload path.
     */
    private int page = 1;
    private ActivityResultLauncher<Intent> launcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_thread);

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).navigationBarColor(R.color.appBackground).init();
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setDarkFont(true);
        toolbar.setBackground(R.color.appBackground);
        toolbar.setTitleBold();
        // The toolbar shows the board name when the caller passes one, otherwise a fixed default
        // title.
        String blockName = getIntent().getStringExtra("blockName");
        if (blockName != null) {
            toolbar.setTitle(blockName);
        } else {
            toolbar.setTitle("话题内容");
        }
        toolbar.setMenuIcon(R.drawable.toolbar_share_black, null);
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int i) {
                Dialog.toast(ViewThreadActivity.this, "暂无分享奖励！");
            }
        });

        LinearLayout commentBox = findViewById(R.id.commentBox);
        commentBox.setOnClickListener(this);

        // The post reuses the forum list item layout as the list header, with its avatar row
        // hidden.
        View topicHeaderView = View.inflate(this, R.layout.item_forum_talk, null);
        LinearLayout avatarBox = topicHeaderView.findViewById(R.id.avatarBox);
        avatarBox.setVisibility(View.GONE);
        // Registered here, before the activity starts, as the activity result API requires. Only
        // RESULT_OK from the post editor reloads comments from page 1; any other result leaves the
        // list unchanged.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                if (resultCode == RESULT_OK) {
                    page = 1;
                    getCommentData();
                }
            }
        });
        //获取组件
        title = topicHeaderView.findViewById(R.id.title);
        cate = topicHeaderView.findViewById(R.id.cate);
        date = topicHeaderView.findViewById(R.id.date);
        text = topicHeaderView.findViewById(R.id.text);
        views = topicHeaderView.findViewById(R.id.views);
        comments = topicHeaderView.findViewById(R.id.comments);
        commentTitle = topicHeaderView.findViewById(R.id.commentTitle);
        // Kept hidden until a comment page actually returns rows.
        commentTitle.setVisibility(View.GONE);
        //绑定话题数据
        String json = getIntent().getStringExtra("forumDataJson");
        if (json != null) {
            forumData = JSON.parseObject(json, ForumDisplayData.DataBean.class);
        }
        if (forumData != null) {
            MyGridView imageGrid = topicHeaderView.findViewById(R.id.imageGrid);
            // More than one image gives a three-column grid, while none, one or a null list gives
            // one column; for example, 2 images lay out in 3 columns with one cell empty.
            if (forumData.getImgs() != null && forumData.getImgs().size() > 1) {
                imageGrid.setNumColumns(3);
            } else {
                imageGrid.setNumColumns(1);
            }
            ImageGridAdapter imageGridAdapter = new ImageGridAdapter(this, forumData.getImgs());
            imageGrid.setAdapter(imageGridAdapter);

            title.setText(forumData.getTitle());
            cate.setText(forumData.getAuthor());
            date.setText(forumData.getCreate_time());
            views.setText(forumData.getViews());
            comments.setText(forumData.getComments());
            text.setVisibility(View.VISIBLE);
            text.setRichText(forumData.getContent());
            // Tapping an image in the rich text opens the enlarged view for the URL at the tapped
            // position.
            text.setOnImageClickListener(new RichTextView.OnImageClickListener() {
                @Override
                public void imageClicked(List<String> imageUrls, int position) {
                    Jump.enlargeImage(ViewThreadActivity.this, imageUrls.get(position));
                }
            });
        }
        //创建适配器
        commentAdapter = new CommentAdapter(this, null);
        commentList = findViewById(R.id.commentList);
        // Passing false makes the header non-selectable, so tapping the post is not handled as a
        // list row click.
        commentList.addHeaderView(topicHeaderView, null, false);
        commentList.setAdapter(commentAdapter);
        //设置刷新控件
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.storeColor));
        swipeRefresh.setFooterBackground("#EDEDED");
        swipeRefresh.setFooterEmptyTips("- - 暂无评论内容 - -");
        swipeRefresh.setItemCount(5);
        // Load-more increments page before the request. A failed load-more moves it back, so the
        // next attempt asks for the same page again.
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getCommentData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getCommentData();
            }
        });

        // Both requests start at once and each checks forumData on its own, so a missing post
        // shows the toast twice.
        getArticleInfo();
        getCommentData();
    }

    /**
     * Sends the post's article_id to the article info endpoint. Only a transport failure produces
     * visible output, through NetError.
     */
    private void getArticleInfo() {
        if (forumData == null) {
            Dialog.toast(this, "帖子ID不存在");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("article_id", forumData.getArticle_id());
        NetUtils.post("http://app.example/member/article/info", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String json) {

            }

            @Override
            public void onFailure(int state) {
                NetError.showError(ViewThreadActivity.this, state);
            }
        });
    }

    private void getCommentData() {
        if (forumData == null) {
            Dialog.toast(this, "帖子ID不存在");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The page is read at call time, so callers set page first and then call this.
        params.put("page", String.valueOf(page));
        params.put("article_id", forumData.getArticle_id());
        NetUtils.post("http://app.example/member/article/commentPage", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String json) {
                ForumDisplayData displayData = JSON.parseObject(json, ForumDisplayData.class);
                if (displayData.getCode() == 200) {
                    // The comment title is shown once any page has rows and is not hidden again by
                    // a later empty page.
                    if (displayData.getData() != null && displayData.getData().size() > 0) {
                        commentTitle.setVisibility(View.VISIBLE);
                    }
                    // A response whose code is not 200 goes to NetError and never reaches
                    // setAdapter.
                    setAdapter(displayData.getData());
                } else {
                    NetError.showError(ViewThreadActivity.this, displayData.getCode(), displayData.getMsg());
                }
            }

            @Override
            public void onFailure(int state) {
                // On page 3, a failure sets page back to 2 and stops the loading footer. On page 1
                // it stops the refresh spinner instead.
                if (page > 1) {
                    page--;
                    swipeRefresh.setLoading(false);
                } else {
                    swipeRefresh.setRefreshing(false);
                }
                NetError.showError(ViewThreadActivity.this, state);
            }
        });
    }

    /**
     * Page 1 replaces the shown comments. Later pages append when non-empty; an empty later page
     * only marks the end of the list, and page is not rolled back. For example, if page 2 returns
     * 0 rows, setLoadEnd is called and commentData keeps its page-1 rows.
     */
    private void setAdapter(List<ForumDisplayData.DataBean> data) {
        if (commentAdapter == null) {
            commentData = data;
            commentAdapter = new CommentAdapter(this, data);
            commentList.setAdapter(commentAdapter);
            // This branch creates the adapter only if none exists and treats the data as a fresh
            // first page.
            swipeRefresh.setRefreshing(false);
        } else {
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                commentData = data;
                commentAdapter.updateAdapter(data);
            } else {
                swipeRefresh.setLoading(false);
                if (data != null && data.size() > 0) {
                    // Appends to the list that the page-1 response placed in commentData, then
                    // hands the grown list to the adapter.
                    commentData.addAll(data);
                    commentAdapter.updateAdapter(commentData);
                } else {
                    swipeRefresh.setLoadEnd();
                }
            }
        }
    }

    /**
     * Reuses a generic task-manage dialog layout for rewards: its title and tip are rewritten, and
     * its reason field becomes the amount input. The confirm listener is replaced on each call so
     * that it captures the current tid.
     */
    private void showPayDialog(final String tid) {
        if (payDialog == null) {
            payDialogView = View.inflate(this, R.layout.dialog_task_manage, null);
            TextView negativeButton = payDialogView.findViewById(R.id.negativeButton);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payDialog.dismiss();
                }
            });
            TextView title = payDialogView.findViewById(R.id.dialogTitle);
            TextView tip = payDialogView.findViewById(R.id.auditTips);
            title.setText("线报打赏");
            tip.setText("打赏可获得商铺展示");
            payDialog = new AlertDialog.Builder(this)
                    .setView(payDialogView)
                    .setCancelable(false)
                    .create();
        }
        final EditText money = payDialogView.findViewById(R.id.auditReason);
        money.setVisibility(View.VISIBLE);
        money.setHint("请输入打赏金额（0.1元起）");
        // Allows digits with a decimal point, such as 0.5.
        money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        TextView positiveButton = payDialogView.findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                money.setError(null);
                // Only an empty amount is rejected here; any other text is sent as typed.
                if (money.getText().toString().isEmpty()) {
                    money.setError("打赏金额不能为空");
                    money.requestFocus();
                } else {
                    rewardAction(tid, money.getText().toString());
                }
            }
        });
        payDialog.show();
    }

    /**
     * Posts the amount with coinType coin, and carries the thread id in the query string rather
     * than the form body.
     */
    private void rewardAction(final String tid, final String reward) {
        Map<String, String> formMap = new HashMap<>();
        formMap.put("coinType", "coin");
        formMap.put("reward", reward);
        NetUtils.post("http://www.forum.example/plugin.php?id=yz_task:index&ac=reward&mobile=2&tid=" + tid, formMap, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String json) {
                MessageEntity messageEntity = JSON.parseObject(json, MessageEntity.class);
                if (messageEntity != null) {
                    // A login reply opens the login screen without a toast. Every other reply
                    // shows messagestr as a toast.
                    if (messageEntity.getMessageval().equals("login")) {
                        Jump.login(ViewThreadActivity.this);
                    } else {
                        switch (messageEntity.getMessageval()) {
                            case "success":
                                // Only success closes the dialog. credit opens the assets screen
                                // and leaves the dialog open behind it, and any other value just
                                // toasts.
                                payDialog.dismiss();
                                break;
                            case "credit":
                                Intent intent = new Intent(ViewThreadActivity.this, AssetsActivity.class);
                                startActivity(intent);
                                break;
                        }
                        Dialog.toast(ViewThreadActivity.this, messageEntity.getMessagestr());
                    }
                }
            }

            @Override
            public void onFailure(int state) {
                NetError.showError(ViewThreadActivity.this, state);
            }
        });
    }

    /**
     * The cancel listener is wired once when the dialog is built. The radio and confirm listeners
     * are rebuilt on each call so they capture the current postId and message field.
     */
    public void showReportDialog(final String postId) {
        if (reportDialog == null) {
            reportDialogView = View.inflate(this, R.layout.dialog_forum_report, null);
            Button negativeButton = reportDialogView.findViewById(R.id.negative);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportDialog.dismiss();
                }
            });
            reportDialog = new AlertDialog.Builder(this)
                    .setView(reportDialogView)
                    .setCancelable(false)
                    .create();
        }
        final EditText message = reportDialogView.findViewById(R.id.message);
        RadioGroup reportGroup = reportDialogView.findViewById(R.id.reportGroup);
        // Attached before reason1 is checked below, so that check can fire it, set reason and hide
        // the free-text field.
        reportGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.reason1:
                        message.setVisibility(View.GONE);
                        reason = "广告垃圾";
                        break;
                    case R.id.reason2:
                        message.setVisibility(View.GONE);
                        reason = "违法违规";
                        break;
                    // Any button other than the two fixed reasons switches to free text, with
                    // define as the marker.
                    default:
                        reason = "define";
                        message.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        RadioButton reason1 = reportDialogView.findViewById(R.id.reason1);
        reason1.setChecked(true);
        Button positive = reportDialogView.findViewById(R.id.positive);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With free text, an empty message shows a field error and keeps the dialog open;
                // the two fixed reasons are sent as they are.
                if (reason.equals("define")) {
                    message.setError(null);
                    if (TextUtils.isEmpty(message.getText().toString())) {
                        message.setError("举报原因不能为空");
                        message.requestFocus();
                    } else {
                        reportAction(postId, message.getText().toString());
                    }
                } else {
                    reportAction(postId, reason);
                }
            }
        });
        Dialog.dialogShowStyle(this, reportDialog);
    }

    /**
     * Requires a stored member with a token, otherwise it opens login and sends nothing. The
     * reported id goes in remark and the reason in title after a fixed prefix, with type 3 and an
     * empty images array serialized as [].
     */
    private void reportAction(String articleId, final String reason) {
        MemberData.MemberBean memberData = Tools.getMemberData(this);
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }
        Map<String, String> formMap = new HashMap<>();
        formMap.put("report_type_id", "3");
        formMap.put("uid", memberData.getUid());
        formMap.put("title", "评论举报:" + reason);
        formMap.put("remark", articleId);
        formMap.put("imgs", JSON.toJSONString(new ArrayList<String>()));
        //设置签名
        NetUtils.post("http://api.example/api/report/add", Function.setTaskSign(formMap), new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String json) {
                MsgResult msgResult = JSON.parseObject(json, MsgResult.class);
                // The dialog is only dismissed when the server returns code 200, so any error
                // leaves it open for another try.
                if (msgResult.getCode() == 200) {
                    Dialog.toast(ViewThreadActivity.this, "举报成功");
                    reportDialog.dismiss();
                } else {
                    NetError.showError(ViewThreadActivity.this, msgResult.getCode(), msgResult.getMsg());
                }
            }

            @Override
            public void onFailure(int state) {
                NetError.showError(ViewThreadActivity.this, state);
            }
        });
    }

    /**
     * Uses the same login gate as reportAction. On code 200 it reloads comments from page 1, so
     * the approved state comes from the server rather than being patched locally.
     */
    public void approveAction(String commentId) {
        MemberData.MemberBean memberData = Tools.getMemberData(this);
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }
        Map<String, String> formMap = new HashMap<>();
        formMap.put("article_comment_id", commentId);
        //设置签名
        NetUtils.post("http://app.example/member/article/commentApprove", Function.setTaskSign(formMap), new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String json) {
                MsgResult msgResult = JSON.parseObject(json, MsgResult.class);
                if (msgResult.getCode() == 200) {
                    Dialog.toast(ViewThreadActivity.this, "操作成功");
                    page = 1;
                    getCommentData();
                } else {
                    NetError.showError(ViewThreadActivity.this, msgResult.getCode(), msgResult.getMsg());
                }
            }

            @Override
            public void onFailure(int state) {
                NetError.showError(ViewThreadActivity.this, state);
            }
        });
    }

    /**
     * A position of 0 or more opens the editor in reply mode for that row of commentData, passing
     * its article id, comment id and author as the title. A negative position, such as the -1 from
     * the comment box, opens comment mode for the post itself. Extras are skipped when their
     * source is null, but the editor still opens.
     */
    public void launchAction(int position) {
        Intent intent = new Intent(this, ForumPostActivity.class);
        if (position >= 0) {
            intent.putExtra("mode", "reply");
            if (commentData != null) {
                intent.putExtra("aid", commentData.get(position).getArticle_id());
                intent.putExtra("cid", commentData.get(position).getArticle_comment_id());
                intent.putExtra("title", commentData.get(position).getAuthor());
            }
        } else {
            intent.putExtra("mode", "comment");
            if (forumData != null) {
                intent.putExtra("aid", forumData.getArticle_id());
                intent.putExtra("title", forumData.getTitle());
            }
        }
        launcher.launch(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the comment box is routed through this listener; it starts a top-level comment.
        switch (v.getId()) {
            case R.id.commentBox:
                launchAction(-1);
                break;
        }
    }
}
