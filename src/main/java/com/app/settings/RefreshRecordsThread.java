/*
 * Background refresh of the results tab. It fetches the current recordPage, removes both lists
 * from the screen's children, then builds and adds a new result list. The new list gets focus on
 * its first row with the arena list inactive, and the loading state is cleared last.
 */
package com.app.settings;

final class RefreshRecordsThread extends Thread {
   private ChallengeScreen screen;

   RefreshRecordsThread(ChallengeScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void run() {
      ChallengeScreen.loadRecords(this.screen);
      this.screen.children.removeElement(this.screen.challengeList);
      this.screen.children.removeElement(this.screen.recordList);
      this.screen.buildRecordList();
      this.screen.addItem(this.screen.recordList);
      this.screen.recordList.active = true;
      if (this.screen.challengeList != null) {
         this.screen.challengeList.active = false;
      }

      this.screen.recordList.selectFirst();
      GameCenterApp.stopLoading();
   }
}
