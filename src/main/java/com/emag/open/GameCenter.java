package com.emag.open;

import com.app.settings.GameCenterApp;

public final class GameCenter {

   private GameCenter() {
   }

   /** True once auto registration has given a profile. */
   public static boolean isLoggedIn() {
      return GameCenterApp.userInfo != null;
   }
}
