package com.app.game.config;

import com.calrero.api.ui.Canvas;
import com.calrero.api.ui.GameIcon;
import com.calrero.api.ui.Texture;

/**
 * The game's screen size, the key codes its screens test, its font and the title menu's image.
 */
public class GameConfig {
    public static int screenWidth = 640;
    public static int screenHeight = 360;

    public static final int KEY_OK = -5;
    public static final int KEY_NUM5 = Canvas.KEY_NUM5;
    public static final int KEY_SOFT_LEFT = -6;
    public static final int KEY_SOFT_RIGHT = -7;

    public static Texture font = Texture.getDefault();

    /** Loaded by the title menu; MainMenuScreen draws two parts of it. */
    public static GameIcon menuImage;
}
