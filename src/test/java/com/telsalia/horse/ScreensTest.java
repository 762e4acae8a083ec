package com.telsalia.horse;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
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
 * member against the stand-in's answers, without an exception.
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
                Boot.run(a, 1500, x -> System.currentTimeMillis() > end);
            } catch (Throwable e) {
                failed.add(line + " -> " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    private static List<String> lines() throws Exception {
        List<String> out = new ArrayList<>();
        try (Stream<Path> files = Files.list(Paths.get("src/test/resources/screens"))) {
            for (Path f : files.sorted().collect(Collectors.toList())) {
                for (String l : Files.readAllLines(f)) {
                    if (!l.isBlank() && !l.startsWith("#")) {
                        out.add(l.trim());
                    }
                }
            }
        }
        return out;
    }
}
