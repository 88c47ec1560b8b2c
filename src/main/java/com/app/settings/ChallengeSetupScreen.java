/*
 * Form for sponsoring a challenge. The user steps through a fixed list of hour options and, when
 * rankTypeMode is on, through the static levels list, then confirms or cancels. All controls live
 * in one SelectList whose selectable indices are fixed by build order; onItemAction and update
 * branch on those indices, which shift with rankTypeMode. Confirming runs JoinChallengeThread or
 * JoinDefaultLevelThread in the background. The static returnScreen, targetId and currentLevelId
 * are read here but not set, and currentLevelId must be non-null in rankTypeMode.
 */
package com.app.settings;

import java.util.Vector;

public final class ChallengeSetupScreen extends BaseMenu {
   /**
    * Hour options shown in the duration field. durationIndex stays within 0 to 3 because both
    * arrows check the array bounds before moving.
    */
   private final String[] options = new String[]{"6", "12", "24", "48"};
   public LabelItem durationField;
   private LabelItem levelField;
   private int durationIndex = 0;
   public int levelIndex = 0;
   public static int returnScreen;
   public static String currentLevelId;
   /**
    * Loaded once and kept across instances while rankTypeMode is on; an empty list is fetched again.
    */
   public static Vector levels;
   public static String targetId;
   /**
    * Never changed in this class, so the join threads always read 1 through getTeamSize.
    */
   private int teamSize = 1;
   /**
    * Time of the last accepted confirm. The starting 0 lets the first press through the one-second
    * check.
    */
   private long lastActionTime = 0L;
   private SelectList formList;

   /**
    * Accessor for the join threads, which cannot read the private field.
    */
   static int getTeamSize(ChallengeSetupScreen screen) {
      return screen.teamSize;
   }

   /**
    * Called from a join thread on status 3001. The dialog goes into GameCenterApp.screens[1], the
    * slot MessageDialog clears when it closes.
    */
   static void showLevelResult(ChallengeSetupScreen screen, String message) {
      MessageDialog dialog = new ConfirmDelayDialog(screen);
      dialog.confirmText = "查看";
      dialog.cancelText = "返回";
      dialog.show(message);
      GameCenterApp.screens[1] = dialog;
   }

   public ChallengeSetupScreen() {
      this.caption = "发起挑战";
      this.paintStyle = 2;
      this.levelIndex = 0;
      if ((levels == null || levels.size() == 0) && GameCenterApp.rankTypeMode) {
         levels = GameCenterApp.getGameLevels();
         AppUtil.log("++++++=======" + levels.size());
      }

      this.formList = new SelectList();
      this.formList.setBounds(this.innerLeft, this.innerTop, this.innerWidth, this.innerHeight);
      this.formList.highlightSelected = false;
      this.formList.topPad = 6;
      this.formList.itemGap = 8;
      this.font = AppUtil.defaultFont;
      // The duration field gets a quarter of four fifths of the inner width, i.e. one fifth. For
      // example, innerWidth 200 gives 800, then 160, then 40.
      int scaledWidth = this.formList.innerWidth << 2;
      int fieldWidth = scaledWidth / 5;
      this.formList.appendItem(new MenuItem2(0, "持续时间：", AppUtil.defaultFont));
      this.formList.addWrappedFont("＜", 5876190, AppUtil.defaultFont);
      // Registering the arrow right after appending it makes it selectable index 0, and the right
      // arrow becomes 1. The labels and value fields are not added to selectableItems here.
      this.formList.selectableItems.addElement(this.formList.items.lastElement());
      this.durationField = new LabelItem((String)null, this.font, fieldWidth >> 2);
      this.durationField.text = this.options[this.durationIndex];
      this.formList.addAfterLast(this.durationField);
      this.formList.addRightFont("＞", 5876190, AppUtil.defaultFont);
      this.formList.selectableItems.addElement(this.formList.items.lastElement());
      this.formList.addWrappedFont("小时", 0, AppUtil.defaultFont);
      // In rankTypeMode the level arrows take selectable indices 2 and 3, between the duration
      // arrows and the buttons.
      if (GameCenterApp.rankTypeMode) {
         this.formList.appendItem(new MenuItem2(0, "选择关卡：", AppUtil.defaultFont));
         this.formList.addWrappedFont("＜", 5876190, AppUtil.defaultFont);
         this.formList.selectableItems.addElement(this.formList.items.lastElement());
         AppUtil.log("+++++++++++" + currentLevelId);

         // Picks the last level whose leaderboardId matches currentLevelId. With no match,
         // levelIndex stays 0, so levels must hold at least one entry here.
         for(int index = 0; index < levels.size(); ++index) {
            if (currentLevelId.equals(((ItemTag)levels.elementAt(index)).leaderboardId)) {
               this.levelIndex = index;
            }
         }

         String levelName = ((ItemTag)levels.elementAt(this.levelIndex)).title;
         // The level field is sized to the starting level's title only.
         this.levelField = new LabelItem((String)null, AppUtil.defaultFont, AppUtil.defaultFont.stringWidth(levelName));
         this.levelField.setTextWidth(AppUtil.defaultFont.stringWidth(levelName));
         this.levelField.text = levelName;
         this.formList.addAfterLast(this.levelField);
         this.formList.addRightFont("＞", 5876190, AppUtil.defaultFont);
         this.formList.selectableItems.addElement(this.formList.items.lastElement());
      }

      // Confirm and cancel come last, so their indices are 4 and 5 in rankTypeMode and 2 and 3
      // without it.
      this.formList.appendItem(new MenuItem2(5876190, "确定", this.formList.font));
      this.formList.selectableItems.addElement(this.formList.items.lastElement());
      MenuItem2 cancelButton = new MenuItem2(5876190, "取消", this.formList.font);
      this.formList.addAfterLast(cancelButton);
      cancelButton.x += 10;
      this.formList.selectableItems.addElement(this.formList.items.lastElement());
      this.formList.selectIndex(0);
      this.addItem(this.formList);
      this.formList.active = true;
   }

