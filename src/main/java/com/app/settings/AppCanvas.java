/*
 * Runs a full-screen canvas whose frame loop turns queued key codes and pointer events into static
 * input fields, ticks the current AppScreen and repaints it. Key handlers only store
 * pendingAction. Once per frame, run reads it, maps it to action codes and clears it, so a screen
 * sees each key for one tick. Pointer callbacks set pressedFlag and releasedFlag, which run clears
 * after the screen's tick, so they also last one frame. All state is static and is shared between
 * the event callbacks and the thread executing run.
 */
package com.app.settings;

import com.calrero.api.ui.Canvas;
import com.calrero.api.ui.Graphics;
import com.calrero.api.ui.Form;
import javax.microedition.midlet.MIDlet;

public final class AppCanvas extends Canvas implements Runnable {
   public static int scrollX;
   public static int scrollY;
   /**
    * Drag position from the previous pointerDragStart call; it becomes the scroll origin on the
    * next call.
    */
   private static int lastDragX;
   private static AppScreen currentScreen;
   public static short screenWidth;
   public static short screenHeight;
   public static short initialHeight;
   public static boolean paused;
   private static int lastDragY;
   /**
    * Compared with pendingAction at the start of each frame and reset to 0 at the end of it.
    */
   private static int pendingKey;
   public static int actionValue;
   public static int keyAction;
   public static boolean running;
   public static boolean dragging;
   public static boolean pointerDown;
   public static MIDlet midlet;
   public static Graphics graphics;
   public static long frameStartMillis;
   public static long frameDurationMillis;
   public static int frameCounter;
   public static boolean inputReady;
   public static Form popup;
   public static String message;
   public static int lastAction;
   public static int currentKeyCode;
   public static boolean pressedFlag;
   public static boolean holdFlag;
   public static boolean releasedFlag;
   public static int pointerX;
   public static int pointerY;
   public static boolean dragMode;
   /**
    * Key code queued by setPendingAction since the last frame; 0 means none.
    */
   private static int pendingAction;
   public static short repeatCount;
   public static int pointX;
   public static int pointY;
   public static int pointerScreenX;
   public static int pointerScreenY;
   public static int KEY_LEFT_SOFT = -6;
   public static int KEY_RIGHT_SOFT = -7;
   /**
    * Minimum frame length; run sleeps off whatever remains of each 100 ms frame.
    */
   private static int frameDelayMillis = 100;
   public static int pendingCommand = -1;

   public AppCanvas(MIDlet owner) {
      // Height is read before setFullScreen so that onSizeChanged can tell whether the full-screen
      // switch changed it.
      initialHeight = (short)this.getHeight();
      this.setFullScreen(true);
      screenWidth = (short)this.getWidth();
      screenHeight = (short)this.getHeight();
   }

   public static void setScreen(AppScreen screen) {
      currentScreen = screen;
   }

   private int toAction(int key) {
      // Right soft key maps to 98 and left soft key to 99. Zero stays zero; other keys go through
      // getKeyAction.
      return key == 0?0:(key == KEY_RIGHT_SOFT?98:(key == KEY_LEFT_SOFT?99:this.getKeyAction(key)));
   }

   /**
    * Same mapping as toAction; run uses it for keyAction and currentKeyCode.
    */
   private int toActionCode(int key) {
      return key == 0?0:(key == KEY_RIGHT_SOFT?98:(key == KEY_LEFT_SOFT?99:this.getKeyAction(key)));
   }

   @Override
   public final void pause() {
      // Dropping the queued and current keys keeps a key pressed before the pause from firing
      // after resume.
      paused = true;
      currentKeyCode = 0;
      pendingKey = 0;
      pendingAction = 0;
   }

   @Override
   public final void resume() {
      paused = false;
      currentKeyCode = 0;
      pendingKey = 0;
      pendingAction = 0;
   }

   @Override
   public final void paint(Graphics painter) {
      // Nothing is painted while paused or before setScreen. The painter is kept in graphics so
      // other code can draw with it during this paint.
      if(!paused && currentScreen != null) {
         graphics = painter;
         popup = null;
         currentScreen.paint(painter);
         // A two-line notice is drawn in black over the screen whenever
         // GameCenterApp.callingLineId is non-empty.
         if(GameCenterApp.callingLineId != null && !GameCenterApp.callingLineId.equals("")) {
            graphics.setColor(0);
            graphics.drawString("去掉测试号码设置接口后", 0, 20, 0);
            graphics.drawString("此提示自动消失", 0, 40, 0);
         }

      }
   }

   @Override
   public final void setPendingAction(int action) {
      pendingAction = action;
   }

