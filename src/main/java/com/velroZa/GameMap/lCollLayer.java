/*
 * Holds a grid of byte cells that marks solid areas on a map. The inherited width and height hold
 * column and row counts, not pixels. Cells are written through setCell or markArea and read
 * through getCell, which returns 0 off the grid. Both collision tests turn a pixel rectangle into
 * the cell range that covers it, clamp that range to the grid and report true at the first cell
 * holding exactly 1. Painting outlines every visible cell above 0.
 */
package com.velroZa.GameMap;

import com.calrero.api.ui.Graphics;
import com.app.game.config.GameConfig;
import com.velroZa.lGame.lLayer;

public class lCollLayer extends lLayer {
	public lCollLayer(int width, int height, int cellWidth, int cellHeight) {
		super(lLayer.TYPE_COLLISION);

		this.width = width;
		this.height = height;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;

		// Indexed [column][row], so cells.length is the column count and cells[0].length the row
		// count.
		this.cells = new byte[this.width][this.height];
	}

	@Override
	public boolean collidesWith(lLayer layer) {
		boolean result = false;
		// For example, left 25, top 5, span 10x10 and 16-pixel cells give columns 1 to 2 (35 / 16)
		// and row 0 only.
		int startCol = layer.getLeft() / this.cellWidth;
		int startRow = layer.getTop() / this.cellHeight;
		int endCol = (layer.getLeft() + layer.getSpanWidth()) / this.cellWidth;
		int endRow = (layer.getTop() + layer.getSpanHeight()) / this.cellHeight;

		if (startCol < 0)
			startCol = 0;

		if (startRow < 0)
			startRow = 0;

		if (endCol >= this.width)
			endCol = this.width - 1;

		if (endRow >= this.height)
			endRow = this.height - 1;

		for (int i = startRow; i <= endRow; ++i)
			for (int j = startCol; j <= endCol; ++j) {
				if (this.getCell(j, i) != 1)
					continue;
				result = true;

				return result;
			}

		return result;
	}

	public void setCell(int col, int row, int value) {
		if ((col >= 0 && col < cells.length) && (row >= 0 && row < cells[0].length))
			cells[col][row] = (byte) value;
	}

	@Override
	public void paintAt(Graphics g, int x, int y) {
		int drawX = x + this.x;
		int drawY = y + this.y;
		int startCol = 0;
		int startRow = 0;

		if (drawX < 0) {
			// Skips whole off-screen columns: drawX -40 with 16-pixel cells gives startCol 2 and
			// drawX -8, so the first drawn column is partly clipped.
			startCol += -drawX / this.cellWidth;
			drawX += startCol * this.cellWidth;
		}

		if (drawY < 0) {
			startRow += -drawY / this.cellHeight;
			drawY += startRow * this.cellHeight;
		}

		// Covers the screen plus one extra column for the partial one, then is clamped to the
		// grid.
		int endCol = (GameConfig.screenWidth - drawX) / this.cellWidth + 1 + startCol;
		int endRow = (GameConfig.screenHeight - drawY) / this.cellHeight + 1 + startRow;
		int cellX;
		if (endCol > this.width)
			endCol = this.width;

		if (endRow > this.height)
			endRow = this.height;

		g.setColor(0);
		int row = startRow;
		while (row < endRow) {

			cellX = drawX;
			int column = startCol;
			while (column < endCol) {
				if (this.cells[column][row] > 0)
					g.drawRect(cellX, drawY, this.cellWidth, this.cellHeight);

				cellX += this.cellWidth;
				column++;
			}

			drawY += this.cellHeight;
			row++;
		}
	}

	@Override
	public void paint(Graphics g) {
		this.paintAt(g, 0, 0);
	}

	@Override
	public boolean collidesRect(int x, int y, int width, int height) {
		boolean result = false;
		int startCol = x / this.cellWidth;
		int startRow = y / this.cellHeight;
		int endCol = (x + width) / this.cellWidth;
		int endRow = (y + height) / this.cellHeight;

		if (startCol < 0)
			startCol = 0;

		if (startRow < 0)
			startRow = 0;

		if (endCol >= this.width)
			endCol = this.width - 1;

		if (endRow >= this.height)
			endRow = this.height - 1;

		for (int i = startRow; i <= endRow; ++i)
			for (int j = startCol; j <= endCol; ++j) {
				if (this.getCell(j, i) != 1)
					continue;
				result = true;

				return result;
			}

		return result;
	}

	/**
	 * Pixel values are truncated to whole cells, so width 40 with 16-pixel cells marks 2 columns.
	 * The area must lie inside the grid, since these indices are not checked and out-of-range ones
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public void markArea(int x, int y, int width, int height) {
		int cox = x / this.cellWidth;
		int coy = y / this.cellHeight;
		int w = width / this.cellWidth;
		int h = height / this.cellHeight;
		for (int i = cox; i < cox + w; ++i)
			for (int j = coy; j < coy + h; ++j)
				this.cells[i][j] = 1;
	}

	public int getCell(int col, int row) {
		int result = 0;

		if ((col >= 0 && col < cells.length) && (row >= 0 && row < cells[0].length))
			result = cells[col][row];

		return result;
	}

	private byte[][] cells;

	public int cellWidth;

	public int cellHeight;
}
