/*
 * Shows one page of a challenge's participants for the static selectedChallenge, one row of rank,
 * name and score per UserProfile. Each load takes the old list out of children and builds a new
 * one. The page controls change recordPage by one and reload on a background thread.
 */
package com.app.settings;

import java.util.Vector;

/**
 * selectedChallenge must be set before construction. The constructor fetches the first page; the
 * page controls fetch the others.
 */
public final class ChallengeRecordsScreen extends BaseMenu {
   /**
    * 1-based page to request next. After each fetch it takes the currentPage the fetch reported,
    * so later page steps count from the page actually shown.
    */
   private int recordPage = 1;
   private int pageSize = 10;
   private ItemList recordList;
   public static ContactInfo selectedChallenge;
   private Vector entries;
   private int pageCount;
   private int currentPage;

   public ChallengeRecordsScreen() {
      this.caption = "擂台战况";
      this.paintStyle = 2;
      this.loadPage();
   }

   /**
    * Fetches recordPage and shows it in a new list.
    */
   private void loadPage() {
      int top = this.innerTop;
      // recordList is null on the first call, so nothing is removed. Later calls drop the previous
      // page's list before the new one is added.
      this.children.removeElement(this.recordList);
      // Page info comes from shared fields read right after the fetch. pageCount holds the page
      // count and currentPage the current page.
      this.entries = GameCenterApp.getChallengerSituation(this.recordPage, this.pageSize, selectedChallenge.challengerId);
      this.pageCount = GameCenterApp.pageCount;
      this.currentPage = GameCenterApp.currentPage;
      this.recordPage = this.currentPage;
      this.recordList = new HighlightList();
      this.recordList.setWidth(this.innerWidth);
      this.recordList.dismissOnEmpty = true;
      this.recordList.setBounds(this.innerLeft, top, this.innerWidth, this.innerHeight);
      int size = this.entries.size();

      for(int index = 0; index < size; ++index) {
         UserProfile profile = (UserProfile)this.entries.elementAt(index);
         TextAreaListItem listItem = new TextAreaListItem();
         listItem.width = this.recordList.innerWidth;
         SelectList textArea = new SelectList();
         textArea.rightPad = 5;
         textArea.bottomPad = 2;
         textArea.topPad = 2;
         textArea.font = AppUtil.defaultFont;
         textArea.clipped = false;
         listItem.bindTextArea(textArea);
         // Each row holds two text parts: rank and name first, then the score.
         textArea.addTextKind(profile.rank + ". " + profile.userName, 0);
         textArea.addTextKind("分数:" + profile.score, 0);
         textArea.active = false;
         textArea.selectIndex(0);
         listItem.bindTextArea(textArea);
         this.recordList.appendItem(listItem);
         listItem.bindTextArea(textArea);
      }

      // An empty page gets one placeholder item sized frameWidth / 40, e.g. 6 for a 240-pixel
      // frame. It gets no layoutList pass with the page numbers.
      if (this.entries.size() == 0) {
         this.recordList.appendItem(AppUtil.emptyItem(this.recordList.innerWidth, (byte)(this.frameWidth / 40)));
      } else {
         AppUtil.layoutList(this.recordList, this.frameWidth, this.pageCount, this.currentPage);
      }

      this.addItem(this.recordList);
      this.recordList.active = true;
      this.recordList.selectFirst();
   }

   @Override
   public final void onItemAction(Object source, int action) {
      super.onItemAction(source, action);
      MenuItem2 selected = this.recordList.getSelectedItem();
      // Only kind 1 rows are page controls. The selected entry's text is compared with the
      // previous-page label: a match steps back one page, and any other entry steps forward.
      if (source == this.recordList && selected != null && selected.kind == 1) {
         SelectList pager = ((TextAreaListItem)selected).textArea;
         if (pager.selIdx != -1) {
            this.recordPage += ((MenuItem2)pager.selectableItems.elementAt(pager.selIdx)).text.equals("上一页") ? -1 : 1;
            // The reload runs off the calling thread, and stopLoading follows only after loadPage
            // has replaced the list.
            GameCenterApp.startLoading();
            new Thread() {
               public void run() {
                  ChallengeRecordsScreen.this.loadPage();
                  GameCenterApp.stopLoading();
               }
            }.start();
         }
      }
   }

   @Override
   public final void update() {
      super.update();
      if (this.recordList.active) {
         this.recordList.update();
      }

   }

   @Override
   public final void onBack() {
      GameCenterApp.instance.pendingCommand = 3;
   }
}
