/*
 * Horizontal button row made by BaseMenu.addButtonRow. It paints a solid band under its items and
 * moves the selection by one for action 2 (back) or 5 (forward), reading AppCanvas.actionValue
 * instead of keyAction when useAltKeys is set. Each step scrolls to the new index and reports it
 * to the listener. Presses are ignored.
 */
package com.app.settings;

import com.calrero.api.ui.Graphics;

/**
 * BaseMenu 的水平按钮行。
 * 固定蓝色背景，支持左右按钮切换。
 */
final class MenuRow extends ItemList {

    MenuRow(BaseMenu menu) {}

    @Override
    public final void paintWithScroll(Graphics g) {
        // 填充蓝色背景
        g.setColor(5876190);
        g.fillRect(originX, originY, width, outerHeight);
        super.paintWithScroll(g);
    }

    @Override
    protected final void updateInput() {
        if (focusedItem != null) {
            focusedItem.update();
        }
        int action = AppCanvas.keyAction;
        // In useAltKeys the step comes from actionValue instead of keyAction.
        if (useAltKeys) {
            action = AppCanvas.actionValue;
        }
        if (action == 2 || action == 5) {
            if (action == 2) {
                selIdx--;
            } else {
                selIdx++;
            }
            scrollToSelection();
            listener.onItemAction(this, selIdx);
        }
    }

    @Override
    public final void pointerPressed() {}
}
