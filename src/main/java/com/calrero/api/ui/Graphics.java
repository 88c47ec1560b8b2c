/*
 * Draws onto an Android canvas through one shared Paint, adding the kept translation to each call
 * and forcing full opacity on colours. A clip replaces the one before it because setClip restores
 * the canvas to the save made at construction and saves again. Text and images are placed by
 * anchor bits.
 */
package com.calrero.api.ui;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws on an Android canvas. Colours are 0xRRGGBB; the translation is kept here and added to
 * every call; setClip replaces the clip.
 */
public class Graphics {
	/**
	 * Anchor bits are ORed together; TOP | LEFT is 20, the anchor MenuItem2 draws its text with.
	 */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final android.graphics.Canvas canvas;
	private final int width;
	private final int height;
	/**
	 * Save count taken right after construction. setClip restores to it, so an earlier clip never
	 * narrows a later one.
	 */
	private final int baseSave;
	private final Paint paint = new Paint();
	private int color;
	private int translateX;
	private int translateY;
	/**
	 * Kept in canvas coordinates with the translation included, so a later translate does not move
	 * the clip; the getters subtract the current translation.
	 */
	private int clipX, clipY, clipWidth, clipHeight;
	private Texture font = Texture.getDefault();

	public Graphics(android.graphics.Canvas canvas, int width, int height) {
		this.canvas = canvas;
		this.width = width;
		this.height = height;
		baseSave = canvas.save();
		reset();
	}

	/**
	 * Back to the state a paint starts with: no translation, the whole clip, black, the default
	 * font.
	 */
	public void reset() {
		translateX = translateY = 0;
		setClip(0, 0, width, height);
		setColor(0);
		font = Texture.getDefault();
	}

	public void setColor(int rgb) {
		// Alpha is dropped from color and forced opaque in the paint: 0x80FF0000 gives color
		// 0xFF0000 and paint colour 0xFFFF0000.
		color = rgb & 0xffffff;
		paint.setColor(0xff000000 | color);
	}

	public void setRgbColor(int red, int green, int blue) {
		// Each channel keeps its low 8 bits, so 300 becomes 44.
		setColor((red & 0xff) << 16 | (green & 0xff) << 8 | (blue & 0xff));
	}

	public int getColor() {
		return color;
	}

	public void setFont(Texture font) {
		this.font = font == null ? Texture.getDefault() : font;
	}

	public Texture getFont() {
		return font;
	}

	public void translate(int dx, int dy) {
		translateX += dx;
		translateY += dy;
	}

	public int getTranslateX() {
		return translateX;
	}

	public int getTranslateY() {
		return translateY;
	}

	public int getOffsetX() {
		return translateX;
	}

	public int getOffsetY() {
		return translateY;
	}

	/**
	 * x and y are in translated coordinates. A negative size gives an empty canvas clip, but
	 * getClipWidth and getClipHeight still return the negative value.
	 */
	public void setClip(int x, int y, int w, int h) {
		clipX = x + translateX;
		clipY = y + translateY;
		clipWidth = w;
		clipHeight = h;
		canvas.restoreToCount(baseSave);
		canvas.save();
		canvas.clipRect(clipX, clipY, clipX + Math.max(w, 0), clipY + Math.max(h, 0));
	}

	public void fillFrame(int x, int y, int w, int h) {
		setClip(x, y, w, h);
	}

	public int getClipX() {
		return clipX - translateX;
	}

	public int getClipY() {
		return clipY - translateY;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}

