/*
 * Runs on its own thread to refetch the current page of a SingleRankPage, rebuild its list in
 * place, focus the first row and end the loading state started by reloadPage.
 */
package com.app.settings;

final class SingleRankReloadThread extends Thread {
	private SingleRankPage singleRankPage;

	SingleRankReloadThread(SingleRankPage page) {
		this.singleRankPage = page;
	}

	public final void run() {
		SingleRankPage.loadRowsOf(this.singleRankPage);
		this.singleRankPage.children.removeElement(this.singleRankPage.singleMenu);
		SingleRankPage.buildMenuOf(this.singleRankPage);
		this.singleRankPage.addItem(this.singleRankPage.singleMenu);
		this.singleRankPage.singleMenu.active = true;
		this.singleRankPage.singleMenu.selectFirst();
		GameCenterApp.instance.stopLoading();
	}
}
