/*
 * Wraps one Android Bitmap. decode and load throw instead of returning null when the bytes or
 * resource give no image. createBlank makes an ARGB_8888 bitmap to draw into through getGraphics,
 * and crop and scale return new GameIcon objects.
 */
package com.calrero.api.ui;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * An image over an Android Bitmap.
 */
public class GameIcon {
	private final Bitmap bitmap;

	private GameIcon(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static GameIcon decode(byte[] data, int offset, int length) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length);
		if (bitmap == null)
			throw new IllegalArgumentException("not an image");
		return new GameIcon(bitmap);
	}

	/**
	 * Loads an image from the class path, e.g. "/res/p.png".
	 */
	public static GameIcon load(String path) throws IOException {
		// A path starting with / is read from the class path root; without it, the path is
		// relative to this class's package.
		InputStream in = GameIcon.class.getResourceAsStream(path);
		if (in == null)
			throw new IOException("no resource " + path);
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null)
				throw new IOException("not an image: " + path);
			return new GameIcon(bitmap);
		} finally {
			// The stream is closed whether decoding succeeds or throws.
			in.close();
		}
	}

	/**
	 * A transparent image to draw into through getGraphics.
	 */
	public static GameIcon createBlank(int width, int height) {
		return new GameIcon(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	public Graphics getGraphics() {
		// Each call makes a fresh Canvas and Graphics over the same bitmap, so translation and
		// clip do not carry over between calls.
		return new Graphics(new android.graphics.Canvas(bitmap), getWidth(), getHeight());
	}

	public GameIcon crop(int x, int y, int width, int height) {
		return new GameIcon(Bitmap.createBitmap(bitmap, x, y, width, height));
	}

	public GameIcon scale(int width, int height) {
		return new GameIcon(Bitmap.createScaledBitmap(bitmap, width, height, true));
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
