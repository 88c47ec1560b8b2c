/*
 * Shows one message in full, reading the static currentMessage and viewMode that MessageListScreen
 * sets before it queues command 16. In viewMode 0 it adds sender and time lines, plus reply and
 * delete buttons. In viewMode 1 the sender reads as 系统 and there are no buttons. Reply passes
 * control to ReplyScreen through command 17. Delete opens DetailDeleteConfirmDialog, which calls
 * deleteCurrent.
 */
package com.app.settings;

public final class MessageDetailScreen extends BaseMenu{
	public static ScoreEntry currentMessage;
	public static byte nextScreenId;
	private SelectList messageView;
	public static int viewMode=0;//0: user message with reply and delete, 1: system message
	
	public MessageDetailScreen(){  
		super(); 
		this.caption = "信息详情";
		this.paintStyle = 2;
		try {
			// Construction pauses for 600 ms; an interrupt is only printed and construction goes
			// on.
			Thread.sleep(600);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		int yCursor=this.innerTop;
		messageView =  SelectList.fromText(this.currentMessage.content, this.innerWidth*10/11, 0);
		messageView.font = AppUtil.defaultFont;
		
		if(viewMode==0){
			// insertTextFirst puts each line at the top, so the sender line, inserted second, ends
			// up above the time line.
			messageView.insertTextFirst("时间:"+AppUtil.formatTime(this.currentMessage.date), 0);
			messageView.insertTextFirst("发送者:"+this.currentMessage.sender, 0);
		}else{
			messageView.insertTextFirst("时间:"+AppUtil.formatTime(this.currentMessage.date), 0);
			messageView.insertTextFirst("发送者:系统", 0);
		}
		messageView.setBounds(this.innerLeft, yCursor, this.innerWidth, this.innerHeight);
		
		if(viewMode==0){
			MenuItem2 replyButton = new MenuItem2(5876190, "回复", messageView.font);
			messageView.appendItem(replyButton);
			replyButton.x = this.innerWidth*3/8;
			// Only entries in selectableItems take focus, so reply becomes selIdx 0 and delete
			// becomes selIdx 1, which onItemAction relies on.
			messageView.selectableItems.addElement(messageView.items.lastElement());
			MenuItem2 deleteButton = new MenuItem2(5876190, "删除", messageView.font);
			messageView.addAfterLast(deleteButton);
			deleteButton.x += 10;
			messageView.selectableItems.addElement(messageView.items.lastElement());
		}
		
		this.addItem(messageView);
		messageView.active = true;
		messageView.selIdx = 0;
	}
	static void deleteCurrent(MessageDetailScreen detailScreen){
		// The list entry is removed and command 6 queued only when the server delete reports
		// success; on failure nothing changes.
		if(GameCenterApp.deleteMessage(currentMessage.msgId)){
			MessageListScreen.removeMessage(currentMessage);
			GameCenterApp.instance.pendingCommand= 6;
		}
	}
	public void onItemAction(Object source, int action){
		super.onItemAction(source, action);
		// Mode 1 has no buttons, so its actions are ignored.
		if(source == messageView && viewMode!=1){
			if(messageView.selIdx == 0){
				ReplyScreen.returnScreenId = 16;
				GameCenterApp.instance.pendingCommand = 17;
			}else{
				MessageDialog dialog = new DetailDeleteConfirmDialog(this);
				dialog.show("确认删除?");
				GameCenterApp.screens[1] = dialog;
			}
		}
	}
	
	public void update(){		
		super.update();
		if(messageView.active){
			messageView.active = true;
			messageView.update();
		}
	}
	
	public void onBack(){
		GameCenterApp.instance.pendingCommand = 6;
	}
}
