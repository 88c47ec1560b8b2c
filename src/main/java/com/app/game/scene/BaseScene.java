package com.app.game.scene;

import com.calrero.api.ui.Graphics;

import kuleGame.main.GameContext;

/**
 * A full-screen screen of the game. GameContext's loop paints the current one every frame, hands
 * it the keys and taps, and calls gc when the state changes.
 */
public abstract class BaseScene {
    public GameContext game;

    public BaseScene(GameContext game) {
        this.game = game;
    }

    public abstract void paint(Graphics g);

    public abstract void onKey(int keyCode);

    public abstract void onPointer(int x, int y);

    public abstract void gc();

    // Releases, repeats and drags; only the title menu uses them.
    public void keyReleased(int keyCode) {
    }

    public void keyRepeated(int keyCode) {
    }

    public void pointerReleased(int x, int y) {
    }

    public void pointerDragged(int x, int y) {
    }
}
