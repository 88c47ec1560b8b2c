/*
 * Confirm handler for a dialog: choice 1 calls FriendScreen.deleteFriend for the owner screen with
 * FriendScreen.selectedUser, and any other choice does nothing.
 */
package com.app.settings;

final class FirstChoiceListener extends MessageDialog {

    private FriendScreen owner;

    FirstChoiceListener(FriendScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        if (choice == 1) {
            FriendScreen.deleteFriend(owner, FriendScreen.selectedUser);
        }
    }
}
