package com.game.core.state;

/**
 * The story counter. Even values are the steps the party plays in the world, odd values the
 * story scene of that step (scene id = step + 1).
 */
public class GameState {
	public static int progress;

	/** weak monsters, for trying things out */
	public static boolean testMode;

	public static boolean isStoryStep(int n) {
		return progress == n;
	}
}
