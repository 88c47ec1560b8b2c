/*
 * Message centre screen: a send button, a tab row for inbox and system messages, and one list
 * below them. Inbox data and paging live in static fields that ReplyScreen, MessageDetailScreen
 * and the delete dialogs also read. System messages come as a public page or, after 查看更多, as full
 * paged results. Reloads run on ReloadInboxThread or ReloadSysMsgThread, which fetch through the
 * static helpers here, rebuild the list and swap it into children. update moves focus between the
 * button, the tabs and the active list, and onItemAction handles view, delete, paging and tab
 * switches.
 */
package com.app.settings;

import java.util.Hashtable;
import java.util.Vector;

import com.calrero.api.ui.Canvas;

public final class MessageListScreen extends BaseMenu{
	
	/**
	 * Entries are in the same order as the message rows of inboxList, so a row's selIdx indexes
	 * this vector directly.
	 */
	public static Vector inboxMessages; //首页消息列表数据
	private static Hashtable serverIndexMap; //record name -> index of the locally stored unread message
	/**
	 * Requested inbox page. After each fetch it is replaced by the page the fetch reports, so a
	 * step past either end does not persist.
	 */
	private static int inboxPage=1;
	private static int pageSize=10;
	/**
	 * inboxPageCount holds the page count and inboxCurrentPage the current page from the last inbox fetch. Both go
	 * to AppUtil.layoutList for the page controls.
	 */
	private static int inboxPageCount,inboxCurrentPage;
	
	public ItemList inboxList;
	private int yCursor;
	private ButtonItem sendButton;
	private ItemList tabButton;
	/**
	 * Set by each row action and reset to null before it. The delete dialog and ReplyScreen (its
	 * senderId) read it afterwards.
	 */
	public static ScoreEntry selectedMessage=null;
	public ItemList sysList;
	public static Vector sysMessages;
	public static Vector publicSysMessages;
	/**
	 * System paging is per instance, unlike the static inbox paging, and is refreshed the same way
	 * by loadPageData.
	 */
	private int sysPage=1;
	private int sysPageSize=10;
	/**
	 * false shows publicSysMessages with a trailing 查看更多 row. Only that row sets it to true and
	 * nothing here resets it, so later system reloads fetch sysMessages.
	 */
	private boolean showAll=false;
	private int sysPageCount,sysCurrentPage;
	
	public MessageListScreen(){
		super();
		paintStyle = 2;
		this.caption = "消息";
		
		// Runs on the constructing thread; buildInbox below needs inboxMessages to be non-null.
		loadMessages();
		this.font = AppUtil.defaultFont;
		
		// yCursor steps down by a 2px gap, the 21px button, another 2px gap and the 25px tab row,
		// so the list starts at innerTop + 50.
		yCursor = innerTop;
		yCursor+=2;
		
		this.sendButton = new ButtonItem("发消息", AppUtil.buttonFont, AppUtil.buttonFont.stringWidth("发消息"));
		sendButton.style = 1;
		sendButton.x = this.innerLeft + (this.innerWidth - sendButton.width)/2;
		sendButton.y = yCursor;
		sendButton.height = 21;
		sendButton.active = false;
		this.addItem(sendButton);
		
		yCursor+= sendButton.height;
		yCursor+=2;
		
		tabButton = this.addButtonRow("我的消息", "系统消息", this.innerLeft, yCursor, this.innerWidth, 25, 6);
		yCursor += 25;
		buildInbox();
		this.addItem(inboxList);
		inboxList.active = false;
	}
	
