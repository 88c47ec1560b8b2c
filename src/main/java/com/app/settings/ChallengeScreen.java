/*
 * Challenge hub with a start-challenge button, two user stats fetched once, a two-tab row and,
 * below it, either the paged arena list or the paged result list. The constructor fetches the
 * first arena page synchronously. Later page changes set challengePage or recordPage and hand the
 * fetch and rebuild to StartChallengeThread or RefreshRecordsThread, which call back into the load
 * and build methods. update moves focus between the button, the tab row and the lists through the
 * focusable and active flags. onItemAction launches, views or deletes challenges.
 */
package com.app.settings;

import java.util.Vector;

/**
 * One list sits under the tab row and is swapped between the arena list (tab 0) and the record
 * list (tab 1). Only one of the two is in children at a time.
 */
public final class ChallengeScreen extends BaseMenu {
   public ItemList challengeList;
   public ItemList recordList;
   private ButtonItem challengeButton;
   private ItemList tabList;
   private Vector challenges;
   private Vector records;
   private int contentY;
   /**
    * Pages are 1-based. After each fetch, challengePage and recordPage are overwritten with the
    * page the fetch reported, so the next step counts from the page shown.
    */
   private int challengePage = 1;
   private int challengePageSize = 10;
   private int recordPage = 1;
   private int recordPageSize = 10;
   private String winRate = "";
   private String honorPoints = "";
   /**
    * Copies of GameCenterApp.pageCount and currentPage, taken right after each fetch because every
    * request shares those static fields. The build methods pass them to layoutList.
    */
   private int challengePageCount;
   private int challengeCurrentPage;
   private int recordPageCount;
   private int recordCurrentPage;

   public ChallengeScreen() {
      this.caption = "挑战";
      this.paintStyle = 2;
      // Entries 2 and 3 of the returned array are the two stats shown, so the array needs at least
      // four entries. The stats are not refreshed later.
      String[] userStats = GameCenterApp.getUserChallenger();
      this.winRate = userStats[2];
      this.honorPoints = userStats[3];
      // The first arena page is fetched here, on the constructing thread, because
      // buildChallengeList below reads challenges and the page fields.
      this.loadChallenges();
      this.font = AppUtil.defaultFont;
      // contentY is a running y cursor: each row adds its height plus a 2-pixel gap, and the list
      // starts at the final value. With innerTop 30 and a 16-pixel stat row, the button sits at
      // 32, the stats at 55, the tab row at 73 and the list at 98.
      this.contentY = this.innerTop;
      this.contentY += 2;
      this.challengeButton = new ButtonItem("发起挑战", AppUtil.buttonFont, AppUtil.buttonFont.stringWidth("发起挑战"));
      this.challengeButton.style = 1;
      // Centred: with innerWidth 200 and a 60-pixel button, x is innerLeft + 70.
      this.challengeButton.x = this.innerLeft + (this.innerWidth - this.challengeButton.width) / 2;
      this.challengeButton.y = this.contentY;
      this.challengeButton.height = 21;
      this.challengeButton.focusable = false;
      this.addItem(this.challengeButton);
      this.contentY += this.challengeButton.height;
      this.contentY += 2;
      MenuItem2 winRateItem = new MenuItem2(0, "胜率:" + this.winRate, AppUtil.defaultFont);
      MenuItem2 honorItem = new MenuItem2(0, "荣誉点数:" + this.honorPoints, AppUtil.defaultFont);
      winRateItem.x = this.innerLeft + 6;
      winRateItem.y = this.contentY;
      // Right-aligned, with the same 6-pixel margin the win-rate item has on the left.
      honorItem.x = this.innerLeft + this.innerWidth - honorItem.width - 6;
      honorItem.y = this.contentY;
      this.addItem(winRateItem);
      this.addItem(honorItem);
      this.contentY += winRateItem.height;
      this.contentY += 2;
      // Tab 0 is the arena list and tab 1 the result list. The row starts active on tab 0, which
      // matches the arena list added below.
      this.tabList = this.addButtonRow("竞技场", "查看战果", this.innerLeft, this.contentY, this.innerWidth, 25, 6);
      this.tabList.active = true;
      this.tabList.selectFirst();
      this.contentY += 25;
      this.buildChallengeList();
      this.addItem(this.challengeList);
      this.challengeButton.focusable = false;
      // The arena list stays inactive until the user moves down from the tab row in update.
      this.challengeList.active = false;
   }

