/*
 * Background refresh of RecommendPage. It drops and reloads the entries, replaces the menu in
 * children with a rebuilt one, focuses it and ends loading.
 */
package com.app.settings;

final class RemoveItemThread extends Thread {

    private RecommendPage owner;

    RemoveItemThread(RecommendPage owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.entries = null;
        RecommendPage.loadEntriesOf(owner);
        owner.children.removeElement(owner.menu);
        RecommendPage.buildMenuOf(owner);
        owner.addItem(owner.menu);
        owner.menu.active = true;
        owner.menu.selectFirst();
        GameCenterApp.stopLoading();
    }
}
