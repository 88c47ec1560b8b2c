package kuleGame.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command, not a test: mvn -q test -Phost-run -Dsteps="fire right fire ...". It starts
 * MainActivity at 640x360, sends the steps one by one, writes target/hostrun/step-N.png after
 * each (step-0 is the start) and prints the intents the Activity started. Step words: up, down,
 * left, right, fire, lsoft, rsoft, 0 to 9, star, pound, tap:X,Y (a tap at X,Y of the 640x360
 * screen), wait:N (N frames of the game loop).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class HostRun {
    @Test
    public void run() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (System.getProperty("midlet") != null) {
            start.putExtra(MainActivity.MIDLET, System.getProperty("midlet"));
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        MainActivity activity = controller.get();
        frames(3);
        shot(activity, 0, "start");
        int n = 1;
        for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
            if (step.isEmpty()) {
                continue;
            }
            if (step.startsWith("wait:")) {
                frames(Integer.parseInt(step.substring(5)));
            } else if (step.startsWith("tap:")) {
                String[] xy = step.substring(4).split(",");
                View view = activity.getWindow().getDecorView();
                float x = Integer.parseInt(xy[0]) * view.getWidth() / 640f;
                float y = Integer.parseInt(xy[1]) * view.getHeight() / 360f;
                long t = SystemClock.uptimeMillis();
                activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                frames(2);
                activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
                frames(2);
            } else {
                int code = keyCode(step);
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                frames(2);
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                frames(2);
            }
            shot(activity, n++, step);
        }
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            System.out.println("HostRun: started " + i + " " + i.getDataString());
        }
        System.out.println("HostRun: finishing=" + activity.isFinishing());
        controller.pause().stop().destroy();
    }

    static int keyCode(String word) {
        switch (word) {
            case "up": return KeyEvent.KEYCODE_DPAD_UP;
            case "down": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "left": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "right": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "fire": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "lsoft": return KeyEvent.KEYCODE_SOFT_LEFT;
            case "rsoft": return KeyEvent.KEYCODE_SOFT_RIGHT;
            case "star": return KeyEvent.KEYCODE_STAR;
            case "pound": return KeyEvent.KEYCODE_POUND;
            default:
                if (word.length() == 1 && Character.isDigit(word.charAt(0))) {
                    return KeyEvent.KEYCODE_0 + word.charAt(0) - '0';
                }
                throw new IllegalArgumentException("unknown step: " + word);
        }
    }

    /**
     * Lets the game loop run n frames and the main thread handle what they posted, its clock moving
     * on by each frame's time so that what was posted with a delay runs when it is due.
     */
    static void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            Thread.sleep(GameContext.FRAME_TIME);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameContext.FRAME_TIME));
        }
    }

    static void shot(MainActivity activity, int n, String step) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File file = new File("target/hostrun/step-" + n + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("HostRun: " + step + " -> " + file);
    }
}
