/*
 * Tests the forum screens: the task and board list, the posts of a board, a thread with its
 * comments, posting topics, commenting, replying, liking and reporting. Screens are started from
 * intents built here, and each test then waits until an activity of the wanted class shows a given
 * text. Most tests follow intents through shadowOf(...).getNextStartedActivity and start them by
 * hand, and they read the StandIn's recorded requests to check paths, methods and form fields.
 * Login gates are checked by tapping before Boot.login and expecting UserLoginActivity, with no
 * request sent.
 */
package com.telsalia.horse.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.store.StoreActivity;
import com.telsalia.horse.activity.taskdisplay.TaskForumActivity;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.activity.user.UserLoginActivity;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.standin.StandIn;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ForumJobsTest {
    /**
     * A thread as the list passes it in forumDataJson: article 301 with no images; the tests
     * expect comments under this article_id and a reply title built from this title.
     */
    private static final String THREAD = "{\"article_id\":\"301\",\"uid\":\"10010\",\"author\":\"小牛\",\"title\":\"新人报到，请多关照\","
            + "\"content\":\"<p>大家好，我是新来的。</p>\",\"imgs\":[],\"views\":\"128\",\"comments\":\"2\",\"create_time\":\"2024-05-01 10:20\"}";

    /**
     * Extras come as key and value pairs: intent(X, "blockName", "任务推广", "fid", "2") puts two
     * string extras; an odd count runs past the end of the array on the last key.
     */
    private static Intent intent(Class<?> type, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    private static Activity until(Activity a, Class<?> type, String text) throws Exception {
        // A null text accepts any activity of the type; otherwise the text must also be on screen.
        return Boot.run(a, 5000, x -> type.isInstance(x) && (text == null || Boot.texts(x).contains(text)));
    }

    private static Activity thread() throws Exception {
        // The awaited text is not in THREAD, so the wait lasts until the comment page has loaded
        // and drawn.
        return until(Boot.start(intent(ViewThreadActivity.class, "forumDataJson", THREAD)), ViewThreadActivity.class, "欢迎欢迎，一起赚零花钱！");
    }

    private static View comment(Activity a, int i) {
        ListView list = a.findViewById(R.id.commentList);
        // ListView children cover only visible rows, and header views come before data rows, so
        // with one header and the first visible position at 0, comment 1 is child 2.
        return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private static Activity next(Activity a, Class<?> type) throws Exception {
        // Takes the queued intent, checks its target class, and starts it, because Robolectric
        // only records a started activity without creating it.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Boot.start(i);
    }

    private static long count(StandIn standIn, String path) {
        // Counts every recorded request on the path, so the tests can tell a reload by a rising
        // count.
        return standIn.requests().stream().filter(s -> s.path.equals(path)).count();
    }

    /** 12.1 Browse forum-promotion tasks and boards: a task row opens the task, a board opens its posts. */
    @Test
    public void forumTasksAndBoards() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = until(Boot.start(intent(TaskForumActivity.class)), TaskForumActivity.class, "推广论坛");
        StandIn.Seen list = standIn.last("/plugin.php");
        // The board list is a GET, so page and ac are read from the URL, not from a form.
        assertEquals("GET", list.method);
        assertTrue(list.url.contains("ac=forum") && list.url.contains("page=1"));
        assertTrue(Boot.texts(a).containsAll(List.of("论坛推广", "关注抖音号并点赞三个作品", "任务推广", "经验交流")));

        Boot.tap(a.getWindow().getDecorView(), "下载注册购物APP并完成实名");
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskViewActivity.class.getName(), view.getComponent().getClassName());
        // A task row hands the whole task as JSON in taskJson; 10228 must be inside it.
        assertTrue(view.getStringExtra("taskJson").contains("10228"));

        ViewGroup grid = a.findViewById(R.id.blockGrid);
        // blockSwitch toggles the board grid: the first click hides it and the second shows it
        // again.
        a.findViewById(R.id.blockSwitch).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        a.findViewById(R.id.blockSwitch).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The tap is limited to the grid's first child, so the board title is not matched
        // elsewhere on screen.
        Boot.tap(grid.getChildAt(0), "任务推广");
        Activity posts = until(next(a, ForumDisplayActivity.class), ForumDisplayActivity.class, "新手怎么快速上架自己的应用？");
        assertTrue(Boot.texts(posts).contains("任务推广"));
        // Board 任务推广 lists its posts with cate_id 2.
        assertEquals("2", standIn.last("/member/article/list").form.get("cate_id"));
        Boot.tap(posts.getWindow().getDecorView(), "发 布");
        assertEquals("暂不支持发布！", ShadowToast.getTextOfLatestToast());
    }

    /** 12.2 Read a thread from the board's list: the thread, its comments by floor, the share toast. */
    @Test
    public void readThread() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.start(intent(ViewThreadActivity.class));
        // With no thread extras the screen only toasts and never asks for comments.
        assertEquals("帖子ID不存在", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.last("/member/article/commentPage"));

        Activity posts = until(Boot.start(intent(ForumDisplayActivity.class, "blockName", "任务推广", "fid", "2")),
                ForumDisplayActivity.class, "新手怎么快速上架自己的应用？");
        Boot.tap(posts.getWindow().getDecorView(), "新手怎么快速上架自己的应用？");
        Activity a = until(next(posts, ViewThreadActivity.class), ViewThreadActivity.class, "欢迎欢迎，一起赚零花钱！");

        // Opening a post from the list loads both its info and its comments for article 501.
        assertEquals("501", standIn.last("/member/article/info").form.get("article_id"));
        assertEquals("501", standIn.last("/member/article/commentPage").form.get("article_id"));
        assertTrue(Boot.texts(a).containsAll(List.of("话题内容", "新手怎么快速上架自己的应用？", "小鹿工作室", "沙发", "138****1234", "板凳")));
        a.findViewById(R.id.menuBox).performClick();
        // menuBox is the share button; with no share reward it only toasts.
        assertEquals("暂无分享奖励！", ShadowToast.getTextOfLatestToast());
    }

    /** 12.3 Start a new topic in the store community: 话题 tab → post → article/add, then the screen closes. */
    @Test
    public void postTopicInStore() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // The store screen reads common data set from the stubbed home answer, so it must be
        // stored before the store starts.
        Tools.setCommonData(RuntimeEnvironment.getApplication(), JSON.parseObject(
                Files.readString(Paths.get("stubs/answers/member_common_home.json")), CommonData.class).getData());
        Activity store = Boot.start(intent(StoreActivity.class));
        Boot.tap(store.getWindow().getDecorView(), "聊天");
        store = until(store, StoreActivity.class, "分享几个好用的记账应用");
        // The chat tab of the store loads its topics with cate_id 5, and a post from there carries
        // the same cate_id.
        assertEquals("5", standIn.last("/member/article/list").form.get("cate_id"));
        Boot.tap(store.getWindow().getDecorView(), "发布");
        Activity a = next(store, ForumPostActivity.class);

        ((EditText) a.findViewById(R.id.title)).setText("求推荐记账应用");
        ((EditText) a.findViewById(R.id.content)).setText("最好是免费的");
        Boot.tap(a.getWindow().getDecorView(), "发送");
        Boot.run(a, 5000, Activity::isFinishing);
        StandIn.Seen add = standIn.last("/member/article/add");
        assertEquals("5", add.form.get("cate_id"));
        assertEquals("求推荐记账应用", add.form.get("title"));
        assertEquals("最好是免费的", add.form.get("content"));
        // imgs is sent as the JSON text of an empty array when no image is added.
        assertEquals("[]", add.form.get("imgs"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The post screen finishes with RESULT_OK so the screen that opened it can reload.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** 12.3 Posting checks: login gate, title and content required, a missing board or mode. */
    @Test
    public void postTopicChecks() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = Boot.start(intent(ForumPostActivity.class, "mode", "forum", "cate", "5"));
        Boot.tap(a.getWindow().getDecorView(), "发送");
        // Without a member, sending opens the login screen instead of checking the fields.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Boot.login();
        Boot.tap(a.getWindow().getDecorView(), "发送");
        // One tap flags both empty fields at once, each with its own error.
        assertEquals("标题不能为空", ((EditText) a.findViewById(R.id.title)).getError().toString());
        assertEquals("内容不能为空", ((EditText) a.findViewById(R.id.content)).getError().toString());

        Activity noCate = Boot.start(intent(ForumPostActivity.class, "mode", "forum"));
        ((EditText) noCate.findViewById(R.id.title)).setText("标题");
        ((EditText) noCate.findViewById(R.id.content)).setText("内容");
        Boot.tap(noCate.getWindow().getDecorView(), "发送");
        assertEquals("访版块已不存在！", ShadowToast.getTextOfLatestToast());
        Boot.start(intent(ForumPostActivity.class));
        assertEquals("发布模式错误!", ShadowToast.getTextOfLatestToast());
        // A condition that never holds runs out the 200 budget, letting pending work run before
        // the check that no post was sent.
        Boot.run(a, 200, x -> false);
        assertNull(standIn.last("/member/article/add"));
    }

    /** 12.4 Comment on a thread (the list reloads on return) and reply to a comment. */
    @Test
    public void commentAndReply() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity t = thread();
        Boot.tap(t.getWindow().getDecorView(), "发表评论");
        // The request intent is kept, because receiveResult needs it to hand the comment screen's
        // result back.
        Intent req = shadowOf(t).getNextStartedActivity();
        Activity a = Boot.start(req);
        assertTrue(Boot.texts(a).contains("发表评论"));
        // The comment screen prefills the title with "RE: " plus the thread title.
        assertEquals("RE: 新人报到，请多关照", ((EditText) a.findViewById(R.id.title)).getText().toString());
        Boot.tap(a.getWindow().getDecorView(), "发送");
        assertEquals("内容不能为空", ((EditText) a.findViewById(R.id.content)).getError().toString());
        ((EditText) a.findViewById(R.id.content)).setText("欢迎新人");
        Boot.tap(a.getWindow().getDecorView(), "发送");
        Boot.run(a, 5000, Activity::isFinishing);
        StandIn.Seen sent = standIn.last("/member/article/addComment");
        assertEquals("301", sent.form.get("article_id"));
        assertEquals("欢迎新人", sent.form.get("comment"));
        // A top-level comment sends no p_comment_id.
        assertNull(sent.form.get("p_comment_id"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        long pages = count(standIn, "/member/article/commentPage");
        // Feeding the result back to the thread must trigger exactly one more commentPage request.
        shadowOf(t).receiveResult(req, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        Boot.run(t, 5000, x -> count(standIn, "/member/article/commentPage") > pages);
        assertEquals(pages + 1, count(standIn, "/member/article/commentPage"));

        Boot.tap(comment(t, 0), "回复");
        Activity r = Boot.start(shadowOf(t).getNextStartedActivity());
        assertTrue(Boot.texts(r).contains("回复评论"));
        ((EditText) r.findViewById(R.id.content)).setText("一起加油");
        Boot.tap(r.getWindow().getDecorView(), "发送");
        Boot.run(r, 5000, Activity::isFinishing);
        // A reply to the first comment sends that comment's id, 9001, as p_comment_id.
        assertEquals("9001", standIn.last("/member/article/addComment").form.get("p_comment_id"));
    }

    /** 12.5 Like a comment: login gate, then commentApprove (signed) and the comments reload. */
    @Test
    public void likeComment() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = thread();
        Boot.tap(comment(a, 0), "点赞");
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The login gate opens the login screen before any approve request goes out.
        assertNull(standIn.last("/member/article/commentApprove"));

        Boot.login();
        // The count taken before the tap lets the wait see the reload that follows a like.
        long pages = count(standIn, "/member/article/commentPage");
        Boot.tap(comment(a, 0), "点赞");
        Boot.run(a, 5000, x -> count(standIn, "/member/article/commentPage") > pages);
        StandIn.Seen like = standIn.last("/member/article/commentApprove");
        assertEquals("9001", like.form.get("article_comment_id"));
        // Only the presence of signature is checked, not its value.
        assertNotNull(like.form.get("signature"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    /** 12.6 Report a comment: an own reason is required, then api/report/add with the chosen reason. */
    @Test
    public void reportComment() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = thread();
        // Comment 1 is the second comment, whose id 9002 reappears as the report's remark.
        Boot.tap(comment(a, 1), "举报");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        Boot.tap(d.getWindow().getDecorView(), "其他原因");
        Boot.tap(d.getWindow().getDecorView(), "提交");
        // Choosing the own-reason option makes the message field required, and submitting while it
        // is empty sends nothing.
        assertEquals("举报原因不能为空", ((EditText) d.findViewById(R.id.message)).getError().toString());
        assertNull(standIn.last("/api/report/add"));

        Boot.tap(d.getWindow().getDecorView(), "违法违规");
        Boot.tap(d.getWindow().getDecorView(), "提交");
        Boot.run(a, 5000, x -> !d.isShowing());
        StandIn.Seen report = standIn.last("/api/report/add");
        // The chosen reason goes into the title after a fixed prefix; the uid comes from
        // Boot.login and report_type_id is 3.
        assertEquals("3", report.form.get("report_type_id"));
        assertEquals("10086", report.form.get("uid"));
        assertEquals("评论举报:违法违规", report.form.get("title"));
        assertEquals("9002", report.form.get("remark"));
        assertEquals("[]", report.form.get("imgs"));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The dialog closes after a successful report.
        assertFalse(d.isShowing());
    }

    /** 12.1 Each board lists its own posts: tapping 经验交流 asks for that board's fid. */
    @Test
    public void boardOwnPosts() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = until(Boot.start(intent(TaskForumActivity.class)), TaskForumActivity.class, "经验交流");
        Boot.tap(a.getWindow().getDecorView(), "经验交流");
        // The tap starts ForumDisplayActivity directly, and until follows to it from the board
        // list.
        Activity posts = until(a, ForumDisplayActivity.class, "新手怎么快速上架自己的应用？");
        // Board 经验交流 asks for cate_id 3 and starts at page 1.
        assertEquals("3", standIn.last("/member/article/list").form.get("cate_id"));
        assertEquals("1", standIn.last("/member/article/list").form.get("page"));
        assertTrue(Boot.texts(posts).contains("经验交流"));
    }
}
