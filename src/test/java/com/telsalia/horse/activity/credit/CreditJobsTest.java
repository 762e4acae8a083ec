/*
 * Runs the credit screens under Robolectric against StandIn. levels() opens the credit levels and
 * waits for the 金牌会员 level row. Logged in, the levels come from a POST, the threshold and score
 * texts show, and tapping 信誉 opens the credit log, whose pull to refresh reloads page 1. Logged
 * out, the levels still load, but the score view is hidden and the first threshold reads 信誉分 > 0.
 */
package com.telsalia.horse.activity.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.standin.StandIn;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CreditJobsTest {

    /**
     * Levels show for any login state; the wait ends on the 金牌会员 row.
     */
    private static Activity levels() throws Exception {
        Activity a = Boot.start(new Intent(RuntimeEnvironment.getApplication(), CreditGroupActivity.class));
        return Boot.run(a, 5000, x -> Boot.texts(x).contains("金牌会员"));
    }

    /** 20.1 My credit score and the credit levels, then the credit log. */
    @Test
    public void creditLevelsAndLog() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = levels();
        assertEquals("POST", standIn.last("/member/common/userGroupAll").method);
        assertTrue(Boot.texts(a).contains("信誉分 > 300"));
        assertTrue(Boot.texts(a).contains("信誉体系（普通会员）"));
        // The score text 100 is checked only after the main looper is advanced 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(Boot.texts(a).toString(), Boot.texts(a).contains("100"));

        Boot.tap(a.getWindow().getDecorView(), "信誉");
        a = Boot.run(a, 5000, x -> Boot.texts(x).contains("按时完成任务，信誉分增加"));
        // The log opens on page 1 with operate_type "all".
        StandIn.Seen logs = standIn.last("/member/account/creditLogPage");
        assertEquals("1", logs.form.get("page"));
        assertEquals("all", logs.form.get("operate_type"));
        assertTrue(a instanceof CreditLogsActivity);
        assertTrue(Boot.texts(a).contains("信誉减少"));

        // a pull to refresh shows the new page 1, each row with its own date and time
        standIn.route("/member/account/creditLogPage", Files.readString(Paths.get("stubs/answers/member_account_creditLogPage.json"))
                .replace("\"list\":[", "\"list\":[{\"number\":\"2\",\"dec\":\"完成新手任务\",\"business_type\":\"1\","
                        + "\"operate_type\":\"1\",\"create_time\":\"2024-05-06 08:15:00\"},"));
        // The route is replaced before pulling, so the refresh reads the answer with the extra
        // first row.
        Boot.pull(a.findViewById(R.id.swipeRefresh));
        a = Boot.run(a, 5000, x -> Boot.texts(x).contains("完成新手任务"));
        // Each create_time shows as two texts, month-day and clock time, for the injected row and
        // the two saved ones.
        assertTrue(Boot.texts(a).containsAll(List.of("05-06", "08:15:00", "05-02", "16:20:00", "04-30", "10:05:00")));
    }

    /** 20.1 logged out: the levels still load, no score is shown. */
    @Test
    public void creditLevelsLoggedOut() throws Exception {
        Boot.standIn();
        Activity a = levels();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // isShown is false for the score view when logged out.
        assertFalse(a.findViewById(R.id.powerCount).isShown());
        assertTrue(Boot.texts(a).contains("信誉体系"));
        assertTrue(Boot.texts(a).contains("信誉分 > 0"));
    }
}
