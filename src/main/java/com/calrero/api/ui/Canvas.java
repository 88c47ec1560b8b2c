/*
 * Base class for screens that an application draws on directly. Key and game-button queries are
 * answered by the installed device, cast to MIDPDevice. Repaint requests are forwarded to the
 * display the canvas is attached to. Its view is the shared canvas view from ViewHolder, not one
 * owned per instance. A fullScreen flag shrinks the reported height by a soft-key strip. The input
 * and lifecycle hooks are empty, for subclasses to override.
 */
package com.calrero.api.ui;

import android.util.Log;
import android.view.View;

import org.meteoroid.core.DeviceHolder;
import org.meteoroid.core.ViewHolder;
import org.meteoroid.plugin.device.MIDPDevice;

public abstract class Canvas extends Displayable {

	/**
	 * Each key and button query casts the global device; a ClassCastException results if it is not
	 * a MIDPDevice.
	 */
	public int getKeyCode(int gameAction) {
		return ((MIDPDevice) DeviceHolder.device).getKeyCode(gameAction);
	}

	public int getKeyAction(int keyCode) {
		return ((MIDPDevice) DeviceHolder.device).getKeyAction(keyCode);
	}

	public String getKeyName(int keyCode) {
		return ((MIDPDevice) DeviceHolder.device).getKeyName(keyCode);
	}

	/**
	 * Type 0 marks a plain canvas; onShow checks it before repainting.
	 */
	@Override
	public int getScreenType() {
		return 0;
	}

	public boolean isPressedA() {
		return ((MIDPDevice) DeviceHolder.device).isPressedA();
	}

	public boolean isPressedB() {
		return ((MIDPDevice) DeviceHolder.device).isPressedB();
	}

	public boolean isPressedC() {
		return ((MIDPDevice) DeviceHolder.device).isPressedC();
	}

	public boolean isPressedD() {
		return ((MIDPDevice) DeviceHolder.device).isPressedD();
	}

	/**
	 * Ignored while no display is set, so no paint is queued then.
	 */
	public final void repaint() {
		if (display != null)
			display.repaint(this);
	}

	protected abstract void paint(Graphics g);

	public final void flushRepaint() {
		if (display != null)
			display.flushRepaints();
	}

	@Override
	public boolean isFullScreen() {
		return fullScreen;
	}

	/**
	 * False by default, so a new canvas reports the reduced height.
	 */
	private boolean fullScreen;

	/**
	 * Outside full-screen mode a strip of SOFTKEY_BAR pixels is kept for the soft keys, so the
	 * reported height changes at once.
	 */
	public void setFullScreen(boolean mode) {
		fullScreen = mode;
	}

	public static final int SOFTKEY_BAR = 20;

	@Override
	public int getHeight() {
		// For example, a 320 px tall view reports 320 in full-screen mode and 300 otherwise.
		return fullScreen ? super.getHeight() : super.getHeight() - SOFTKEY_BAR;
	}

	/** Called when the canvas is hidden. */
	public void pause() {
	}

	/** Called when the canvas is shown. */
	public void resume() {
	}

	/** A key was pressed. */
	public void setPendingAction(int keyCode) {
	}

	/** A key was released. */
	public void clearAction(int keyCode) {
	}

	public void onKeyRepeated(int keyCode) {
	}

	protected void onSizeChanged(int width, int height) {
	}

	protected void onPointerPressed(int x, int y) {
	}

	protected void onPointerReleased(int x, int y) {
	}

	/** The pointer was dragged. */
	protected void pointerDragStart(int x, int y) {
	}

	@Override
	public void onShow() {
		super.onShow();
		// A subclass that returns another screen type gets no automatic repaint on show.
		if (getScreenType() == 0)
			repaint();
	}

	@Override
	public View getView() {
		return ViewHolder.canvasView;
	}

	/**
	 * Game action codes, distinct from key codes; getKeyCode and getKeyAction map between them.
	 */
	public static final int LEFT = 2;
	public static final int RIGHT = 5;
	public static final int UP = 1;
	public static final int DOWN = 6;
	public static final int FIRE = 8;
	public static final int GAME_A = 9;
	public static final int GAME_B = 10;
	public static final int GAME_C = 11;
	public static final int GAME_D = 12;
	/**
	 * Number-key codes equal the character codes of '0' to '9', '#' and '*'.
	 */
	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_NUM9 = 57;
	public static final int KEY_POUND = 35; // #
	public static final int KEY_STAR = 42; // *

	public void setActive(boolean active) {
	}

	// The region is only logged; the whole canvas is repainted.
	public final void repaintRegion(int x, int y, int w, int h) {
		Log.d("midpcanvas", "repaint x:" + x + " y:" + y + " w:" + w + " h:" + h);
      repaint();	
	}
}
