package com.game.core.scene;

/** The staging of a stage: setup when the stage is entered, onTimer every tick. */
public abstract class StageScript {
	public abstract void setup();

	public abstract void onTimer();

	public void enter() {
		setup();
	}
}
