package com.game.core.scene;

import com.app.game.config.GameConfig;
import com.calrero.api.ui.Graphics;
import com.game.core.state.GameState;

import kuleGame.main.GameContext;

/**
 * The area map of a stage: its places on a grid, a line from a place to the next in its link
 * direction (0 up, 1 down, 2 left, 3 right, -1 none), the place the current step leads to in
 * yellow and the current stage in red.
 */
public class StageDataBase {
	static final int CELL_W = 120;

	static final int CELL_H = 60;

	static final int BOX_W = 96;

	static final int BOX_H = 28;

	public GameContext game;

	public int stageId;

	public String[] legendTexts = new String[2];

	private String[] names;

	private int[][] cells;

	private int[] placeIds;

	private int[][] hintSteps;

	private int[][] links;

	private int cols;

	private int rows;

	public StageDataBase(GameContext game, int stageId) {
		this.game = game;
		this.stageId = stageId;
	}

	public void defineMap(String[] names, int[][] cells, int[] placeIds, int[][] hintSteps, int[][] links, int cols,
			int rows) {
		this.names = names;
		this.cells = cells;
		this.placeIds = placeIds;
		this.hintSteps = hintSteps;
		this.links = links;
		this.cols = cols;
		this.rows = rows;
	}

	/** Whether place i is where the current step leads. */
	boolean isDestination(int i) {
		for (int step : hintSteps[i])
			if (step == GameState.progress)
				return true;
		return false;
	}

	public void paint(Graphics g) {
		g.setColor(0x102030);
		g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		if (names == null)
			return;
		int left = (GameConfig.screenWidth - cols * CELL_W) / 2;
		int top = (GameConfig.screenHeight - 40 - rows * CELL_H) / 2;
		g.setColor(0xFFFFFF);
		for (int i = 0; i < names.length; i++) {
			int x = left + cells[i][0] * CELL_W + CELL_W / 2;
			int y = top + cells[i][1] * CELL_H + CELL_H / 2;
			int link = links[i][0];
			int dx = link == 2 ? -CELL_W : link == 3 ? CELL_W : 0;
			int dy = link == 0 ? -CELL_H : link == 1 ? CELL_H : 0;
			if (link >= 0)
				g.drawLine(x, y, x + dx, y + dy);
		}
		for (int i = 0; i < names.length; i++) {
			int x = left + cells[i][0] * CELL_W + (CELL_W - BOX_W) / 2;
			int y = top + cells[i][1] * CELL_H + (CELL_H - BOX_H) / 2;
			g.setColor(placeIds[i] == stageId ? 0xFF0000 : isDestination(i) ? 0xFFFF00 : 0x808080);
			g.fillRect(x, y, BOX_W, BOX_H);
			g.setColor(0);
			g.drawString(names[i], x + BOX_W / 2, y + 6, 17);
		}
		g.setColor(0xFFFF00);
		g.drawString(legendTexts[0], 20, GameConfig.screenHeight - 30, 0);
		g.setColor(0xFF0000);
		g.drawString(legendTexts[1], GameConfig.screenWidth / 2, GameConfig.screenHeight - 30, 0);
	}
}
