/*
 * Checks that when the MIDLET extra names a MIDlet class, setup() leaves activity.midlet holding
 * an instance of that class whose startApp has run.
 */
package kuleGame.main;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The test's MIDlet: its only effect is setting started when startApp is called.
     */
    public static class Other extends MIDlet {
        boolean started;

        public void startApp() {
            started = true;
        }

        public void pauseApp() {
        }

        public void destroyApp(boolean unconditional) {
        }
    }

    @Test
    public void intentExtraNamesTheMidlet() {
        Intent intent = new Intent().putExtra(MainActivity.MIDLET, Other.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The cast throws if another MIDlet class was created, so this checks both the class and
        // that it started.
        assertTrue(((Other) activity.midlet).started);
    }
}
