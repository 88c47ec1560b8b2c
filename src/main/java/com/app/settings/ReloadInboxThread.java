/*
 * Reloads the inbox in the background: clears and refetches inboxMessages, swaps a rebuilt
 * inboxList into the owner's children, focuses its first row, then stops the loading indicator.
 */
package com.app.settings;

final class ReloadInboxThread extends Thread{

	private MessageListScreen owner;
	
	ReloadInboxThread(MessageListScreen owner){
		this.owner = owner;
	}
	
	public void run() {
		MessageListScreen.inboxMessages =null;
		MessageListScreen.reloadMessages(owner);
		
		owner.children.removeElement(owner.inboxList);
		owner.children.removeElement(owner.sysList);
		owner.buildInbox();
		owner.addItem(owner.inboxList);
		if(owner.sysList!=null){
			owner.sysList.active=false;
		}
		owner.inboxList.active = true;
		owner.inboxList.selectFirst();
		GameCenterApp.stopLoading();
	}
}