   @Override
   public final void clearAction(int action) {
      // Clears only when the released action is still the queued one, so releasing an older key
      // does not drop a newer press.
      if(action == pendingAction) {
         pendingAction = 0;
         pendingKey = 0;
      }

   }

   @Override
   public final void onKeyRepeated(int keyCode) {
   }

   @Override
   protected final void onSizeChanged(int width, int height) {
      super.onSizeChanged(width, height);
      // Size changes are taken only while screenHeight still equals the height from before
      // full-screen mode; once they differ, later changes are ignored.
      if(initialHeight == screenHeight) {
         screenHeight = (short)height;
         screenWidth = (short)width;
      }

   }

   @Override
   protected final void onPointerPressed(int x, int y) {
      // pressedFlag lasts one frame because run clears it; holdFlag stays true until release.
      pressedFlag = true;
      holdFlag = true;
      pointerScreenX = x;
      pointerScreenY = y;
      pointerX = pointerScreenX;
      pointerY = pointerScreenY;
      AppUtil.log(")))pressed... x:" + pointerScreenX + " y:" + pointerScreenY);
   }

   @Override
   protected final void onPointerReleased(int x, int y) {
      releasedFlag = true;
      holdFlag = false;
      // Releasing after a drag ends drag mode and reports no release, so a drag is not also read
      // as a tap.
      if(dragMode) {
         dragMode = false;
         releasedFlag = false;
      }

      AppUtil.log("released... x:" + x + " y:" + y);
      pointerScreenX = x;
      pointerScreenY = y;
      pointerX = pointerScreenX;
      pointerY = pointerScreenY;
   }

   @Override
   protected final void pointerDragStart(int x, int y) {
      // The first call of a gesture scrolls from the press point; later calls use the previous
      // drag position, so scrollX and scrollY trail x and y by one event.
      if(!dragMode) {
         scrollX = pointX = pointerX;
         scrollY = pointY = pointerY;
         AppUtil.log(")))dragStartX... x:" + pointX + " dragStartY:" + pointY + " pointX:" + pointerScreenX + "  pointY:" + pointerScreenY);
      } else {
         scrollX = lastDragX;
         scrollY = lastDragY;
      }

      lastDragX = x;
      lastDragY = y;
      // a drag only starts once the pointer leaves the press point
      if(!dragMode && !AppUtil.isNear(x, y, pointerX, pointerY, 15)) {
         dragMode = true;
      }

      AppScreen.flush();
   }

   @Override
   public final void run() {
      while(true) {
         // Frames repeat while running is false, and run returns once it is set true; an exception
         // in a frame is printed and the next frame starts.
         if(!running) {
            ++frameCounter;

            try {
               frameStartMillis = System.currentTimeMillis();
               keyAction = 0;
               actionValue = 0;
               lastAction = 0;
               currentKeyCode = 0;
               // A queued action that differs from pendingKey is latched into keyAction and
               // repeatCount is reset. Example: pendingAction -7 (KEY_RIGHT_SOFT) gives keyAction,
               // currentKeyCode, lastAction and actionValue all equal to 98.
               if(pendingKey != pendingAction) {
                  pendingKey = pendingAction;
                  keyAction = this.toActionCode(pendingAction);
                  repeatCount = 0;
               } else if(pendingAction != 0) {
                  ++repeatCount;
               } else {
                  repeatCount = 0;
               }

               currentKeyCode = this.toActionCode(pendingAction);
               lastAction = this.toAction(pendingAction);
               if(keyAction != 0) {
                  actionValue = this.toAction(pendingAction);
               } else {
                  actionValue = 0;
               }

               // Clearing here means a key is seen for one frame unless setPendingAction is called
               // again.
               pendingKey = 0;
               pendingAction = 0;
               if(currentScreen != null) {
                  currentScreen.tick();
               }

               // Pointer flags are cleared after tick, so the screen sees a press or release in
               // one tick only.
               if(pressedFlag) {
                  pressedFlag = false;
               }

               if(releasedFlag) {
                  releasedFlag = false;
               }

               if(!paused) {
                  this.repaint();
                  this.flushRepaint();
               }

               // Pads the frame out to frameDelayMillis, so a frame taking 30 ms sleeps 70 ms;
               // frameDurationMillis is then measured again to include the sleep.
               if((frameDurationMillis = System.currentTimeMillis() - frameStartMillis) < frameDelayMillis) {
                  AppUtil.sleep(frameDelayMillis - frameDurationMillis);
               }

               frameDurationMillis = System.currentTimeMillis() - frameStartMillis;
               continue;
            } catch (Exception e) {
               e.printStackTrace();
               continue;
            }
         }

         return;
      }
   }
}
