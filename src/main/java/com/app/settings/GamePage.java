package com.app.settings;

/**
 * What startApp shows while the recommended games load. Only 返回游戏 works here: there is no
 * module menu in this mode.
 */
final class GamePage extends BaseMenu {

	GamePage(GameCenterApp owner) {
		paintStyle = 2;
		caption = "精品推荐";
	}

	@Override
	public final void update() {
		if (AppCanvas.keyAction == 98) {
			GameCenterApp.resumeGame();
		}
	}

	@Override
	public final void handleMenuTouch() {
		if (AppCanvas.pointerX > width / 2) {
			super.handleMenuTouch();
		}
	}
}
