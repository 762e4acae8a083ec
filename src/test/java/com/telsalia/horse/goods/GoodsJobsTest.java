/*
 * Robolectric tests of the goods market. They browse the list, post goods in GoodsPostActivity,
 * and hand the result back so the list reloads. They also open my own goods and check the post
 * form's refusals. Requests are read from the StandIn, both to prove what was sent and, for
 * refused posts, that nothing was sent.
 */
package com.telsalia.horse.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.standin.StandIn;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class GoodsJobsTest {

    /**
     * Counts every recorded list request: 1 after the first load and 2 after the reload that
     * follows a post.
     */
    private static long pages(StandIn standIn) {
        return standIn.requests().stream().filter(s -> s.path.equals("/member/goods/pageList")).count();
    }

    /** 27.1 Goods: browse the list, post goods (integral), the list reloads; 我的出售 lists my own goods. */
    @Test
    public void browseAndPostGoods() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity list = Boot.run(Boot.start(new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)), 5000,
                x -> Boot.texts(x).contains("积分 5000"));
        assertEquals(Map.of("page", "1"), standIn.last("/member/goods/pageList").form);
        assertTrue(Boot.texts(list).containsAll(List.of("余额 100", "数量:100", "0.95元", "购买")));

        Boot.tap(list.getWindow().getDecorView(), "发布");
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        // Robolectric records a start-for-result in both its started-for-result queue and its
        // plain started queue; this pops the plain entry so it is not left over.
        shadowOf(list).getNextStartedActivity();
        assertEquals("goods", open.getStringExtra("from"));
        // Robolectric does not launch started activities itself, so the post screen is started by
        // hand from the captured intent.
        Activity post = Boot.start(open);
        Boot.tap(post.getWindow().getDecorView(), "积分");
        ((EditText) post.findViewById(R.id.goodsNum)).setText("100");
        ((EditText) post.findViewById(R.id.goodsPrice)).setText("0.9");
        // The total is number times unit price, shown to two decimals: 100 × 0.9 = 90.00元.
        assertEquals("90.00元", ((TextView) post.findViewById(R.id.moneyTotal)).getText().toString());
        Boot.tap(post.getWindow().getDecorView(), "发布");
        // Waits until the post screen finishes itself after the successful post.
        Boot.run(post, 5000, Activity::isFinishing);
        assertEquals(Map.of("type", "integral", "num", "100", "price", "0.9"), standIn.last("/member/goods/addGoods").form);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());

        // Hands the post screen's result back to the list as Android would. The list then reloads,
        // which brings the page count to 2.
        shadowOf(list).receiveResult(open, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        Boot.run(list, 5000, x -> pages(standIn) == 2);
        assertEquals(2, pages(standIn));

        Boot.tap(list.getWindow().getDecorView(), "我的出售");
        // Waits for an activity other than the list that shows 下架, the my-goods screen. Its list
        // request carries mine 10086 as well as page 1.
        Activity mine = Boot.run(list, 5000, x -> x != list && Boot.texts(x).contains("下架"));
        assertEquals(Map.of("mine", "10086", "page", "1"), standIn.last("/member/goods/pageList").form);
        assertTrue(Boot.texts(mine).containsAll(List.of("我的出售", "余额 100")));
        // The 我的出售 button is not shown on the my-goods screen itself.
        assertFalse(mine.findViewById(R.id.mine).isShown());
    }

    /** 27.1 Post goods checks: no number, then no unit price, are refused without a request. */
    @Test
    public void postGoodsChecks() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // Started directly with from set to goods, the same extra the list passes.
        Activity post = Boot.start(new Intent(RuntimeEnvironment.getApplication(), GoodsPostActivity.class).putExtra("from", "goods"));
        EditText num = post.findViewById(R.id.goodsNum);
        EditText price = post.findViewById(R.id.goodsPrice);
        // With an empty form, the number field gets its error first. Once a number is entered, the
        // price field gets its error and the focus.
        Boot.tap(post.getWindow().getDecorView(), "发布");
        assertEquals("数量不能为空", num.getError().toString());
        num.setText("100");
        Boot.tap(post.getWindow().getDecorView(), "发布");
        assertEquals("单价不能为空", price.getError().toString());
        assertTrue(price.hasFocus());
        // A check that never holds just lets 300 ms of queued work run, so any request the taps
        // had sent would be recorded before the null check.
        Boot.run(post, 300, x -> false);
        assertNull(standIn.last("/member/goods/addGoods"));
    }
}
