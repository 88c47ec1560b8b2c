/*
 * Switches the screen to the friends list off the UI thread. It reloads friends, removes both
 * lists from children and adds a rebuilt friendsMenu alone. It then deactivates requestsMenu if it
 * exists, focuses the first friend and ends the loading screen.
 */
package com.app.settings;

final class SwapToFirstThread extends Thread {

    private FriendScreen owner;

    SwapToFirstThread(FriendScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        FriendScreen.reloadFriendList(owner);
        owner.children.removeElement(owner.friendsMenu);
        owner.children.removeElement(owner.requestsMenu);
        owner.buildFriendList();
        owner.addItem(owner.friendsMenu);
        owner.friendsMenu.active = true;
        if (owner.requestsMenu != null) {
            owner.requestsMenu.active = false;
        }
        owner.friendsMenu.selectFirst();
        GameCenterApp.stopLoading();
    }
}
