package com.telsalia.horse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.telsalia.horse.view.ViewPagerIndicator;

/**
 * Every screen of src/test/resources/screens/*.tsv (a line: activity class, then tab-separated
 * extras as its callers give them: key=value, key:int=1, key:bool=true) comes up for a logged-in
 * member against the stand-in's answers, without an exception, and: each shown view that answers a
 * click has a size and shows a word on it (its own text, a text laid over it, or a placeholder picture
 * with its word drawn in), unless it is a picture that the server or the member fills (FILLED);
 * each shown tab strip has its tabs, each with a size and a word; each shown, enabled text field has
 * a hint or a text.
 * -Dscreens=REGEX opens only the lines it finds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ScreensTest {
    /** Ids of pictures that the server or the member fills: they show no word. */
    private static final Set<String> FILLED = Set.of("avatar", "avatarA", "avatarB", "avatarC", "userAvatar",
            "friendAvatar", "groupAvatar", "toAvatar", "showLogo", "imgCode", "sliderImage", "splashImage",
            "image", "imageBigger", "picBox", "poster", "setPic", "showPic", "auditPic",
            "showCollectPic", "attach", "reportPicture", "picMessage", "taskReasonPicture");

    @Test
    public void everyScreenComesUp() throws Exception {
        Boot.standIn();
        Boot.login();
        Application app = RuntimeEnvironment.getApplication();

        List<String> failed = new ArrayList<>();
        for (String line : lines()) {
            String[] parts = line.split("\t");
            Intent intent = new Intent(app, Class.forName(parts[0]));
            for (int i = 1; i < parts.length; i++) {
                String[] kv = parts[i].split("=", 2);
                if (kv[0].endsWith(":int")) {
                    intent.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(kv[1]));
                } else if (kv[0].endsWith(":bool")) {
                    intent.putExtra(kv[0].substring(0, kv[0].length() - 5), Boolean.parseBoolean(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
            try {
                Activity a = Boot.start(intent);
                long end = System.currentTimeMillis() + 1500;
                a = Boot.run(a, 1500, x -> System.currentTimeMillis() > end);
                // Picasso hands a decoded picture on after a delay on its own thread, and Robolectric's
                // clock stands still: let it run past that delay, then look again
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                View root = a.getWindow().getDecorView();
                a = Boot.run(a, 3000, x -> unshown(draw(root), root).isEmpty());
                View decor = a.getWindow().getDecorView();
                for (String bad : unshown(draw(decor), decor)) {
                    failed.add(line + " -> " + bad);
                }
            } catch (Throwable e) {
                failed.add(line + " -> " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    /**
     * Draws each shown tab strip that has an area, as a device draws only those (a strip builds its
     * tabs on its first draw), and lets the screen lay them out.
     */
    private static View draw(View root) {
        if (root instanceof ViewPagerIndicator && root.isShown() && root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            draw(((ViewGroup) root).getChildAt(i));
        }
        return root;
    }

    /**
     * Shown views under v that answer a click but have no size or show no word, tab strips without
     * tabs, and enabled text fields without a hint or a text.
     */
    private static List<String> unshown(View v, View root) {
        List<String> out = new ArrayList<>();
        if (!v.isShown()) {
            return out;
        }
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "no id";
        String name = v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight();
        if (v.hasOnClickListeners() && (v.getWidth() == 0 || v.getHeight() == 0 || !word(v) && !over(v, root))) {
            out.add(name);
        }
        if (v instanceof ViewPagerIndicator && ((ViewGroup) v).getChildCount() == 0) {
            out.add(name + " without tabs");
        }
        if (v instanceof EditText && v.isEnabled() && ((EditText) v).getText().length() == 0
                && (((EditText) v).getHint() == null || ((EditText) v).getHint().length() == 0)) {
            out.add(name + " without a hint");
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(unshown(((ViewGroup) v).getChildAt(i), root));
        }
        return out;
    }

    /** v or a view inside it shows a word, or is a picture that the server or the member fills. */
    private static boolean word(View v) {
        if (!v.isShown()) {
            return false;
        }
        if (v instanceof TextView && (((TextView) v).getText().length() > 0
                        || ((TextView) v).getHint() != null && ((TextView) v).getHint().length() > 0)
                || v instanceof ImageView && ((ImageView) v).getDrawable() != null && (v.getId() > 0
                        && FILLED.contains(v.getResources().getResourceEntryName(v.getId()))
                        || bearsWord(v, ((ImageView) v).getDrawable()))
                || bearsWord(v, v.getBackground())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (word(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The picture is a placeholder that bears a word: its file holds more than the one colour of a plain block. */
    private static boolean bearsWord(View v, Drawable d) {
        if (d == null || shadowOf(d).getCreatedFromResId() <= 0) {
            return false;
        }
        String name = v.getResources().getResourceEntryName(shadowOf(d).getCreatedFromResId());
        try {
            BufferedImage png = ImageIO.read(new File("src/main/res/drawable/" + name + ".png"));
            return png != null && IntStream.range(0, png.getWidth() * png.getHeight())
                    .map(i -> png.getRGB(i % png.getWidth(), i / png.getWidth())).distinct().count() > 1;
        } catch (IOException e) {
            return false;
        }
    }

    /** A shown text under root, with a size, lies over v (its middle is inside v). */
    private static boolean over(View v, View root) {
        Rect box = new Rect();
        v.getGlobalVisibleRect(box);
        return texts(root).stream().anyMatch(t -> {
            Rect r = new Rect();
            t.getGlobalVisibleRect(r);
            return r.width() > 0 && r.height() > 0 && box.contains(r.centerX(), r.centerY());
        });
    }

    private static List<TextView> texts(View v) {
        List<TextView> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add((TextView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static List<String> lines() throws Exception {
        List<String> out = new ArrayList<>();
        try (Stream<Path> files = Files.list(Paths.get("src/test/resources/screens"))) {
            for (Path f : files.sorted().collect(Collectors.toList())) {
                for (String l : Files.readAllLines(f)) {
                    if (!l.isBlank() && !l.startsWith("#")
                            && Pattern.compile(System.getProperty("screens", "")).matcher(l).find()) {
                        out.add(l.trim());
                    }
                }
            }
        }
        return out;
    }
}
