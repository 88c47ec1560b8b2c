/*
 * Loads user info if it is missing and then builds the recommend page on the owner. The caller
 * must start this thread, and it calls stopLoading only when user info stays null.
 */
package com.app.settings;

final class RecommendStartupThread extends Thread {
	private GameCenterApp owner;

	RecommendStartupThread(GameCenterApp owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (GameCenterApp.userInfo == null) {
			GameCenterApp.loadUserInfoWithRetry();
		}
		if (GameCenterApp.userInfo != null) {
			owner.recommendPage = new RecommendPage();
		} else {
			GameCenterApp.stopLoading();
		}
	}
}
