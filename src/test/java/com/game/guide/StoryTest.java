package com.game.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.calrero.api.ui.Graphics;
import com.game.core.stage.StageScene;
import com.game.core.state.GameState;

import kuleGame.main.GameContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.ActivityHolder;
import org.meteoroid.core.DeviceHolder;
import org.meteoroid.plugin.device.MIDPDevice;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryTest {
	private final GameContext game = new GameContext(null);
	private final Graphics g = new Graphics(new android.graphics.Canvas(Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)), 640, 360);

	@Before
	public void setUp() {
		ActivityHolder.set(Robolectric.buildActivity(Activity.class).setup().get());
		DeviceHolder.device = new MIDPDevice();
		GameState.reset();
	}

	/** Plays with a tap every tick until the step is `step`, the ending or n ticks pass. */
	private void play(StageScene stage, int step, int n) {
		for (int i = 0; i < n && GameState.progress != step && game.state != 12; i++) {
			stage.paint(g);
			stage.onPointer(320, 180);
		}
	}

	@Test
	public void theFirstScenePlaysToItsEndAndTheStepMovesOn() {
		StageScene stage = new StageScene(game);
		play(stage, 1, 40);
		assertTrue(stage.stageManager.storyScene != null);
		play(stage, 2, 2000);
		assertEquals(2, GameState.progress);
		// its battle takes the screen; FIRE plays it through, won or lost the story goes on
		for (int i = 0; i < 500 && game.screen != null; i++)
			game.screen.onKey(-5);
		// back from its battle the guide stages step 2, whose scene starts on the spot
		play(stage, 3, 40);
		assertEquals(3, GameState.progress);
	}

	@Test
	public void theLastSceneLeadsToTheEnding() {
		GameState.progress = 32;
		StageScene stage = new StageScene(game);
		stage.stageId = 8;
		play(stage, -1, 4000);
		assertEquals(12, game.state);
		assertTrue(game.stateChanged);
	}
}
