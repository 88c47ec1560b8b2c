package kuleGame.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.game.cave.IceCaveScreen;
import com.app.game.config.GameConfig;
import com.app.game.ending.EndingScreen;
import com.app.game.menu.BaseMenu;
import com.calrero.api.ui.GameIcon;
import com.calrero.api.ui.Graphics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.ActivityHolder;
import org.meteoroid.core.DeviceHolder;
import org.meteoroid.plugin.device.MIDPDevice;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** GameContext's states 1 (the opening) and 12 (the ending), frame by frame as its loop runs them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpeningEndingTest {
    GameContext game;
    Graphics g = GameIcon.createBlank(640, 360).getGraphics();

    @Before
    public void setUp() {
        ActivityHolder.set(Robolectric.buildActivity(Activity.class).setup().get());
        DeviceHolder.device = new MIDPDevice();
        GameMidlet midlet = new GameMidlet();
        game = midlet.game = new GameContext(midlet);
    }

    void enter(int state) {
        game.state = state;
        game.stateChanged = true;
        game.tick();
    }

    @Test
    public void openingStepsEndInTheWorld() {
        enter(1);
        assertTrue(game.screen instanceof IceCaveScreen);
        for (int i = 0; i < 71; i++) {
            game.paint(g); // the first strip is revealed
        }
        game.setPendingAction(GameConfig.KEY_NUM5); // continue
        game.setPendingAction(GameConfig.KEY_OK); // skip the second reveal
        game.onPointerPressed(100, 100); // continue
        game.paint(g);
        assertEquals(10, game.state);
    }

    @Test
    public void endingReachesTheTitleAfterItsPrompt() {
        enter(12);
        EndingScreen ending = (EndingScreen) game.screen;
        for (int i = 0; i < 103; i++) {
            game.paint(g); // fade in and hold
        }
        assertEquals(1, ending.status);
        for (int i = 0; i < 20 && game.state == 12; i++) {
            game.paint(g); // the prompt
        }
        assertEquals(11, game.state);
        game.tick();
        assertTrue(game.screen instanceof BaseMenu);
    }
}
