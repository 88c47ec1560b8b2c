package com.game.core.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.game.config.table.ItemTable;
import com.game.core.stage.StageScene;
import com.game.core.state.GameState;
import com.game.rpg.party.PartyStats;
import com.game.rpg.unit.BattleUnit;

import kuleGame.main.GameContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.ActivityHolder;
import org.meteoroid.core.DeviceHolder;
import org.meteoroid.plugin.device.MIDPDevice;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleTest {
	static final int FIRE = -5, RIGHT = -4;
	GameContext game;
	StageScene world;

	@Before
	public void setUp() {
		ActivityHolder.set(Robolectric.buildActivity(Activity.class).setup().get());
		DeviceHolder.device = new MIDPDevice();
		GameState.reset();
		PartyStats.reset();
		game = new GameContext(null);
		world = new StageScene(game);
	}

	Battle start(int step, int stage, boolean story) {
		GameState.progress = step;
		world.stageId = stage;
		return new Battle(world, story);
	}

	/** FIRE until the battle is in `state` or has given the screen back; the states passed. */
	String fireUntil(Battle b, int state) {
		String seen = "";
		for (int i = 0; i < 500 && b.state != state && game.screen == b; i++) {
			seen += b.state;
			b.onKey(FIRE);
		}
		return seen;
	}

	@Test
	public void wonBattleGivesItsDrops() {
		Battle b = start(0, 3, false);
		PartyStats.hp = new int[] {99999, 99999, 99999};
		assertSame(b, game.screen);
		int gold = game.party.gold, exp = 0, potential = 0;
		for (BattleUnit e : b.enemies) {
			gold += e.goldDrop;
			exp += e.expDrop;
			potential += e.potentialDrop;
			assertTrue(e.encounterId >= 11 && e.encounterId <= 14);
		}
		fireUntil(b, Battle.WON);
		assertEquals(gold, game.party.gold);
		assertEquals(potential, PartyStats.potential);
		assertEquals(exp, (PartyStats.level[0] - 1) * 100 + PartyStats.exp[0]);
		b.onKey(FIRE);
		assertEquals(null, game.screen);
	}

	@Test
	public void scriptedBattleShowsItsDialogsAndTheStoryGoesOn() {
		Battle b = start(14, 6, true);
		assertEquals(Battle.DIALOG, b.state);
		assertEquals("吞鬼", b.enemies[0].name);
		assertEquals(40000, b.enemies[0].maxHp);
		String seen = fireUntil(b, -1);
		assertTrue(seen.startsWith("00" + Battle.MENU));
		assertTrue(seen.contains("" + Battle.LOST) && seen.endsWith("" + Battle.FINAL));
		assertEquals(14, GameState.progress);
		assertTrue(PartyStats.hp[0] > 0 && game.state != 12);
	}

	@Test
	public void lostRandomBattleEndsTheGame() {
		Battle b = start(0, 8, false);
		PartyStats.attack = new int[3];
		PartyStats.hp = new int[] {1, 1, 1};
		fireUntil(b, -1);
		assertEquals(12, game.state);
		assertTrue(game.stateChanged);
	}

	@Test
	public void itemUsedInBattleRestoresHpAndLeavesTheBag() {
		Battle b = start(0, 3, false);
		int m = b.member();
		PartyStats.hp[m] = 100;
		game.party.items[0] = 1;
		b.onKey(RIGHT);
		b.onKey(FIRE);
		assertEquals(Battle.ITEM, b.state);
		b.onKey(FIRE);
		assertEquals(100 + ItemTable.values(0)[0], PartyStats.hp[m]);
		assertEquals(0, game.party.items[0]);
	}

	@Test
	public void fleeingAScriptedBattleIsRefused() {
		Battle b = start(2, 1, true);
		fireUntil(b, Battle.MENU);
		b.onKey(RIGHT);
		b.onKey(RIGHT);
		b.onKey(FIRE);
		assertEquals("当前战斗不可逃离!", b.lines[0]);
		b.onKey(FIRE);
		assertEquals(Battle.MENU, b.state);
		assertSame(b, game.screen);
	}

	@Test
	public void itemForAFullHpOrASkillWithoutQiIsRefused() {
		Battle b = start(0, 3, false);
		int m = b.member();
		game.party.items[0] = 1;
		b.onKey(RIGHT);
		b.onKey(FIRE);
		b.onKey(FIRE);
		assertEquals("当前人物生命已满!", b.lines[0]);
		assertEquals(1, game.party.items[0]);
		b.onKey(-7);
		b.onKey(-7);
		PartyStats.qi[m] = 0;
		b.onKey(-3);
		b.onKey(-3);
		b.onKey(FIRE);
		b.onKey(FIRE);
		assertEquals("大侠~您人物真气不够哦!", b.lines[0]);
		assertEquals(m, b.member());
	}

	@Test
	public void aHitTakesAtLeastOneAndADodgeNone() {
		assertEquals(1, Battle.damage(300, 0, 999, 0));
		assertEquals(0, Battle.damage(300, 0, 0, 100));
	}
}
