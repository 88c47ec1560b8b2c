/*
 * Caches one anti-aliased Paint per text size and measures strings and line metrics with it,
 * falling back to size-based estimates when the font metrics are unusable.
 */
package com.calrero.api.ui;

import java.util.HashMap;
import java.util.Map;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * The font: a text size over an Android Paint.
 */
public class Texture {
	public static final int SIZE_SMALL = 12;
	public static final int SIZE_MEDIUM = 16;
	public static final int SIZE_LARGE = 20;
	private static final Map<Integer, Texture> sizes = new HashMap<Integer, Texture>();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int height;
	private final int ascent;

	private Texture(int size) {
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(size);
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		int measured = metrics.descent - metrics.ascent;
		// Each value falls back on its own: at size 20, a non-positive measured height becomes 20
		// and a non-negative metrics ascent becomes 16, which is 4/5 of 20.
		height = measured > 0 ? measured : size;
		ascent = metrics.ascent < 0 ? -metrics.ascent : size * 4 / 5;
	}

	/**
	 * Each size is built once and shared; the lock keeps two callers from building the same size
	 * twice.
	 */
	public static synchronized Texture get(int size) {
		Texture texture = sizes.get(size);
		if (texture == null) {
			texture = new Texture(size);
			sizes.put(size, texture);
		}
		return texture;
	}

	public static Texture getDefault() {
		return get(SIZE_MEDIUM);
	}

	public int getHeight() {
		return height;
	}

	int getAscent() {
		return ascent;
	}

	/**
	 * Rounds up, so a measured 10.2 px becomes 11; synchronized because the shared Paint is used
	 * here.
	 */
	public synchronized int stringWidth(String text) {
		return (int) Math.ceil(paint.measureText(text));
	}

	public int charWidth(char c) {
		return stringWidth(String.valueOf(c));
	}

	Paint getPaint() {
		return paint;
	}
}
