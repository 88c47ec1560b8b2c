/*
 * Hosts GameContext as the MIDlet's display; pausing or destroying pauses the game, and destroying
 * also stops its audio.
 */
package kuleGame.main;

import com.calrero.api.ui.Display;

import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet: it shows GameContext, whose first state is the title menu.
 */
public class GameMidlet extends MIDlet {
    public GameContext game;

    @Override
    public void startApp() {
        // startApp runs again after each pause, so the game is built only once and later calls
        // only resume it.
        if (this.game == null) {
            this.game = new GameContext(this);
            Display.getDisplay(this).setCurrent(this.game);
        } else {
            this.game.resume();
        }
    }

    @Override
    public void pauseApp() {
        if (this.game != null) {
            this.game.pause();
        }
    }

    @Override
    public void destroyApp(boolean unconditional) {
        if (this.game != null) {
            this.game.pause();
            this.game.audio.stop();
        }
    }
}
