/*
 * Confirmation dialog for the detail screen; choice 1 deletes the message currently shown.
 */
package com.app.settings;

final class DetailDeleteConfirmDialog extends MessageDialog{

	private MessageDetailScreen owner;
	
	DetailDeleteConfirmDialog(MessageDetailScreen owner){
		this.owner = owner;
	}
	
	public void onConfirm(){
		if(choice == 1){
			owner.deleteCurrent(owner);
		}
		
	}
}
