package com.telsalia.horse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.horse.activity.chatuser.ChatEntryActivity;
import com.telsalia.horse.activity.main.MainActivity;
import com.telsalia.horse.activity.taskdisplay.TaskListActivity;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.activity.user.UserLoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The walk from the start on a 360 x 740 dp phone, by touch: home, the task list and a task in it,
 * sign-in, the bottom tabs, a dialog. On each screen every shown control has a size, lies on the
 * screen (or in a list or scroll box that brings it there) and is the view that a touch on its
 * middle reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkTest {
    private final List<String> faults = new ArrayList<>();

    @Test
    public void walkFromTheStart() throws Exception {
        Boot.standIn();
        Activity main = until(Boot.launch(), MainActivity.class, "关注抖音号并点赞三个作品");
        check(main);
        touch(main, "极速审核");
        Activity list = until(main, TaskListActivity.class, "下载注册购物APP并完成实名");
        check(list);
        touch(list, "下载注册购物APP并完成实名");
        check(until(list, TaskViewActivity.class, "任务详情"));
        touch(main, "消息");
        Activity login = until(main, UserLoginActivity.class, "忘记密码");
        check(login);
        ((EditText) login.findViewById(R.id.username)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("secret88");
        touch(login, "登录");
        Boot.run(login, 5000, Activity::isFinishing);
        touch(main, "我的");
        check(until(main, MainActivity.class, "账户资产"));
        touch(main, "分享");
        check(until(main, MainActivity.class, "邀请详情（0人）"));
        touch(main, "文案一");
        View share = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        check(share, share, "dialog_share");
        touch(main, "关闭");
        touch(main, "消息");
        check(until(main, ChatEntryActivity.class, "通讯录"));
        touch(main, "任务");
        check(until(main, TaskListActivity.class, "下载注册购物APP并完成实名"));
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    /** Runs the app until the activity in front is of type and shows text; draws it once, as a device does. */
    private static Activity until(Activity a, Class<?> type, String text) throws Exception {
        a = Boot.run(a, 8000, x -> type.isInstance(x) && Boot.texts(x).contains(text));
        assertTrue(type.getSimpleName() + " " + Boot.texts(a), type.isInstance(a) && Boot.texts(a).contains(text));
        Boot.draw(a.getWindow().getDecorView());
        return a;
    }

    /** Touches the middle of the shown text, as a finger does, once the touch is seen to reach the view that handles it. */
    private void touch(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        View v = Boot.find(root, text);
        assertTrue("no " + text + " in " + Boot.texts(root), v != null);
        while (!v.hasOnClickListeners() && !(v instanceof CompoundButton) && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        View hit = hit(root, r.centerX(), r.centerY());
        // a list takes the touches on its rows and hands the row's click on
        View taker = v.getParent() instanceof AdapterView ? (View) v.getParent() : v;
        assertTrue(text + ": a touch reaches " + hit, hit != null && within(hit, taker));
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        // a list clicks its row once the row has shown as pressed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** Notes each shown control under the screen that has no size, lies off the screen or is not what a touch on it reaches. */
    private void check(Activity a) {
        check(a.getWindow().getDecorView(), a.getWindow().getDecorView(), a.getClass().getSimpleName());
    }

    private void check(View v, View root, String screen) {
        if (!v.isShown()) {
            return;
        }
        if (v.hasOnClickListeners() || v instanceof CompoundButton || v instanceof EditText && v.isEnabled()) {
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
            int[] at = new int[2];
            v.getLocationInWindow(at);
            String name = screen + " " + id + " " + Boot.texts(v) + " " + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1];
            Rect r = new Rect();
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name + ": no size");
            } else if ((at[0] < 0 || at[0] + v.getWidth() > root.getWidth()) && !scrolls(v, false)
                    || (at[1] < 0 || at[1] + v.getHeight() > root.getHeight()) && !scrolls(v, true)) {
                faults.add(name + ": off the screen");
            } else if (v.getGlobalVisibleRect(r) && !within(hit(root, r.centerX(), r.centerY()), v)) {
                faults.add(name + ": a touch reaches " + hit(root, r.centerX(), r.centerY()));
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            check(((ViewGroup) v).getChildAt(i), root, screen);
        }
    }

    /** A box around v scrolls it across (or down) the screen. */
    private static boolean scrolls(View v, boolean down) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (down ? p instanceof ScrollView || p instanceof NestedScrollView || p instanceof AbsListView
                    || p instanceof RecyclerView && ((RecyclerView) p).getLayoutManager().canScrollVertically()
                    : p instanceof HorizontalScrollView || p instanceof ViewPager
                    || p instanceof RecyclerView && ((RecyclerView) p).getLayoutManager().canScrollHorizontally()) {
                return true;
            }
        }
        return false;
    }

    private static boolean within(View v, View box) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == box) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at x, y in the window goes to: the topmost one there that takes touches. */
    private static View hit(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View t = hit(((ViewGroup) v).getChildAt(i), x, y);
            if (t != null) {
                return t;
            }
        }
        return v.isClickable() || v.isLongClickable() || v instanceof AdapterView ? v : null;
    }
}
