/*
 * tick calls step, then applies the queued pendingCommand (-1 means none). It clears the command
 * first so apply may queue another, then records it in lastCommand and resets idleTicks. Ticks
 * without a command increment idleTicks.
 */
package com.app.settings;

public abstract class ScheduledTask {
   public int pendingCommand = -1;
   public int lastCommand = 0;
   public int idleTicks;

   public abstract void step();

   public abstract void apply(int command);

   public void tick() {
      this.step();
      if(this.pendingCommand != -1) {
         int command = this.pendingCommand;
         this.pendingCommand = -1;
         this.apply(command);
         this.lastCommand = command;
         System.currentTimeMillis();
         this.idleTicks = 0;
      } else {
         ++this.idleTicks;
      }

   }
}