   /**
    * Runs on the caller's thread, whether that is the constructor, the delete handling or
    * StartChallengeThread.
    */
   private void loadChallenges() {
      this.challenges = GameCenterApp.getChallengerArena(this.challengePage, this.challengePageSize);
      this.challengePageCount = GameCenterApp.pageCount;
      this.challengeCurrentPage = GameCenterApp.currentPage;
      this.challengePage = this.challengeCurrentPage;
   }

   /**
    * Gives StartChallengeThread access to the private loadChallenges.
    */
   static void refreshChallengers(ChallengeScreen screen) {
      screen.loadChallenges();
   }

   /**
    * Same fetch-then-copy steps as loadChallenges, for result pages. In this code only
    * RefreshRecordsThread calls it.
    */
   static void loadRecords(ChallengeScreen screen) {
      screen.records = GameCenterApp.getChallengerResults(screen.recordPage, screen.recordPageSize);
      screen.recordPageCount = GameCenterApp.pageCount;
      screen.recordCurrentPage = GameCenterApp.currentPage;
      screen.recordPage = screen.recordCurrentPage;
   }

   /**
    * The caller has already changed challengePage. The thread fetches that page, rebuilds the
    * arena list and calls stopLoading.
    */
   private void startChallengeRefresh() {
      GameCenterApp.startLoading();
      (new StartChallengeThread(this)).start();
   }

   private void startRecordsRefresh() {
      GameCenterApp.startLoading();
      (new RefreshRecordsThread(this)).start();
   }

