package com.app.settings;

import com.calrero.api.ui.Graphics;
import com.calrero.api.ui.Texture;
import java.util.Vector;

/**
 * A full-screen page or a dialog: its outer rectangle, the content rectangle inside the bars,
 * the dialog frame, and the child elements it paints after itself.
 */
public class Widget extends ListBase {
    public int left, top, width, height;
    public int innerLeft, innerTop, innerWidth, innerHeight;
    public int frameX, frameY, frameWidth, frameHeight;
    public int leftIndex, rightIndex;
    public Vector children = new Vector();
    public Texture font = AppUtil.defaultFont;

    public Widget() {
        width = AppCanvas.screenWidth;
        height = AppCanvas.screenHeight;
        frameWidth = width;
        frameHeight = height;
    }

    /**
     * Sets the frame: 1 a dialog, 4 a dialog for wide text, 5 the area between the two bars.
     */
    public final void setLayout(byte mode) {
        switch (mode) {
        case 5:
            frameWidth = width;
            frameHeight = height - 50;
            break;
        case 4:
            frameWidth = width - 40;
            frameHeight = height * 2 / 3;
            break;
        default:
            frameWidth = width * 2 / 3;
            frameHeight = height / 2;
            break;
        }
        frameX = (width - frameWidth) / 2;
        frameY = (height - frameHeight) / 2;
    }

    /** Paints the page, then its children, then whatever lies over them. */
    @Override
    public void paintWithScroll(Graphics g) {
        paint(g);
        paintChildren(g);
        paintOverlay(g);
    }

    public void paintChildren(Graphics g) {
        for (int i = 0; i < children.size(); i++) {
            ListBase child = (ListBase) children.elementAt(i);
            if (child instanceof MenuItem2) {
                ((MenuItem2) child).paintItem(g);
            } else {
                child.paintWithScroll(g);
            }
        }
    }

    public void paintOverlay(Graphics g) {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onFocus() {
    }

    public void onBlur() {
    }
}
