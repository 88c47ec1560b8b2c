/*
 * Keeps an ordered list of pixel rectangles placed on a cell grid, built by addRect and looked up
 * by index. findHit and findOverlap scan the list in insertion order and return the first matching
 * index, or -1 when none matches. Painting outlines each rectangle in the layer color with its
 * index as a label.
 */
package com.velroZa.GameMap;

import com.calrero.api.ui.Graphics;
import com.velroZa.CommonDefine.MINIVector;
import com.velroZa.lGame.lLayer;

public class lDataLayer extends lLayer {
	public lDataLayer(int r, int g, int b, int cellWidth, int cellHeight) {
		super(lLayer.TYPE_DATA);
		// Packs the components as 0xRRGGBB, so (255, 128, 0) becomes 0xFF8000.
		this.color = r << 16;
		this.color |= g << 8;
		this.color |= b;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
	}

	public int getCenterX(int index) {
		int ret = 0;
		Rectangle r = (Rectangle) rects.elementAt(index);

		if (r == null) {
			ret = 0;
		} else {
			ret = r.x;
			// Integer division, so x 32 and width 45 give 54.
			ret += r.width / 2;
		}

		return ret;
	}

	public int getCenterY(int index) {
		int ret = 0;
		Rectangle r = (Rectangle) rects.elementAt(index);

		if (r == null) {
			ret = 0;
		} else {
			ret = r.y;
			ret += r.height / 2;
		}

		return ret;
	}

	public int findHit(lLayer layer) {
		int result = -1;
		for (int i = 0; i < this.rects.size(); ++i) {
			Rectangle r = (Rectangle) this.rects.elementAt(i);
			// Lets the other layer decide the test, so a collision layer checks its solid cells
			// under each rectangle.
			if (!layer.collidesRect(r.x, r.y, r.width, r.height))
				continue;
			result = i;

			break;
		}

		return result;
	}

	@Override
	public void paintAt(Graphics g, int x, int y) {
		g.setColor(this.color);
		for (int i = 0; i < this.rects.size(); ++i) {
			Rectangle r = (Rectangle) this.rects.elementAt(i);
			g.drawRect(r.x + x + this.x, r.y + y + this.y, r.width, r.height);
			g.drawString("(" + i + ")", r.x + x + this.x, r.y + y + this.y, 0);
		}
	}

	@Override
	public void paint(Graphics g) {
		this.paintAt(g, 0, 0);
	}

	public void addRect(int col, int row, int colSpan, int rowSpan) {
		// Col 2, row 3, span 1x2 with 16x16 cells stores (32, 48, 16, 32).
		this.rects.addElement(new Rectangle(col * this.cellWidth, row * this.cellHeight, colSpan * this.cellWidth, rowSpan * this.cellHeight));
	}

	public int findOverlap(int x, int y, int width, int height) {
		int result = -1;
		for (int i = 0; i < this.rects.size(); ++i) {
			Rectangle r = (Rectangle) this.rects.elementAt(i);
			if (!lLayer.overlaps(x, y, width, height, r.x, r.y, r.width, r.height))
				continue;
			result = i;

			break;
		}

		return result;
	}

	public int getSize() {
		return this.rects.size();
	}

	public Rectangle getRect(int index) {
		return (Rectangle) this.rects.elementAt(index);
	}

	private MINIVector rects = new MINIVector();

	private int color;

	private int cellWidth;

	private int cellHeight;
}
