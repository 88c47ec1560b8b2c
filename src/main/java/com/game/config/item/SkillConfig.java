/*
 * Loads skill, spell and cost definitions into SkillTable from literal arrays. init runs three
 * private loaders in a fixed order: skills with their groups, then spells, then the cost table.
 * Nothing is stored on the instance, so every call rebuilds each array.
 */
package com.game.config.item;

import com.game.core.util.RandomUtil;
import com.game.config.table.SkillTable;

public class SkillConfig {
	/**
	 * Passes the rows to SkillTable before the groups, whose entries are positions in these rows.
	 */
	private void loadSkills() {
		// 18 rows in three runs of six. Rows opening with lookup(1) carry eleven elements and a
		// five-number slash string such as "/1/200/20/2/100/". Rows opening with lookup(2) or
		// lookup(4) carry six elements and three numbers.
		String[][] skills = {
				{ RandomUtil.lookup(2), "裂地斩", "/3/100/50/", "10", "0", "5" },
				{ RandomUtil.lookup(1), "真火破", "/1/200/20/2/100/", "20", "5",
						"0", RandomUtil.lookup(102), "0", "8" },
				{ RandomUtil.lookup(2), "十方天雷", "/2/150/150/", "15", "0", "14" },
				{ RandomUtil.lookup(1), "百劫火", "/1/250/20/3/200/", "25", "5",
						"0", RandomUtil.lookup(103), "1", "16" },
				{ RandomUtil.lookup(1), "断魂杀", "/2/200/20/2/250/", "20", "5",
						"0", RandomUtil.lookup(101), "2", "3" },
				{ RandomUtil.lookup(2), "太乙灭却", "/1/320/300/", "30", "0", "4" },
				{ RandomUtil.lookup(2), "月 光", "/1/150/50/", "15", "0", "11" },
				{ RandomUtil.lookup(2), "太 炎", "/3/100/100/", "10", "0", "12" },
				{ RandomUtil.lookup(1), "地 劫", "/2/150/20/3/150/", "15", "5",
						"0", RandomUtil.lookup(102), "4", "18" },
				{ RandomUtil.lookup(2), "天 煞", "/2/200/200/", "20", "0", "15" },
				{ RandomUtil.lookup(1), "噬 魂", "/3/250/20/2/250/", "25", "5",
						"0", RandomUtil.lookup(103), "5", "17" },
				{ RandomUtil.lookup(2), "灭 世", "/1/300/300/", "30", "0", "10" },
				{ RandomUtil.lookup(2), "星火咒", "/2/130/50/", "15", "0", "7" },
				{ RandomUtil.lookup(4), "春风法", "/1/500/100/", "50", "0", "0" },
				{ RandomUtil.lookup(2), "两仪杀", "/3/200/150/", "20", "0", "9" },
				{ RandomUtil.lookup(1), "惊心雷", "/1/250/20/2/200/", "25", "5",
						"0", RandomUtil.lookup(102), "3", "13" },
				{ RandomUtil.lookup(4), "回魂天", "/3/1500/250/", "300", "0", "0" },
				{ RandomUtil.lookup(1), "佛怒天转", "/3/300/20/3/300/", "30", "5",
						"0", RandomUtil.lookup(101), "2", "6" }, };

		SkillTable.load(skills);

		// Each group names six positions in the skills array; together the groups cover 0 to 17,
		// one run of six rows each. Inserting or reordering a skill row shifts which row each
		// position names.
		int[][] skillGroups = { { 0, 1, 2, 3, 4, 5 }, { 6, 7, 8, 9, 10, 11 },
				{ 12, 13, 14, 15, 16, 17 } };
		SkillTable.setGroups(skillGroups);
	}

