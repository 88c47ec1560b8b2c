/*
 * Runs one turn-based fight as a small state machine. The constructor picks enemy ids, builds a
 * unit for each from the stat table and slips itself in as the screen; keys and taps then move
 * state between the menu, target, list, message, dialog and result states. Player choices go
 * through choose, pick and act, which queue their lines with show and then call endTurn. next
 * reads afterMessage to decide where a dismissed message leads, ending in win, a game-over state
 * or end. Party hit points, qi and levels live in PartyStats' static arrays indexed by member,
 * while order gives whose turn it is.
 */
package com.game.core.fight;

import com.a.a.battle.DungeonEncounter;
import com.a.a.battle.GameConfig;
import com.app.game.scene.BaseScene;
import com.calrero.api.ui.Canvas;
import com.calrero.api.ui.Graphics;
import com.game.config.table.ItemTable;
import com.game.config.table.SkillTable;
import com.game.core.scene.DialogScene;
import com.game.core.scene.StageBase;
import com.game.core.state.GameState;
import com.game.core.util.RandomUtil;
import com.game.rpg.party.Party;
import com.game.rpg.party.PartyStats;
import com.game.rpg.unit.BattleUnit;
import com.game.rpg.unit.Stage;

/**
 * A battle that takes the screen's place over the world (or waits under an open panel) until it
 * ends. A scripted one is the current story step's (rowGroups' encounters, dialogLines before,
 * finalDialogLines after, no fleeing; won or lost, the story goes on); otherwise 1 to 3 monsters
 * of the stage's row of skillGroups, and losing ends the game. The party acts in the order
 * setOrder gives, then every enemy acts.
 */
public class Battle extends Stage {
	/**
	 * Values of state; paint relies on DIALOG through ITEM lying below MESSAGE to highlight the
	 * acting member only then.
	 */
	static final int DIALOG = 0, MENU = 1, TARGET = 2, SKILL = 3, ITEM = 4, MESSAGE = 5, WON = 6, LOST = 7, FINAL = 8;
	/**
	 * Menu labels in drawing order, each in a 128 px column, so label doubles as a column index.
	 */
	static final int MENU_SHOP = 0, MENU_SKILL = 1, MENU_ATTACK = 2, MENU_ITEM = 3, MENU_FLEE = 4;

	public StageBase world;
	public BaseScene under;
	public Party party;
	public GameConfig config;
	public BattleUnit[] enemies;
	public int[][] formation;
	public int[][] stats;
	public int[] order;
	/**
	 * pendingSkill -1 means a plain attack; cursor indexes enemies in TARGET and listIds in SKILL
	 * and ITEM.
	 */
	public int state, label = MENU_ATTACK, cursor, turn, pendingSkill = -1;
	public String[] lines;
	String[][] dialog;
	/**
	 * afterMessage is the state a MESSAGE leads to, with -1 ending the battle and WON or LOST
	 * routed through the results.
	 */
	int dialogLine, afterMessage;
	int[] listIds;
	DialogScene shop;
	String endBattle;
	String[] escapeResults, resultPrefixes, actionMessages, levelUpTexts, fullMessages;

