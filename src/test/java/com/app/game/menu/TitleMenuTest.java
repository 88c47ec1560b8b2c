/*
 * Drives the title menu through the real start Activity: Robolectric creates MainActivity, whose
 * onResume starts GameMidlet, and each test feeds Android key or touch events, then checks the
 * game state, the Activity or the Intent it started. Keys go in as down and up pairs, and the main
 * looper is idled after each batch so posted work has run before an assertion.
 */
package com.app.game.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import kuleGame.main.GameContext;
import kuleGame.main.GameMidlet;
import kuleGame.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The title menu as the start Activity shows it, driven by Android keys and taps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class TitleMenuTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    GameContext game;

    @Before
    public void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        game = ((GameMidlet) activity.midlet).game;
        // Polls for up to about two seconds until the game shows a BaseMenu; the loop ends quietly
        // on timeout, so a slow start shows up only as a failing assertion.
        for (int i = 0; i < 200 && !(game.screen instanceof BaseMenu); i++) {
            Thread.sleep(10);
        }
    }

    @After
    public void stop() {
        // Pausing and destroying reach pauseApp and destroyApp(true), which stop the game's audio
        // before the next test builds a new Activity.
        controller.pause().stop().destroy();
    }

    void keys(int... codes) {
        for (int code : codes) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tap(int x, int y) {
        long t = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so the pair reads as a tap at one point rather than a
        // drag.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitConfirmEndsTheMidlet() {
        // music prompt: yes; one step left from 新游戏 is 退出游戏; the confirm's left soft key
        keys(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(activity.isFinishing());
        keys(KeyEvent.KEYCODE_SOFT_LEFT);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsDialogTurnsMusicOff() {
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(game.audio.musicOn);
        // 游戏设置 is the fifth item; left on its first row turns music off, the right soft key closes
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_SOFT_RIGHT);
        assertFalse(game.audio.musicOn);
        assertEquals(BaseMenu.MENU, ((BaseMenu) game.screen).status);
    }

    @Test
    public void newGameOverASaveAsksFirst() throws Exception {
        // createNewFile returns false when the file already exists, so this also asserts the test
        // starts with no save.
        assertTrue(game.saveFile().createNewFile());
        keys(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER); // music: yes; 新游戏
        assertEquals(BaseMenu.OVERWRITE, ((BaseMenu) game.screen).status);
        keys(KeyEvent.KEYCODE_SOFT_LEFT);
        // The loading bar runs on its own, so this polls up to about two seconds for
        // NEW_GAME_STATE instead of asserting at once.
        for (int i = 0; i < 200 && game.state != BaseMenu.NEW_GAME_STATE; i++) {
            Thread.sleep(10); // the loading bar
        }
        assertEquals(BaseMenu.NEW_GAME_STATE, game.state);
    }

    @Test
    public void moreGamesRequestsTheUrl() {
        // With the mdpi qualifier one dp is one pixel, so these taps are in the 640 by 360
        // screen's own coordinates.
        tap(20, 345); // 是 of the music prompt
        tap(400, 318); // the right arrow, twice: 更多游戏
        tap(400, 318);
        tap(320, 318); // the item itself
        assertEquals("http://g.10086.cn/e/action/middle", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
