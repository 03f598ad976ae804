/*
 * Launches the app from SplashActivity under Robolectric with native graphics, lets the splash's
 * timed work run, then opens whatever screen each step starts: the next activity after the splash,
 * and the detail screen after clicking tv_detail on the main one. At each stop show prints every
 * visible non-empty text and writes a PNG of the whole window to target/start-<name>.png. Each
 * screen is built from the intent the previous activity started, so its extras reach it as they
 * would on a device.
 */
package com.mivinex.fortune;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivinex.fortune.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (`mvn -B test -Dtest=StartApp`): runs the app from its launcher activity with
 * the API server stand-in, walks from the splash to the main screen and on to the constellation
 * detail, prints the text each screen shows and saves a screenshot of each in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.awaitStartupConfig();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.settle();
        show(splash, "splash");
        // idleFor advances the main looper's clock by six seconds, running delayed tasks posted
        // within that time, such as the splash starting the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Activity main = open(shadowOf(splash).getNextStartedActivity());
        TestSupport.settle();
        TestSupport.settle();
        show(main, "main");

        TestSupport.click(main.findViewById(R.id.tv_detail));
        Activity detail = open(shadowOf(main).getNextStartedActivity());
        TestSupport.settle();
        TestSupport.settle();
        show(detail, "detail");
    }

    private static Activity open(Intent intent) throws Exception {
        // The class is loaded by the name in the intent's component; asSubclass throws if it is
        // not an Activity.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(root);
        // The bitmap takes the decor view's size, so the window must be laid out; createBitmap
        // rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // for the stream to open.
        File file = new File("target", "start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getPath());
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped entirely.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text prints as one indented line.
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
