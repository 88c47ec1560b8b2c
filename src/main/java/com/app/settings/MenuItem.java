package com.app.settings;

import com.app.ui.ItemAction;
import com.app.ui.Painter;

final class MenuItem extends ListItem {
   private BaseMenu menu;

   MenuItem(BaseMenu menu, int index, String caption, ItemAction action) {
      super(0, caption, action);
      this.menu = menu;
   }

   @Override
   public final void paint(Painter painter) {
      // A selected item on an active list gets a filled bar and a white caption. A selected item
      // on an inactive list gets a white bar with a black caption.
      if(ItemList.getSelectedItem() == this) {
         if(ItemList.active) {
            painter.setColor(3315412);
            painter.fillRect(this.menu.contentHeight / 2, this.top + 1, this.width, this.height - 1);
            painter.setColor(16777215);
            // The caption is centred vertically: height 30 with a 16-pixel font puts it 7 pixels
            // below top.
            painter.drawString(this.caption, this.menu.contentHeight / 2 + this.width / 2, this.top + (this.height - painter.getFont().getHeight() >> 1), 17);
            return;
         }

         painter.setColor(16777215);
         painter.fillRect(this.menu.contentHeight / 2, this.top + 1, this.width, this.height - 1);
      }

      painter.setColor(0);
      painter.drawString(this.caption, this.menu.contentHeight / 2 + this.width / 2, this.top + (this.height - painter.getFont().getHeight() >> 1), 17);
   }

   @Override
   public final void paintAt(Painter painter, int position) {
   }
}
