package com.emag.open.example;

import com.app.settings.GameCenterApp;
import com.calrero.api.ui.Canvas;
import com.calrero.api.ui.Display;
import com.calrero.api.ui.Graphics;
import com.emag.open.ChallengeBack;
import javax.microedition.midlet.MIDlet;

/**
 * The embedding game's part of the game centre: it registers the app, opens the centre
 * (startAppWithChallenge, or startApp when the system property gamecenter.mode is "recommend"),
 * and plays the level a challenge hands back. On its own screen the left soft key opens the centre
 * again and keys 1, 2 and 3 upload a score, upload a challenge score and unlock achievement 1.
 */
public class GameCenterExample extends MIDlet implements ChallengeBack {
	/** What the game screen shows: the level played or the last server answer. */
	public String status = "";
	private Canvas screen;

	@Override
	public void startApp() {
		if (screen != null) {
			return;
		}
		screen = new Canvas() {
			@Override
			protected void paint(Graphics g) {
				g.setColor(0x203040);
				g.fillRect(0, 0, getWidth(), getHeight());
				g.setColor(0xFFFFFF);
				g.drawString("示例游戏", 20, 20, 20);
				g.drawString(status, 20, 60, 20);
				g.drawString("左软键: 游戏中心  1: 上传成绩  2: 上传挑战成绩  3: 解锁成就", 20, 320, 20);
			}

			@Override
			public void setPendingAction(int keyCode) {
				keyPressed(keyCode);
			}
		};
		screen.setFullScreen(true);
		Display.getDisplay(this).setCurrent(screen);
		GameCenterApp.setAppInfo(0, "demo-key", "demo-secret");
		openCentre();
	}

	private void openCentre() {
		if ("recommend".equals(System.getProperty("gamecenter.mode"))) {
			GameCenterApp.startApp(this);
		} else {
			GameCenterApp.startAppWithChallenge(this, this);
		}
	}

	void keyPressed(final int keyCode) {
		if (keyCode == -6) {
			openCentre();
			return;
		}
		new Thread() {
			public void run() {
				String[] result = null;
				if (keyCode == '1') {
					result = GameCenterApp.uploadScore(1200, "1");
				} else if (keyCode == '2') {
					result = GameCenterApp.uploadChallengeScore(900);
				} else if (keyCode == '3') {
					result = GameCenterApp.unlockAchievement("1");
				}
				if (result != null) {
					status = result[0] + " " + result[1];
					screen.repaint();
				}
			}
		}.start();
	}

	@Override
	public void startChallenge(String levelId) {
		status = "挑战开始: 关卡 " + levelId;
		screen.repaint();
	}

	@Override
	public void pauseApp() {
	}

	@Override
	public void destroyApp(boolean unconditional) {
	}
}