	public Battle(StageBase world, boolean storyMode) {
		super(world.game);
		this.world = world;
		this.storyMode = storyMode;
		this.party = game.party;
		config = new GameConfig(this);
		config.loadStats();
		config.loadTexts();
		formation = config.layoutFormation();
		// Without a matching story step or stage row, ids stays noneIndex; if its first id is
		// negative, no enemy slots are laid out.
		int[] ids = config.noneIndex();
		int[] steps = config.groupIds();
		// Only in story mode: the step equal to GameState.progress gives the encounter ids,
		// skipping column 0 of its row; if several steps match, the last one wins.
		for (int i = 0; storyMode && i < steps.length; i++) {
			if (steps[i] == GameState.progress) {
				int[] row = config.rowGroups()[i];
				ids = new int[row.length - 1];
				System.arraycopy(row, 1, ids, 0, ids.length);
			}
		}
		int[][] groups = config.skillGroups();
		// Only outside story mode: the row whose column 0 is this stage gives a random monster
		// count and each monster, drawn from the columns after 0, so one monster can appear twice.
		for (int i = 0; !storyMode && i < groups.length; i++) {
			if (groups[i][0] == world.stageId) {
				ids = new int[RandomUtil.randomInt(1, config.maxSlots + 1)];
				for (int k = 0; k < ids.length; k++) {
					ids[k] = groups[i][RandomUtil.randomInt(1, groups[i].length)];
				}
			}
		}
		int[][] slots = config.layoutSlots(ids[0] < 0 ? 0 : ids.length);
		enemies = new BattleUnit[slots.length];
		for (int i = 0; i < slots.length; i++) {
			enemies[i] = new DungeonEncounter(this, ids[i], slots[i][0], slots[i][1]);
			enemies[i].spawnEnemies();
			// the stat table's numbers (id, attack, hp, defense, crit %, dodge %, gold, exp, potential)
			// stand for the party-scaled ones; test mode keeps its weak ones
			int[] row = stats[ids[i] - 1];
			if (!GameState.testMode) {
				enemies[i].attack = row[1];
				enemies[i].hp = enemies[i].maxHp = row[2];
				enemies[i].defense = row[3];
			}
			// Rates and drops come from the row even in test mode; the row for id n is stats[n -
			// 1], so stats must cover every id used.
			enemies[i].critRate = row[4];
			enemies[i].dodgeRate = row[5];
			enemies[i].goldDrop = row[6];
			enemies[i].expDrop = row[7];
			enemies[i].potentialDrop = row[8];
		}
		dialog = config.dialogLines();
		state = storyMode && dialog != null ? DIALOG : MENU;
		// order must already be set through setOrder, since nextMember reads it here.
		nextMember(0);
		// While the panel is open the battle goes beneath it, otherwise it replaces the screen;
		// under remembers what end restores.
		if (game.hud.isOpen()) {
			under = game.hud.under;
			game.hud.under = this;
		} else {
			under = game.screen;
			game.screen = this;
		}
	}

	public void setStats(int[][] table) {
		stats = table;
	}

	public void setTexts(String endBattle, String[] escapeResults, String[] resultPrefixes, String[] errorMessages,
			String[] statusMessages, String[] actionMessages, String[] levelUpTexts, String combo, String[] fullMessages) {
		this.endBattle = endBattle;
		this.escapeResults = escapeResults;
		this.resultPrefixes = resultPrefixes;
		this.actionMessages = actionMessages;
		this.levelUpTexts = levelUpTexts;
		this.fullMessages = fullMessages;
	}

	public void setOrder(int[] memberOrder) {
		order = memberOrder;
	}

	/** The member whose turn it is. */
	public int member() {
		return order[turn];
	}

	/** Moves turn to the first living member from position from of the order; false past the last. */
	boolean nextMember(int from) {
		for (turn = from; turn < order.length; turn++) {
			if (PartyStats.hp[order[turn]] > 0) {
				return true;
			}
		}
		turn = 0;
		return false;
	}

	@Override
	public void onKey(int keyCode) {
		// An open shop takes every key until it closes.
		if (shop != null && shop.isOpen()) {
			shop.onKey(keyCode);
			return;
		}
		int action = game.getKeyAction(keyCode);
		boolean back = keyCode == -7;
		switch (state) {
			case MENU:
				if (action == Canvas.LEFT || action == Canvas.RIGHT) {
					// Adding 4 modulo 5 steps back one: label 0 with LEFT gives 4, and label 4
					// with RIGHT gives 0.
					label = (label + (action == Canvas.LEFT ? 4 : 1)) % 5;
				} else if (action == Canvas.FIRE) {
					choose(label);
				}
				break;
			case TARGET:
				if (back) {
					state = MENU;
				} else if (action == Canvas.FIRE) {
					act(cursor);
				} else if (action != 0) {
					// UP and LEFT go to the previous living enemy, any other direction to the
					// next.
					cursor = nextEnemy(cursor, action == Canvas.UP || action == Canvas.LEFT ? -1 : 1);
				}
				break;
			case SKILL:
			case ITEM:
				if (back) {
					state = MENU;
				} else if (action == Canvas.FIRE) {
					pick(listIds[cursor]);
				} else if (action == Canvas.UP || action == Canvas.DOWN) {
					// Wraps both ways, e.g. with 3 entries, UP from 0 gives 2.
					cursor = (cursor + (action == Canvas.UP ? listIds.length - 1 : 1)) % listIds.length;
				}
				break;
			default:
				// Covers DIALOG, MESSAGE, WON, LOST and FINAL, where FIRE and the back key both
				// advance.
				if (action == Canvas.FIRE || back) {
					next();
				}
		}
	}

