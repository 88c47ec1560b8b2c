package com.app.settings;

/**
 * Logs in for startAppWithChallenge, reads which modules are on and builds the home page; step()
 * shows it once mainPage is set.
 */
final class StartupThread extends Thread {
	private GameCenterApp owner;

	StartupThread(GameCenterApp owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (GameCenterApp.userInfo == null) {
			GameCenterApp.loadUserInfoWithRetry();
		}
		if (GameCenterApp.userInfo != null) {
			GameCenterApp.loadModulesEnabled();
			owner.mainPage = new MainPage();
		} else {
			GameCenterApp.stopLoading();
		}
	}
}
