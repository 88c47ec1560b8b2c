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

	/**
	 * Paints black bars closing in from the top and the bottom, one step per call. Returns true on
	 * the call where they meet and starts over with the next call.
	 */
	public static boolean paintPrompt(Graphics g) {
		promptFrame++;
		int h = GameConfig.screenHeight / 2 * promptFrame / PROMPT_FRAMES;
		g.setColor(0);
		g.fillRect(0, 0, GameConfig.screenWidth, h);
		g.fillRect(0, GameConfig.screenHeight - h, GameConfig.screenWidth, h);
		if (promptFrame < PROMPT_FRAMES)
			return false;
		promptFrame = 0;
		return true;
	}

	/** The table code n as the decimal string the tables hold. */
	public static String lookup(int n) {
		return String.valueOf(n);
	}
}
