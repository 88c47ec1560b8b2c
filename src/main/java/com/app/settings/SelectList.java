/*
 * A list in which only the items also placed in selectableItems can be chosen, by keys or by
 * pointer. Keys step the selection, scroll by 4 when the list is overflowing, or report the
 * selection to the listener. Pointer presses and releases first clear the selection, and
 * updateSelection then hit-tests selectableItems at the pointer. The two factories split text into
 * lines and add one item per line.
 */
package com.app.settings;

import com.calrero.api.ui.Texture;
import java.util.Vector;

public final class SelectList extends ItemList {

    /**
     * Set true in the constructor and never changed here, so update switches on
     * AppCanvas.lastAction instead of actionValue.
     */
    private boolean keyMode;

    public SelectList() {
        this.keyMode = true;
        initList();
        highlightSelected = false;
        handleKeys = false;
        selectableItems = new Vector();
        font = AppUtil.defaultFont;
        handleKeys = false;
    }

    /**
     * Clears both the index and focusedItem, so a pointer event starts with nothing chosen.
     */
    private void resetSelection() {
        selectIndex(-1);
        focusedItem = null;
    }

    @Override
    public final void update() {
        int key = AppCanvas.actionValue;
        if (keyMode) {
            key = AppCanvas.lastAction;
        }
        switch (key) {
            default:
                return;
            case 2:
            case 5:
                // The direction still follows AppCanvas.actionValue: 2 steps back and 5 steps
                // forward.
                if (AppCanvas.actionValue == 2) {
                    selIdx--;
                } else if (AppCanvas.actionValue == 5) {
                    selIdx++;
                }
                scrollToSelection();
                return;
            case 6:
                // Scrolling by 4 happens only when overflowing is set; otherwise the key does
                // nothing.
                if (overflowing) {
                    scrollOffset = ScrollMath.scroll(wrapForward, scrollOffset, 4, height, contentHeight);
                }
                return;
            case 1:
                if (overflowing) {
                    scrollOffset = ScrollMath.scroll(selectFirstIfNone, scrollOffset, -4, height, contentHeight);
                    return;
                }
                return;
            case 8:
                if (listener != null) {
                    // Reports this list and its selected index to the listener; the index is -1
                    // after resetSelection.
                    listener.onItemAction(this, selIdx);
                }
                return;
        }
    }

    @Override
    public final void pointerPressed() {
        resetSelection();
        super.pointerPressed();
    }

    @Override
    public final void pointerReleased() {
        resetSelection();
        super.pointerReleased();
    }

    @Override
    public final void updateSelection() {
        boolean changed = false;
        // A focused item gets the press forwarded before any hit test.
        if (focusedItem != null) {
            AppUtil.log("  " + focusedItem);
            focusedItem.pointerPressed();
        }
        int local_x = 0;
        int local_y = 0;
        // When AppCanvas.pendingCommand is not -1, it is used as the y coordinate and reset to -1.
        // Otherwise the pointer position is taken relative to the graphics offset. In both cases,
        // a point outside the visible area ends the call.
        if (AppCanvas.pendingCommand != -1) {
            local_x = AppCanvas.pointerScreenX - originX;
            local_y = AppCanvas.pendingCommand - originY;
            AppCanvas.pendingCommand = -1;
            if (!AppUtil.inRect(local_x, local_y, 0, 0, innerWidth, height)) {
                return;
            }
            // Adding scrollOffset turns a visible y into a content y: 10 pixels down with
            // scrollOffset 40 is tested against items at y 50.
            local_y += scrollOffset;
        } else {
            local_x = (AppCanvas.pointerScreenX - AppCanvas.graphics.getOffsetX()) - originX;
            int temp_y = (AppCanvas.pointerScreenY - AppCanvas.graphics.getOffsetY()) - originY;
            if (!AppUtil.inRect(local_x, temp_y, 0, 0, innerWidth, height)) {
                return;
            }
            local_y = temp_y + scrollOffset;
        }
        short i = 0;
        while (true) {
            if (i >= selectableItems.size()) {
                i = -1;
                break;
            }
            MenuItem2 item = (MenuItem2) selectableItems.elementAt(i);
            // With highlightSelected, the whole row band from leftPad counts as a hit; otherwise
            // only the item's own bounds do.
            if (highlightSelected) {
                if (AppUtil.inRect(local_x, local_y, leftPad, item.y, innerWidth, item.height)) {
                    break;
                }
            } else if (item.containsPoint(local_x, local_y)) {
                break;
            }
            i++;
        }
        // Tapping a different item selects it and refreshes; tapping the item already selected
        // activates it. A miss leaves the selection unchanged.
        if (i != -1) {
            if (selIdx != i) {
                changed = true;
            }
            selectIndex(i);
            if (changed) {
                refresh();
            } else {
                activateSelected(true);
            }
        }
    }

    /**
     * Splits text with the body font at the given width and adds each line through addTextKind
     * with 0.
     */
    public static final SelectList fromText(String text, int width, int padding) {
        SelectList list = new SelectList();
        String[] lines = AppUtil.splitText(text, AppUtil.bodyFont, width);
        int i = 0;
        while (i < lines.length) {
            int count = i + 1;
            list.addTextKind(lines[i], 0);
            i = count;
        }
        return list;
    }

    /**
     * Like fromText, but every line is measured and drawn with the given font.
     */
    public static final SelectList fromTextWithFont(String text, int width, Texture font) {
        SelectList list = new SelectList();
        list.font = font;
        String[] lines = AppUtil.splitText(text, font, width);
        int i = 0;
        while (i < lines.length) {
            int count = i + 1;
            list.addTextLast(lines[i]).font = font;
            i = count;
        }
        return list;
    }
}
