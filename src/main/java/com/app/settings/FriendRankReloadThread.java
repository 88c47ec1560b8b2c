/*
 * Runs on its own thread to refetch the friend ranking for a RankPage, make a fresh friend list
 * the only list child, leave both lists unfocused and end the loading state.
 */
package com.app.settings;

final class FriendRankReloadThread extends Thread {
	private RankPage rankPage;

	FriendRankReloadThread(RankPage page) {
		this.rankPage = page;
	}

	public final void run() {
		rankPage.friendRows = null;
		RankPage.loadFriendsOf(rankPage);
		rankPage.children.removeElement(rankPage.overallMenu);
		rankPage.children.removeElement(rankPage.friendMenu);
		RankPage.buildFriendMenuOf(rankPage);
		rankPage.addItem(rankPage.friendMenu);
		if (rankPage.overallMenu != null) {
			rankPage.overallMenu.active = false;
		}
		rankPage.friendMenu.active = false;
		GameCenterApp.instance.stopLoading();
	}
}
