package com.game.rpg.unit;

/**
 * One enemy of a battle, standing at (x, y) (its feet). The subclass sets the numbers in its
 * constructor and names it, its kind and spells in spawnEnemies.
 */
public abstract class BattleUnit {
	public Stage stage;
	public int encounterId;
	public int x, y;
	public int hp, maxHp, attack, defense;
	public int critRate, dodgeRate;
	public int goldDrop, expDrop, potentialDrop;
	public boolean boss;
	public String kind, name;
	public int[] spellIds;
	public int headX, headY, bodyX, bodyY;
	public int[][] frameSizes;

	public BattleUnit(Stage stage, int id, int x, int y) {
		this.stage = stage;
		this.encounterId = id;
		this.x = x;
		this.y = y;
	}

	public void initMonster(String kind, String name, int count, int[] spellIds, boolean visible) {
		this.kind = kind;
		this.name = name;
		this.spellIds = spellIds;
	}

	public void setHeadOffset(int dx, int dy) {
		headX = dx;
		headY = dy;
	}

	public void setBodyOffset(int dx, int dy) {
		bodyX = dx;
		bodyY = dy;
	}

	public void setFrameSizes(int[][] sizes) {
		frameSizes = sizes;
	}

	public abstract void spawnEnemies();
}
