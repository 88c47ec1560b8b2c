package com.app.game.option;

import com.app.game.menu.BaseMenu;
import com.calrero.api.ui.Canvas;
import com.calrero.api.ui.Graphics;

import kuleGame.main.Audio;

/**
 * The title menu's settings: row 0 turns the music off (left) or on (right), row 1 sets its
 * volume. Up and down choose the row; OK or the soft keys close it.
 */
public class OptionPanel {
    static final int X = 220;
    static final int Y = 160;
    static final int ROW = 40;
    /** Where the values start; a tap left of VALUE_X + 60 counts as left, else as right. */
    static final int VALUE_X = X + 120;

    public int row;

    public void paint(Graphics g, String[] texts, Audio audio, int colour, int textColour) {
        g.setColor(textColour);
        g.drawString(texts[0], X, Y, 20);
        g.drawString(texts[2], X, Y + ROW, 20);
        g.setColor(colour);
        int y = Y + this.row * ROW;
        g.fillTriangle(X - 20, y + 2, X - 20, y + 14, X - 10, y + 8);
        // The switch: a track with the knob at the right end while music is on.
        g.drawRect(VALUE_X, Y + 4, 60, 8);
        g.fillRect(audio.musicOn ? VALUE_X + 40 : VALUE_X, Y, 20, 16);
        for (int i = 0; i < Audio.MAX_VOLUME; i++) {
            if (i < audio.volume) {
                g.fillRect(VALUE_X + i * 24, Y + ROW, 16, 16);
            } else {
                g.drawRect(VALUE_X + i * 24, Y + ROW, 16, 16);
            }
        }
    }

    /** Returns true when the panel closes. */
    public boolean act(int action, Audio audio) {
        if (action == Canvas.UP || action == Canvas.DOWN) {
            this.row = 1 - this.row;
        } else if (action == Canvas.LEFT || action == Canvas.RIGHT) {
            if (this.row == 0) {
                audio.setMusicOn(action == Canvas.RIGHT);
            } else {
                audio.setVolume(audio.volume + (action == Canvas.RIGHT ? 1 : -1));
            }
        }
        return action == Canvas.FIRE || action == BaseMenu.BACK;
    }

    /** A tap on a row chooses it and counts as left or right. */
    public int tapAction(int x, int y) {
        if (y < Y || y >= Y + 2 * ROW) {
            return 0;
        }
        this.row = (y - Y) / ROW;
        return x < VALUE_X + 60 ? Canvas.LEFT : Canvas.RIGHT;
    }
}