	public void fillRect(int x, int y, int w, int h) {
		if (w <= 0 || h <= 0)
			return;
		paint.setStyle(Paint.Style.FILL);
		x += translateX;
		y += translateY;
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/**
	 * The outline covers w + 1 by h + 1 pixels.
	 */
	public void drawRect(int x, int y, int w, int h) {
		if (w < 0 || h < 0)
			return;
		// Four one-pixel fills: at 0,0 with w 10 and h 5, the edges run along x 0 to 10 and y 0 to
		// 5.
		fillRect(x, y, w + 1, 1);
		fillRect(x, y + h, w + 1, 1);
		fillRect(x, y, 1, h + 1);
		fillRect(x + w, y, 1, h + 1);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		// Half-pixel offsets put the stroke on pixel centres, and the end point is drawn too so
		// that both ends are covered.
		canvas.drawLine(x1 + translateX + .5f, y1 + translateY + .5f, x2 + translateX + .5f, y2 + translateY + .5f, paint);
		canvas.drawPoint(x2 + translateX + .5f, y2 + translateY + .5f, paint);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path path = new Path();
		path.moveTo(x1 + translateX, y1 + translateY);
		path.lineTo(x2 + translateX, y2 + translateY);
		path.lineTo(x3 + translateX, y3 + translateY);
		path.close();
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, paint);
	}

	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		paint.setStyle(Paint.Style.FILL);
		arc(x, y, w, h, startAngle, arcAngle, true);
	}

	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		arc(x, y, w, h, startAngle, arcAngle, false);
	}

	/**
	 * Negating both angles turns them into Android's clockwise sweep: start 0 and arc 90 cover the
	 * upper-right quarter. With center true, the fill closes as a wedge.
	 */
	private void arc(int x, int y, int w, int h, int startAngle, int arcAngle, boolean center) {
		RectF oval = new RectF(x + translateX, y + translateY, x + translateX + w, y + translateY + h);
		// counter-clockwise from three o'clock, as the angles are given
		canvas.drawArc(oval, -startAngle, -arcAngle, center, paint);
	}

	/**
	 * y is the top of the text unless the anchor says BASELINE, BOTTOM or VCENTER.
	 */
	public void drawString(String text, int x, int y, int anchor) {
		if (text == null)
			return;
		Paint textPaint = font.getPaint();
		// The font's Paint is shared, so setting its colour and the drawText that uses it stay
		// under the font's lock.
		synchronized (font) {
			textPaint.setColor(0xff000000 | color);
			int w = font.stringWidth(text);
			x = alignX(x, w, anchor);
			int top;
			// BASELINE wins over BOTTOM, and BOTTOM over VCENTER. drawText wants a baseline, so
			// the ascent is added back; VCENTER with height 16 puts the top 8 above y.
			if ((anchor & BASELINE) != 0)
				top = y - font.getAscent();
			else if ((anchor & BOTTOM) != 0)
				top = y - font.getHeight();
			else if ((anchor & VCENTER) != 0)
				top = y - font.getHeight() / 2;
			else
				top = y;
			canvas.drawText(text, x + translateX, top + font.getAscent() + translateY, textPaint);
		}
	}

	public void drawImage(GameIcon image, int x, int y, int anchor) {
		if (image == null)
			return;
		canvas.drawBitmap(image.getBitmap(), alignX(x, image.getWidth(), anchor) + translateX,
				alignY(y, image.getHeight(), anchor) + translateY, null);
	}

	/**
	 * Transforms: 0 none, 1 mirror and 180 degrees, 2 mirror, 3 180 degrees.
	 */
	public void drawRegion(GameIcon image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		if (image == null || w <= 0 || h <= 0)
			return;
		x = alignX(x, w, anchor) + translateX;
		y = alignY(y, h, anchor) + translateY;
		if (transform == 0) {
			canvas.drawBitmap(image.getBitmap(), new Rect(sx, sy, sx + w, sy + h), new Rect(x, y, x + w, y + h), null);
			return;
		}
		// Moves the region to the origin, flips it, then moves it onto x..x+w. For transform 2,
		// source column sx lands at x + w; transform 1 flips only vertically, and other values
		// draw unflipped.
		Matrix matrix = new Matrix();
		matrix.setTranslate(-sx, -sy);
		boolean mirror = transform == 1 || transform == 2;
		boolean flip = transform == 1 || transform == 3;
		matrix.postScale(mirror != flip ? -1 : 1, flip ? -1 : 1);
		matrix.postTranslate(mirror != flip ? x + w : x, flip ? y + h : y);
		// The clip keeps the rest of the bitmap out, and save and restore leave the clip that
		// setClip made in place.
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
		canvas.drawBitmap(image.getBitmap(), matrix, null);
		canvas.restore();
	}

	private static int alignX(int x, int w, int anchor) {
		// HCENTER is checked before RIGHT: with w 40, HCENTER at x 100 gives 80.
		if ((anchor & HCENTER) != 0)
			return x - w / 2;
		if ((anchor & RIGHT) != 0)
			return x - w;
		return x;
	}

	private static int alignY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0)
			return y - h / 2;
		if ((anchor & BOTTOM) != 0)
			return y - h;
		return y;
	}
}
