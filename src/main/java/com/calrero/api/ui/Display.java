package com.calrero.api.ui;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.midlet.MIDlet;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.meteoroid.core.ActivityHolder;
import org.meteoroid.core.DeviceHolder;
import org.meteoroid.core.ViewHolder;
import org.meteoroid.plugin.device.MIDPDevice;

/**
 * Switches between displayables and is the bridge to the current Canvas: it paints the canvas into
 * an offscreen frame that ViewHolder's view shows, and hands it touches and keys.
 */
public class Display implements Styleable {
	private static final Map<MIDlet, Display> displays = new HashMap<MIDlet, Display>();
	private static Display active;

	private volatile Displayable current;
	private Displayable afterAlert;
	private final Bitmap frame;
	private final Graphics graphics;

	private Display() {
		MIDPDevice device = (MIDPDevice) DeviceHolder.device;
		frame = Bitmap.createBitmap(device.getWidth(), device.getHeight(), Bitmap.Config.ARGB_8888);
		graphics = new Graphics(new android.graphics.Canvas(frame), device.getWidth(), device.getHeight());
	}

	public static synchronized Display getDisplay(MIDlet midlet) {
		Display display = displays.get(midlet);
		if (display == null) {
			display = new Display();
			displays.put(midlet, display);
		}
		return display;
	}

	/**
	 * The display that was last given something to show.
	 */
	public static Display active() {
		return active;
	}

	public Displayable getCurrent() {
		return current;
	}

	public void setCurrent(final Displayable next) {
		if (next == null)
			return;
		active = this;
		final Displayable old = current;
		if (old == next)
			return;
		current = next;
		ActivityHolder.getHandler().post(new Runnable() {
			public void run() {
				if (old != null) {
					old.onHide();
					if (old instanceof Canvas)
						((Canvas) old).pause();
				}
				if (current != next)
					return;
				next.display = Display.this;
				if (next instanceof Canvas)
					((Canvas) next).resume();
				next.onShow();
				View view = next.getView();
				if (view.getParent() instanceof ViewGroup)
					((ViewGroup) view.getParent()).removeView(view);
				ActivityHolder.getActivity().setContentView(view);
				view.requestFocus();
				view.invalidate();
			}
		});
	}

	/**
	 * Shows the alert, then next once the alert's timeout has passed (FOREVER waits for a
	 * command).
	 */
	public void setCurrent(final Form alert, final Displayable next) {
		afterAlert = next;
		setCurrent(alert);
		int timeout = alert.getTimeout() == 0 ? alert.getDefaultTimeout() : alert.getTimeout();
		if (timeout != Form.FOREVER) {
			ActivityHolder.getHandler().postDelayed(new Runnable() {
				public void run() {
					if (current == alert)
						setCurrent(next);
				}
			}, timeout);
		}
	}

	/**
	 * Paints the canvas into the frame at once, on the caller's thread, if it is the one shown.
	 */
	public void repaint(Canvas canvas) {
		if (canvas != current)
			return;
		synchronized (frame) {
			graphics.reset();
			canvas.paint(graphics);
		}
		if (ViewHolder.canvasView != null)
			ViewHolder.canvasView.postInvalidate();
	}

	/**
	 * repaint paints at once, so nothing is left to wait for.
	 */
	public void flushRepaints() {
	}

	public Bitmap getFrame() {
		return frame;
	}

	/**
	 * Hands an activated command to the current displayable's listener; an alert without one
	 * goes on to what follows it.
	 */
	public void commandAction(Command command) {
		Displayable shown = current;
		if (shown == null)
			return;
		CommandListener listener = shown.getCommandListener();
		if (listener != null)
			listener.onCommandAction(command, shown);
		else if (shown instanceof Form && afterAlert != null)
			setCurrent(afterAlert);
	}

	public void pointerEvent(int action, int x, int y) {
		if (!(current instanceof Canvas))
			return;
		Canvas canvas = (Canvas) current;
		if (action == MotionEvent.ACTION_DOWN)
			canvas.onPointerPressed(x, y);
		else if (action == MotionEvent.ACTION_MOVE)
			canvas.pointerDragStart(x, y);
		else if (action == MotionEvent.ACTION_UP)
			canvas.onPointerReleased(x, y);
	}

	/**
	 * kind 0 pressed, 1 released, 2 repeated.
	 */
	public void keyEvent(int kind, int keyCode) {
		if (!(current instanceof Canvas))
			return;
		Canvas canvas = (Canvas) current;
		if (kind == 0)
			canvas.setPendingAction(keyCode);
		else if (kind == 1)
			canvas.clearAction(keyCode);
		else
			canvas.onKeyRepeated(keyCode);
	}
}