	/**
	 * Fetches one inbox page and syncs unread state with the local index. status == 1 means unread.
	 * New unread messages get a local record. A message the server no longer marks unread, but
	 * whose name is still in the index, is marked unread again.
	 */
	private static void loadMessages(){
		// The fetch leaves its paging result in GameCenterApp.pageCount and currentPage, which are
		// read right after it.
		inboxMessages=GameCenterApp.getMessageList(inboxPage, pageSize);
		inboxPageCount=GameCenterApp.pageCount;
		inboxPage=inboxCurrentPage=GameCenterApp.currentPage;
		Vector msgs = inboxMessages;
		
		AppCanvas.message = "handleMsgs...1";
		AppUtil.log("......handleMsgs..........1");
		// The map is read once before the loop; the containsKey checks in the loop use this
		// snapshot.
		serverIndexMap = AppUtil.loadIndexMap();
		AppUtil.log("......handleMsgs..........2:" + serverIndexMap.size());
		
		int len = msgs.size();
		for(int i=0; i<len; i++){
			ScoreEntry msg = (ScoreEntry)msgs.elementAt(i);
			if(msg.status == 1){
				AppUtil.log("write...1:"+msg.msgId);
				// The loop writes records, so the map is loaded again after the loop to include
				// them.
				AppUtil.writeRecord(msg.msgId);
				AppUtil.log("write...2");
			}else if(serverIndexMap.containsKey(msg.msgId)){
				msg.status = 1;
			}
		}
		serverIndexMap = AppUtil.loadIndexMap();
		AppCanvas.message = "handleMsgs...2";
	}
	
	/**
	 * Removes the first entry whose msgId equals temp's, comparing ids rather than references. It
	 * does nothing when inboxMessages is null or no id matches, and it leaves the rows of
	 * inboxList as they are.
	 */
	public static void removeMessage(ScoreEntry temp){
		if(inboxMessages != null){
			int len = inboxMessages.size();
			for(int i=0; i<len; ++i){
				ScoreEntry se = (ScoreEntry)inboxMessages.elementAt(i);
				if(temp.msgId.equals(se.msgId)){
					inboxMessages.removeElementAt(i);
					break;
				}
			}
		}
	}
	/**
	 * Refetches the page in inboxPage and syncs unread state again; ReloadInboxThread calls it off
	 * the UI thread.
	 */
	static void reloadMessages(MessageListScreen inboxScreen){
		loadMessages();
	}
	
	/**
	 * Works on the static selectedMessage, which onItemAction set when delete was pressed. For an
	 * unread message the local record is also dropped. In both branches nothing is removed if the
	 * server delete fails. Otherwise the entry and the focused row go together, so vector and rows
	 * stay aligned.
	 */
	static void deleteAndRefresh(MessageListScreen inboxScreen, ScoreEntry selMsg){
		if(selectedMessage.status == 1){
			if(GameCenterApp.deleteMessage(selectedMessage.msgId)){
				removeFromServer(selectedMessage.msgId);
				inboxMessages.removeElement(selectedMessage);
				inboxScreen.inboxList.removeSelected();
			}
		}else{
			if(GameCenterApp.deleteMessage(selectedMessage.msgId)){
				inboxMessages.removeElement(selectedMessage);
				inboxScreen.inboxList.removeSelected();
			}
		}
		// Deleting the last row on a page triggers a background fetch of inboxPage, so the list is
		// rebuilt from fresh data.
		if(inboxMessages.size() == 0)
			inboxScreen.startReloadInbox();
	}
	
	/**
	 * Precondition: recName must be a key of serverIndexMap. Otherwise get returns null and
	 * intValue throws NullPointerException. After deleting the stored record it reloads the map so
	 * the removed index is gone.
	 */
	private static void removeFromServer(String recName){
		Integer index = (Integer)serverIndexMap.get(recName);
		AppUtil.deleteServerMessage(index.intValue());
		serverIndexMap = AppUtil.loadIndexMap();
	}
	
