/*
 * Switches the screen to the requests list off the UI thread. It loads requests, removes both
 * lists from children and adds a rebuilt requestsMenu alone. It then deactivates friendsMenu if it
 * exists, selects the first request and ends the loading screen.
 */
package com.app.settings;

final class SwapToSecondThread extends Thread {

    private FriendScreen owner;

    SwapToSecondThread(FriendScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        FriendScreen.loadRequests(owner);
        owner.children.removeElement(owner.friendsMenu);
        owner.children.removeElement(owner.requestsMenu);
        owner.buildRequestList();
        owner.addItem(owner.requestsMenu);
        owner.requestsMenu.active = true;
        if (owner.friendsMenu != null) {
            owner.friendsMenu.active = false;
        }
        owner.requestsMenu.selectFirst();
        GameCenterApp.stopLoading();
    }
}