	private void loadSpells() {
		// 29 rows. The fourth value cycles through 1, 2 and 3, and the fifth follows it: 1 always
		// goes with 130, 2 with 120 or 115, and 3 with 110 or 125. Only 无量幽冥 opens with lookup(1),
		// and it has twelve elements instead of seven.
		String[][] spells = {
				{ RandomUtil.lookup(2), "雷杀咒", "1", "1", "130", "0", "3" },
				{ RandomUtil.lookup(2), "火杀咒", "1", "2", "120", "0", "10" },
				{ RandomUtil.lookup(2), "魂杀咒", "1", "3", "110", "0", "15" },
				{ RandomUtil.lookup(2), "大狱焰", "1", "1", "130", "0", "17" },
				{ RandomUtil.lookup(2), "破光斩", "1", "2", "120", "0", "14" },
				{ RandomUtil.lookup(2), "黄泉震", "1", "3", "110", "0", "16" },
				{ RandomUtil.lookup(1), "无量幽冥", "1", "1", "130", "50", "0", "0",
						RandomUtil.lookup(101), "3", "6", "4" },
				{ RandomUtil.lookup(2), "冥气杀", "1", "2", "120", "0", "11" },
				{ RandomUtil.lookup(2), "天星讨伐", "1", "3", "110", "0", "18" },
				{ RandomUtil.lookup(2), "火花枪", "1", "1", "130", "0", "6" },
				{ RandomUtil.lookup(2), "碎石枪", "1", "2", "120", "0", "8" },
				{ RandomUtil.lookup(2), "雷霆刺", "1", "3", "110", "0", "9" },
				{ RandomUtil.lookup(2), "血灵刺", "1", "2", "115", "0", "12" },
				{ RandomUtil.lookup(2), "狂涛霸王", "1", "3", "125", "0", "11" },
				{ RandomUtil.lookup(2), "银花剑", "1", "1", "130", "0", "13" },
				{ RandomUtil.lookup(2), "无边落木", "1", "2", "120", "0", "17" },
				{ RandomUtil.lookup(2), "山崩式", "1", "3", "110", "0", "15" },
				{ RandomUtil.lookup(2), "风雷斩", "1", "2", "115", "0", "14" },
				{ RandomUtil.lookup(2), "断魂快剑", "1", "3", "125", "0", "6" },
				{ RandomUtil.lookup(2), "牙破", "1", "1", "130", "0", "11" },
				{ RandomUtil.lookup(2), "飞撞", "1", "2", "120", "0", "14" },
				{ RandomUtil.lookup(2), "魔性怒吼", "1", "3", "110", "0", "16" },
				{ RandomUtil.lookup(2), "野蛮冲锋", "1", "2", "115", "0", "6" },
				{ RandomUtil.lookup(2), "山神怒", "1", "3", "125", "0", "17" },
				{ RandomUtil.lookup(2), "裂魂音", "1", "1", "130", "0", "15" },
				{ RandomUtil.lookup(2), "地火咒", "1", "2", "120", "0", "12" },
				{ RandomUtil.lookup(2), "不净雷", "1", "3", "110", "0", "3" },
				{ RandomUtil.lookup(2), "阴阳破", "1", "2", "115", "0", "17" },
				{ RandomUtil.lookup(2), "龙魂闪耀", "1", "3", "125", "0", "14" }, };

		SkillTable.loadSpells(spells);
	}

	private void loadSkillCosts() {

		// Each row starts with its own position, 0 to 20 in order. The second value is -1 except
		// for -2 in rows 11, 16 and 17. The last two rows end in -1, -1.
		int[][] skillCosts = { { 0, -1, 5 }, { 1, -1, 4 }, { 2, -1, 5 },
				{ 3, -1, 5 }, { 4, -1, 5 }, { 5, -1, 5 }, { 6, -1, 5 },
				{ 7, -1, 4 }, { 8, -1, 8 }, { 9, -1, 5 }, { 10, -1, 5 },
				{ 11, -2, 5 }, { 12, -1, 4 }, { 13, -1, 5 }, { 14, -1, 4 },
				{ 15, -1, 4 }, { 16, -2, 6 }, { 17, -2, 4 }, { 18, -1, 12 },
				{ 19, -1, -1 },
				{ 20, -1, -1 }, };

		// The argument is an int[][], so Java picks the load overload that takes ints rather than
		// the String[][] one used for the skills.
		SkillTable.load(skillCosts);
	}

	/**
	 * Runs the loaders in a fixed sequence, so both string tables reach SkillTable before the int
	 * cost rows do.
	 */
	public void init() {
		loadSkills();
		loadSpells();
		loadSkillCosts();
	}
}