	/**
	 * Focus runs as a chain: sendButton, then tabButton, then the list that the chosen tab shows.
	 * Only the element holding focus gets update, so each key is handled once.
	 */
	public void update(){		
		super.update();
		
		if(sendButton.active){
			if(AppCanvas.keyAction == Canvas.DOWN){
				sendButton.active = false;
				tabButton.active = true;
			}else{
				sendButton.update();
			}
		}else if(tabButton.active){
			if(AppCanvas.keyAction == Canvas.UP){
				tabButton.active = false;
				sendButton.active = true;
			}else if(AppCanvas.keyAction == Canvas.DOWN){
				// Tab 0 hands focus to the inbox and tab 1 to the system list; selectFirst focuses
				// the first row.
				if(tabButton.selIdx == 0){
					tabButton.active = false;
					inboxList.active = true;
					inboxList.selectFirst();
				}else if(tabButton.selIdx == 1){
					tabButton.active = false;
					sysList.active = true;
					sysList.selectFirst();
			    }
			}else if (AppCanvas.keyAction == Canvas.LEFT || AppCanvas.keyAction == Canvas.RIGHT){
				tabButton.update();
			}
		}else if(inboxList != null && inboxList.active){
			// && binds tighter than ||, so focus returns to the tabs on UP at row 0, or at any
			// time once the list has no items.
			if(inboxList.selIdx == 0 && AppCanvas.keyAction == Canvas.UP || inboxList.items.size() == 0){
				tabButton.active = true;
				inboxList.active = false;
				((TextAreaListItem) inboxList.getSelectedItem()).textArea.active = false;
				// selIdx -1 leaves no row highlighted before the list scrolls back.
				inboxList.selIdx = -1;
				inboxList.scrollToSelection();
			}else{
				inboxList.update();
			}	
		}else if(sysList != null && sysList.active){
			if(sysList.selIdx == 0 && AppCanvas.keyAction == Canvas.UP || sysList.items.size() == 0){
				tabButton.active = true;
				sysList.active = false;
				((TextAreaListItem) sysList.getSelectedItem()).textArea.active = false;
				sysList.selIdx = -1;
				sysList.scrollToSelection();
			}else{
				sysList.update();
			}	
		}
	}
	/**
	 * Rebuilds inboxList from inboxMessages. Each message gets one TextAreaListItem holding a
	 * SelectList with sender, time, wrapped content and 查看/删除 buttons. Page controls or an
	 * empty-state row follow. Callers remove the old list from children first and add this one
	 * afterwards.
	 */
	public void buildInbox(){
		inboxList = new HighlightList();
		inboxList.setWidth(this.innerWidth);
		inboxList.dismissOnEmpty = true;
		inboxList.listener = this;
		inboxList.active = false;
		for(int i = 0; i<inboxMessages.size(); i++)
		{
			ScoreEntry msg = (ScoreEntry)inboxMessages.elementAt(i);
			TextAreaListItem listItem = new TextAreaListItem();
			listItem.width = inboxList.innerWidth;
			//message content textArea
			SelectList textBox = new SelectList();
			textBox.rightPad = 5;
			textBox.bottomPad = 2;
			textBox.topPad = 2;
			textBox.font = AppUtil.defaultFont;
			textBox.clipped = false;
			listItem.bindTextArea(textBox);
		
			// Unread rows (status 1) differ only by the arrow icon after the sender.
			if(msg.status==1)
			{
				textBox.addTextKind(msg.sender, 0);
				textBox.addAfterLast(new ImageItem(0, GameCenterApp.arrowIcon)); 
				textBox.addRightText(AppUtil.formatTime(msg.date), 0);
				textBox.addTextKind(AppUtil.wrapText(msg.content, textBox.innerWidth, textBox.font), 0);
				MenuItem2 viewButton = textBox.addTextKind("查看", 5876190);
				// 查看 and 删除 are the only selectable items, so the row's textArea.selIdx is 0 for
				// view and 1 for delete, as onItemAction expects.
				textBox.selectableItems.addElement(textBox.items.lastElement());
				MenuItem2 deleteButton = new MenuItem2(5876190, "删除", textBox.font);
				textBox.addAfterLast(deleteButton);
				// Delete starts 10px after the view button's right edge. For example, view at x 4
				// with width 30 puts delete at x 44.
				deleteButton.x = viewButton.x+viewButton.width+10;
				
				textBox.selectableItems.addElement(textBox.items.lastElement());
				textBox.active = false;
			}else{
				textBox.addTextKind(msg.sender, 0);
				textBox.addRightText(AppUtil.formatTime(msg.date), 0);
				textBox.addTextKind(AppUtil.wrapText(msg.content, textBox.innerWidth, textBox.font), 0);
				MenuItem2 viewButton = textBox.addTextKind("查看", 5876190);
				textBox.selectableItems.addElement(textBox.items.lastElement());
				MenuItem2 deleteButton = new MenuItem2(5876190, "删除", textBox.font);
				textBox.addAfterLast(deleteButton);
				deleteButton.x = viewButton.x+viewButton.width+10;
				
				textBox.selectableItems.addElement(textBox.items.lastElement());
				textBox.active = false;
				
				
			}
			
			// Each row starts with 查看 focused.
			textBox.selectIndex(0);
			listItem.bindTextArea(textBox);	
			
			inboxList.appendItem(listItem);
			listItem.bindTextArea(textBox);
		}
		// An empty page gets only the placeholder row, with no page controls.
		if(inboxMessages.size()==0)
		{
			inboxList.appendItem(AppUtil.emptyItem(inboxList.innerWidth , (byte) (this.innerWidth/40)));
		}else
		{
		//pageItem:about page control
			AppUtil.layoutList(inboxList, this.innerWidth, inboxPageCount, inboxCurrentPage); 
		}
		// Height runs from the list top to innerHeight + 25. With innerTop 20 and innerHeight 280,
		// yCursor is 70 and the height is 235.
		inboxList.setBounds(this.innerLeft, this.yCursor, this.innerWidth, this.innerHeight+ 25 - this.yCursor);
		inboxList.active = false;
	}

