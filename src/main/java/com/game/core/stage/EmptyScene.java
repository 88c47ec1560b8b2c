package com.game.core.stage;

import com.calrero.api.ui.Graphics;
import com.game.core.scene.BaseScene;
import kuleGame.main.GameContext;

/**
 * Every override is empty, so this scene draws nothing and ignores timer ticks, resizes and exit.
 */
public class EmptyScene extends BaseScene {

    public EmptyScene(GameContext nvArg) {
        super(nvArg);
    }

    @Override
    public void onViewChanged(int width, int height) {

    }

    @Override
    public void onTimer(int delta) {

    }

    @Override
    public void onRender(Graphics g) {

    }

    @Override
    public void onExit() {

    }
}
