package com.game.core.stage;

import com.calrero.api.ui.Graphics;
import com.app.game.scene.BaseScene;
import kuleGame.main.GameContext;

/**
 * Every override is empty, so this scene draws nothing and ignores keys, taps and gc.
 */
public class EmptyScene extends BaseScene {

    public EmptyScene(GameContext game) {
        super(game);
    }

    @Override
    public void onPointer(int x, int y) {

    }

    @Override
    public void onKey(int keyCode) {

    }

    @Override
    public void paint(Graphics g) {

    }

    @Override
    public void gc() {

    }
}
