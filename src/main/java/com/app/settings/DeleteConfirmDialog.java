/*
 * Confirmation dialog for the inbox list; choice 1 deletes the row MessageListScreen has selected.
 */
package com.app.settings;

final class DeleteConfirmDialog extends MessageDialog{

	private MessageListScreen owner;
	
	DeleteConfirmDialog(MessageListScreen owner){
		this.owner = owner;
	}
	
	public void onConfirm(){
		if(choice == 1){
			owner.deleteAndRefresh(owner, owner.selectedMessage);
		}
	}
}
