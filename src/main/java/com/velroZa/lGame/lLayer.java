/*
 * Base for map layers, holding a public position, size, type tag and visibility and pause flags.
 * Its default collision treats the layer as the box at getLeft/getTop with
 * getSpanWidth/getSpanHeight and tests it with overlaps. paint always delegates to paintAt at
 * offset 0, 0, so subclasses override paintAt and the collision methods to change behavior.
 */
package com.velroZa.lGame;

import com.calrero.api.ui.Graphics;

public class lLayer {
	/**
	 * Type tags passed by subclasses; the game map layers use TYPE_TILED, TYPE_DATA and
	 * TYPE_COLLISION.
	 */
	public static final int TYPE_TILED = 0;

	public static final int TYPE_SPRITE = 1;

	public static final int TYPE_DATA = 2;

	public static final int TYPE_COLLISION = 3;

	public static final int TYPE_TEXT = 4;

	public static final int TYPE_GROUP = 5;

	public static final int TYPE_CUSTOM_A = 6;

	public static final int TYPE_CUSTOM_B = 7;

	public lLayer(int type) {
		visible = true;
		paused = false;

		this.type = type;
	}

	/**
	 * Rectangles that only touch do not overlap. For example, (0,0,10,10) overlaps neither
	 * (0,-10,10,10) nor (0,10,10,10).
	 */
	public static boolean overlaps(int x1, int y1, int width1, int height1,
			int x2, int y2, int width2, int height2) {
		return ((y2 + height2 > y1) && (y2 < y1 + height1))
				&& ((x2 + width2 > x1) && (x2 < x1 + width1));
	}

	public boolean collidesWith(lLayer b) {
		return overlaps(this.getLeft(), this.getTop(), this.getSpanWidth(),
				this.getSpanHeight(), b.getLeft(), b.getTop(),
				b.getSpanWidth(), b.getSpanHeight());
	}

	public void release() {

	}

	public int getLeft() {
		return this.x;
	}

	public int getTop() {
		return this.y;
	}

	public int getSpanWidth() {
		return this.width;
	}

	public int getSpanHeight() {
		return this.height;
	}

	public void update() {

	}

	public void paintAt(Graphics g, int x, int y) {
		g.setColor(0xff0000);
		// Fills the layer's bounds in red, offset by x and y on top of its own position.
		g.fillRect(this.x + x, this.y + y, this.width, this.height);
	}

	public void paint(Graphics g) {
		this.paintAt(g, 0, 0);
	}

	public boolean collidesRect(int x, int y, int width, int height) {
		return overlaps(this.getLeft(), this.getTop(), this.getSpanWidth(),
				this.getSpanHeight(), x, y, width, height);
	}

	public int getHeight() {
		return this.height;
	}

	public int getType() {
		return this.type;
	}

	public int getWidth() {
		return this.width;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	public void setVisible(boolean visibility) {
		this.visible = visibility;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Shifts relative to the current position, unlike setPosition which replaces it.
	 */
	public void translate(int dx, int dy) {
		this.x += dx;
		this.y += dy;
	}

	public int x;
	public int y;

	public int height;

	public int width;

	public int type;

	public boolean visible;

	public boolean paused;
}
