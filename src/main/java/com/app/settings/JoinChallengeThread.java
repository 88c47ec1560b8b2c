package com.app.settings;

/**
 * Status "0" starts the game on the chosen level. Status "3001" opens the view/back dialog with
 * the server message. Any other status shows that message as a toast.
 */
final class JoinChallengeThread extends Thread {
   private ChallengeSetupScreen screen;

   JoinChallengeThread(ChallengeSetupScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void run() {
      String levelId = ((ItemTag)ChallengeSetupScreen.levels.elementAt(this.screen.levelIndex)).leaderboardId;
      int teamSize = ChallengeSetupScreen.getTeamSize(this.screen);
      String hours = this.screen.durationField.text.trim();
      ContactInfo result = GameCenterApp.sponsorChallenge(teamSize, hours, ChallengeSetupScreen.targetId, levelId);
      // The loader is cleared before branching, so every outcome, including a null result, ends
      // it.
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