   @Override
   public final void onItemAction(Object source, int action) {
      super.onItemAction(source, action);
      if (source == this.challengeButton) {
         GameCenterApp.instance.pendingCommand = 1;
      } else if (source == this.tabList) {
         // Both lists are removed before the new one is added, so children holds only one
         // whichever tab was shown. Tab 0 rebuilds from the challenges already held, with no
         // fetch.
         if (this.tabList.selIdx == 0) {
            this.children.removeElement(this.recordList);
            this.children.removeElement(this.challengeList);
            this.buildChallengeList();
            this.children.addElement(this.challengeList);
            this.challengeList.active = false;
            if (this.recordList != null) {
               this.recordList.active = false;
            }
         } else if (this.tabList.selIdx == 1) {
            // Results are fetched the first time tab 1 is chosen, and the thread leaves the list
            // active on its first row. Later visits rebuild from the held records and leave the
            // list inactive with no selection until the user moves down.
            if (this.recordList == null) {
               this.startRecordsRefresh();
            } else {
               this.children.removeElement(this.challengeList);
               this.children.removeElement(this.recordList);
               this.buildRecordList();
               this.children.addElement(this.recordList);
               if (this.challengeList != null) {
                  this.challengeList.active = false;
               }

               this.recordList.active = false;
               this.recordList.selectIndex(-1);
            }
         }
      } else if (source == this.challengeList) {
         MenuItem2 selected = this.challengeList.getSelectedItem();
         ContactInfo challenge;
         switch(selected.kind) {
         case 0:
            TextAreaListItem listItem = (TextAreaListItem)this.challengeList.getSelectedItem();
            // selIdx indexes challenges directly because the build appends one row per challenge,
            // in order, before any page items.
            challenge = (ContactInfo)this.challenges.elementAt(this.challengeList.selIdx);
            // Button 0 launches the game for both type 5 and type 0, with the leaderboardId as the
            // level id. Button 1 is "view" for type 5 and refuse/delete for type 0.
            if (listItem.textArea.selIdx == 0) {
               // Challenge types other than 5 and 0 get no action from either button.
               if (challenge.challengerType == 5) {
                  GameCenterApp.challengerId = challenge.challengerId;
                  GameCenterApp.resumeGame();
                  String levelId = challenge.leaderboardId;
                  GameCenterApp.leaderboardId = levelId;
                  AppUtil.log("....................levelId:" + levelId);
                  GameCenterApp.challengeBack.startChallenge(levelId);
               } else if (challenge.challengerType == 0) {
                  GameCenterApp.challengerId = challenge.challengerId;
                  GameCenterApp.resumeGame();
                  String pendingLevelId = challenge.leaderboardId;
                  GameCenterApp.leaderboardId = pendingLevelId;
                  AppUtil.log("....................levelId:" + pendingLevelId);
                  GameCenterApp.challengeBack.startChallenge(pendingLevelId);
               }
            } else if (listItem.textArea.selIdx == 1) {
               AppUtil.log("...............xiang xi ye............");
               if (challenge.challengerType == 5) {
                  AppUtil.log("this is  challengerType55555555555555555");
                  ChallengeRecordsScreen.selectedChallenge = challenge;
                  GameCenterApp.instance.pendingCommand = 112;
               } else if (challenge.challengerType == 0) {
                  // deleteChallenger is called, and the challenge is removed from both the held
                  // vector and the list, so row indexes keep matching challenges.
                  GameCenterApp.deleteChallenger(challenge.challengerId);
                  this.challenges.removeElementAt(this.challengeList.selIdx);
                  this.challengeList.removeSelected();
                  // When the last row of a page is deleted, the previous page is fetched (or page
                  // 1 again) and the list is rebuilt, active, with its first row selected. For
                  // example, deleting the only row on page 3 loads page 2.
                  if (this.challenges.size() == 0) {
                     if (this.challengePage > 1) {
                        --this.challengePage;
                     }

                     this.loadChallenges();
                     this.children.removeElement(this.challengeList);
                     this.buildChallengeList();
                     this.addItem(this.challengeList);
                     this.challengeList.selectIndex(0);
                     this.challengeList.active = true;
                  }
               }
            }
            break;
         case 1:
            // Kind 1 is the page control row. The entry matching the previous-page label steps
            // back and any other entry steps forward. The page number changes before the refresh
            // thread starts because the thread reads it.
            TextAreaListItem pageItem = (TextAreaListItem)selected;
            if (pageItem.textArea.selIdx != -1) {
               MenuItem2 pageButton = (MenuItem2)pageItem.textArea.selectableItems.elementAt(pageItem.textArea.selIdx);
               if (pageButton.text.equals("上一页")) {
                  AppUtil.log("...prePage");
                  --this.challengePage;
                  this.startChallengeRefresh();
               } else {
                  AppUtil.log("...nextPage");
                  ++this.challengePage;
                  this.startChallengeRefresh();
               }
            }
            break;
         case 2:
         // Kinds 2, 3 and 4, and any other kind, do nothing.
         case 3:
         case 4:
         default:
            return;
         }
      } else if (source == this.recordList) {
         MenuItem2 selectedRecord = this.recordList.getSelectedItem();
         switch(selectedRecord.kind) {
         case 0:
            this.recordList.getSelectedItem();
            // Only type 5 results react, opening their ChallengeRecordsScreen. Other results have
            // no button in their row.
            ContactInfo record = (ContactInfo)this.records.elementAt(this.recordList.selIdx);
            if (record.challengerType == 5) {
               ChallengeRecordsScreen.selectedChallenge = record;
               GameCenterApp.instance.pendingCommand = 112;
            }
            break;
         case 1:
            TextAreaListItem recordPageItem = (TextAreaListItem)selectedRecord;
            if (recordPageItem.textArea.selIdx != -1) {
               MenuItem2 recordPageButton = (MenuItem2)recordPageItem.textArea.selectableItems.elementAt(recordPageItem.textArea.selIdx);
               if (recordPageButton.text.equals("上一页")) {
                  AppUtil.log("...prePage");
                  --this.recordPage;
                  this.startRecordsRefresh();
               } else {
                  AppUtil.log("...nextPage");
                  ++this.recordPage;
                  this.startRecordsRefresh();
               }
            }
         }
      }

   }

