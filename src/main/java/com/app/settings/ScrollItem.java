/*
 * Item that holds a scrollable SelectList of text inside a bordered box. setText builds the list
 * with the owner's font and places it 2 px inside the item, and update and paint pass through to
 * it. hasNext and hasPrevious let a containing list move its selection past this item only when
 * the inner text fits or is scrolled to its bottom or top.
 */
package com.app.settings;

import com.calrero.api.ui.Graphics;

public final class ScrollItem extends BaseItem {

    public ScrollItem(int w, int h) {
	this.width = w;
	this.height = h;
    }
    private SelectList textArea;

    @Override
    public final boolean hasPrevious() {
        return textArea == null || !textArea.overflowing ? true : textArea.isAtTop();
    }

    @Override
    public final boolean hasNext() {
        return textArea == null || !textArea.overflowing ? true : textArea.isAtBottom();
    }

    @Override
    public final void paint(Graphics g) {
        if (textArea != null) {
            g.setColor(0);
            textArea.paint(g);
        }
    }

    /**
     * Needs an owner and the item's final x and y, because the inner list takes its font and a
     * fixed position from them. Null drops the list but keeps the old text.
     */
    public final void setText(String s) {
        if (s == null) {
            textArea = null;
        } else {
            this.text = s;
            // Leaves 5 px for the inner scroll bar and 2 px of border per side, so width 100 wraps
            // at 91.
            int w = width - 5 - 2 - 2;
            textArea = SelectList.fromTextWithFont(s, w, owner.font);
            int border = 2;
            textArea.setBounds(x + border, y + border, width - 2 - 2, height - 2 - 2);
        }
    }

    @Override
    public final void update() {
        if (textArea != null) {
            textArea.update();
        }
    }

    @Override
    public final void paintFocused(Graphics g) {
        int w = 2;
        int pad = 2;
        // Inset by 2 px on the left and top and shrunk by 4 in total, so the box sits 2 px inside
        // each edge.
        int drawW = this.width - w - pad;
        int drawH = this.height - w - pad;
        AppUtil.drawGradientBox(g, 16777215, AppUtil.gradientColors[0], x + w, y + w, drawW, drawH);
        //Filled BG
        g.setColor(16777215);
        g.fillRect(x + w, y + w, drawW, drawH);
        //Border
        g.setColor(5876190);
        g.drawRect(x + w, y + w, drawW - 1, drawH - 1);
        g.drawRect(x + w + 1, y + w + 1, drawW - 3, drawH - 3);
        paint(g);
    }

    @Override
    public final void paintIdle(Graphics g) {
        int w = 2;
        int h = w;
        int pad = 2;
        int drawW = this.width - w - pad;
        int drawH = this.height - h - pad;
        //Filled BG
        g.setColor(16777215);
        g.fillRect(x + w, y + h, drawW, drawH);
        //Border
        g.setColor(13158600);
        g.drawRect(x + w, y + h, drawW - 1, drawH - 1);
        paint(g);
    }
}
