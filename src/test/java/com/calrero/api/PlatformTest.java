/*
 * Checks the MIDP-style platform layer on Robolectric: canvas painting into the display frame, key
 * and touch routing from the Android view, form commands, HTTP connections and ChoiceGroup
 * bookkeeping. Before each test, setUp puts a new activity, device and canvas view into the static
 * holders, so no test sees another's state. show() makes a TestCanvas current through the test
 * MIDlet's Display and then runs the main looper's queue before anything is painted or touched.
 */
package com.calrero.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.microedition.midlet.MIDlet;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.calrero.api.io.Connector;
import com.calrero.api.io.NetworkConnection;
import com.calrero.api.ui.Canvas;
import com.calrero.api.ui.ChoiceGroup;
import com.calrero.api.ui.Command;
import com.calrero.api.ui.CommandListener;
import com.calrero.api.ui.Display;
import com.calrero.api.ui.Displayable;
import com.calrero.api.ui.Form;
import com.calrero.api.ui.Graphics;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.ActivityHolder;
import org.meteoroid.core.DeviceHolder;
import org.meteoroid.core.ViewHolder;
import org.meteoroid.plugin.device.MIDPDevice;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlatformTest {
	private Activity activity;
	/**
	 * Its lifecycle methods do nothing; it only serves as the key for Display.getDisplay.
	 */
	private final MIDlet midlet = new MIDlet() {
		public void startApp() {
		}

		public void pauseApp() {
		}

		public void destroyApp(boolean unconditional) {
		}
	};

	/**
	 * Paints a 20x20 square at (10,10) and logs each key and pointer call into events, each entry
	 * followed by a space except the release.
	 */
	static class TestCanvas extends Canvas {
		String events = "";

		protected void paint(Graphics g) {
			g.setColor(0x3296D4);
			g.fillRect(10, 10, 20, 20);
		}

		public void setPendingAction(int keyCode) {
			// Logs the raw key code together with the game action that getKeyAction gives for it.
			events += "key" + keyCode + "/" + getKeyAction(keyCode) + " ";
		}

		protected void onPointerPressed(int x, int y) {
			events += "down" + x + "," + y + " ";
		}

		protected void onPointerReleased(int x, int y) {
			events += "up" + x + "," + y;
		}
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityHolder.set(activity);
		DeviceHolder.device = new MIDPDevice();
		ViewHolder.canvasView = new ViewHolder.CanvasView(activity);
	}

	private TestCanvas show() {
		TestCanvas canvas = new TestCanvas();
		Display.getDisplay(midlet).setCurrent(canvas);
		// Runs whatever is queued on the main looper, so the canvas is shown before the test uses
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		return canvas;
	}

	@Test
	public void canvasMadeCurrentPaintsIntoTheFrame() {
		TestCanvas canvas = show();
		canvas.repaint();
		canvas.flushRepaint();
		// (15,15) lies inside the square, so it holds the colour with full alpha; (5,5) is outside
		// and still 0.
		assertEquals(0xff3296D4, Display.getDisplay(midlet).getFrame().getPixel(15, 15));
		assertEquals(0, Display.getDisplay(midlet).getFrame().getPixel(5, 5));
		// Without full screen the soft key bar takes its height out of the 360-pixel screen; full
		// screen gives the whole 360.
		assertEquals(360, canvas.getHeight() + Canvas.SOFTKEY_BAR);
		canvas.setFullScreen(true);
		assertEquals(360, canvas.getHeight());
	}

	@Test
	public void keysAndTapsOnTheViewReachTheCanvas() {
		TestCanvas canvas = show();
		View view = ViewHolder.canvasView;
		view.layout(0, 0, 1280, 720);
		// DPAD_CENTER arrives as key -5 with game action 8.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 100, 0));
		// the view is twice the logical screen, so touches are halved
		assertEquals("key-5/8 down100,50 up100,50", canvas.events);
	}

	@Test
	public void formCommandReachesItsListener() {
		// An array lets the anonymous listener hand back the command and screen it received.
		final Object[] got = new Object[2];
		Form form = new Form("title");
		Command ok = new Command("OK", Command.OK, 0);
		form.addCommand(ok);
		form.setCommandListener(new CommandListener() {
			public void onCommandAction(Command command, Displayable screen) {
				got[0] = command;
				got[1] = screen;
			}
		});
		Display.getDisplay(midlet).setCurrent(form);
		shadowOf(Looper.getMainLooper()).idle();
		// Clicking the command's Android button and then idling delivers the call to the listener.
		ok.getButton().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(ok, got[0]);
		assertSame(form, got[1]);
	}

	@Test
	public void httpConnectionReturnsBodyAndHeader() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through
		// getAddress().getPort(); the handler echoes the X-Test request header.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = ("got " + exchange.getRequestHeaders().getFirst("X-Test")).getBytes("UTF-8");
			exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			NetworkConnection c = (NetworkConnection) Connector.open("http://127.0.0.1:" + server.getAddress().getPort() + "/x");
			c.setRequestMethod("GET");
			c.setRequestProperty("X-Test", "ping");
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = c.openInputStream()) {
				in.transferTo(body);
			}
			assertEquals("got ping", body.toString("UTF-8"));
			assertEquals("application/octet-stream", c.getHeaderField("Content-Type"));
			c.close();
		} finally {
			// Stopped in finally so the server is shut down even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void choiceGroupGivesIndexesAndCheckedCountAndDeletesTextOnlyRows() {
		ChoiceGroup group = new ChoiceGroup("c", 2);
		// append returns each new row's index, counting from 0.
		assertEquals(0, group.append("a", null));
		assertEquals(1, group.append("b", null));
		group.setSelectedIndex(1, true);
		boolean[] flags = new boolean[2];
		// getSelectedFlags fills the array and returns how many rows are selected, here only row
		// 1.
		assertEquals(1, group.getSelectedFlags(flags));
		assertTrue(flags[1]);
		// Deleting row 0 shifts "b" down to index 0.
		group.delete(0);
		assertEquals(1, group.size());
		assertEquals("b", group.getString(0));
	}
}
