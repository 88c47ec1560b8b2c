package com.app.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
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
		for (String uid : new String[] {"1", "2", "3"}) {
			server.users.put(uid, new GameCenterServer.User(uid, "player" + uid, "1380000000" + uid));
		}
		System.setProperty("gamecenter.gateway", "http://127.0.0.1:" + server.start(0));
		System.clearProperty("gamecenter.mode");
		GameCenterApp.userInfo = null;
		RankMenuPage.allRanks = null;
		ChallengeSetupScreen.levels = null;
		GameCenterApp.rankTypeMode = true;
	}

	@After
	public void stopAll() throws Exception {
		AppCanvas.running = true;
		for (int frame = -1, i = 0; frame != AppCanvas.frameCounter && i < 20; i++) {
			frame = AppCanvas.frameCounter;
			Thread.sleep(300);
		}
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
		assertTrue("timed out on " + GameCenterApp.screens[0] + " / " + GameCenterApp.screens[1], done.call());
	}

	protected void idle(int ms) throws Exception {
		for (int t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/**
	 * Waits until the canvas loop has just read its input, so what comes next is seen on the next
	 * frame as one event (the loop reads its key and pointer fields without locking).
	 */
	private void betweenFrames() throws Exception {
		int frame = AppCanvas.frameCounter;
		for (int i = 0; i < 200 && frame == AppCanvas.frameCounter && !AppCanvas.running; i++) {
			Thread.sleep(10);
		}
		Thread.sleep(40);
	}

	protected void press(int keyCode) throws Exception {
		betweenFrames();
		Display.active().keyEvent(0, keyCode);
		betweenFrames();
		idle(250);
		Display.active().keyEvent(1, keyCode);
	}

	protected void tap(int x, int y) throws Exception {
		betweenFrames();
		Display.active().pointerEvent(MotionEvent.ACTION_DOWN, x, y);
		betweenFrames();
		idle(200);
		betweenFrames();
		Display.active().pointerEvent(MotionEvent.ACTION_UP, x, y);
		betweenFrames();
		idle(250);
	}

	/** Opens cell 0..8 of the module menu (排行, 成就, 挑战, 好友, 动态, 消息, 逛逛, 设置, 分享) with keys. */
	protected void menu(int cell) throws Exception {
		press(-6);
		for (int i = 1; i < cell / 3; i++) {
			press(-2);
		}
		for (int i = cell / 3; i < 1; i++) {
			press(-1);
		}
		for (int i = 1; i < cell % 3; i++) {
			press(-4);
		}
		for (int i = cell % 3; i < 1; i++) {
			press(-3);
		}
		press(-5);
	}

	/** The texts of a list row's pieces, joined by "|". */
	protected static String row(ItemList list, int index) {
		MenuItem2 item = (MenuItem2) list.items.elementAt(index);
		ItemList text = item instanceof ImageTextItem ? ((ImageTextItem) item).textRow : ((TextAreaListItem) item).textArea;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.items.size(); i++) {
			String piece = ((MenuItem2) text.items.elementAt(i)).text;
			if (piece != null) {
				sb.append(sb.length() == 0 ? "" : "|").append(piece);
			}
		}
		return sb.toString();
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

	/** A pixel of the last whole frame (the display paints the frame while holding its lock). */
	protected int pixel(int x, int y) {
		Bitmap frame = Display.active().getFrame();
		synchronized (frame) {
			return frame.getPixel(x, y) & 0xFFFFFF;
		}
	}
}
