/*
 * Dialog for status 3001. The first button sets pendingCommand to 3, and the other only pauses 600
 * ms before MessageDialog closes.
 */
package com.app.settings;

final class ConfirmDelayDialog extends MessageDialog {
   ConfirmDelayDialog(ChallengeSetupScreen screen) {
   }

   @Override
   public final void onConfirm() {
      if (this.choice == 1) {
         GameCenterApp.instance.pendingCommand = 3;
      } else {
         try {
            Thread.sleep(600L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

      }
   }
}
