package com.game.config.table;

/**
 * The skill table that SkillConfig fills. Party skill row: {kind (1 with a status, 2 plain, 4 heal),
 * name, "/targets/power/.../", qi cost, ...}; targets 1 is one, any other all. Group g holds the
 * skills of party member g. Spell row (enemies): {kind, name, "1", n, power %, "0", effect}.
 */
public class SkillTable {
	public static String[][] skills;
	public static int[][] groups;
	public static String[][] spells;
	public static int[][] effects;

	public static void load(String[][] rows) {
		skills = rows;
	}

	public static void setGroups(int[][] skillGroups) {
		groups = skillGroups;
	}

	public static void loadSpells(String[][] rows) {
		spells = rows;
	}

	public static void load(int[][] rows) {
		effects = rows;
	}

	public static int kind(int skill) {
		return Integer.parseInt(skills[skill][0]);
	}

	public static String name(int skill) {
		return skills[skill][1];
	}

	public static int targets(int skill) {
		return ItemTable.numbers(skills[skill][2])[0];
	}

	public static int power(int skill) {
		return ItemTable.numbers(skills[skill][2])[1];
	}

	public static int qiCost(int skill) {
		return Integer.parseInt(skills[skill][3]);
	}

	public static String spellName(int spell) {
		return spells[spell][1];
	}

	public static int spellPower(int spell) {
		return Integer.parseInt(spells[spell][4]);
	}
}
