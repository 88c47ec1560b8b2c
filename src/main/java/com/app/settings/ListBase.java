package com.app.settings;

import com.calrero.api.ui.Graphics;

/**
 * Common root of pages, lists and list items. A page's children, the two screen slots of
 * GameCenterApp and the rows of a list are all ListBase.
 */
public class ListBase {
    /** Receives onItemAction from this element; BaseMenu.addItem sets it to the page. */
    public ActionListener listener;
    /** GameCenterApp paints and updates a screen slot only while this is set. */
    public boolean active = true;
    /** Item indexes activated by keys 2 and 5 in ItemList; -1 means none. */
    public int leftKeyIndex = -1, rightKeyIndex = -1;
    /** Lists read actionValue instead of keyAction while this is set. */
    public boolean useAltKeys;

    public void initList() {
    }

    public void update() {
    }

    public void paint(Graphics g) {
    }

    public void paintWithScroll(Graphics g) {
        paint(g);
    }

    public void pointerPressed() {
    }

    public void pointerReleased() {
    }

    public boolean isInView() {
        return false;
    }

    /**
     * FIRE activates the current selection.
     */
    protected void updateLayout() {
        if (AppCanvas.actionValue == 8) {
            activateIndex(false, -2);
        }
    }

    /**
     * Tells the listener that item id was chosen. With resume set the item is only selected.
     */
    public void activateIndex(boolean resume, int id) {
        if (!resume && id >= 0 && listener != null) {
            listener.onItemAction(this, id);
        }
    }
}
