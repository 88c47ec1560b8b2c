package com.game.rpg.unit;

import com.calrero.api.ui.GameIcon;
import com.calrero.api.ui.Graphics;
import com.game.rpg.world.World;

/** A figure of a world at (x, y) with three anchor points; subclasses update and draw it. */
public abstract class FigureUnit {
	public World world;
	public int id, x, y;
	public int[][] anchors = new int[3][2];

	public FigureUnit(World world, int id, int x, int y) {
		this.world = world;
		this.id = id;
		this.x = x;
		this.y = y;
	}

	public void setTopAnchor(int dx, int dy) {
		anchors[0] = new int[]{dx, dy};
	}

	public void setMiddleAnchor(int dx, int dy) {
		anchors[1] = new int[]{dx, dy};
	}

	public void setBottomAnchor(int dx, int dy) {
		anchors[2] = new int[]{dx, dy};
	}

	public abstract void update();

	public abstract void draw(Graphics g, int camX, int camY, int frame, GameIcon image);
}
