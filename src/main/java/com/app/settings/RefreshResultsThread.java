/*
 * Reloads the current pageIndex off the UI thread and swaps the old resultList in the page's
 * children for a newly built one. It then focuses that list's first item and ends the loading
 * screen that reloadPage started.
 */
package com.app.settings;

final class RefreshResultsThread extends Thread {

    private SearchResultMenu owner;

    RefreshResultsThread(SearchResultMenu owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SearchResultMenu.loadResultsFor(owner);
        owner.children.removeElement(owner.resultList);
        SearchResultMenu.rebuildListFor(owner);
        owner.addItem(owner.resultList);
        owner.resultList.active = true;
        owner.resultList.selectFirst();
        GameCenterApp.stopLoading();
    }
}
