package com.game.core.util;

import java.io.IOException;
import java.util.Random;

import com.app.game.config.GameConfig;
import com.calrero.api.ui.GameIcon;
import com.calrero.api.ui.Graphics;

/**
 * Static helpers of the game: random numbers, images by path without extension, the closing
 * prompt that ends a screen or scene, and the codes of the item and skill tables.
 */
public class RandomUtil {
	private static final Random random = new Random();

	/** frames the closing prompt takes */
	static final int PROMPT_FRAMES = 12;

	private static int promptFrame;

	/** A number from lo up to, not including, hi. */
	public static int randomInt(int lo, int hi) {
		return lo + random.nextInt(hi - lo);
	}

	/** "/ui/jm" loads "/ui/jm.png". */
	public static GameIcon loadImage(String path) {
		try {
			return GameIcon.load(path + ".png");
		} catch (IOException e) {
			throw new IllegalStateException(path, e);
		}
	}

	/** Set on every key and tap (GameContext): what answers the closing prompt. */
	public static boolean answered;

	/**
	 * Paints black bars closing in from the top and the bottom, one step per call, then a mark
	 * that asks for a key or a tap. Returns true once the player has answered the mark, and
	 * starts over with the next call.
	 */
	public static boolean paintPrompt(Graphics g) {
		if (promptFrame < PROMPT_FRAMES) {
			promptFrame++;
			answered = false;
		}
		int h = GameConfig.screenHeight / 2 * promptFrame / PROMPT_FRAMES;
		g.setColor(0);
		g.fillRect(0, 0, GameConfig.screenWidth, h);
		g.fillRect(0, GameConfig.screenHeight - h, GameConfig.screenWidth, h);
		if (promptFrame < PROMPT_FRAMES)
			return false;
		int x = GameConfig.screenWidth - 20;
		int y = GameConfig.screenHeight - 16;
		g.setColor(0xFFFFFF);
		g.fillTriangle(x - 6, y - 6, x + 6, y - 6, x, y + 2);
		if (!answered)
			return false;
		promptFrame = 0;
		return true;
	}

	/** The table code n as the decimal string the tables hold. */
	public static String lookup(int n) {
		return String.valueOf(n);
	}
}
