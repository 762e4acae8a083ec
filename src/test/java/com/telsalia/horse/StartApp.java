package com.telsalia.horse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telsalia.horse.standin.StandIn;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (mvn test -Dtest=StartApp, kept out of the default run): boots the app against
 * the back-end stand-in and stubs/answers, follows it to the screen that comes up and prints it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn standIn = Boot.standIn();
        // settle stops once 2 s pass with no new request and no new activity in front, so 30000
        // only caps a screen that never goes quiet.
        Activity screen = Boot.settle(Boot.launch(), 30000);
        for (StandIn.Seen s : standIn.requests()) {
            System.out.println("stand-in: " + s);
        }
        System.out.println("screen: " + screen.getClass().getName());
        for (String text : Boot.texts(screen)) {
            System.out.println("  " + text);
        }
        // ShadowToast gives null when no toast has been shown.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // A failed draw, such as a zero-size decor view making createBitmap throw, is only
        // printed, so the report above still stands.
        try {
            View root = screen.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: target/start-screen.png");
        } catch (Throwable e) {
            System.out.println("no picture: " + e);
        }
    }
}
