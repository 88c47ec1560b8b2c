/*
 * Worker thread that fetches the game page named by gamePage, replaces whichever list is shown
 * with a rebuilt game list, focuses its first row and stops the loading indicator.
 */
package com.app.settings;

final class GameListLoader extends Thread
{
	private FriendHomePage page;
	GameListLoader(FriendHomePage page)
	{ this.page = page; }
	public final void run()
	{
		FriendHomePage.loadGamePage(page);
		page.children.removeElement(page.dynamicListView);
		if(page.gameListView != null){
			page.children.removeElement(page.gameListView);
		}
		page.buildGameList();
		page.addItem(page.gameListView);
		page.gameListView.active = true;
		if (page.dynamicListView != null){
			page.dynamicListView.active = false;
		}
		page.gameListView.selectFirst();
		GameCenterApp.stopLoading();
	}
}
