package com.app.settings;

import com.calrero.api.ui.Graphics;

/**
 * List row whose body is a SelectList of text pieces; a piece added to the SelectList's
 * selectableItems can be chosen on its own (a download or page link).
 */
public class TextAreaListItem extends MenuItem2 {
    public SelectList textArea;
    /** Space above and below the text. */
    public int padding;
    /** Space left and right of the text. */
    public int margin;
    public int originX;

    /**
     * Lays the text out in this row; call it again after the text or the row's y changes.
     */
    public final void bindTextArea(SelectList area) {
        textArea = area;
        area.setBounds(margin, y + padding, width - margin - margin, area.contentHeight + area.topPad + area.bottomPad);
        height = area.outerHeight + padding + padding;
    }

    @Override
    public void paint(Graphics g) {
        textArea.originY = y + padding;
        textArea.paintWithScroll(g);
    }

    @Override
    public void pointerPressed() {
        textArea.pointerPressed();
    }

    @Override
    public void pointerReleased() {
        textArea.pointerReleased();
    }
}
