package com.game.rpg.party;

/**
 * The party: its three members on the map, whether it walks, its gold and the items it carries
 * (a count per item table row).
 */
public class Party {
	/** steps the followers keep behind the one before them */
	static final int TRAIL = 6;

	public Member member1 = new Member();

	public Member member2 = new Member();

	public Member member3 = new Member();

	public boolean moving;

	public int gold;

	public int[] items = new int[64];

	/** how many stand in a battle; their numbers are PartyStats' */
	public int memberCount = 3;

	/** past places of the leader, newest first, that the followers step on */
	private int[][] trail = new int[TRAIL * 2 + 1][2];

	public void setMoving(boolean moving) {
		this.moving = moving;
	}

	public void stop() {
		moving = false;
	}

	/** Puts all three on one spot, facing one way, as a stage is entered. */
	public void place(int x, int y, int dir) {
		member1.setPosition(x, y, dir);
		member2.setPosition(x, y, dir);
		member3.setPosition(x, y, dir);
		for (int i = 0; i < trail.length; i++) {
			trail[i][0] = x;
			trail[i][1] = y;
		}
	}

	/** The leader has stepped: the followers take the places it had TRAIL and 2 TRAIL steps ago. */
	public void follow() {
		System.arraycopy(trail, 0, trail, 1, trail.length - 1);
		trail[0] = new int[] { member1.x, member1.y };
		member2.setPosition(trail[TRAIL][0], trail[TRAIL][1], member1.dir);
		member3.setPosition(trail[TRAIL * 2][0], trail[TRAIL * 2][1], member1.dir);
	}
}