   @Override
   public final void update() {
      super.update();
      // The branches are checked in order, so the button's focusable flag wins over the tab row's
      // active flag, which in turn wins over either list.
      if (this.challengeButton.focusable) {
         // This branch reads actionValue while the others read keyAction. Value 6 returns focus to
         // the tab row, and 8 is passed to the button's update.
         switch(AppCanvas.actionValue) {
         case 6:
            this.challengeButton.focusable = false;
            this.tabList.active = true;
            return;
         case 7:
         default:
            return;
         case 8:
            this.challengeButton.update();
            return;
         }
      } else if (this.tabList.active) {
         // The tab row updates before the key is checked. Key 1 moves focus up to the button, and
         // 6 moves it into the list of the selected tab.
         this.tabList.update();
         switch(AppCanvas.keyAction) {
         case 1:
            this.challengeButton.focusable = true;
            this.tabList.active = false;
            return;
         case 6:
            if (this.tabList.selIdx == 0) {
               this.challengeButton.focusable = false;
               this.tabList.active = false;
               this.challengeList.active = true;
               this.challengeList.selectFirst();
            } else if (this.tabList.selIdx == 1) {
               this.challengeButton.focusable = false;
               this.tabList.active = false;
               this.recordList.active = true;
               this.recordList.selectFirst();
            }
            break;
         default:
            return;
         }
      } else if (this.challengeList != null && this.challengeList.active) {
         // Up on the first row, or on an empty list, gives focus back to the tab row and clears
         // the selection. Every other key goes to the list.
         if (AppCanvas.keyAction == 1 && (this.challengeList.selIdx == 0 || this.challengeList.items.size() == 0)) {
            this.tabList.active = true;
            this.challengeList.active = false;
            ((TextAreaListItem)this.challengeList.getSelectedItem()).textArea.active = false;
            this.challengeList.selIdx = -1;
            this.challengeList.scrollToSelection();
         } else {
            this.challengeList.update();
         }
      } else if (this.recordList != null && this.recordList.active) {
         // Same rule for the result list.
         if (AppCanvas.keyAction == 1 && (this.recordList.selIdx == 0 || this.recordList.items.size() == 0)) {
            this.tabList.active = true;
            this.recordList.active = false;
            ((TextAreaListItem)this.recordList.getSelectedItem()).textArea.active = false;
            this.recordList.selIdx = -1;
            this.recordList.scrollToSelection();
         } else {
            this.recordList.update();
         }
      }

   }

   /**
    * Each call builds a new list. Callers remove the old one from children first, so only one
    * list is shown.
    */
   public final void buildChallengeList() {
      this.challengeList = new HighlightList();
      this.challengeList.setWidth(this.innerWidth);
      this.challengeList.dismissOnEmpty = true;
      this.challengeList.active = false;
      // With the screen as listener, list actions arrive in onItemAction with this list as the
      // source.
      this.challengeList.listener = this;

      for(int index = 0; index < this.challenges.size(); ++index) {
         ContactInfo challenge = (ContactInfo)this.challenges.elementAt(index);
         TextAreaListItem listItem = new TextAreaListItem();
         listItem.width = this.challengeList.innerWidth;
         SelectList textArea = new SelectList();
         textArea.rightPad = 5;
         textArea.bottomPad = 2;
         textArea.topPad = 2;
         textArea.font = AppUtil.defaultFont;
         textArea.clipped = false;
         listItem.bindTextArea(textArea);
         AppUtil.addWrappedText(textArea, challenge.content, textArea.innerWidth, 0);
         AppUtil.log("challenge.challengerUid" + challenge.challengerUid);
         AppUtil.log("GameCommunity.user.UID" + GameCenterApp.userInfo.userId);
         String firstLabel;
         String secondLabel;
         MenuItem2 secondButton;
         MenuItem2 firstButton;
         // Row buttons are added to the inner selectableItems in order, so the row's selIdx 0 and
         // 1 are the first and second button. Types other than 0 and 5 get text only.
         switch(challenge.challengerType) {
         case 0:
            // own challenges can be continued or deleted, others accepted or refused
            if (challenge.challengerUid.equals(GameCenterApp.userInfo.userId)) {
               firstLabel = "继续";
               secondLabel = "删除";
            } else {
               firstLabel = "应战";
               secondLabel = "拒绝";
            }

            firstButton = new MenuItem2(5876190, firstLabel, textArea.font);
            secondButton = new MenuItem2(5876190, secondLabel, textArea.font);
            textArea.appendItem(firstButton);
            // The buttons are shifted 6 and 10 pixels right of where appendItem and addAfterLast
            // place them.
            firstButton.x += 6;
            textArea.addAfterLast(secondButton);
            secondButton.x += 10;
            textArea.selectableItems.addElement(firstButton);
            textArea.selectableItems.addElement(secondButton);
            break;
         case 5:
            firstButton = new MenuItem2(5876190, "参加", textArea.font);
            secondButton = new MenuItem2(5876190, "查看", textArea.font);
            textArea.appendItem(firstButton);
            firstButton.x += 6;
            textArea.addAfterLast(secondButton);
            secondButton.x += 10;
            textArea.selectableItems.addElement(firstButton);
            textArea.selectableItems.addElement(secondButton);
         }

         textArea.active = false;
         // Each row starts with its first button selected, so confirming a row without moving acts
         // on button 0.
         textArea.selectIndex(0);
         listItem.bindTextArea(textArea);
         this.challengeList.appendItem(listItem);
         listItem.bindTextArea(textArea);
      }

      // An empty page gets one placeholder sized frameWidth / 40, e.g. 6 for a 240-pixel frame. It
      // gets no layoutList pass with the page numbers.
      if (this.challenges.size() == 0) {
         byte emptySize = (byte)(this.frameWidth / 40);
         this.challengeList.appendItem(AppUtil.emptyItem(this.challengeList.innerWidth, emptySize));
      } else {
         AppUtil.layoutList(this.challengeList, this.frameWidth, this.challengePageCount, this.challengeCurrentPage);
      }

      // The list extends 25 pixels below the area bottom: its height is innerHeight + 25 -
      // contentY.
      this.challengeList.setBounds(this.innerLeft, this.contentY, this.innerWidth, this.innerHeight + 25 - this.contentY);
      this.challengeList.active = false;
   }

