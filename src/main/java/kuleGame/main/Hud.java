package kuleGame.main;

import com.a.a.text.TextTable;
import com.app.game.config.GameConfig;
import com.app.game.scene.BaseScene;
import com.app.game.training.TrainingMenu;
import com.calrero.api.ui.Canvas;
import com.calrero.api.ui.Graphics;

/**
 * The in-game panel: it takes the screen's place while open, with the tab titles of
 * TextTable.categoryNames and the open tab lit; tab 3 (灵脉) holds TrainingMenu. The back key, or a
 * tap on 返回, closes it and gives the screen back.
 */
public class Hud extends BaseScene {
	public BaseScene under;
	public TextTable texts;
	public TrainingMenu training;
	public int tab = -1;

	public Hud(GameContext game) {
		super(game);
	}

	/** Opens the panel at tab (0..4); row is the row the caller names, unused by the tabs written. */
	public void showPanel(int tab, int row) {
		if (this.tab >= 0) {
			return;
		}
		texts = new TextTable();
		this.tab = tab;
		under = game.screen;
		game.screen = this;
		if (tab == 3) {
			training = new TrainingMenu(texts, game.party);
		}
	}

	public boolean isOpen() {
		return tab >= 0;
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(0x102018);
		g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		for (int i = 0; i < texts.categoryNames.length; i++) {
			g.setColor(i == tab ? 0xFFCC00 : 0x808080);
			g.drawString(texts.categoryNames[i], 64 + i * 128, 10, 17);
		}
		g.setColor(0xFFFFFF);
		g.drawString(texts.equipMessages[4], 630, 330, 24);
		if (training != null) {
			training.paint(g, 200, 0);
		}
	}

	@Override
	public void onKey(int keyCode) {
		if (keyCode == GameConfig.KEY_SOFT_RIGHT && (training == null || !training.onKey(false))) {
			close();
		} else if (training != null && game.getKeyAction(keyCode) == Canvas.FIRE) {
			training.onKey(true);
		}
	}

	@Override
	public void onPointer(int x, int y) {
		onKey(x > 560 && y > 320 ? GameConfig.KEY_SOFT_RIGHT : GameConfig.KEY_OK);
	}

	public void close() {
		gc();
		texts.clear();
		tab = -1;
		game.screen = under;
	}

	@Override
	public void gc() {
		if (training != null) {
			training.gc();
			training = null;
		}
	}
}
