package com.game.config.table;

/**
 * The item table that ItemConfig fills: one string row and one int row per item, matched by
 * position. String row: {kind (1 consumable, 2 equipment), name, "a/b/.../price", ...}; for a
 * consumable field 3 is its effect (0 potential, 1 hp, 2 qi, 4 hp %, 5 qi %).
 */
public class ItemTable {
	public static String[][] rows;
	public static int[][] params;

	public static void load(String[][] items, int[][] itemParams) {
		rows = items;
		params = itemParams;
	}

	public static int count() {
		return rows.length;
	}

	public static int kind(int i) {
		return Integer.parseInt(rows[i][0]);
	}

	public static String name(int i) {
		return rows[i][1];
	}

	/** The numbers of the slash field: a consumable's amount and price, equipment's level, values and price. */
	public static int[] values(int i) {
		return numbers(rows[i][2]);
	}

	public static int price(int i) {
		int[] v = values(i);
		return v[v.length - 1];
	}

	public static int effect(int i) {
		return Integer.parseInt(rows[i][3]);
	}

	/** "/3/100/50/" or "400/80" as its numbers. */
	public static int[] numbers(String text) {
		String[] parts = text.split("/");
		int n = 0;
		int[] out = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].length() > 0) {
				out[n++] = Integer.parseInt(parts[i]);
			}
		}
		int[] result = new int[n];
		System.arraycopy(out, 0, result, 0, n);
		return result;
	}
}