	public void onItemAction(Object item, int type){
		super.onItemAction(item, type);
		// Cleared on every action, so it holds only the entry picked by the current one.
		selectedMessage=null;
		if(item == inboxList)
		{
			MenuItem2 currentItem=inboxList.getSelectedItem();
			// kind 0 rows are messages and kind 1 rows hold page buttons; any other kind is
			// ignored.
			switch(currentItem.kind){
			case 0:
				TextAreaListItem currentTAItem = (TextAreaListItem)inboxList.getSelectedItem();
				// Message rows come first and in vector order, so the list's selIdx indexes
				// inboxMessages.
				selectedMessage = (ScoreEntry)inboxMessages.elementAt(inboxList.selIdx);
				if(selectedMessage.status==1)
				{//change to read record format
					if(currentTAItem.textArea.selIdx==0)//read selected 
					{
						// Opening an unread message drops its local record and sets status to 0, so
						// it no longer shows as unread.
						removeFromServer(selectedMessage.msgId);
						selectedMessage.status=0;
						// The detail screen's statics are set before command 16 is queued, because
						// its constructor reads currentMessage and viewMode.
						MessageDetailScreen.currentMessage = selectedMessage;
						MessageDetailScreen.nextScreenId=6;
						MessageDetailScreen.viewMode=0;
						GameCenterApp.instance.pendingCommand=16;
					}
					else if(currentTAItem.textArea.selIdx==1)//delete record
					{
						showDeleteConfirm();
					}
				}
				else
				{
					if(currentTAItem.textArea.selIdx==0)//view selected
					{
						MessageDetailScreen.currentMessage = selectedMessage;
						MessageDetailScreen.nextScreenId=6;
						MessageDetailScreen.viewMode=0;
						GameCenterApp.instance.pendingCommand=16;
					}
					else if(currentTAItem.textArea.selIdx==1)//delete record
					{
						showDeleteConfirm();
					}
				}
				
				break;
			case 1:
				//page control
				TextAreaListItem nextTItem = (TextAreaListItem)currentItem;
					if(nextTItem.textArea.selIdx != -1)
					{
						MenuItem2 nextitem = (MenuItem2)nextTItem.textArea.selectableItems.elementAt(nextTItem.textArea.selIdx);
						// Any page button other than 上一页 counts as next page.
						if(nextitem.text.equals("上一页"))
						{
							AppUtil.log("...prePage");
							// inboxPage may step past either end here; the fetch replaces it with
							// the page it reports.
							inboxPage--;
							startReloadInbox();
						}else{
							AppUtil.log("...nextPage");
							inboxPage++;
							startReloadInbox();
						}
					}
				
				
				break;
			default:
				break;
			} 
		}
		else if(item == sysList){
			MenuItem2 currentItem=sysList.getSelectedItem();
			switch(currentItem.kind){
				case 0:
					// Only TextAreaListItem rows open details, so the empty-state item is skipped.
					if(currentItem instanceof TextAreaListItem){//detail view! 
						TextAreaListItem currentTAItem = (TextAreaListItem)sysList.getSelectedItem();
						// showAll picks the same vector that buildSysList used, so sysList.selIdx
						// indexes the rows' data.
						if(this.showAll)
						{
							selectedMessage = (ScoreEntry)sysMessages.elementAt(sysList.selIdx);
						}else{
							selectedMessage = (ScoreEntry)publicSysMessages.elementAt(sysList.selIdx);
						
						}
							MessageDetailScreen.currentMessage = selectedMessage;
							MessageDetailScreen.nextScreenId=6;
							// Mode 1 shows the sender as 系统 with no reply or delete.
							MessageDetailScreen.viewMode=1;
							GameCenterApp.instance.pendingCommand=16;
					}
				break;
				case 1:
					
					TextAreaListItem nextTItem = (TextAreaListItem)currentItem;
						if(nextTItem.textArea.selIdx != -1)
						{
							MenuItem2 nextitem = (MenuItem2)nextTItem.textArea.selectableItems.elementAt(nextTItem.textArea.selIdx);
							if(nextitem.text.equals("上一页"))
							{
								AppUtil.log("...prePage");
								this.sysPage--;
								this.startReloadSysMsgs();
							}else if(nextitem.text.equals("下一页")){
								AppUtil.log("...nextPage");
								this.sysPage++;
								this.startReloadSysMsgs();
							}else if(nextitem.text.equals("查看更多")){
								this.showAll=true;
								this.startReloadSysMsgs();
							}
						}
					break;
				default:
					break;
			} 	
		}
		else if(item == tabButton)
		{
			if(tabButton.selIdx == 0)//load inbox 
				{
					// Both lists are removed so that exactly one list remains in children after
					// the rebuild.
					children.removeElement(inboxList);
					children.removeElement(sysList);
					// The inbox tab rebuilds from the cached inboxMessages without a new fetch.
					buildInbox();
					children.addElement(inboxList);
					inboxList.active = false;
					
					if(sysList != null){
						sysList.active = false;
					}
					return;
				}
			else if(tabButton.selIdx == 1){
					// The first visit to the system tab fetches on a thread; later visits rebuild
					// from the cached public page.
					if(publicSysMessages==null){
						startReloadSysMsgs();
					}else{
						children.removeElement(inboxList);
						children.removeElement(sysList);
						buildSysList();
						children.addElement(sysList);
						sysList.active = false;
						inboxList.active = false;
					}
					return;
			}

		}else if(item == sendButton){	
			AppUtil.log("sendMsgBtn perss");
			GameCenterApp.instance.pendingCommand = 5;
		}
	}
	private void startReloadInbox(){
		// The loading indicator starts here, and the thread stops it once the list is rebuilt.
		GameCenterApp.startLoading();
		new ReloadInboxThread(this).start();
	}
	private void startReloadSysMsgs(){
		GameCenterApp.startLoading();
		new ReloadSysMsgThread(this).start();
	}
	public void onBack(){
		GameCenterApp.instance.pendingCommand = 0;
	}
	/**
	 * The dialog reads selectedMessage when confirmed, so onItemAction sets it before calling
	 * this.
	 */
	private void showDeleteConfirm(){
		MessageDialog dialog = new DeleteConfirmDialog(this);
		dialog.show("确认删除?");
		GameCenterApp.screens[1] = dialog;
	}
	/**
	 * Fetches one system page into the vector that matches showAll and leaves the other vector
	 * cached. It then copies the paging counters, and sysPage becomes the page reported.
	 */
	static void loadPageData(MessageListScreen sysmessageScreen){
		if(sysmessageScreen.showAll){
			sysMessages=GameCenterApp.getSysMessages(sysmessageScreen.sysPage, sysmessageScreen.sysPageSize, sysmessageScreen.showAll);
		}else{
			publicSysMessages = GameCenterApp.getSysMessages(sysmessageScreen.sysPage, sysmessageScreen.sysPageSize, sysmessageScreen.showAll);
		}
		sysmessageScreen.sysPageCount=GameCenterApp.pageCount;
		sysmessageScreen.sysCurrentPage=GameCenterApp.currentPage;
		sysmessageScreen.sysPage=sysmessageScreen.sysCurrentPage;
	}
	static void buildSysListFor(MessageListScreen sysmessageScreen){
		sysmessageScreen.buildSysList();
	}
	static boolean isShowAll(MessageListScreen sysmessageScreen){
		return sysmessageScreen.showAll;
	}
	
