package com.game.core.state;

/**
 * The story counter. Even values are the steps the party plays in the world, odd values the
 * story scene of that step (scene id = step + 1). Also what the world keeps across stages: the
 * chests opened (by chest id).
 */
public class GameState {
	public static int progress;

	/** weak monsters, for trying things out */
	public static boolean testMode;

	public static boolean[] chests = new boolean[19];

	public static boolean isStoryStep(int n) {
		return progress == n;
	}

	/** A new game: step 0, no chest opened. */
	public static void reset() {
		progress = 0;
		chests = new boolean[chests.length];
	}
}
