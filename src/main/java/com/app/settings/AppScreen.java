/*
 * Base screen that draws either a progress bar while animating or its own content otherwise. On
 * each tick it either steps the bar animation or falls through to ScheduledTask.tick, which runs
 * step and any queued command. width and height are copied from AppCanvas when the screen is
 * built.
 */
package com.app.settings;

import com.calrero.api.ui.Graphics;

public abstract class AppScreen extends ScheduledTask {
   public int width;
   public int height;
   private boolean animating;
   private boolean animLooping;
   public static int animLength = 10;
   public static int animFrame;

   public AppScreen() {
      this.width = AppCanvas.screenWidth;
      this.height = AppCanvas.screenHeight;
   }

   public static void flush() {
   }

   public abstract void paintContent(Graphics painter);

   /**
    * Example for a 240×320 screen: margin 8, and a bar 224 wide and 20 high at y 140. With
    * animFrame 4 and animLength 10, the fill is 224*5/10 = 112 pixels.
    */
   protected void paintBackground(Graphics painter) {
      painter.setClip(0, 0, this.width, this.height);
      painter.setColor(0);
      painter.fillRect(0, 0, this.width, this.height);
      painter.setColor(0xff00);
      int margin = this.width / 30;
      int barWidth = this.width - margin - margin;
      int barHeight = this.height / 16;
      int barTop = (this.height >> 1) - barHeight;
      painter.drawRect(margin, barTop, barWidth, barHeight);
      painter.fillRect(margin, barTop, barWidth * (animFrame + 1) / animLength, barHeight);
   }

   public abstract void onSelect(int command);

   public final void paint(Graphics painter) {
      if(this.animating) {
         this.paintBackground(painter);
      } else {
         if(this.lastCommand == -1) {
            AppUtil.log("  myscreen  尚未初始化  !!!!");
            return;
         }

         this.paintContent(painter);
      }

   }

   @Override
   public final void apply(int command) {
      int previous = this.lastCommand;
      this.onSelect(command);
   }

   @Override
   public final void tick() {
      if(this.animating) {
         int previous = this.lastCommand;
         int frame = animFrame;
         // animFrame advances only while animLooping is set; reaching animLength clears both flags
         // and ends the animation.
         if(this.animLooping) {
            ++animFrame;
         }

         if(animFrame >= animLength) {
            this.animating = false;
            this.animLooping = false;
         }
      } else {
         super.tick();
      }

   }
}
