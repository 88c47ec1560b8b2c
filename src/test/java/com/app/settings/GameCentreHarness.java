package com.app.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import com.calrero.api.ui.Command;
import com.calrero.api.ui.Display;
import com.calrero.api.ui.Displayable;
import com.emag.open.example.GameCenterExample;
import gcserver.GameCenterServer;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.meteoroid.core.ActivityHolder;
import org.meteoroid.core.DeviceHolder;
import org.meteoroid.core.ViewHolder;
import org.meteoroid.plugin.device.MIDPDevice;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Runs the example MIDlet against the stand-in server; keys and taps go in as the host gives them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameCentreHarness {
	protected GameCenterServer server;
	protected GameCenterExample example;

	@Before
	public void startServer() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityHolder.set(activity);
		DeviceHolder.device = new MIDPDevice();
		ViewHolder.canvasView = new ViewHolder.CanvasView(activity);
		server = new GameCenterServer();
		System.setProperty("gamecenter.gateway", "http://127.0.0.1:" + server.start(0));
		System.clearProperty("gamecenter.mode");
		GameCenterApp.userInfo = null;
	}

	@After
	public void stopAll() throws Exception {
		AppCanvas.running = true;
		Thread.sleep(250);
		server.stop();
	}

	/** Starts the example, which opens the centre; waits for the page of the given type. */
	protected <T> T open(Class<T> page) throws Exception {
		example = new GameCenterExample();
		example.startApp();
		return shown(page);
	}

	protected <T> T shown(final Class<T> page) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page.isInstance(GameCenterApp.screens[0]) && GameCenterApp.screens[0] != null;
			}
		});
		Thread.sleep(300);
		return page.cast(GameCenterApp.screens[0]);
	}

	protected void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
		assertTrue("timed out", done.call());
	}

	protected void idle(int ms) throws Exception {
		for (int t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	protected void press(int keyCode) throws Exception {
		Display.active().keyEvent(0, keyCode);
		idle(300);
		Display.active().keyEvent(1, keyCode);
	}

	protected void tap(int x, int y) throws Exception {
		Display.active().pointerEvent(MotionEvent.ACTION_DOWN, x, y);
		idle(250);
		Display.active().pointerEvent(MotionEvent.ACTION_UP, x, y);
		idle(300);
	}

	/** The text of the notice on top of the page, or null. */
	protected String notice() {
		if (!(GameCenterApp.screens[1] instanceof TextDialogPage)) {
			return null;
		}
		ItemList text = (ItemList) ((TextDialogPage) GameCenterApp.screens[1]).children.elementAt(0);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.items.size(); i++) {
			sb.append(((MenuItem2) text.items.elementAt(i)).text);
		}
		return sb.toString();
	}

	/** Clicks the command with this label on what the display shows. */
	protected void command(String label) throws Exception {
		Displayable shown = Display.active().getCurrent();
		for (Command c : shown.getCommands()) {
			if (c.getLabel().equals(label)) {
				c.getButton().performClick();
			}
		}
		idle(300);
	}

	protected int pixel(int x, int y) {
		return Display.active().getFrame().getPixel(x, y) & 0xFFFFFF;
	}
}
