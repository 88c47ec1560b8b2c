/*
 * Reloads the system tab in the background: clears the vector matching the owner's showAll and
 * refetches it through loadPageData. It then replaces whichever list was shown with a rebuilt
 * sysList, focuses its first row and stops the loading indicator.
 */
package com.app.settings;

final class ReloadSysMsgThread extends Thread{

	private MessageListScreen owner;
	
	ReloadSysMsgThread(MessageListScreen owner){
		this.owner = owner;
	}
	
	public void run() {
		if(MessageListScreen.isShowAll(owner)){
			MessageListScreen.sysMessages = null;
		}else{
			MessageListScreen.publicSysMessages =null;		
		}
		AppUtil.log("this is reloadSysMsg");
		MessageListScreen.loadPageData(owner);
		AppUtil.log("this is reloadSysMsg");
		
		// Both lists are removed because either tab may have been on screen.
		owner.children.removeElement(owner.inboxList);
		owner.children.removeElement(owner.sysList);
		
		MessageListScreen.buildSysListFor(owner);
		
		owner.addItem(owner.sysList);
		if(owner.inboxList!=null){
			owner.inboxList.active=false;
		}
		owner.sysList.active = true;
		owner.sysList.selectFirst();
		GameCenterApp.stopLoading();
	}
}
