/*
 * Background sponsor request used when rankTypeMode is off. It sends level id "0" with the team
 * size, the trimmed hours text and targetId, then clears the loading state. Status "0" starts the
 * game, "3001" opens the setup screen's dialog, and anything else becomes a toast. A null reply
 * does nothing.
 */
package com.app.settings;

final class JoinDefaultLevelThread extends Thread {
   private ChallengeSetupScreen screen;

   JoinDefaultLevelThread(ChallengeSetupScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void run() {
      String levelId = "0";
      int teamSize = ChallengeSetupScreen.getTeamSize(this.screen);
      String hours = this.screen.durationField.text.trim();
      ContactInfo result = GameCenterApp.sponsorChallenge(teamSize, hours, ChallengeSetupScreen.targetId, levelId);
      GameCenterApp.stopLoading();
      if (result != null) {
         if ("0".equals(result.status)) {
            GameCenterApp.challengerId = result.challengerId;
            GameCenterApp.resumeGame();
            GameCenterApp.leaderboardId = levelId;
            AppUtil.log("....................levelId:" + levelId);
            GameCenterApp.challengeBack.startChallenge(levelId);
         } else if ("3001".equals(result.status)) {
            ChallengeSetupScreen.showLevelResult(this.screen, result.message);
         } else {
            GameCenterApp.showToast(result.message);
         }
      }

   }
}
