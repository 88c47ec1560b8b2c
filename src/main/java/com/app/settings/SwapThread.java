/*
 * Background switch of MainPage to its second menu. It clears owner.pendingSwap, then prepares and
 * finishes the swap with both menus out of children. The second menu is then added with focus, and
 * loading ends.
 */
package com.app.settings;

final class SwapThread extends Thread {

    private MainPage owner;

    SwapThread(MainPage owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.pendingSwap = null;
        MainPage.prepareSwap(owner);
        owner.children.removeElement(owner.firstMenu);
        owner.children.removeElement(owner.secondMenu);
        MainPage.finishSwap(owner);
        owner.addItem(owner.secondMenu);
        if (owner.firstMenu != null) {
            owner.firstMenu.active = false;
        }
        owner.secondMenu.active = true;
        owner.secondMenu.selectFirst();
        GameCenterApp.stopLoading();
    }
}
