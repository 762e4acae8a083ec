/*
 * Robolectric tests for filing, listing, withdrawing and answering task complaints, for calling in
 * customer service and for sending feedback. Most tests log in through Boot, start an activity
 * with the extras it reads and tap shown text. They then read what StandIn recorded: the form of
 * the last request to a path, or how many requests went to one. When one activity starts another
 * for a result, the test starts the second itself and passes its result back with receiveResult,
 * since Robolectric does not deliver results between activities on its own. The helpers fit this
 * flow: started() takes the launched intent, pickFromAlbum() feeds back a picture and page() finds
 * the list inside a tab fragment.
 */
package com.telsalia.horse.activity.taskreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.AdvisePostActivity;
import com.telsalia.horse.activity.app.ImageSelectActivity;
import com.telsalia.horse.standin.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ReportJobsTest {

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * ImageSelectActivity in "report" mode is the complaint form; the logID and title extras come
     * back in the add request as task_log_id and title.
     */
    private static Activity report() throws Exception {
        return Boot.start(intent(ImageSelectActivity.class).putExtra("mode", "report")
                .putExtra("logID", "50231").putExtra("title", "抖音"));
    }

    private static void pickFromAlbum(Activity a) throws Exception {
        // Marks storage as mounted and grants the write permission before tapping "相册", so the
        // album path runs with both in place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Boot.tap(a.getWindow().getDecorView(), "相册");
        Intent pick = started(a);
        // A real 20x20 PNG is written to the cache, so an actual image file lies behind the
        // returned Uri.
        File shot = new File(a.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns RESULT_OK with the file Uri as data, the same shape as an album pick result.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
    }

    /**
     * Drops the next plain started-activity entry, then returns the intent from the next
     * for-result entry; callers pass this intent to receiveResult, which uses it to find the
     * request code.
     */
    private static Intent started(Activity a) {
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private static void confirm() {
        Boot.tap(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    private static long infoLoads(StandIn standIn) {
        return standIn.requests().stream().filter(s -> s.path.equals("/api/report/info")).count();
    }

    /**
     * Searches the activity's fragments for the TaskReportFragment whose "mode" argument equals
     * mode and whose view exists, and returns its reportList. It returns null until such a view
     * exists, so wait conditions can call it over and over.
     */
    private static ListView page(Activity a, String mode) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskReportFragment && mode.equals(f.requireArguments().getString("mode"))
                    && f.getView() != null) {
                return f.getView().findViewById(R.id.reportList);
            }
        }
        return null;
    }

    /** 7.1 File a complaint: reason and a screenshot are uploaded and reported; the accused gets a notice. */
    @Test
    public void fileComplaint() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = report();
        pickFromAlbum(a);
        ((EditText) a.findViewById(R.id.textContent)).setText("已按要求完成，被无理由驳回");
        Boot.tap(a.getWindow().getDecorView(), "上传图片");
        // The test waits for the notice request and only then checks upload and add, which must
        // have been sent by that time.
        Boot.run(a, 5000, x -> standIn.last("/api/user/sendChat") != null);

        // The image goes to the upload endpoint by POST; the add request then carries the stored
        // path as a one-element JSON array in imgs, report type "1" and uid "10086" from the
        // login.
        assertEquals("POST", standIn.last("/member/user/upload").method);
        StandIn.Seen add = standIn.last("/api/report/add");
        assertEquals("1", add.form.get("report_type_id"));
        assertEquals("50231", add.form.get("task_log_id"));
        assertEquals("抖音", add.form.get("title"));
        assertEquals("10086", add.form.get("uid"));
        assertEquals("已按要求完成，被无理由驳回", add.form.get("remark"));
        assertEquals("[\"attach/20240502/1008620240502120000.jpg\"]", add.form.get("imgs"));
        StandIn.Seen notice = standIn.last("/api/user/sendChat");
        assertEquals("20517", notice.form.get("to_uid"));
        assertEquals("你有一条举报消息，请进入举报维权中查看！", notice.form.get("content"));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /** 7.1 checks: a complaint needs its reason and a picture. */
    @Test
    public void complaintNeedsReasonAndPicture() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = report();
        Boot.tap(a.getWindow().getDecorView(), "上传图片");
        // With no picture the form fails this check before it looks at the text.
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());

        pickFromAlbum(a);
        Boot.tap(a.getWindow().getDecorView(), "上传图片");
        // A condition that never holds makes Boot.run use up its 300 limit, giving any request the
        // form might send time to appear before the null checks.
        Boot.run(a, 300, x -> false);
        assertEquals("内容不能为空", ((EditText) a.findViewById(R.id.textContent)).getError().toString());
        assertNull(standIn.last("/member/user/upload"));
        assertNull(standIn.last("/api/report/add"));
    }

    /** 7.2 See reports against me and my reports; a row opens the report's thread. */
    @Test
    public void reportLists() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.start(intent(TaskReportActivity.class));
        a = Boot.run(a, 5000, x -> Boot.texts(x).contains("来自用户：UID - 30102") && Boot.texts(x).contains("被举报人：UID - 18833"));

        // Each page request becomes a sort/type/uid string, and the list is sorted, so the
        // comparison does not depend on which of the two was sent first.
        String sent = standIn.requests().stream().filter(s -> s.path.equals("/api/report/page"))
                .map(s -> s.form.get("sort") + "/" + s.form.get("type") + "/" + s.form.get("uid"))
                .sorted().collect(Collectors.toList()).toString();
        assertEquals("[defendant/taskLog/10086, reporter/taskLog/10086]", sent);
        assertTrue(Boot.texts(a).contains("[801] 小红书笔记点赞收藏"));
        assertTrue(Boot.texts(a).contains("等待回复"));
        Boot.draw(a.getWindow().getDecorView());
        Boot.tap(a.getWindow().getDecorView(), "意见反馈");
        // Choosing the feedback tab loads a page with type "other", and the last page request
        // keeps sort "reporter".
        Boot.run(a, 5000, x -> standIn.requests().stream().anyMatch(s -> "other".equals(s.form.get("type"))));
        assertEquals("reporter", standIn.last("/api/report/page").form.get("sort"));

        // A defendant-tab row is tapped by its first text; Boot.run returns the activity showing
        // the complaint's reason, which must be ReportViewActivity, loaded with report_id "801".
        ListView list = page(a, "defendant");
        Boot.tap(list.getChildAt(0), Boot.texts(list.getChildAt(0)).get(0));
        a = Boot.run(a, 5000, x -> Boot.texts(x).contains("已按要求完成，被无理由驳回"));
        assertTrue(a instanceof ReportViewActivity);
        assertEquals("801", standIn.last("/api/report/info").form.get("report_id"));
        assertTrue(Boot.texts(a).toString(), Boot.texts(a).contains("截图不是本人账号，请重新提交"));
    }

    /** 7.3 Withdraw my report after confirming. */
    @Test
    public void withdrawReport() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.start(intent(TaskReportActivity.class));
        // Waits until the reporter tab exists and has at least two rows, because row 1 holds the
        // withdraw button tapped below.
        a = Boot.run(a, 5000, x -> page(x, "reporter") != null && page(x, "reporter").getChildCount() > 1);
        ListView mine = page(a, "reporter");
        Boot.tap(mine.getChildAt(1), "取消举报");
        confirm();
        // The wait needs both the cancel request and row 1's auditStatus text turning to "已经取消".
        Boot.run(a, 5000, x -> standIn.last("/api/report/cancel") != null && "已经取消".equals(
                ((TextView) page(x, "reporter").getChildAt(1).findViewById(R.id.auditStatus)).getText().toString()));

        StandIn.Seen cancel = standIn.last("/api/report/cancel");
        assertEquals("795", cancel.form.get("report_id"));
        assertEquals("10086", cancel.form.get("uid"));
        assertEquals("举报已撤销", ShadowToast.getTextOfLatestToast());
    }

    /** 7.4 Defend in a dispute with a picked earlier picture; the thread reloads. */
    @Test
    public void pleaReply() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // Status "1" and reportID "801" open the thread with "申诉" on offer; it starts the plea
        // screen for a result in "plea" mode.
        Activity view = Boot.start(intent(ReportViewActivity.class).putExtra("status", "1").putExtra("reportID", "801"));
        Boot.tap(view.getWindow().getDecorView(), "申诉");
        Intent started = started(view);
        assertEquals("plea", started.getStringExtra("mode"));
        Activity plea = Boot.start(started);
        RecyclerView attach = plea.findViewById(R.id.attachRecycler);
        // Item 1 of attachRecycler is an earlier picture, so the reply carries its existing path
        // in imgs and no upload request is sent.
        Boot.run(plea, 5000, x -> attach.getChildCount() > 1);
        attach.getChildAt(1).findViewById(R.id.attach).performClick();
        ((EditText) plea.findViewById(R.id.textContent)).setText("截图就是本人账号");
        Boot.tap(plea.getWindow().getDecorView(), "上传图片");
        Boot.run(plea, 5000, Activity::isFinishing);

        StandIn.Seen reply = standIn.last("/api/report/chatMsg");
        assertEquals("801", reply.form.get("report_id"));
        assertEquals("截图就是本人账号", reply.form.get("content"));
        assertEquals("[\"attach/20240502/1008620240502093000.jpg\"]", reply.form.get("imgs"));
        assertNull(standIn.last("/member/user/upload"));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

        // Passing the plea result back makes the thread load info again; the count of 2 is the
        // first load plus the reload.
        shadowOf(view).receiveResult(started, shadowOf(plea).getResultCode(), shadowOf(plea).getResultIntent());
        Boot.run(view, 5000, x -> infoLoads(standIn) == 2);
        assertEquals(2, infoLoads(standIn));
    }

    /** 7.5 Ask customer service to step in. */
    @Test
    public void callCustomerService() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.start(intent(ReportViewActivity.class).putExtra("status", "1").putExtra("reportID", "801"));
        // The intervention button shows before any tap; after confirming, the label changes to
        // "等待客服介入".
        assertTrue(Boot.texts(a).contains("申请客服介入"));
        Boot.tap(a.getWindow().getDecorView(), "申请客服介入");
        confirm();
        Boot.run(a, 5000, x -> Boot.texts(x).contains("等待客服介入"));

        StandIn.Seen call = standIn.last("/api/report/callCenter");
        assertEquals("801", call.form.get("report_id"));
        assertEquals("10086", call.form.get("uid"));
        assertEquals("已申请客服介入", ShadowToast.getTextOfLatestToast());
        assertTrue(Boot.texts(a).contains("等待客服介入"));
    }

    /** 7.6 Send feedback with a picture added through the picker; empty text is refused first. */
    @Test
    public void sendFeedback() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.start(intent(AdvisePostActivity.class));
        Boot.tap(a.getWindow().getDecorView(), "发送");
        // An empty send sets an error on the content field instead of showing a toast.
        assertEquals("内容不能为空", ((EditText) a.findViewById(R.id.content)).getError().toString());

        RecyclerView attach = a.findViewById(R.id.attachRecycler);
        // Item 0 of the attach list is the "选择图片" tile, which starts the picker for a result.
        Boot.tap(attach.getChildAt(0), "选择图片");
        Intent started = started(a);
        Activity pick = Boot.start(started);
        RecyclerView files = pick.findViewById(R.id.attachRecycler);
        // In the picker, file 0 is selected and "上传图片" returns it as the result, which
        // receiveResult then hands back to the feedback screen.
        Boot.run(pick, 5000, x -> files.getChildCount() > 0);
        files.getChildAt(0).findViewById(R.id.attach).performClick();
        Boot.tap(pick.getWindow().getDecorView(), "上传图片");
        shadowOf(a).receiveResult(started, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        ((EditText) a.findViewById(R.id.content)).setText("希望增加夜间模式");
        Boot.tap(a.getWindow().getDecorView(), "发送");
        Boot.run(a, 5000, Activity::isFinishing);

        // Feedback uses the same add endpoint, with report_type_id "3" and a title built from user
        // id 10086.
        StandIn.Seen add = standIn.last("/api/report/add");
        assertEquals("3", add.form.get("report_type_id"));
        assertEquals("意见反馈，用户:10086", add.form.get("title"));
        assertEquals("希望增加夜间模式", add.form.get("remark"));
        assertEquals("[\"attach/20240501/1008620240501101010.jpg\"]", add.form.get("imgs"));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