   @Override
   public final void onItemAction(Object source, int action) {
      super.onItemAction(source, action);
      if (GameCenterApp.rankTypeMode) {
         if (source == this.formList) {
            // Arrow presses change the index only inside the bounds, so left on the first option
            // or right on the last does nothing.
            if (this.formList.selIdx == 0) {
               if (this.durationIndex - 1 >= 0) {
                  --this.durationIndex;
                  this.durationField.text = this.options[this.durationIndex];
               }
            } else if (this.formList.selIdx == 1) {
               if (this.durationIndex + 1 <= this.options.length - 1) {
                  ++this.durationIndex;
                  this.durationField.text = this.options[this.durationIndex];
               }
            } else if (this.formList.selIdx == 2) {
               if (this.levelIndex - 1 >= 0) {
                  --this.levelIndex;
                  this.levelField.text = ((ItemTag)levels.elementAt(this.levelIndex)).title;
               }
            } else if (this.formList.selIdx == 3) {
               if (this.levelIndex + 1 <= levels.size() - 1) {
                  ++this.levelIndex;
                  this.levelField.text = ((ItemTag)levels.elementAt(this.levelIndex)).title;
               }
            } else if (this.formList.selIdx == 4) {
               // ignore repeated confirms within one second
               if (System.currentTimeMillis() - this.lastActionTime >= 1000L) {
                  this.lastActionTime = System.currentTimeMillis();
                  GameCenterApp.startLoading();
                  (new JoinChallengeThread(this)).start();
               }
            } else if (this.formList.selIdx == 5) {
               GameCenterApp.instance.pendingCommand = returnScreen;
            }
         }
      } else if (source == this.formList) {
         if (this.formList.selIdx == 0) {
            if (this.durationIndex - 1 >= 0) {
               --this.durationIndex;
               this.durationField.text = this.options[this.durationIndex];
            }
         } else if (this.formList.selIdx == 1) {
            if (this.durationIndex + 1 <= this.options.length - 1) {
               ++this.durationIndex;
               this.durationField.text = this.options[this.durationIndex];
            }
         } else if (this.formList.selIdx == 2) {
            if (System.currentTimeMillis() - this.lastActionTime >= 1000L) {
               this.lastActionTime = System.currentTimeMillis();
               GameCenterApp.startLoading();
               (new JoinDefaultLevelThread(this)).start();
            }
         } else if (this.formList.selIdx == 3) {
            GameCenterApp.instance.pendingCommand = returnScreen;
         }
      }

   }

   @Override
   public final void update() {
      super.update();
      // Up/down keys jump whole rows using the rank-type grouping (0-1, 2-3, 4-5; without
      // rankTypeMode 2-3 is the last row). keyAction 6 moves down a row and 1 moves up.
      if (this.formList.selIdx <= 1 && AppCanvas.keyAction == 6) {
         this.formList.selectIndex(2);
      } else if (this.formList.selIdx > 1 && this.formList.selIdx <= 3 && AppCanvas.keyAction == 1) {
         this.formList.selectIndex(0);
      } else if (GameCenterApp.rankTypeMode && this.formList.selIdx > 1 && this.formList.selIdx <= 3 && AppCanvas.keyAction == 6) {
         this.formList.selectIndex(4);
      } else if (this.formList.selIdx > 3 && this.formList.selIdx <= 5 && AppCanvas.keyAction == 1) {
         this.formList.selectIndex(2);
      }

      this.formList.update();
   }

   @Override
   public final void onBack() {
      GameCenterApp.instance.pendingCommand = returnScreen;
   }

   @Override
   public final void onShow() {
      super.onShow();
   }

   @Override
   public final void onHide() {
      super.onHide();
   }
}