	@Override
	public void onPointer(int x, int y) {
		if (shop != null && shop.isOpen()) {
			shop.onPointer(x, y);
			return;
		}
		if (state == MENU) {
			if (y < config.originY + 30) {
				// e.g. x 300 gives label 2, a plain attack.
				label = x / 128;
				choose(label);
			}
		} else if (state == TARGET || state == SKILL || state == ITEM) {
			int hit = -1;
			// An enemy counts as hit within hitRange times its cell span of its x and inside a
			// band above its y; where boxes overlap, the later enemy wins.
			for (int i = 0; state == TARGET && i < enemies.length; i++) {
				int w = config.hitRange * config.cellSpan(enemies[i].encounterId);
				if (enemies[i].hp > 0 && Math.abs(x - enemies[i].x) < w && y > enemies[i].y + config.hitOffset - 2 * config.hitRange
						&& y < enemies[i].y - config.hitOffset) {
					hit = i;
				}
			}
			// List rows are 24 px tall from y 80, matching the rows paint draws under its header
			// line, e.g. y 130 picks row 2.
			if (state != TARGET && (y - 80) / 24 < listIds.length && y >= 80) {
				hit = (y - 80) / 24;
			}
			// A tap on nothing returns to the menu.
			if (hit < 0) {
				state = MENU;
			} else if (state == TARGET) {
				act(hit);
			} else {
				pick(listIds[hit]);
			}
		} else {
			next();
		}
	}

	/** A label of the battle menu. */
	void choose(int chosen) {
		int m = member();
		if (chosen == MENU_ATTACK) {
			pendingSkill = -1;
			target();
		} else if (chosen == MENU_FLEE) {
			// Story battles refuse fleeing without spending the turn; otherwise a coin flip either
			// ends the battle (after -1) or costs the turn.
			if (storyMode) {
				show(new String[]{escapeResults[2]}, MENU);
			} else if (RandomUtil.randomInt(0, 2) == 0) {
				show(new String[]{escapeResults[0]}, -1);
			} else {
				show(new String[]{escapeResults[1]}, MENU);
				endTurn();
			}
		} else if (chosen == MENU_SHOP) {
			if (storyMode) {
				show(new String[]{config.battleMessage}, MENU);
			} else {
				// The shop opens over the battle; onKey, onPointer and paint hand over to it while
				// it is open.
				shop = new DialogScene(world) {
					public void onInteract(int kind, int index) {
					}
				};
				shop.openShop(1);
			}
		} else if (chosen == MENU_SKILL) {
			// The list is the acting member's skill group.
			list(SkillTable.groups[m], SKILL);
		} else {
			// Gathers the consumables (kind 1) the party holds, packed at the front of ids, then
			// trimmed into listIds.
			int n = 0;
			int[] ids = new int[ItemTable.count()];
			for (int i = 0; i < ids.length; i++) {
				if (ItemTable.kind(i) == 1 && party.items[i] > 0) {
					ids[n++] = i;
				}
			}
			if (n == 0) {
				show(new String[]{config.itemMessages[1]}, MENU);
			} else {
				listIds = new int[n];
				System.arraycopy(ids, 0, listIds, 0, n);
				list(listIds, ITEM);
			}
		}
	}

	void list(int[] ids, int listState) {
		listIds = ids;
		cursor = 0;
		state = listState;
	}

	void target() {
		cursor = nextEnemy(-1, 1);
		state = TARGET;
	}

	int nextEnemy(int from, int step) {
		for (int k = 1; k <= enemies.length; k++) {
			// The double modulo keeps negative steps in range: with 3 enemies, from 0 step -1
			// gives 2, and from -1 step 1 gives 0.
			int i = ((from + k * step) % enemies.length + enemies.length) % enemies.length;
			if (enemies[i].hp > 0) {
				return i;
			}
		}
		// With no living enemy, the starting index comes back unchanged.
		return from;
	}

