/*
 * Worker thread that fetches the activity page named by dynamicPage, rebuilds the activity list,
 * swaps it into the page's children, then stops the loading indicator.
 */
package com.app.settings;

final class DynamicListLoader extends Thread
{
	private FriendHomePage page;
	DynamicListLoader(FriendHomePage page)
	{ this.page = page; }

	public final void run()
	{
		FriendHomePage.loadDynamicPage(page);
		page.children.removeElement(page.dynamicListView);
		page.children.removeElement(page.gameListView);
		page.buildDynamicList();
		page.addItem(page.dynamicListView);
		if(page.gameListView != null){
			page.gameListView.active = false;
		}
		GameCenterApp.stopLoading();
	}
}
