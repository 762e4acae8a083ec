package com.telsalia.horse.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.main.MainActivity;
import com.telsalia.horse.standin.StandIn;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start job: launch -> WelcomeActivity loads member/common/home -> MainActivity's home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StartTest {
    // from stubs/answers/member_common_home.json
    private static final String BANNER = "极速审核";
    private static final String TASK = "关注抖音号并点赞三个作品";

    /**
     * True only when the main screen is open and both texts from the home answer are shown, so a
     * wait on this also covers the data being bound, not just the screen opening.
     */
    private static boolean showsHome(Activity a) {
        return a instanceof MainActivity && Boot.texts(a).contains(BANNER) && Boot.texts(a).contains(TASK);
    }

    @Test
    public void launchShowsHomeData() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = Boot.run(Boot.launch(), 20000, StartTest::showsHome);

        StandIn.Seen home = standIn.last("/member/common/home");
        assertEquals("POST", home.method);
        assertEquals("http://backend.example/member/common/home", home.url);
        assertEquals("store", home.form.get("entry"));
        assertTrue(Boot.texts(a).toString(), showsHome(a));
    }

    @Test
    public void homeErrorShowsRetryThenMovesOn() throws Exception {
        StandIn standIn = Boot.standIn().route("/member/common/home", "{\"code\":500,\"msg\":\"服务器繁忙\"}");
        // With the 500 answer, the launch stays on the welcome screen and shows the 访问异常 state.
        Activity a = Boot.run(Boot.launch(), 20000, x -> Boot.texts(x).contains("访问异常"));

        assertTrue(a instanceof WelcomeActivity);
        assertTrue(Boot.texts(a).toString(), Boot.texts(a).contains("重 试"));

        // Routes the normal file answer back before tapping 重 试 so the retry succeeds. The count
        // of 2 below is the failed first request plus this single retry.
        standIn.route("/member/common/home", Files.readString(Paths.get("stubs/answers/member_common_home.json")));
        Boot.tap(a.getWindow().getDecorView(), "重 试");
        a = Boot.run(a, 20000, StartTest::showsHome);

        assertEquals(2, standIn.requests().stream().filter(s -> s.path.equals("/member/common/home")).count());
        assertTrue(Boot.texts(a).toString(), showsHome(a));
    }
}
