/*
 * Background rebuild of MainPage's first menu. It clears owner.reloadThread, then resets and
 * repopulates the page. Both old menus leave children before the first menu is added back, which
 * is then focused, and loading ends.
 */
package com.app.settings;

final class ReloadThread extends Thread {

    private MainPage owner;

    ReloadThread(MainPage owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.reloadThread = null;
        MainPage.reset(owner);
        owner.children.removeElement(owner.firstMenu);
        owner.children.removeElement(owner.secondMenu);
        MainPage.populate(owner);
        owner.addItem(owner.firstMenu);
        owner.firstMenu.active = true;
        if (owner.secondMenu != null) {
            owner.secondMenu.active = false;
        }
        owner.firstMenu.selectFirst();
        GameCenterApp.stopLoading();
    }
}