	/** A skill or an item from its list. */
	void pick(int id) {
		int m = member();
		if (state == SKILL) {
			// Too little qi keeps the skill list open.
			if (PartyStats.qi[m] < SkillTable.qiCost(id)) {
				show(new String[]{config.skillMessages[1]}, SKILL);
			} else if (SkillTable.kind(id) == 4 || SkillTable.targets(id) != 1) {
				pendingSkill = id;
				act(-1);
			} else {
				pendingSkill = id;
				target();
			}
			return;
		}
		int effect = ItemTable.effect(id);
		int amount = ItemTable.values(id)[0];
		boolean hpItem = effect == 1 || effect == 4;
		// Only effects 1, 2, 4 and 5 restore anything; others are refused and the list stays open.
		if (effect != 1 && effect != 2 && effect != 4 && effect != 5) {
			show(new String[]{config.itemMessages[2]}, ITEM);
		} else if (hpItem ? PartyStats.hp[m] >= PartyStats.maxHp[m] : PartyStats.qi[m] >= PartyStats.maxQi[m]) {
			show(new String[]{fullMessages[hpItem ? 0 : 1]}, ITEM);
		} else {
			int[] now = hpItem ? PartyStats.hp : PartyStats.qi;
			int max = hpItem ? PartyStats.maxHp[m] : PartyStats.maxQi[m];
			// Effects 4 and 5 are percentages of the maximum: max 200 with amount 30 adds 60. The
			// total is capped at max, though the message shows the full amount added.
			int add = effect > 2 ? max * amount / 100 : amount;
			now[m] = Math.min(max, now[m] + add);
			// Using an item spends it and the turn.
			party.items[id]--;
			show(new String[]{ItemTable.name(id) + " +" + add}, MENU);
			endTurn();
		}
	}

	/** The current member attacks enemy t with pendingSkill (-1: a plain attack; t -1: all). */
	void act(int t) {
		int m = member();
		int skill = pendingSkill;
		String[] out;
		if (skill >= 0 && SkillTable.kind(skill) == 4) {
			// A single-target heal always goes to the acting member; an all-target heal runs over
			// member indices 0 to order.length - 1, skipping the fallen but still adding a line
			// for each.
			int n = SkillTable.targets(skill) == 1 ? 1 : order.length;
			out = new String[n];
			for (int i = 0; i < n; i++) {
				int k = n == 1 ? m : i;
				if (PartyStats.hp[k] > 0) {
					PartyStats.hp[k] = Math.min(PartyStats.maxHp[k], PartyStats.hp[k] + SkillTable.power(skill));
				}
				out[i] = SkillTable.name(skill) + " +" + SkillTable.power(skill);
			}
		} else {
			// Enemy t stands for the group config.indexList()[t]; a null entry, or t -1, means
			// every enemy.
			int[] targets = t >= 0 ? config.indexList()[t] : null;
			if (targets == null) {
				targets = new int[enemies.length];
				for (int i = 0; i < targets.length; i++) {
					targets[i] = i;
				}
			}
			out = new String[targets.length];
			int attack = PartyStats.getAttack(m);
			if (skill >= 0) {
				// Skill power is a percentage: attack 50 with power 150 gives 75.
				attack = attack * SkillTable.power(skill) / 100;
			}
			for (int i = 0; i < targets.length; i++) {
				BattleUnit e = enemies[targets[i]];
				if (e.hp > 0) {
					// The soul bonus is passed as the crit rate; targets already down leave a null
					// line, which paint skips.
					int damage = damage(attack, PartyStats.soulBonus(2), e.defense, e.dodgeRate);
					e.hp = Math.max(0, e.hp - damage);
					out[i] = (skill >= 0 ? SkillTable.name(skill) : actionMessages[2]) + " " + e.name + " -" + damage;
				}
			}
		}
		if (skill >= 0) {
			// Qi is paid after the effect, for heals and attacks alike.
			PartyStats.qi[m] -= SkillTable.qiCost(skill);
		}
		pendingSkill = -1;
		// show must come before endTurn, which may overwrite afterMessage with WON or LOST and
		// appends the enemies' lines.
		show(out, MENU);
		endTurn();
	}

	/** attack less defense, 90 to 110 %, doubled at a critical hit, 0 when dodged; at least 1 if it hits. */
	static int damage(int attack, int critRate, int defense, int dodgeRate) {
		if (RandomUtil.randomInt(0, 100) < dodgeRate) {
			return 0;
		}
		// e.g. attack 50, defense 20 and a roll of 105 give 31, or 62 on a critical; attack at or
		// below defense still deals 1.
		int damage = Math.max(1, (attack - defense) * RandomUtil.randomInt(90, 111) / 100);
		return RandomUtil.randomInt(0, 100) < critRate ? damage * 2 : damage;
	}

