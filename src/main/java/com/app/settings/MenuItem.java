/*
 * Draws one menu entry as centred text starting at the horizontal middle of its BaseMenu, with a
 * highlight bar when it is the owner's selected item.
 */
package com.app.settings;

import com.calrero.api.ui.Texture;
import com.calrero.api.ui.Graphics;

final class MenuItem extends MenuItem2 {
   private BaseMenu menu;

   MenuItem(BaseMenu menu, int index, String caption, Texture action) {
      super(0, caption, action);
      this.menu = menu;
   }

   @Override
   public final void paint(Graphics painter) {
      // Selected in an active owner: a coloured bar with white text. Selected in an inactive
      // owner: a white bar, then the same black text used for unselected items.
      if(owner.getSelectedItem() == this) {
         if(owner.active) {
            painter.setColor(3315412);
            painter.fillRect(this.menu.width / 2, this.top + 1, this.width, this.height - 1);
            painter.setColor(16777215);
            // Text is centred vertically: a height of 30 with a 16-pixel font puts the text top at
            // top + 7.
            painter.drawString(this.text, this.menu.width / 2 + this.width / 2, this.top + (this.height - painter.getFont().getHeight() >> 1), 17);
            return;
         }

         painter.setColor(16777215);
         painter.fillRect(this.menu.width / 2, this.top + 1, this.width, this.height - 1);
      }

      painter.setColor(0);
      painter.drawString(this.text, this.menu.width / 2 + this.width / 2, this.top + (this.height - painter.getFont().getHeight() >> 1), 17);
   }

   @Override
   public final void paintBackground(Graphics painter, int position) {
   }
}
