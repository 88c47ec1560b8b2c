package com.game.rpg.party;

/** One of the party on the map: where its feet are and which way it faces (4 down, 5 up, 6 left, 7 right). */
public class Member {
	public int x;

	public int y;

	public int dir;

	public void moveBy(int dx, int dy) {
		x += dx;
		y += dy;
	}

	public void setPosition(int x, int y, int dir) {
		this.x = x;
		this.y = y;
		this.dir = dir;
	}
}
