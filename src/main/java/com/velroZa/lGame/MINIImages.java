/*
 * Declares the common interface of image sets that hold icons and draw tiles from them by index.
 * Each set keeps a type tag fixed at construction, which getType returns.
 */
package com.velroZa.lGame;

import com.calrero.api.ui.Graphics;
import com.calrero.api.ui.GameIcon;

public abstract class MINIImages {
	/**
	 * Type tags passed to the constructor; lTiledImage uses TYPE_TILED_IMAGE.
	 */
	public static final byte TYPE_TILED_IMAGE = 0;

	public static final byte TYPE_SPRITE_IMAGE = 1;

	public MINIImages(byte type) {
		this.type = type;
	}

	public abstract void removeAt(int index);

	public abstract GameIcon get(int index);

	public abstract int getTileWidth(int index);

	public abstract int getTileHeight(int index);

	public abstract void draw(Graphics g, int id, int x, int y);

	public abstract void setPixels(GameIcon image, int[][] palette);

	public abstract void release();

	public final byte getType() {
		return this.type;
	}

	public abstract void add(GameIcon image);

	public abstract void drawTile(Graphics g, int imageIdx, int tileIdx, int x, int y);

	public abstract void clear();

	public abstract int getCount();

	public abstract int getHeight();

	public abstract int getWidth();

	private byte type;
}
