/*
 * Opens the panel on tab 3 over a fresh GameContext and drives TrainingMenu through Hud.onKey,
 * checking the party's soul level and potential after each level-up attempt.
 */
package com.app.game.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.api.ui.GameIcon;
import com.game.rpg.party.PartyStats;

import kuleGame.main.GameContext;
import kuleGame.main.Hud;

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
public class TrainingMenuTest {
	/**
	 * Hud reaches training.onKey(true) only when game.getKeyAction maps this code to Canvas.FIRE.
	 */
	static final int FIRE = -5;
	GameContext game;
	Hud hud;

	@Before
	public void setUp() {
		ActivityHolder.set(Robolectric.buildActivity(Activity.class).setup().get());
		DeviceHolder.device = new MIDPDevice();
		// PartyStats is static, so it is reset before each test or levels from an earlier test
		// would carry over.
		PartyStats.reset();
		game = new GameContext(null);
		hud = game.hud;
		hud.showPanel(3, 2);
	}

	@Test
	public void panelOpensOnTab3AndALevelUpSpendsPotential() {
		assertSame(hud, game.screen);
		assertEquals("灵脉", hud.texts.categoryNames[hud.tab]);
		GameIcon screen = GameIcon.createBlank(640, 360);
		hud.paint(screen.getGraphics());
		assertEquals(0xFF783CA0, screen.getBitmap().getPixel(200 + 23 + 5, 170 + 5));
		PartyStats.potential = 5000;
		hud.onKey(FIRE);
		assertTrue(hud.training.confirm);
		hud.paint(screen.getGraphics());
		hud.onKey(FIRE);
		// Worked case: from level 1 with 5000 potential, one confirmed level-up leaves level 2 and
		// 3000, so this step cost 2000.
		assertEquals(2, PartyStats.soulLevel);
		assertEquals(3000, PartyStats.potential);
		assertEquals(hud.texts.soulMessages[1], hud.training.message);
		hud.onKey(-7);
		hud.onKey(-7);
		// Closing hands back the screen Hud found at showPanel, which was null here.
		assertEquals(null, game.screen);
	}

	@Test
	public void tooLittlePotentialShowsItsMessageAndChangesNothing() {
		PartyStats.potential = 100;
		hud.onKey(FIRE);
		hud.onKey(FIRE);
		assertEquals(1, PartyStats.soulLevel);
		assertEquals(100, PartyStats.potential);
		assertEquals(hud.texts.soulMessages[0], hud.training.message);
		hud.onKey(-7);
		// With party item 56 set, the same two presses give the third message instead of the
		// first.
		game.party.items[56] = 1;
		hud.onKey(FIRE);
		hud.onKey(FIRE);
		assertEquals(hud.texts.soulMessages[2], hud.training.message);
	}

	@Test
	public void theTenthLevelIsTheTop() {
		PartyStats.soulLevel = 10;
		PartyStats.potential = 99999;
		hud.onKey(FIRE);
		// At level 10 the first press opens no confirm, even with ample potential.
		assertEquals(false, hud.training.confirm);
		assertEquals(10, PartyStats.soulLevel);
	}
}
