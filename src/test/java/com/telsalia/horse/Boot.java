package com.telsalia.horse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.base.CookieStore;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Game;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.ShareSDK;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.standin.StandIn;
import com.telsalia.horse.union.ChatUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import java.nio.file.Files;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Boots the app in Robolectric against the back-end stand-in: starts activities, lets the main
 * looper and okhttp's threads run, follows the activities the app starts, reads the screen.
 * As a Robolectric plugin (META-INF/services) it makes each test's JVM trust the stand-in before
 * the app (MyApplication) builds its OkHttpClient.
 */
public final class Boot implements TestEnvironmentLifecyclePlugin {
    private static final Path TRUST_STORE = Paths.get("target/standin/truststore.p12");
    private static StandIn standIn;

    /** App singletons whose static state would carry over from one test's app to the next. */
    private static final Class<?>[] SINGLETONS = {NetUtils.class, com.telsalia.base.network.NetUtils.class,
            ChatUtils.class, CookieStore.class, Dialog.class, Game.class, ShareSDK.class};

    @Override
    public void onSetupApplicationState() {
        try {
            StandIn.trust(TRUST_STORE);
            for (Class<?> c : SINGLETONS) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m)) {
                        f.setAccessible(true);
                        f.set(null, f.getType() == boolean.class ? Boolean.FALSE
                                : f.getType() == int.class ? Integer.valueOf(0) : null);
                    }
                }
            }
            // FileProvider keeps each authority's roots, the files dir of the test that asked
            // first, in a static cache; each test has a files dir of its own
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in answering from stubs/answers (one per sandbox), reset and set as the proxy. */
    public static StandIn standIn() throws Exception {
        if (standIn == null) {
            standIn = StandIn.start(Paths.get("stubs/answers"), TRUST_STORE);
        }
        return standIn.installAsProxy().reset();
    }

    /**
     * Logs in as the member of stubs/answers/member_login_login.json, as UserLoginActivity does,
     * and answers member/user/getNewUser with that member.
     */
    public static MemberData.MemberBean login() throws Exception {
        String member = Files.readString(Paths.get("stubs/answers/member_login_login.json"));
        standIn.route("/member/user/getNewUser", member);
        Application app = RuntimeEnvironment.getApplication();
        MemberData.MemberBean bean = JSON.parseObject(member, MemberData.class).getData();
        ((MyApplication) app).setMemberData(bean);
        NetUtils.getInstance(app).setAppToken(bean.getToken());
        return bean;
    }

    /** Starts the activity the manifest's LAUNCHER intent names. */
    public static Activity launch() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        return start(c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()));
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper (okhttp answers arrive on other threads) and starts each activity the
     * app starts, until done holds for the activity in front or ms pass; returns that activity.
     */
    public static Activity run(Activity a, long ms, Predicate<Activity> done) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!done.test(a) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                a = start(next);
            }
        }
        return a;
    }

    /** Runs until 2 s pass with no new request and no new activity (at most ms). */
    public static Activity settle(Activity a, long ms) throws Exception {
        Object[] last = {null, -1, 0L};
        return run(a, ms, x -> {
            int n = standIn.requests().size();
            long now = System.currentTimeMillis();
            if (x != last[0] || n != (int) last[1]) {
                last[0] = x;
                last[1] = n;
                last[2] = now;
            }
            return now - (long) last[2] > 2000;
        });
    }

    /**
     * Clicks the shown text under root (or the picture whose word it is, by its content description):
     * the view that handles clicks around it, or its list row.
     */
    public static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners() && !(v instanceof CompoundButton)) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                list.performItemClick(v, list.getPositionForView(v), 0);
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View find(View v, String text) {
        if (v.isShown() && (v instanceof TextView && text.equals(((TextView) v).getText().toString())
                || v.getContentDescription() != null && text.equals(v.getContentDescription().toString()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Draws the screen once, as a device does (tab strips build their tabs on their first draw), and lets it lay out. */
    public static void draw(View root) {
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls v down to refresh, as a finger does: the spinner shows and the screen's listener runs. */
    public static void pull(SwipeRefreshLayout v) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        v.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(v)).onRefresh();
    }

    /** Texts of the shown TextViews under v, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
