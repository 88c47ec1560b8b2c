// Stand-in for the outside framework org.meteoroid (no registry serves it): the one View that shows
// the current Canvas. It scales the display's logical screen to the view and feeds it touches and keys.
package org.meteoroid.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.calrero.api.ui.Display;
import org.meteoroid.plugin.device.MIDPDevice;

public final class ViewHolder {
	public static View canvasView;

	public static class CanvasView extends View {
		private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		public CanvasView(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		@Override
		protected void onDraw(android.graphics.Canvas canvas) {
			Display display = Display.active();
			Bitmap frame = display == null ? null : display.getFrame();
			if (frame == null)
				return;
			canvas.drawColor(0xff000000);
			synchronized (frame) {
				canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), paint);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			Display display = Display.active();
			if (display == null || getWidth() == 0 || getHeight() == 0)
				return false;
			MIDPDevice device = (MIDPDevice) DeviceHolder.device;
			int x = (int) (e.getX() * device.getWidth() / getWidth());
			int y = (int) (e.getY() * device.getHeight() / getHeight());
			display.pointerEvent(e.getActionMasked(), x, y);
			return true;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent e) {
			return key(keyCode, e.getRepeatCount() > 0 ? 2 : 0) || super.onKeyDown(keyCode, e);
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent e) {
			return key(keyCode, 1) || super.onKeyUp(keyCode, e);
		}

		private boolean key(int androidCode, int kind) {
			Display display = Display.active();
			int code = ((MIDPDevice) DeviceHolder.device).toKeyCode(androidCode);
			if (display == null || code == 0)
				return false;
			display.keyEvent(kind, code);
			return true;
		}
	}
}
