package com.game.core.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.calrero.api.ui.Graphics;
import com.game.config.item.ItemConfig;
import com.game.core.fight.Battle;
import com.game.core.scene.StageBase;
import com.game.core.state.GameState;
import com.game.rpg.party.Member;

import kuleGame.main.GameContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.ActivityHolder;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldTest {
	private GameContext game;
	private StageScene stage;
	private final Bitmap screen = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
	private final Graphics g = new Graphics(new android.graphics.Canvas(screen), 640, 360);

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityHolder.set(activity);
		new ItemConfig().init();
		GameState.reset();
		// step 10: the town is open and no scene waits on arrival
		GameState.progress = 10;
		game = new GameContext(null);
		stage = enter(2, 1);
	}

	private StageScene enter(int stageId, int entry) {
		StageScene s = new StageScene(game);
		s.stageId = stageId;
		s.entryIndex = entry;
		s.paint(g);
		tick(s, 20);
		return s;
	}

	private void tick(StageScene s, int n) {
		for (int i = 0; i < n; i++)
			s.paint(g);
	}

	/** The title's 读取进度: the world from the save. */
	private void loadSave() {
		game.state = 10;
		game.loadSave = true;
		game.stateChanged = true;
		game.tick();
		stage = (StageScene) game.screen;
		tick(stage, 20);
	}

	/** Walks with a direction key held until stop() says so or n ticks pass. */
	private void walk(int keyCode, int n) {
		stage.onKey(keyCode);
		for (int i = 0; i < n && game.party.moving; i++)
			stage.paint(g);
		stage.keyReleased(keyCode);
	}

	@Test
	public void anExitLeadsToItsStageAndEntry() {
		Member m = game.party.member1;
		assertEquals(320, m.x);
		assertEquals(312, m.y);
		walk(-2, 30);
		tick(stage, 20);
		assertEquals(1, stage.stageId);
		assertEquals(1, stage.entryIndex);
		assertEquals(336, m.x);
		assertEquals(112, m.y);
		assertEquals(4, m.dir);
	}

	@Test
	public void theTownsEastExitLeadsOnOnlyFromStep10() {
		GameState.progress = 4;
		game = new GameContext(null);
		stage = enter(1, 2);
		walk(-4, 40);
		assertEquals(1, stage.stageId);
		assertFalse(game.party.moving);
		// it stepped onto the exit at x 620 and was put 16 back
		assertEquals(604, game.party.member1.x);
	}

	@Test
	public void aLoadedStep4GameKeepsTheEastExitShutAfterAGamePastStep10() {
		// the game before is past step 10 (setUp); a step-4 save in the town, then its load
		GameState.progress = 4;
		stage = enter(1, 2);
		int x = game.party.member1.x, y = game.party.member1.y, dir = game.party.member1.dir;
		game.party.place(522, 330, 5);
		walk(-1, 8);
		loadSave();
		game.party.place(x, y, dir);
		walk(-4, 40);
		assertEquals(1, stage.stageId);
		assertEquals(604, game.party.member1.x);
	}

	@Test
	public void aWallStopsTheParty() {
		walk(-1, 200);
		assertFalse(game.party.moving);
		assertEquals(24, game.party.member1.y);
		assertEquals(2, stage.stageId);
	}

	@Test
	public void aChestGivesItsItemOnce() {
		// the treasure box of the mayor's house: one of row 20, chest id 4, at (216,72)
		game.party.place(228, 140, 5);
		walk(-1, 40);
		assertTrue(GameState.chests[4]);
		assertEquals(1, game.party.items[20]);
		walk(-2, 5);
		walk(-1, 40);
		assertEquals(1, game.party.items[20]);
	}

	@Test
	public void saveThenLoadGivesTheSamePlaceAndStep() {
		stage = enter(1, 2);
		// the town's save point at (510,268)
		game.party.place(522, 330, 5);
		// 8 steps up the feet touch it
		walk(-1, 8);
		assertTrue(game.saveFile().exists());
		// the title's 读取进度
		GameState.reset();
		game = new GameContext(null);
		loadSave();
		assertEquals(10, GameState.progress);
		assertEquals(1, stage.stageId);
		assertEquals(522, game.party.member1.x);
		assertEquals(298, game.party.member1.y);
	}

	@Test
	public void aShopSaleTakesGold() {
		stage = enter(1, 1);
		game.party.gold = 500;
		// NPC 4 (the drug merchant) stands at (320,368)
		game.party.place(320, 400, 5);
		walk(-1, 20);
		assertTrue(stage.npcPanel.isOpen());
		stage.onKey(-5);
		stage.onKey(-5);
		assertEquals(420, game.party.gold);
		assertEquals(1, game.party.items[0]);
	}

	@Test
	public void aMonsterTouchedStartsABattle() {
		stage = enter(3, 1);
		// the monster at (509,267), 24 px square
		game.party.place(521, 310, 5);
		walk(-1, 20);
		assertTrue(game.screen instanceof Battle);
	}

	@Test
	public void key0ShowsTheAreaMapWithTheStageInRedAndTheDestinationInYellow() {
		stage.onKey(StageBase.KEY_AREA_MAP);
		stage.paint(g);
		// stage 2's map: 镇长宅 (here) over 华延镇 (step 10 leads there)
		assertEquals(0xFFFF0000, screen.getPixel(275, 119));
		assertEquals(0xFFFFFF00, screen.getPixel(275, 179));
	}
}
