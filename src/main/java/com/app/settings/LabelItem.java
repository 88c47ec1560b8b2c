/*
 * A field-style item with an optional caption on the left and a text box on the right. The
 * constructor splits the total width into labelWidth and textWidth. paint draws the caption, then
 * the text centred and clipped to the box. paintFocused and paintIdle frame the box first and then
 * call paint.
 */
package com.app.settings;

import com.calrero.api.ui.Graphics;
import com.calrero.api.ui.Texture;

public final class LabelItem extends BaseItem {

    private byte padding = 4;
    public String label;
    private int textWidth, labelPad;
    public int labelWidth;

    /**
     *
     * @param label
     * @param font
     * @param textWidth the total width of the item
     */
    public LabelItem(String label, Texture font, int textWidth) {
        this.x = 0;
        this.label = label;
        this.width = textWidth;
        this.font = font;
        if (label != null) {
            int labelWidth = font.stringWidth(label);
            // With a label, the box gets what remains after the caption, padding and 10 px. For
            // example, width 100 and a 30-px caption give textWidth 56 and labelWidth 39.
            this.textWidth = textWidth - labelWidth - padding - 10;
            this.labelPad = 5;
            this.labelWidth = labelWidth + this.labelPad + padding;
        } else {
            // Without a label, labelWidth is fixed at 5 and the text box gets the width minus 10.
            this.textWidth = textWidth - 10;
            this.labelWidth = 5;
        }
        this.height = font.getHeight() + 2 + 2;

    }

    /**
     * Both branches give textWidth = width - 5 - _w, so the total width stays fixed.
     */
    public final void setLabelWidth(int _w) {
        if (label != null) {
            textWidth = width - 5 - _w;
            labelWidth = _w;
        } else {
            textWidth = width - _w - 5;
            labelWidth = _w;
        }

    }

    @Override
    public final void paint(Graphics g) {
        if (font != null) {
            g.setFont(font);
        }
        if (label != null) {
            g.setColor(0);
            g.drawString(this.label, x + labelPad, y + 2 + 1, 0);
        }
        AppUtil.pushClip(g);
        // The clip keeps long text inside the box, so it cannot spill onto the caption or past the
        // right edge.
        g.setClip(x + labelWidth, y, this.textWidth, height);
        g.setColor(AppUtil.labelColors[0]);
        if (text != null) {
            // anchor 17: horizontally centred, top
            g.drawString(this.text, x + labelWidth + (this.textWidth >> 1), y + 2, 17);
        }
        AppUtil.popClip(g);
    }

    public final void setTextWidth(int textWidth) {
        this.textWidth = textWidth;
        // Unlike setLabelWidth, this keeps labelWidth and grows or shrinks the total width.
        this.width = labelWidth + this.textWidth;
    }

    @Override
    public void paintBackground(Graphics g, int color) {
    }

    @Override
    public final void paintFocused(Graphics g) {
        g.setColor(16777215);
        g.fillRect(x + labelWidth, y, this.textWidth, this.height);
        //Draw The Borders
        g.setColor(5876190);
        g.drawRect(x + labelWidth, y, this.textWidth - 1, this.height - 1);
        // The inset second rectangle makes the focused border 2 px thick, while the idle border is
        // 1 px.
        g.drawRect(x + labelWidth + 1, y + 1, this.textWidth - 3, this.height - 3);
        paint(g);
    }

    @Override
    public final void paintIdle(Graphics g) {
        g.setColor(16777215);
        g.fillRect(x + labelWidth, y, this.textWidth, this.height);
        //Draw The Borders
        g.setColor(13158600);
        g.drawRect(x + labelWidth, y, this.textWidth - 1, this.height - 1);
        paint(g);
    }
}