   /**
    * Same layout as the arena list, but only type 5 records get a single "view" button.
    */
   public final void buildRecordList() {
      this.recordList = new HighlightList();
      this.recordList.setWidth(this.innerWidth);
      this.recordList.dismissOnEmpty = true;
      this.recordList.active = false;
      this.recordList.listener = this;

      for(int index = 0; index < this.records.size(); ++index) {
         ContactInfo record = (ContactInfo)this.records.elementAt(index);
         TextAreaListItem listItem = new TextAreaListItem();
         // Row width comes from challengeList, so challengeList must already exist; the
         // constructor builds it first.
         listItem.width = this.challengeList.innerWidth;
         SelectList textArea = new SelectList();
         textArea.rightPad = 5;
         textArea.bottomPad = 2;
         textArea.topPad = 2;
         textArea.font = AppUtil.defaultFont;
         textArea.clipped = false;
         listItem.bindTextArea(textArea);
         AppUtil.addWrappedText(textArea, record.content, textArea.innerWidth, 0);
         // Only type 5 gets the single view button, which matches onItemAction reacting only to
         // type 5 results.
         if (record.challengerType == 5) {
            MenuItem2 viewButton = new MenuItem2(5876190, "查看", textArea.font);
            viewButton.x += 6;
            textArea.appendItem(viewButton);
            textArea.selectableItems.addElement(viewButton);
         }

         textArea.active = false;
         textArea.selectIndex(0);
         listItem.bindTextArea(textArea);
         this.recordList.appendItem(listItem);
         listItem.bindTextArea(textArea);
         this.recordList.listener = this;
      }

      if (this.records.size() == 0) {
         byte emptySize = (byte)(this.frameWidth / 40);
         this.recordList.appendItem(AppUtil.emptyItem(this.recordList.innerWidth, emptySize));
      } else {
         AppUtil.layoutList(this.recordList, this.frameWidth, this.recordPageCount, this.recordCurrentPage);
      }

      // Same bounds as the arena list, so switching tabs swaps one list for the other in the same
      // place.
      this.recordList.setBounds(this.innerLeft, this.contentY, this.innerWidth, this.innerHeight + 25 - this.contentY);
      this.recordList.active = false;
   }

   @Override
   public final void onBack() {
      GameCenterApp.instance.pendingCommand = 0;
   }
}