	/** The current member has acted: the next one, or after the last every enemy, then the next round. */
	void endTurn() {
		// A win skips the enemy phase, and the pending message then leads into win.
		if (won()) {
			afterMessage = WON;
			return;
		}
		// Another living member after this one keeps the round going.
		if (nextMember(turn + 1)) {
			return;
		}
		String[] out = new String[enemies.length];
		for (int i = 0; i < enemies.length; i++) {
			BattleUnit e = enemies[i];
			// Each living enemy strikes a random living member, using its plain attack or, when
			// the spell roll succeeds, one of its spells; a fallen enemy leaves a null line.
			int m = randomMember();
			if (e.hp <= 0 || m < 0) {
				continue;
			}
			int attack = e.attack;
			String name = actionMessages[2];
			if (e.spellIds != null && RandomUtil.randomInt(0, 10) < 3) {
				int spell = e.spellIds[RandomUtil.randomInt(0, e.spellIds.length)];
				attack = attack * SkillTable.spellPower(spell) / 100;
				name = SkillTable.spellName(spell);
			}
			// Against the party, the member's defense is used and the soul bonus serves as the
			// dodge rate.
			int damage = damage(attack, e.critRate, PartyStats.getDefense(m), PartyStats.soulBonus(3));
			PartyStats.hp[m] = Math.max(0, PartyStats.hp[m] - damage);
			out[i] = e.name + " " + name + " -" + damage;
		}
		// The enemies' lines follow the player's lines in the same message.
		String[] all = new String[lines.length + out.length];
		System.arraycopy(lines, 0, all, 0, lines.length);
		System.arraycopy(out, 0, all, lines.length, out.length);
		lines = all;
		// With no living member left, the message leads to LOST; either way the next round starts
		// at the first living member in order.
		if (randomMember() < 0) {
			afterMessage = LOST;
		}
		nextMember(0);
	}

	int randomMember() {
		// Counts living members over indices 0 to order.length - 1, then returns the k-th living
		// one: hp {0, 5, 7} with k 1 gives index 2. The open loop ends because alive is positive.
		int alive = 0;
		for (int i = 0; i < order.length; i++) {
			alive += PartyStats.hp[i] > 0 ? 1 : 0;
		}
		if (alive == 0) {
			return -1;
		}
		int k = RandomUtil.randomInt(0, alive);
		for (int i = 0; ; i++) {
			if (PartyStats.hp[i] > 0 && k-- == 0) {
				return i;
			}
		}
	}

	boolean won() {
		for (int i = 0; i < enemies.length; i++) {
			if (enemies[i].hp > 0) {
				return false;
			}
		}
		return true;
	}

	/** Shows lines until the player goes on, then the state after (-1: the battle ends). */
	void show(String[] text, int after) {
		lines = text;
		afterMessage = after;
		state = MESSAGE;
	}

	/** FIRE or a tap on a dialog, message or result. */
	void next() {
		if (state == DIALOG || state == FINAL) {
			// dialogLine steps through the lines; after the last, FINAL ends the battle and DIALOG
			// opens the menu.
			if (++dialogLine < dialog.length) {
				return;
			}
			if (state == FINAL) {
				end();
				return;
			}
			state = MENU;
		} else if (state == MESSAGE) {
			if (afterMessage == WON) {
				win();
			} else if (afterMessage == LOST) {
				// show sets MESSAGE, so state is forced to LOST afterwards, and the next press
				// leaves the loss screen.
				show(new String[]{actionMessages[6], endBattle}, -2);
				state = LOST;
			} else if (afterMessage == -1) {
				end();
			} else {
				state = afterMessage;
			}
		} else if (state == WON || state == LOST) {
			// Story battles play finalDialogLines whether won or lost; a non-story loss hands
			// state 12 to the game instead of resuming the world.
			dialog = storyMode ? config.finalDialogLines() : null;
			dialogLine = 0;
			if (dialog != null) {
				state = FINAL;
			} else if (state == LOST && !storyMode) {
				gc();
				game.screen = under;
				game.state = 12;
				game.stateChanged = true;
			} else {
				end();
			}
		}
	}

