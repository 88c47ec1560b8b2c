package com.game.rpg.party;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.game.rpg.config.GameConfig;

/**
 * The party's battle numbers, per member 0..2: level, experience, hp, qi (真气), attack, defense;
 * and for the party: potential (潜力) and the 灵脉 level (1..10). Gold and items are on Party.
 * The code gives no growth curve: a level takes level*100 experience and adds the LEVEL_GAIN values.
 */
public class PartyStats {
	public static final int[] LEVEL_GAIN = {100, 20, 20, 5};
	/** initialGold (a new game's gold) and bonuses (the ten 灵脉 levels by atk, def, crit %, dodge %). */
	public static GameConfig rules = new GameConfig();
	public static int[] level, exp, hp, maxHp, qi, maxQi, attack, defense;
	public static int potential, soulLevel;

	static {
		reset();
	}

	/** The numbers of a new game. */
	public static void reset() {
		level = new int[]{1, 1, 1};
		exp = new int[3];
		maxHp = new int[]{1500, 1500, 1500};
		hp = maxHp.clone();
		maxQi = new int[]{200, 200, 200};
		qi = maxQi.clone();
		attack = new int[]{300, 300, 300};
		defense = new int[]{40, 40, 40};
		potential = 0;
		soulLevel = 1;
	}

	public static int getLevel(int m) {
		return level[m];
	}

	public static int getMaxHp(int m) {
		return maxHp[m];
	}

	public static int getAttack(int m) {
		return attack[m] + soulBonus(0);
	}

	public static int getDefense(int m) {
		return defense[m] + soulBonus(1);
	}

	/** The sum of the 灵脉 levels' values up to soulLevel (1..10), column 0 atk, 1 def, 2 crit %, 3 dodge %. */
	public static int soulBonus(int column) {
		int sum = 0;
		for (int i = 0; i < soulLevel; i++) {
			sum += rules.bonuses[i][column];
		}
		return sum;
	}

	/** Adds experience; returns how many levels member m rose. */
	public static int addExp(int m, int amount) {
		int levels = 0;
		exp[m] += amount;
		while (exp[m] >= level[m] * 100) {
			exp[m] -= level[m] * 100;
			level[m]++;
			maxHp[m] += LEVEL_GAIN[0];
			maxQi[m] += LEVEL_GAIN[1];
			attack[m] += LEVEL_GAIN[2];
			defense[m] += LEVEL_GAIN[3];
			hp[m] = maxHp[m];
			qi[m] = maxQi[m];
			levels++;
		}
		return levels;
	}

	/** The numbers into a save. */
	public static void save(DataOutputStream out) throws IOException {
		for (int[] numbers : new int[][]{level, exp, hp, maxHp, qi, maxQi, attack, defense, {potential, soulLevel}}) {
			for (int i = 0; i < numbers.length; i++) {
				out.writeInt(numbers[i]);
			}
		}
	}

	/** The numbers from a save that save wrote. */
	public static void load(DataInputStream in) throws IOException {
		int[] both = new int[2];
		for (int[] numbers : new int[][]{level, exp, hp, maxHp, qi, maxQi, attack, defense, both}) {
			for (int i = 0; i < numbers.length; i++) {
				numbers[i] = in.readInt();
			}
		}
		potential = both[0];
		soulLevel = both[1];
	}
}
