/*
 * Builds a prompt line, then a form whose selIdx 0, 1 and 2 are the content field, send and back.
 * Choosing the field hands its text to the shared input view. Sending checks that the text is
 * non-blank and free of special characters, encodes it and sends it, then queues returnScreenId.
 */
package com.app.settings;

import com.calrero.api.ui.Canvas;

/**
 * Compose screen. replyMode 9 sends to replyTarget.userId, and 17 replies to
 * MessageListScreen.selectedMessage.senderId. Any other mode shows an empty prompt and the send does
 * nothing. Send and back both go to returnScreenId.
 */
public final class ReplyScreen extends BaseMenu{
	public static int returnScreenId;
	private ItemList replyForm;
	private ButtonItem sendButton;
	private ButtonItem backButton;
	public ScrollItem contentField;
	public static int replyMode;
	public static UserProfile replyTarget;
	public ReplyScreen(){
		super();
		this.caption = "发消息";
		paintStyle = 2;
		this.font = AppUtil.defaultFont;
		int yCursor=this.innerTop;
		yCursor+=6;
		String prompt="";
		// replyMode and replyTarget must be set before construction, because the prompt is fixed
		// here.
		if(replyMode==9){
			prompt="TO"+replyTarget.userName+":";
		}
		else if(replyMode==17){
			prompt="回复:";
		}
		MenuItem2 greeting = new MenuItem2(prompt);
		greeting.align =0; 
		greeting.x=this.innerLeft+6;
		greeting.y=yCursor;
		greeting.width = this.font.stringWidth(greeting.text);
		greeting.height = this.font.getHeight();
		greeting.font = this.font; 
		this.addItem(greeting);
		
		yCursor += this.font.getHeight()+6;
		
		replyForm = new ItemList();
		replyForm.itemGap = 6;
		replyForm.leftPad = 6;
		replyForm.highlightSelected = false;
		replyForm.setBounds(this.innerLeft, yCursor, this.innerWidth, this.innerHeight - yCursor + this.innerTop);
		replyForm.setWidth(this.innerWidth);
		
	
		
		replyForm.dismissOnEmpty = true;
		
		// The width leaves leftPad on both sides (<<1 doubles it) and the height is half of
		// innerHeight. For example, an inner width of 200 with pad 6 gives 188.
		contentField = new ScrollItem(replyForm.innerWidth - (replyForm.leftPad << 1), this.innerHeight >> 1);
		contentField.x = this.innerLeft;
		contentField.y = yCursor;		
		replyForm.appendItem(contentField);
		
		yCursor += contentField.height;
		sendButton = new ButtonItem("发送", font);
		replyForm.appendItem(sendButton);
		backButton = new ButtonItem("返回", font);		
		replyForm.addAfterLast(backButton);
		
		// Centres send, a 20px gap and back. With innerWidth 240 and buttons 40 wide, send sits at
		// innerLeft + 70 and back 60px further right.
		sendButton.x = (innerWidth - (sendButton.width + 20 + backButton.width)) / 2 + this.innerLeft;
		backButton.x = sendButton.x + sendButton.width + 20;
		
		replyForm.selectIndex(0);
		
		this.addItem(replyForm);
	}
	
	public void onItemAction(Object source, int action){
		super.onItemAction(source, action);
		
		if(source == replyForm){
			if(replyForm.selIdx == 0){
				// The current text is passed on through InputForm.savedInfo. The input view mode
				// follows replyMode: 11 for 9, 13 for 17, and no mode for any other value.
				InputForm.savedInfo = this.contentField.text;
				if(replyMode==9){
					GameCenterApp.getInputView().setMode((byte)11);
				}
				if(replyMode==17){
					GameCenterApp.getInputView().setMode((byte)13);
				}
			}else if(replyForm.selIdx == 1){
				// Send acts only while sendButton has focus. The flag is cleared before sending,
				// so a repeated action during the send is ignored.
				if(sendButton.focused){
					// Null, empty or whitespace-only text shows a toast and sends nothing.
					if(this.contentField.text == null || "".equals(this.contentField.text.trim())){
						GameCenterApp.showToast("不能为空!");
					}else{
						if (AppUtil.containsSpecialChar(contentField.text)) {
							GameCenterApp.showToast("含有特殊字符");
							return;
						}
						if(replyMode==9){
							AppCanvas.message="sending...begin";
							sendButton.focused=false;
							
							GameCenterApp.sendMessage(this.replyTarget.userId, AppUtil.encodeText(this.contentField.text));
							AppCanvas.message="sending...end";
							GameCenterApp.instance.pendingCommand = returnScreenId;
						}
						else if(replyMode==17){
							AppCanvas.message="sending...begin";
							sendButton.focused=false;
							// The reply goes to the senderId of the static selectedMessage that
							// the list screen picked.
							GameCenterApp.sendMessage(MessageListScreen.selectedMessage.senderId, AppUtil.encodeText(this.contentField.text));
							AppCanvas.message="sending...end";
							GameCenterApp.instance.pendingCommand = returnScreenId;
						}
					}
				}
			}else if(replyForm.selIdx == 2){
				GameCenterApp.instance.pendingCommand = returnScreenId;
			}
		}
		
	}
	
	/**
	 * On the buttons, keys are routed by hand: UP goes back to the field, LEFT and RIGHT move
	 * between send and back, FIRE goes to the form, and other keys are dropped. On the field, the
	 * form gets every key.
	 */
	public void update(){
		super.update();
		if(replyForm.active){
			if(replyForm.selIdx == 1){
				switch (AppCanvas.keyAction) {
				case Canvas.UP:
					replyForm.selectIndex(0);
					break;
				case Canvas.RIGHT:
					replyForm.selectIndex(2);
					break;
				case Canvas.FIRE:
					replyForm.update();
					break;
				}
			}else if(replyForm.selIdx == 2){
				switch(AppCanvas.keyAction){
				case Canvas.UP:
					replyForm.selectIndex(0);
					break;
				case Canvas.LEFT:
					replyForm.selectIndex(1);
					break;
				case Canvas.FIRE:
					replyForm.update();
					break;
				}
			}else{
				replyForm.update();
				replyForm.active = true;
			}
		}
	}
	
	public void onBack(){
		GameCenterApp.instance.pendingCommand = returnScreenId;
	}	
}