	/**
	 * Builds sysList from the vector chosen by showAll. System rows have no buttons. Public mode
	 * always ends with a kind 1 查看更多 row, placed after the placeholder when empty. Full mode ends
	 * with page controls, or with a placeholder when empty.
	 */
	private void buildSysList(){
		sysList = new HighlightList ();
		sysList.setWidth(this.innerWidth);
		sysList.dismissOnEmpty = true;
		sysList.active = false;
		sysList.listener = this;
		Vector temSysMess=null;
		if(this.showAll){
			temSysMess=sysMessages;
		}
		else{
			temSysMess=publicSysMessages;
		}
		// The chosen vector must be non-null. The tab handler builds only when publicSysMessages
		// is set, and reloads fetch before building.
		for(int i = 0; i<temSysMess.size(); i++)
		{
			ScoreEntry msg = (ScoreEntry)temSysMess.elementAt(i);
			TextAreaListItem listItem = new TextAreaListItem();
			listItem.width = sysList.innerWidth;
			//message content textArea
			SelectList textBox = new SelectList();
			textBox.rightPad = 5;
			textBox.bottomPad = 2;
			textBox.topPad = 2;
			textBox.font = AppUtil.defaultFont;
			textBox.clipped = false;
			listItem.bindTextArea(textBox);
			
			
				textBox.addTextKind("系统", 0x00);
				// The date string is shown as stored, without formatTime.
				textBox.addRightText(msg.date, 0x00);
				
				textBox.addTextKind(AppUtil.wrapText(msg.content, textBox.innerWidth, textBox.font), 0x00);
				
				textBox.active = false;
				textBox.selectIndex(0);
			listItem.bindTextArea(textBox);
			sysList.appendItem(listItem);
			listItem.bindTextArea(textBox);
			//NOT delete able	
		}
		if(this.showAll){
			if(sysMessages.size()==0){
				sysList.appendItem(AppUtil.emptyItem(sysList.innerWidth , (byte) (this.innerWidth/40)));
			}else{
				//pageItem:about page control
				AppUtil.layoutList(sysList, this.innerWidth, this.sysPageCount, this.sysCurrentPage); 
			}
		}else{
			if(publicSysMessages.size()==0){
				sysList.appendItem(AppUtil.emptyItem(sysList.innerWidth , (byte) (this.innerWidth/40),"没有最新的系统消息，请点击查看更多"));
			}
			TextAreaListItem lastListItem = new TextAreaListItem();
			lastListItem.kind=1;
			lastListItem.width = this.sysList.innerWidth;
			SelectList lastTB = new SelectList();
			lastTB.rightPad = (byte) (this.innerWidth/40);
			lastTB.bottomPad = 2;
			lastTB.topPad = 2;
			lastTB.font = AppUtil.defaultFont;
			lastTB.clipped = false;
			
			lastListItem.bindTextArea(lastTB);
			
				lastTB.addTextLast("");//blank line 
				lastTB.addLeftText("查看更多", 5876190);
				// This link is the only selectable item, so selIdx 0 means 查看更多 in onItemAction.
				lastTB.selectableItems.addElement(lastTB.items.lastElement());
			lastListItem.bindTextArea(lastTB);
			sysList.appendItem(lastListItem);
			lastListItem.bindTextArea(lastTB);
		}
		sysList.setBounds(this.innerLeft, this.yCursor, this.innerWidth, this.innerHeight+ 25 - this.yCursor);
		sysList.active = false;
	}
	
	public void onPause(){
		super.onPause();
	}
	
	public void onResume(){
		super.onResume();
	}
	
}
