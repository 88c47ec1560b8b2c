/*
 * Background refresh of the arena tab. It fetches the current challengePage, removes both lists
 * from the screen's children, then builds and adds a new arena list. The new list gets focus on
 * its first row with the result list inactive, and the loading state is cleared last.
 */
package com.app.settings;

final class StartChallengeThread extends Thread {
   private ChallengeScreen screen;

   StartChallengeThread(ChallengeScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void run() {
      ChallengeScreen.refreshChallengers(this.screen);
      this.screen.children.removeElement(this.screen.challengeList);
      this.screen.children.removeElement(this.screen.recordList);
      this.screen.buildChallengeList();
      this.screen.addItem(this.screen.challengeList);
      this.screen.challengeList.active = true;
      if (this.screen.recordList != null) {
         this.screen.recordList.active = false;
      }

      this.screen.challengeList.selectFirst();
      GameCenterApp.stopLoading();
   }
}
