package com.telsalia.horse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.time.Duration;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every screen of src/test/resources/screens/*.tsv (a line: activity class, then tab-separated
 * extras as its callers give them: key=value, key:int=1, key:bool=true) comes up for a logged-in
 * member against the stand-in's answers, without an exception, and each shown view that answers a
 * click has a size and shows a text, a hint or a picture. -Dscreens=REGEX opens only the lines it finds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ScreensTest {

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
                a = Boot.run(a, 3000, x -> unshown(root).isEmpty());
                for (String bad : unshown(a.getWindow().getDecorView())) {
                    failed.add(line + " -> " + bad);
                }
            } catch (Throwable e) {
                failed.add(line + " -> " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    /** Shown views with a click listener that have no size, or show no text and no picture. */
    private static List<String> unshown(View v) {
        List<String> out = new ArrayList<>();
        if (!v.isShown()) {
            return out;
        }
        if (v.hasOnClickListeners() && (v.getWidth() == 0 || v.getHeight() == 0 || !shows(v))) {
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "no id";
            out.add(v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(unshown(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static boolean shows(View v) {
        if (!v.isShown()) {
            return false;
        }
        if (v instanceof TextView && (((TextView) v).getText().length() > 0
                        || ((TextView) v).getHint() != null && ((TextView) v).getHint().length() > 0)
                || v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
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
