/*
 * Paints the left button of a BaseMenu row, placing it by the owning page's width rather than its
 * own. x starts at menu.width/50 + 2 and the text is centred in the half-width cell, e.g. width
 * 240 gives x 6 and centre 6 + 114 / 2 = 63. Only the selected button gets a fill, white when its
 * row is inactive. paintBackground draws nothing, so this paint alone shows the button.
 */
package com.app.settings;

import com.calrero.api.ui.Graphics;
import com.calrero.api.ui.Texture;

/**
 * 按钮类型 MenuItem2——选中且所在行激活时蓝底白字，否则显示黑字。
 */
final class ItemButton extends MenuItem2 {

    private BaseMenu menu;

    ItemButton(BaseMenu menu, int type, String text, Texture font) {
        super(0, text, font);
        this.menu = menu;
    }

    @Override
    public final void paint(Graphics g) {
        if (owner.getSelectedItem() == this) {
            if (owner.active) {
                // 激活状态下：蓝色填充 + 白字
                g.setColor(3315412);
                g.fillRect((menu.width / 50) + 2, top + 1, width, height - 1);
                g.setColor(16777215);
                g.drawString(text, (menu.width / 50 + 2) +
                        (menu.width / 2 - (menu.width / 50) - 2) / 2,
                        top + ((height - g.getFont().getHeight()) >> 1), 17);
                return;
            }
            // 未激活但有选中：白色填充
            g.setColor(16777215);
            g.fillRect((menu.width / 50) + 2, top + 1, width, height - 1);
        }
        // 默认：黑字
        g.setColor(0);
        g.drawString(text, (menu.width / 50 + 2) +
                (menu.width / 2 - (menu.width / 50) - 2) / 2,
                top + ((height - g.getFont().getHeight()) >> 1), 17);
    }

    @Override
    public final void paintBackground(Graphics g, int color) {}
}
