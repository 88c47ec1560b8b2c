/*
 * Runs off the UI thread to copy the trimmed nickname and phone texts into SearchResultMenu's
 * static search parameters, with nickname as keyword and phone as category. A null text becomes
 * "". It then queues command 53 and ends the loading screen that AddFriendMenu started.
 */
package com.app.settings;

final class AddFriendThread extends Thread {

    private AddFriendMenu owner;

    AddFriendThread(AddFriendMenu owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        String nickname = "";
        if (owner.nicknameField.text != null) {
            nickname = owner.nicknameField.text.trim();
        }
        if (nickname == null) nickname = "";

        String phone = "";
        if (owner.phoneField.text != null) {
            phone = owner.phoneField.text.trim();
        }

        SearchResultMenu.setSearchParams(nickname, phone);
        GameCenterApp.instance.pendingCommand = 53;
        GameCenterApp.stopLoading();
    }
}
