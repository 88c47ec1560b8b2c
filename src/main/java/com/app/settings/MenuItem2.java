package com.app.settings;

import com.calrero.api.ui.Graphics;
import com.calrero.api.ui.Texture;

/**
 * One row item of an ItemList. x and y are in the list's content coordinates; ItemList sets y
 * when the item is appended. bgColor is the colour the text is drawn in.
 */
public class MenuItem2 extends ListBase {
    public int x, y, width, height;
    public String text;
    public Texture font;
    public int bgColor;
    public ItemList owner;
    /** 0 data row, 1 page controls, 2 the "no data" row. */
    public int kind;
    public int indent;
    public int top;
    public int align;

    public MenuItem2() {
        active = false;
    }

    public MenuItem2(String text) {
        this(0, text, AppUtil.defaultFont);
    }

    public MenuItem2(int bgColor, String text, Texture font) {
        this();
        this.bgColor = bgColor;
        this.text = text;
        this.font = font;
        this.width = font.stringWidth(text);
        this.height = font.getHeight();
    }

    @Override
    public void paint(Graphics g) {
        if (text == null) {
            return;
        }
        if (font != null) {
            g.setFont(font);
        }
        g.setColor(bgColor);
        g.drawString(text, x + indent, y, 20);
    }

    public void paintItem(Graphics g) {
        paint(g);
    }

    public void paintSelected(Graphics g) {
        paint(g);
    }

    /** The selected item of a list that paints no highlight bar: white text on the bar. */
    public void paintFocused(Graphics g) {
        int color = bgColor;
        bgColor = 0xFFFFFF;
        paint(g);
        bgColor = color;
    }

    public void paintIdle(Graphics g) {
        paint(g);
    }

    public void paintBackground(Graphics g, int color) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }

    /** FIRE on the focused item reports it to its listener. */
    @Override
    public void update() {
        if (AppCanvas.actionValue == 8 && listener != null) {
            listener.onItemAction(this, 1);
        }
    }

    public boolean hasNext() {
        return true;
    }

    public boolean hasPrevious() {
        return true;
    }

    public boolean containsPoint(int px, int py) {
        return AppUtil.inRect(px, py, x, y, width, height);
    }

    @Override
    public boolean isInView() {
        return containsPoint(AppCanvas.pointerScreenX, AppCanvas.pointerScreenY);
    }
}
