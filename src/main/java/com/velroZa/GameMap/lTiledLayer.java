/*
 * Draws a map from a [columns][rows] grid of short tile codes using one shared tile image set,
 * with the inherited width and height in pixels. A code of 0 or below is left empty. Otherwise its
 * high byte picks the image and its low byte the 1-based tile, and both are handed to the image
 * set's drawTile. paintAt draws only the part of the grid that falls on screen. drawRow and
 * drawColumn draw one strip placed from the strip's own start, and drawAll draws the whole grid
 * from a given point.
 */
package com.velroZa.GameMap;

import com.calrero.api.ui.Graphics;
import com.app.game.config.GameConfig;
import com.velroZa.lGame.lLayer;
import com.velroZa.lGame.lTiledImage;

public class lTiledLayer extends lLayer {
	public lTiledLayer(int columns, int rows, lTiledImage tiledImage) {
		super(lLayer.TYPE_TILED);

		if (tiledImage == null)
			throw new NullPointerException();
		this.tiledImage = tiledImage;
		this.columns = columns;
		this.rows = rows;
		// For example, 20 columns of 16-pixel tiles give a width of 320.
		this.width = this.columns * tiledImage.getWidth();
		this.height = this.rows * tiledImage.getHeight();

		this.tiles = new short[columns][rows];
	}

	public lTiledLayer(int columns, int rows, short[][] grid, lTiledImage tiledImage) {
		super(lLayer.TYPE_TILED);

		if (tiledImage == null || grid == null)
			throw new NullPointerException();

		this.tiledImage = tiledImage;
		this.columns = columns;
		this.rows = rows;
		this.width = this.columns * tiledImage.getWidth();
		this.height = this.rows * tiledImage.getHeight();
		// grid is kept as the tile grid and must be shaped [columns][rows].
		this.tiles = grid;
	}

	public void setTile(int col, int row, short tileIndex) {
		// No bounds check: indices outside the grid throw ArrayIndexOutOfBoundsException, as in
		// getTile.
		this.tiles[col][row] = tileIndex;
	}

	public void drawRow(Graphics g, int destRow, int numColumns, int startColumn, int row) {
		for (int i = startColumn; i < startColumn + numColumns; ++i) {
			short n = 0;

			// Cells outside the grid are skipped, so a strip may start or end off the map without
			// failing.
			if (row < 0 || row >= this.rows || i < 0 || i >= this.columns)
				continue;
			n = this.tiles[i][row];

			// high byte selects the image, low byte is the 1-based tile index in it
			if (n >= 1)
				this.tiledImage.drawTile(g,
						(n & 0xFF00) >> 8, (n & 0xFF) - 1,
						this.tiledImage.getWidth() * (i - startColumn), this.tiledImage.getHeight() * destRow);
		}
	}

	@Override
	public void release() {
		// After this the grid is gone, and any later draw or tile access throws
		// NullPointerException.
		this.tiles = null;
	}

	@Override
	public void paintAt(Graphics g, int x, int y) {
		int startColumn = 0;
		int startRow = 0;
		int drawX = x + this.x;
		int drawY = y + this.y;

		if (drawX < 0) {
			// Same culling as the screen: drawX -40 with 16-pixel tiles skips 2 columns and starts
			// drawing at -8.
			startColumn += -drawX / this.tiledImage.getWidth();
			drawX += startColumn * this.tiledImage.getWidth();
		}

		if (drawY < 0) {
			startRow += -drawY / this.tiledImage.getHeight();
			drawY += startRow * this.tiledImage.getHeight();
		}

		// One extra column and row cover the partly visible edge; both are clamped to the grid
		// below.
		int endColumn = (GameConfig.screenWidth - drawX) / this.tiledImage.getWidth() + 1 + startColumn;
		int endRow = (GameConfig.screenHeight - drawY) / this.tiledImage.getHeight() + 1 + startRow;

		endColumn = endColumn > this.columns ? this.columns : endColumn;
		endRow = endRow > this.rows ? this.rows : endRow;
		for (int i = startRow; i < endRow; ++i) {
			int tileX = drawX;

			for (int j = startColumn; j < endColumn; ++j) {
				// For example, code 0x0203 draws tile index 2 of image 2.
				short n = this.tiles[j][i];

				if (n > 0)
					this.tiledImage.drawTile(g,
							(n & 0xFF00) >> 8, (n & 0xFF) - 1, tileX, drawY);
				tileX += this.tiledImage.getWidth();
			}

			drawY += this.tiledImage.getHeight();
		}
	}

	/**
	 * destColumn positions the column horizontally, while rows are placed from 0 at startRow.
	 */
	public void drawColumn(Graphics g, int destColumn, int numRows, int column, int startRow) {
		for (int i = startRow; i < startRow + numRows; ++i) {
			short n = 0;

			if (column < 0 || column >= this.columns || i < 0 || i >= this.rows)
				continue;
			n = this.tiles[column][i];

			if (n >= 1)
				this.tiledImage.drawTile(g,
						(n & 0xFF00) >>> 8, (n & 0xFF) - 1,
						destColumn * this.tiledImage.getWidth(), this.tiledImage.getHeight() * (i - startRow));
		}
	}

	@Override
	public void paint(Graphics g) {
		this.paintAt(g, 0, 0);
	}

	public void drawAll(Graphics g, int x, int y) {
		for (int i = 0; i < this.rows; ++i) {
			int tileX = x;

			for (int j = 0; j < this.columns; ++j) {
				short n = this.tiles[j][i];

				if (n > 0)
					this.tiledImage.drawTile(g,
							(n & 0xFF00) >> 8, (n & 0xFF) - 1, tileX, y);
				tileX += this.tiledImage.getWidth();
			}

			y += this.tiledImage.getHeight();
		}
	}

	public short getTile(int col, int row) {
		return this.tiles[col][row];
	}

	private short[][] tiles;

	private int columns;

	private int rows;

	private lTiledImage tiledImage = null;
}
