/*
 * Holds an ordered list of sheet icons, each cut into fixed-size tiles counted row by row.
 * drawTile draws one tile given a sheet index and a tile index within that sheet. draw turns a
 * single running id across all sheets into that pair.
 */
package com.velroZa.lGame;

import com.calrero.api.ui.Graphics;
import com.calrero.api.ui.GameIcon;
import com.velroZa.CommonDefine.MINIVector;

public class lTiledImage extends MINIImages {
	public lTiledImage(int tileWidth, int tileHeight) {
		super(MINIImages.TYPE_TILED_IMAGE);

		this.tiles = new MINIVector();
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
	}

	private int countTiles(int i) {
		GameIcon t = (GameIcon) this.tiles.elementAt(i);
		// Partial tiles at the right or bottom edge are not counted, so a 64x40 sheet of 16x16
		// tiles holds 4 x 2 = 8.
		int nTilesInRow = t.getWidth() / this.tileWidth;
		int nTilesInColumn = t.getHeight() / this.tileHeight;

		return nTilesInRow * nTilesInColumn;
	}

	@Override
	public void removeAt(int i) {
		this.tiles.removeElementAt(i);
	}

	@Override
	public GameIcon get(int i) {
		return (GameIcon) this.tiles.elementAt(i);
	}

	@Override
	public int getTileWidth(int i) {
		return this.tileWidth;
	}

	@Override
	public int getTileHeight(int i) {
		return this.tileHeight;
	}

	@Override
	public void draw(Graphics g, int id, int x, int y) {
		int startIndex = 0;
		int t = 0;
		int i = 0;

		for (i = 0; i < this.tiles.size(); ++i) {
			t = this.countTiles(i);

			// With two 8-tile sheets, id 10 passes the first (startIndex 8) and stops in the
			// second with t = 2, drawing sheet 1, tile 2. An id past the last tile draws nothing.
			if (startIndex + t > id) {
				t = id - startIndex;

				break;
			}

			startIndex += t;
		}

		// no image holds the requested tile
		if (i >= this.tiles.size())
			i = -1;

		if (i != -1)
			this.drawTile(g, i, t, x, y);
	}

	@Override
	public void setPixels(GameIcon image, int[][] palette) {

	}

	@Override
	public void release() {
		this.tiles.removeAllElements();
	}

	@Override
	public void add(GameIcon image) {
		this.tiles.addElement(image);
	}

	@Override
	public void drawTile(Graphics g, int imageIdx, int tileIdx, int x, int y) {
		GameIcon image = (GameIcon) this.tiles.elementAt(imageIdx);
		int nTilesInRow = image.getWidth() / this.tileWidth;
		// Tile 5 in a sheet 4 tiles wide sits at column 1, row 1, so with 16x16 tiles the clip
		// starts at (16, 16).
		int clip_x = tileIdx % nTilesInRow * this.tileWidth;
		int row = tileIdx / nTilesInRow;
		int clip_y = row * this.tileHeight;

		g.drawRegion(image, clip_x, clip_y, this.tileWidth, this.tileHeight, 0, x, y, 0);
	}

	@Override
	public void clear() {
		this.tiles.removeAllElements();
	}

	@Override
	public int getCount() {
		return this.tiles.size();
	}

	@Override
	public int getHeight() {
		return this.tileHeight;
	}

	@Override
	public int getWidth() {
		return this.tileWidth;
	}

	private int tileHeight;

	private int tileWidth;

	private MINIVector tiles;
}
