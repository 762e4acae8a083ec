/*
 * Checks the image viewer and the in-app browser. task() builds TaskViewActivity from the first
 * row of the api_task_pageList answer file and waits for its step text. From that screen, the step
 * image leads to ImageEnlargeActivity and the menu leads to WebBrowserActivity, whose extras,
 * drawable, loaded URL and Back handling are then asserted.
 */
package com.telsalia.horse.activity.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.standin.StandIn;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ViewingJobsTest {

    /** 29.1 View an image full screen: a task step's sample image opens enlarged; a tap closes it. */
    @Test
    public void stepImageEnlarges() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = task();
        ((RecyclerView) a.findViewById(R.id.taskRecycle)).scrollToPosition(2);
        // Scrolling to position 2 brings the step holding setPic into view, and idling the main
        // looper lets the RecyclerView lay it out before findViewById.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.setPic).performClick();
        // Waits until the enlarged image has a drawable, meaning the image load has finished.
        Activity big = Boot.run(a, 5000, x -> x instanceof ImageEnlargeActivity
                && ((ImageView) x.findViewById(R.id.imageBigger)).getDrawable() != null);

        assertEquals("http://static.example/task/10240-1.png", big.getIntent().getStringExtra("imageUrl"));
        assertNotNull(((ImageView) big.findViewById(R.id.imageBigger)).getDrawable());
        // A single image closes on one tap.
        big.findViewById(R.id.imageBigger).performClick();
        assertTrue(big.isFinishing());
    }

    /** 29.1 Image viewer: no image gives a notice; an image list pages on tap and closes after the last. */
    @Test
    public void imageViewerModes() throws Exception {
        StandIn standIn = Boot.standIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEnlargeActivity.class);
        Boot.start(intent);
        // With neither imageUrl nor imgList the viewer only shows a toast.
        assertEquals("图片资源为空！", ShadowToast.getTextOfLatestToast());

        // imgList is a JSON array string. The same Intent object is reused with the extra added.
        Activity a = Boot.start(intent.putExtra("imgList", "[\"http://static.example/food/1.png\",\"http://static.example/food/2.png\"]"));
        ViewPager pager = a.findViewById(R.id.imagePager);
        // A tap on any page but the last moves on one page, and a tap on the last finishes. With
        // two URLs, the first tap gives item 1 and the second tap finishes.
        pager.getChildAt(0).findViewById(R.id.imageBigger).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.getChildAt(1).findViewById(R.id.imageBigger).performClick();
        assertTrue(a.isFinishing());
    }

    /** 29.2 Open a web page in the app: the task menu's 接单规则 loads the rule page titled as the item. */
    @Test
    public void rulePageOpens() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = task();
        // The home answer's common data is stored before the menu opens, so the menu has that data
        // to build its items from.
        Tools.setCommonData(a, JSON.parseObject(Files.readString(Paths.get("stubs/answers/member_common_home.json")),
                CommonData.class).getData());
        a.findViewById(R.id.menuBox).performClick();
        // The menu is a popup window, so the tap searches its content view rather than the
        // activity.
        Boot.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "接单规则");
        Activity web = Boot.run(a, 5000, x -> x instanceof WebBrowserActivity);

        assertTrue(Boot.texts(web).contains("接单规则"));
        // The URL is read back from the WebView shadow, since no page really loads.
        assertEquals("http://rules.example/rule/join.html",
                shadowOf((WebView) web.findViewById(R.id.rechargeView)).getLastLoadedUrl());
    }

    /** 29.2 Recharge page: the first Back only warns, a second Back leaves. */
    @Test
    public void rechargePageHoldsBack() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = Boot.start(new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class)
                .putExtra("browserAddress", "http://pay.example/recharge").putExtra("browserType", "Recharge"));
        assertTrue(Boot.texts(a).contains("在线充值"));
        a.onBackPressed();
        // The first Back only warns and leaves the page open; a second Back finishes it.
        assertEquals("充值倒计时结束后，再按一次退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    private static Activity task() throws Exception {
        // The first data row is re-serialised as JSON and passed as the taskJson extra.
        String row = JSON.parseObject(Files.readString(Paths.get("stubs/answers/api_task_pageList.json")))
                .getJSONArray("data").getJSONObject(0).toJSONString();
        Activity a = Boot.start(new Intent(RuntimeEnvironment.getApplication(), TaskViewActivity.class).putExtra("taskJson", row));
        // The screen counts as ready once the step text 关注公众号并回复关键词 shows.
        return Boot.run(a, 5000, x -> Boot.texts(x).contains("关注公众号并回复关键词"));
    }
}
