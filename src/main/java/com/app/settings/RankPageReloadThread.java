/*
 * Runs on its own thread to refetch the overall ranking page for a RankPage, replace any list
 * child with a fresh overall list, focus its first row and end the loading state.
 */
package com.app.settings;

final class RankPageReloadThread extends Thread {
	private RankPage rankPage;

	RankPageReloadThread(RankPage page) {
		this.rankPage = page;
	}

	public final void run() {
		rankPage.overallRows = null;
		RankPage.loadOverallOf(rankPage);
		rankPage.children.removeElement(rankPage.friendMenu);
		rankPage.children.removeElement(rankPage.overallMenu);
		RankPage.rebuildOverallOf(rankPage);
		rankPage.addItem(rankPage.overallMenu);
		if (rankPage.friendMenu != null) {
			rankPage.friendMenu.active = false;
		}

		rankPage.overallMenu.active = true;
		rankPage.overallMenu.selectFirst();
		GameCenterApp.instance.stopLoading();
	}
}
