package com.game.rpg.unit;

import com.app.game.scene.BaseScene;

import kuleGame.main.GameContext;

/** The field that owns battle units, a screen of its own; storyMode is set for a scripted battle. */
public abstract class Stage extends BaseScene {
	public boolean storyMode;

	public Stage(GameContext game) {
		super(game);
	}
}
