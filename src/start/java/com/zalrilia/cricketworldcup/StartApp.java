/*
 * Runs the app end to end under Robolectric with native graphics, so that drawing the window gives
 * real pixels. The single method's steps depend on each other in order. The server runs before any
 * screen asks for data. The splash's delay is passed by moving the paused main looper's clock, not
 * by waiting. The main activity is built from the intent the splash recorded. Once Screens.loaded
 * returns, printTexts walks the view tree depth first, and the decor view is drawn into a bitmap
 * and saved.
 */
package com.zalrilia.cricketworldcup;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrilia.cricketworldcup.activities.MainActivity;
import com.zalrilia.cricketworldcup.activities.SplashActivity;
import com.zalrilia.cricketworldcup.server.CricketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command: runs the app on its host, Robolectric, against the server stand-in. It
 * launches SplashActivity, lets its 2 s pass, opens the MainActivity it started, waits for the
 * timetable, prints the texts on screen and writes target/timetable.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        CricketServer.start();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The main looper only runs delayed work when its clock is moved, so the splash's start
        // fires only after these two seconds.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View screen = main.getWindow().getDecorView();
        // Blocks until the loading text is hidden or changed; the text it returns is not used
        // here.
        Screens.loaded(screen);
        printTexts(screen);
        // setup() has laid out the decor view, so its size is the window's; a zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/timetable.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/timetable.png");
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree
        // prints nothing.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