	/** The drops of every enemy: gold, potential and each living member's experience. */
	void win() {
		int gold = 0, exp = 0, potential = 0;
		for (int i = 0; i < enemies.length; i++) {
			gold += enemies[i].goldDrop;
			exp += enemies[i].expDrop;
			potential += enemies[i].potentialDrop;
		}
		party.gold += gold;
		PartyStats.potential += potential;
		// Slots 4 to 6 hold level-up lines for members 0 to 2, so this holds at most three
		// members; slots left null are not drawn.
		String[] out = {actionMessages[5], resultPrefixes[0] + exp, resultPrefixes[1] + potential, resultPrefixes[2] + gold, null, null, null};
		for (int m = 0; m < order.length; m++) {
			// Every living member gets the whole experience, not a share; a positive addExp result
			// adds the level-up line.
			if (PartyStats.hp[m] > 0 && PartyStats.addExp(m, exp) > 0) {
				out[4 + m] = levelUpTexts[0] + PartyStats.level[m] + levelUpTexts[1];
			}
		}
		lines = out;
		state = WON;
	}

	/** Back to the world; after a scripted battle the story goes on with the party on its feet. */
	void end() {
		for (int m = 0; storyMode && m < order.length; m++) {
			// Story battles go on however they ended, so each member is left with at least 1 hp.
			PartyStats.hp[m] = Math.max(PartyStats.hp[m], 1);
		}
		gc();
		game.screen = under;
		world.resume();
	}

	@Override
	public void gc() {
		config.clear();
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(0x202040);
		g.fillRect(0, 0, 640, 360);
		// bodies first, then names and hp over them
		for (int i = 0; i < enemies.length * 2; i++) {
			BattleUnit e = enemies[i % enemies.length];
			// Body width is the first frame width times the cell span, else 50; height is -headY
			// when headY is negative, else 100.
			int w = e.frameSizes == null ? 50 : e.frameSizes[0][0] * config.cellSpan(e.encounterId);
			int h = e.headY < 0 ? -e.headY : 100;
			if (e.hp <= 0) {
				continue;
			} else if (i < enemies.length) {
				g.setColor(state == TARGET && cursor == i ? 0xFF4040 : 0xA03030);
				g.fillRect(e.x - w / 2, e.y - h, w, h);
			} else {
				g.setColor(0xFFFFFF);
				g.drawString(e.name + " " + e.hp + "/" + e.maxHp, e.x, e.y - h - 18, 17);
			}
		}
		for (int m = 0; m < formation.length; m++) {
			int x = formation[m][0], y = formation[m][1];
			// Grey for a fallen member, green for the acting one in DIALOG through ITEM, blue
			// otherwise.
			g.setColor(PartyStats.hp[m] <= 0 ? 0x606060 : m == member() && state <= ITEM ? 0x40FF40 : 0x3080D0);
			g.fillRect(x - 20, y - 80, 40, 80);
			g.setColor(0xFFFFFF);
			g.drawString(PartyStats.hp[m] + "/" + PartyStats.maxHp[m] + " " + PartyStats.qi[m], x + 24, y - 40, 0);
		}
		for (int i = 0; i < 5; i++) {
			g.setColor(state == MENU && label == i ? 0xFFFF00 : 0xC0C0C0);
			g.drawString(config.menuLabels[i], i * 128 + 64, config.originY - 14, 17);
		}
		g.setColor(0xFFFFFF);
		if (state == MENU || state == TARGET) {
			g.drawString(actionMessages[state == MENU ? 0 : 1], config.originX, config.originY + 16, 0);
		}
		// MESSAGE, WON and LOST show lines; the dialog states show the current speaker line; the
		// list states show a header plus one row per entry, marked at cursor; MENU and TARGET show
		// none.
		String[] text = lines;
		if (state == DIALOG || state == FINAL) {
			text = new String[]{dialog[dialogLine][0] + ": " + dialog[dialogLine][1]};
		} else if (state == SKILL || state == ITEM) {
			text = new String[listIds.length + 1];
			text[0] = state == SKILL ? config.skillMessages[0] : config.itemMessages[0];
			for (int i = 0; i < listIds.length; i++) {
				int id = listIds[i];
				text[i + 1] = (i == cursor ? "> " : "  ") + (state == SKILL ? SkillTable.name(id) + " " + SkillTable.qiCost(id)
						: ItemTable.name(id) + " x" + party.items[id]);
			}
		} else if (state == MENU || state == TARGET) {
			text = null;
		}
		for (int i = 0; text != null && i < text.length; i++) {
			if (text[i] != null) {
				g.drawString(text[i], config.originX, 56 + i * 24, 0);
			}
		}
		if (shop != null && shop.isOpen()) {
			shop.paint(g);
		}
	}
}
