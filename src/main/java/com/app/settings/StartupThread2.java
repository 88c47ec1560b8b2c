package com.app.settings;

final class StartupThread2 extends Thread {
	private GameCenterApp owner;

	StartupThread2(GameCenterApp owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (GameCenterApp.userInfo == null) {
			GameCenterApp.loadUserInfoWithRetry();
		}
		// If userInfo is still null after the retry, only the loading indicator is stopped.
		if (GameCenterApp.userInfo != null) {
			owner.secondPage = new RecommendPage();
		} else {
			GameCenterApp.stopLoading();
		}
	}
}
