/*
 * Builds one page on a background thread and makes it the current screen, with the loading state
 * held around the work. The constructor both starts loading and starts the thread, so creating an
 * instance is all a caller does.
 */
package com.app.settings;

final class PageLoadThread extends Thread {
	private GameCenterApp owner;
	private byte mode;

	public PageLoadThread(GameCenterApp owner, byte mode) {
		this.owner = owner;
		this.mode = mode;
		GameCenterApp.startLoading();
		this.start();
	}

	@Override
	public final void run() {

		try {
			// Each known mode builds its page here, off the caller's thread; an unknown mode sets
			// no screen.
			switch (mode) {
			case 7:
				GameCenterApp.setCurrentScreen(new RecommendPage());
				break;
			case 111:
				GameCenterApp.setCurrentScreen(new FriendHomePage());
				break;
			case 5:
				GameCenterApp.setCurrentScreen(new FriendScreen());
				break;
			case 1:
				GameCenterApp.setCurrentScreen(new RankMenuPage());
				break;
			case 6:
				GameCenterApp.setCurrentScreen(new MessageListScreen());
				break;
			case 3:
				GameCenterApp.setCurrentScreen(new ChallengeScreen());
				break;
			case 53:
				GameCenterApp.setCurrentScreen(new SearchResultMenu());
				break;
			case 112:
				GameCenterApp.setCurrentScreen(new ChallengeRecordsScreen());
				break;
			case 32:
				GameCenterApp.setCurrentScreen(new ChallengeSetupScreen());
				break;
			case 2:
				GameCenterApp.setCurrentScreen(new AchievementScreen());
				break;
			case 0:
				GameCenterApp.setCurrentScreen(new MainPage());
				break;
			case 8:
				GameCenterApp.setCurrentScreen(new AccountPage());
				break;
			case 12:
				GameCenterApp.setCurrentScreen(new RankPage());
				break;
			case 11:
				GameCenterApp.setCurrentScreen(new SingleRankPage());
				break;
			case 10:
				GameCenterApp.setCurrentScreen(new SharingPage());
				break;
			}
		} catch (Exception e) {
			// Any Exception from a page constructor or from setCurrentScreen shows a retry toast
			// and prints the trace.
			GameCenterApp.showToast("页面加载失败,请重试");
			e.printStackTrace();

		}
		// Reached after success or a caught Exception, ending the loading state begun in the
		// constructor.
		GameCenterApp.stopLoading();
	}

}
