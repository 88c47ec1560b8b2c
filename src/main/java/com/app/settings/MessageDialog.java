/*
 * Two-button message box that fills the frame with a background and border. show lays the message
 * and the two buttons out in one SelectList, so it must run after confirmText and cancelText are
 * set and before the first update, which uses that list. Choosing a button sets choice, runs
 * onConfirm for subclasses, then closes the dialog by clearing GameCenterApp.screens[1].
 */
package com.app.settings;

import com.calrero.api.ui.Graphics;

/**
 * Simple message dialog screen
 */
public class MessageDialog extends BaseMenu {
   private SelectList optionList;
   public String confirmText = "确定";
   public String cancelText = "取消";
   /**
    * 0 until a button is chosen, then 1 for the first button and 2 for the other.
    */
   public int choice = 0;


   public MessageDialog() {
      this.setLayout((byte)1);
      this.innerLeft = frameX;
      this.innerTop = frameY;
      this.innerWidth = frameWidth;
      this.innerHeight = frameHeight;
      // no module menu over a dialog: MENU only closes it
      this.buttonLabels[0] = "";

      try {
         Thread.sleep(600L);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

   }

   @Override
   public final void paint(Graphics g) {
      g.setClip(frameX, frameY, frameWidth, frameHeight);
      g.setColor(16777215);
      g.fillRect(frameX, frameY, frameWidth, frameHeight);
      g.setColor(5876190);
      g.drawRect(frameX, frameY, frameWidth - 1, frameHeight - 1);
      g.setColor(0);
   }

   @Override
   public final void onItemAction(Object item, int actionType) {
      if (item == this.optionList) {
         // selIdx 0 counts as the first button; any other index counts as the second.
         if (this.optionList.selIdx == 0) {
            this.choice = 1;
         } else {
            this.choice = 2;
         }

         this.onConfirm();
         // Cleared after onConfirm, so the callback runs while the dialog is still in its slot.
         GameCenterApp.screens[1] = null;
      }

   }

   public final void show(String text) {
      // Text wider than ten elevenths of the area switches to layout 4, otherwise layout 1. For
      // example, innerWidth 220 gives a 200-pixel limit.
      int width = innerWidth * 10 / 11;
      if (AppUtil.defaultFont.stringWidth(text) > width) {
         this.setLayout((byte)4);
      } else {
         this.setLayout((byte)1);
      }

      this.innerLeft = frameX;
      this.innerTop = frameY;
      this.innerWidth = frameWidth;
      this.innerHeight = frameHeight;
      this.optionList = SelectList.fromTextWithFont(text, width, AppUtil.defaultFont);
      this.optionList.font = AppUtil.defaultFont;
      ButtonItem confirmButton = ButtonItem.createButton(this.confirmText, AppUtil.defaultFont);
      this.optionList.appendItem(confirmButton);
      this.optionList.selectableItems.addElement(this.optionList.items.lastElement());
      MenuItem2 cancelButton = ButtonItem.createButton(this.cancelText, AppUtil.defaultFont);
      this.optionList.addAfterLast(cancelButton);
      cancelButton.x += 10;
      this.optionList.selectableItems.addElement(this.optionList.items.lastElement());
      this.optionList.active = true;
      // The first button starts selected.
      this.optionList.selIdx = 0;
      this.addItem(this.optionList);
      // The text, width wide, is centred in the area.
      this.optionList.setBounds(this.innerLeft + (this.innerWidth - width) / 2, this.innerTop + 20, this.innerWidth, this.innerHeight);
   }

   @Override
   public final void update() {
      super.update();
      this.optionList.update();
      // actionValue 8, 99 or 98 closes the dialog without calling onConfirm.
      if (AppCanvas.actionValue == 8 || AppCanvas.actionValue == 99 || AppCanvas.actionValue == 98) {
         GameCenterApp.screens[1] = null;
      }

   }

   @Override
   public final void paintOverlay(Graphics g) {
      super.paintOverlay(g);
   }

   public void onConfirm() {
   }
}
