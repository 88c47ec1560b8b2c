/*
 * Confirm handler: on choice 1 it deletes FriendScreen.selectedUser through GameCenterApp. Only if
 * that succeeds does it drop the same index from both friends and friendsMenu. When the last
 * friend is gone, the friend list is reloaded and rebuilt in place.
 */
package com.app.settings;

final class SecondChoiceListener extends MessageDialog {

    private FriendScreen owner;

    SecondChoiceListener(FriendScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        if (choice == 1) {
            if (GameCenterApp.deleteFriend(FriendScreen.selectedUser.userId)) {
                // friends is trimmed first, while friendsMenu.selIdx still names the removed
                // entry.
                owner.friends.removeElementAt(owner.friendsMenu.selIdx);
                owner.friendsMenu.removeSelected();
                if (owner.friends.size() == 0) {
                    FriendScreen.reloadFriendList(owner);
                    owner.children.removeElement(owner.friendsMenu);
                    owner.buildFriendList();
                    owner.addItem(owner.friendsMenu);
                }
            }
        }
    }
}
