/*
 * A text button whose look depends on a style code and a focused flag. paintFocused and paintIdle
 * fill the bounds and draw the label centred, while paint and paintBackground draw nothing. A
 * pointer release inside the bounds sends action code 1 to the listener, with the button itself as
 * the data.
 */
package com.app.settings;

import com.calrero.api.ui.Graphics;
import com.calrero.api.ui.Texture;

public final class ButtonItem extends BaseItem {

    /**
     * Style code: 0 and 1 share the focused colours, and 0 and 2 share the idle fill. Style 1 in
     * idle draws only text, and any other value paints nothing.
     */
    public byte style = 0;
    /**
     * Chooses between the active and dimmed colours in both paint paths, and starts out true.
     */
    public boolean focused = true;

    //Button Creation
    public ButtonItem(String _label, Texture font) {
        this.text = _label;
        this.font = font;
        int textWidth = font.stringWidth(_label);
        // Leaves 2 px above and 2 px below the font height.
        this.height = this.font.getHeight() + 4;
        // The width is the text width plus 24, so a 40-px label gives a 64-px button.
        this.width = textWidth + 10 + 10 + 4;
    }

    public ButtonItem(String _label, Texture font, int width) {
        this(_label, font);
        // Replaces the width taken from the label; the height stays based on the font.
        this.width = width;
    }

    public static ButtonItem createButton(String text, Texture font) {
        int labelWidth = font.stringWidth(text);
        ButtonItem item = new ButtonItem(text, font);
        // Replaces the constructor's 24-px margin with 8, so a 40-px label gives a 48-px button.
        item.width = labelWidth + 2 + 2 + 4;
        return item;
    }

    @Override
    public final void paint(Graphics g) {
        //Do Nothing .. As There is Nothing to paint in background.
    }

    @Override
    public final void paintBackground(Graphics g, int color) {
    }

    //Selected Item Paint.
    @Override
    public final void paintFocused(Graphics g) {
        if (font != null) {
            g.setFont(font);
        }
        // Styles 0 and 1 draw black text when focused and style 2 draws white; all three use the
        // same fill.
        switch (style) {
            case 0:
            case 1:
                //Bg color
                if (focused) {
                    g.setColor(0x3296d4);
                } else {
                    g.setColor(0x969696);//Unselected Button Color.
                }
                g.fillRect(x, y, this.width, this.height);

                //TextColor
                if (focused) {
                    g.setColor(0x000000);//Selected Text Color
                } else {
                    g.setColor(0x607b8b);
                }
                // The centre comes from halving width and height by shifts; for example, x=10 and
                // width=64 give a centre x of 42.
                AppUtil.drawCenteredText(g, this.text, this.x + (this.width >> 1), this.y + (this.height >> 1));
                break;

            case 2:
                //Bg Color
                if (focused) {
                    g.setColor(0x3296d4);
                } else {
                    g.setColor(0x969696);
                }
                g.fillRect(x, y, this.width, this.height);

                //Text Color
                if (focused) {
                    g.setColor(0xffffff);
                } else {
                    g.setColor(0x607b8b);
                }

                AppUtil.drawCenteredText(g, this.text, this.x + (this.width >> 1), this.y + (this.height >> 1));
                break;
            default:
                break;
        }
    }

    /**
     * Default Idle Paint Method.
     *
     * @param g
     */
    @Override
    public final void paintIdle(Graphics g) {

        if (font != null) {
            g.setFont(font);
        }
        switch (style) {
            case 0:
            case 2:
                //Inactive
                g.setColor(0xc1d5e0);
                g.fillRect(x, y, this.width, this.height);
                if (focused) {
                    g.setColor(0x000000);
                } else {
                    g.setColor(0x607b8b);
                }
                AppUtil.drawCenteredText(g, this.text, this.x + (this.width >> 1), this.y + (this.height >> 1));
                break;
            // Idle style 1 fills no background, so whatever lies beneath shows through behind the
            // text.
            case 1:
                if (focused) {
                    g.setColor(0xff8f00);
                } else {
                    g.setColor(0x607b8b);
                }
                AppUtil.drawCenteredText(g, this.text, this.x + (this.width >> 1), this.y + (this.height >> 1));
                break;
            default:
                break;
        }
    }

    @Override
    public final void pointerReleased() {
        // Compares AppCanvas.pointerScreenX and pointerScreenY with the item's own x and y, so
        // they must already be in the item's coordinate space.
        if (AppUtil.inRect(AppCanvas.pointerScreenX, AppCanvas.pointerScreenY, x, y, width, height)) {
            AppUtil.log("**********button has pressed*********************");
            if (listener != null) {
                // Code 1 with the button as the data; nothing fires when no listener is set.
                listener.onItemAction(this, 1);
            }
        }
    }
}
