/*
 * Builds the item definitions as two literal tables and hands both to ItemTable in a single call.
 * init is the only entry point. No state is kept between calls, so each call rebuilds both arrays
 * and loads them again. The string table holds, for each row, a RandomUtil.lookup value, a name, a
 * slash-separated string of numbers and more lookup values. The int table holds four numbers for
 * each row and is paired with the string table by position, so the two tables must always be
 * edited together.
 */
package com.game.config.item;

import com.game.core.util.RandomUtil;
import com.game.config.table.ItemTable;

/**
 * Has no fields; all data lives in locals of init, so any instance behaves the same as any other.
 */
public class ItemConfig {
	/**
	 * Rebuilds both tables on every call and passes them on together, so calling it twice hands
	 * ItemTable the same 57 rows twice, with whatever effect a repeated ItemTable.load has.
	 */
	public void init() {
		// 57 rows. The first 14 open with lookup(1) and a two-field string such as "400/80"; the
		// last six of those 14 also end in "x". Next come seven blocks of six rows that open with
		// lookup(2), and each block's first slash field steps 10, 20, 30, 40, 50, 60. A final
		// lookup(1) row closes the table. In every lookup(2) row, the count of lookup values after
		// the string equals its count of slash fields: 铁剑 "10/90/400" has three, and 伏魔刃
		// "30/320/3/7000" has four. Adding a slash field to a row means adding a lookup value to
		// it as well.
		String[][] items = {
				{ RandomUtil.lookup(1), "补血丹", "400/80",
						RandomUtil.lookup(1) },
				{ RandomUtil.lookup(1), "散气枝", "300/80",
						RandomUtil.lookup(2) },
				{ RandomUtil.lookup(1), "补中膏", "800/150",
						RandomUtil.lookup(1) },
				{ RandomUtil.lookup(1), "静气液", "500/150", RandomUtil.lookup(2) },
				{ RandomUtil.lookup(1), "天灵丸", "1500/320", RandomUtil.lookup(1) },
				{ RandomUtil.lookup(1), "菩提花", "1000/320", RandomUtil.lookup(2) },
				{ RandomUtil.lookup(1), "红顶方", "3500/500", RandomUtil.lookup(1) },
				{ RandomUtil.lookup(1), "清浊汤", "2500/500", RandomUtil.lookup(2) },
				{ RandomUtil.lookup(1), "十全丸", "30/600", RandomUtil.lookup(4), "x" },
				{ RandomUtil.lookup(1), "先天盅", "30/600", RandomUtil.lookup(5), "x" },
				{ RandomUtil.lookup(1), "龙血膏", "60/800", RandomUtil.lookup(4), "x" },
				{ RandomUtil.lookup(1), "天河砂", "60/800", RandomUtil.lookup(5), "x" },
				{ RandomUtil.lookup(1), "仙魂引", "90/1000", RandomUtil.lookup(4), "x" },
				{ RandomUtil.lookup(1), "九天晶", "90/1000", RandomUtil.lookup(5), "x" },

				{ RandomUtil.lookup(2), "铁剑", "10/90/400", RandomUtil.lookup(0),
						RandomUtil.lookup(0), RandomUtil.lookup(2) },
				{ RandomUtil.lookup(2), "战剑", "20/160/1600", RandomUtil.lookup(0),
						RandomUtil.lookup(0), RandomUtil.lookup(2) },
				{ RandomUtil.lookup(2), "伏魔刃", "30/320/3/7000", RandomUtil.lookup(0),
						RandomUtil.lookup(0), RandomUtil.lookup(2), RandomUtil.lookup(6) },
				{ RandomUtil.lookup(2), "金鳞剑", "40/530/5/10000", RandomUtil.lookup(0),
						RandomUtil.lookup(0), RandomUtil.lookup(2), RandomUtil.lookup(6) },
				{ RandomUtil.lookup(2), "斩龙无尘", "50/840/8/15000",
						RandomUtil.lookup(0), RandomUtil.lookup(0),
						RandomUtil.lookup(2), RandomUtil.lookup(6) },
				{ RandomUtil.lookup(2), "无量海魂", "60/5300/10/30000",
						RandomUtil.lookup(0), RandomUtil.lookup(0),
						RandomUtil.lookup(2), RandomUtil.lookup(6) },

				{ RandomUtil.lookup(2), "细剑", "10/70/400", RandomUtil.lookup(1),
						RandomUtil.lookup(0), RandomUtil.lookup(2) },
				{ RandomUtil.lookup(2), "铜剑", "20/130/1600", RandomUtil.lookup(1),
						RandomUtil.lookup(0), RandomUtil.lookup(2) },
				{ RandomUtil.lookup(2), "仙灵光", "30/280/3/7000", RandomUtil.lookup(1),
						RandomUtil.lookup(0), RandomUtil.lookup(2), RandomUtil.lookup(6) },
				{ RandomUtil.lookup(2), "真火剑", "40/470/5/10000", RandomUtil.lookup(1),
						RandomUtil.lookup(0), RandomUtil.lookup(2), RandomUtil.lookup(6) },
				{ RandomUtil.lookup(2), "玄铁抄水", "50/760/8/15000",
						RandomUtil.lookup(1), RandomUtil.lookup(0),
						RandomUtil.lookup(2), RandomUtil.lookup(6) },
				{ RandomUtil.lookup(2), "正大光明", "60/5100/10/30000",
						RandomUtil.lookup(1), RandomUtil.lookup(0),
						RandomUtil.lookup(2), RandomUtil.lookup(6) },

				{ RandomUtil.lookup(2), "木剑", "10/80/400", RandomUtil.lookup(2),
						RandomUtil.lookup(0), RandomUtil.lookup(2) },
				{ RandomUtil.lookup(2), "青剑", "20/150/1600", RandomUtil.lookup(2),
						RandomUtil.lookup(0), RandomUtil.lookup(2) },
				{ RandomUtil.lookup(2), "静无锋", "30/300/3/7000", RandomUtil.lookup(2),
						RandomUtil.lookup(0), RandomUtil.lookup(2), RandomUtil.lookup(6) },
				{ RandomUtil.lookup(2), "千年冰", "40/500/5/10000", RandomUtil.lookup(2),
						RandomUtil.lookup(0), RandomUtil.lookup(2), RandomUtil.lookup(6) },
				{ RandomUtil.lookup(2), "葬魔慈悲", "50/800/8/15000",
						RandomUtil.lookup(2), RandomUtil.lookup(0),
						RandomUtil.lookup(2), RandomUtil.lookup(6) },
				{ RandomUtil.lookup(2), "珈蓝真金", "60/5200/10/30000",
						RandomUtil.lookup(2), RandomUtil.lookup(0),
						RandomUtil.lookup(2), RandomUtil.lookup(6) },

				{ RandomUtil.lookup(2), "布盔", "10/200/100/250", RandomUtil.lookup(6),
						RandomUtil.lookup(1), RandomUtil.lookup(0),
						RandomUtil.lookup(1) },
				{ RandomUtil.lookup(2), "战盔", "20/500/250/1000", RandomUtil.lookup(6),
						RandomUtil.lookup(1), RandomUtil.lookup(0),
						RandomUtil.lookup(1) },
				{ RandomUtil.lookup(2), "陷阵头", "30/800/400/5000", RandomUtil.lookup(6),
						RandomUtil.lookup(1), RandomUtil.lookup(0),
						RandomUtil.lookup(1) },
				{ RandomUtil.lookup(2), "定军盔", "40/1200/600/7000",
						RandomUtil.lookup(6), RandomUtil.lookup(1),
						RandomUtil.lookup(0), RandomUtil.lookup(1) },
				{ RandomUtil.lookup(2), "万人顶", "50/2000/1000/9000",
						RandomUtil.lookup(6), RandomUtil.lookup(1),
						RandomUtil.lookup(0), RandomUtil.lookup(1) },
				{ RandomUtil.lookup(2), "锁魂胄", "60/5000/3500/15000",
						RandomUtil.lookup(6), RandomUtil.lookup(1),
						RandomUtil.lookup(0), RandomUtil.lookup(1) },

				{ RandomUtil.lookup(2), "布甲", "10/40/350", RandomUtil.lookup(6),
						RandomUtil.lookup(2), RandomUtil.lookup(3) },
				{ RandomUtil.lookup(2), "道袍", "20/80/1400", RandomUtil.lookup(6),
						RandomUtil.lookup(2), RandomUtil.lookup(3) },
				{ RandomUtil.lookup(2), "战甲", "30/150/6000", RandomUtil.lookup(6),
						RandomUtil.lookup(2), RandomUtil.lookup(3) },
				{ RandomUtil.lookup(2), "真意袍", "40/250/500/8000",
						RandomUtil.lookup(6), RandomUtil.lookup(2),
						RandomUtil.lookup(3), RandomUtil.lookup(0) },
				{ RandomUtil.lookup(2), "狼魂铠", "50/400/1000/10000",
						RandomUtil.lookup(6), RandomUtil.lookup(2),
						RandomUtil.lookup(3), RandomUtil.lookup(0) },
				{ RandomUtil.lookup(2), "仙人敌", "60/800/1500/25000",
						RandomUtil.lookup(6), RandomUtil.lookup(2),
						RandomUtil.lookup(3), RandomUtil.lookup(0) },

				{ RandomUtil.lookup(2), "轻履", "10/10/200", RandomUtil.lookup(6),
						RandomUtil.lookup(3), RandomUtil.lookup(10) },
				{ RandomUtil.lookup(2), "白鞋", "20/25/800", RandomUtil.lookup(6),
						RandomUtil.lookup(3), RandomUtil.lookup(10) },
				{ RandomUtil.lookup(2), "百里靴", "30/35/3/4500", RandomUtil.lookup(6),
						RandomUtil.lookup(3), RandomUtil.lookup(10),
						RandomUtil.lookup(5) },
				{ RandomUtil.lookup(2), "精铁靴", "40/50/5/6500", RandomUtil.lookup(6),
						RandomUtil.lookup(3), RandomUtil.lookup(10),
						RandomUtil.lookup(5) },
				{ RandomUtil.lookup(2), "百战腿", "50/70/8/8500", RandomUtil.lookup(6),
						RandomUtil.lookup(3), RandomUtil.lookup(10),
						RandomUtil.lookup(5) },
				{ RandomUtil.lookup(2), "破魔钢", "60/120/10/10000", RandomUtil.lookup(6),
						RandomUtil.lookup(3), RandomUtil.lookup(10),
						RandomUtil.lookup(5) },

				{ RandomUtil.lookup(2), "金风铃", "10/50/300", RandomUtil.lookup(6),
						RandomUtil.lookup(4), RandomUtil.lookup(2) },
				{ RandomUtil.lookup(2), "保运环", "20/100/1200", RandomUtil.lookup(6),
						RandomUtil.lookup(4), RandomUtil.lookup(2) },
				{ RandomUtil.lookup(2), "玲珑圈", "30/150/50/5500", RandomUtil.lookup(6),
						RandomUtil.lookup(4), RandomUtil.lookup(2),
						RandomUtil.lookup(3) },
				{ RandomUtil.lookup(2), "翡翠箍", "40/200/100/7500",
						RandomUtil.lookup(6), RandomUtil.lookup(4),
						RandomUtil.lookup(2), RandomUtil.lookup(3) },
				{ RandomUtil.lookup(2), "玉相随", "50/400/200/9500", RandomUtil.lookup(6),
						RandomUtil.lookup(4), RandomUtil.lookup(2),
						RandomUtil.lookup(3) },
				{ RandomUtil.lookup(2), "轮回链", "60/650/350/20000", RandomUtil.lookup(6),
						RandomUtil.lookup(4), RandomUtil.lookup(2),
						RandomUtil.lookup(3) },

				{ RandomUtil.lookup(1), "仙魂丹", "50000/100", RandomUtil.lookup(0) }, };

		// one row per entry of the item table above, in the same order
		int[][] params = {
				{ 0xFF00, 10, -1, 1 }, { 0xFF00, 10, -1, 1 },
				{ 0xFF00, 10, -1, 1 }, { 0xFF00, 10, -1, 1 },
				{ 0xFF00, 10, -1, 1 }, { 0xFF00, 10, -1, 1 },
				{ 0xFF00, 10, -1, 1 }, { 0xFF00, 10, -1, 1 },

				{ 0x99FF, 10, -1, 1 }, { 0x99FF, 10, -1, 1 },
				{ 0x99FF, 10, -1, 1 }, { 0x99FF, 10, -1, 1 },
				{ 0x99FF, 10, -1, 1 }, { 0x99FF, 10, -1, 1 },

				{ 0xFF00, 0, 6, 2 }, { 0x99FF, 0, 7, 2 }, { 0x99FF, 0, 7, 2 },
				{ 0xCC00FF, 0, 8, 2 }, { 0xCC00FF, 0, 8, 2 },
				{ 0xFF6600, 0, 9, 2 },

				{ 0xFF00, 1, 6, 2 }, { 0x99FF, 1, 7, 2 }, { 0x99FF, 1, 7, 2 },
				{ 0xCC00FF, 1, 8, 2 }, { 0xCC00FF, 1, 8, 2 },
				{ 0xFF6600, 1, 9, 2 },

				{ 0xFF00, 2, 6, 2 }, { 0x99FF, 2, 7, 2 }, { 0x99FF, 2, 7, 2 },
				{ 0xCC00FF, 2, 8, 2 }, { 0xCC00FF, 2, 8, 2 },
				{ 0xFF6600, 2, 9, 2 },

				{ 0xFF00, 6, 6, 2 }, { 0x99FF, 6, 7, 2 }, { 0x99FF, 6, 7, 2 },
				{ 0xCC00FF, 6, 8, 2 }, { 0xCC00FF, 6, 8, 2 },
				{ 0xFF6600, 6, 9, 2 },

				{ 0xFF00, 7, 6, 2 }, { 0x99FF, 7, 7, 2 }, { 0x99FF, 7, 7, 2 },
				{ 0xCC00FF, 7, 8, 2 }, { 0xCC00FF, 7, 8, 2 },
				{ 0xFF6600, 7, 9, 2 },

				{ 0xFF00, 8, 6, 2 }, { 0x99FF, 8, 7, 2 }, { 0x99FF, 8, 7, 2 },
				{ 0xCC00FF, 8, 8, 2 }, { 0xCC00FF, 8, 8, 2 },
				{ 0xFF6600, 8, 9, 2 },

				{ 0xFF00, 9, 6, 2 }, { 0x99FF, 9, 7, 2 }, { 0x99FF, 9, 7, 2 },
				{ 0xCC00FF, 9, 8, 2 }, { 0xCC00FF, 9, 8, 2 },
				{ 0xFF6600, 9, 9, 2 },

				{ 0xFF6600, 10, -1, 11 } };

		// Row i of params goes with row i of items, so both must keep the same split. The 8 plain
		// consumable rows pair with the 0xFF00 rows, and the 6 rows ending in "x" pair with the
		// 0x99FF rows. The seven blocks of six follow, then the last row. In params, the second
		// column is fixed within each block (0, 1, 2, 6, 7, 8, 9 for the seven blocks), while the
		// third steps 6, 7, 7, 8, 8, 9 down each block. The fourth column is 1 for the first 14
		// rows, 2 for every block row, and 11 only for the final row.
		ItemTable.load(items, params);
	}
}
