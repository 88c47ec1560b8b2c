package kuleGame.main;

import com.app.game.cave.IceCaveScreen;
import com.app.game.ending.EndingScreen;
import com.app.game.mainmenu.MainMenuScreen;
import com.app.game.scene.BaseScene;
import com.calrero.api.ui.Canvas;
import com.calrero.api.ui.Graphics;
import com.game.core.stage.EmptyScene;

import java.io.File;

import org.meteoroid.core.ActivityHolder;

/**
 * The game's canvas and loop. Every frame it makes the screen for a new state, then paints the
 * current screen; keys and taps go to the current screen.
 */
public class GameContext extends Canvas implements Runnable {
    /** Milliseconds a frame of the loop takes. */
    public static final int FRAME_TIME = 50;

    public GameMidlet midlet;
    public Audio audio = new Audio();
    public int state = 11;
    public boolean stateChanged = true;
    /** Set by the title menu's 读取进度: the world starts from the save. */
    public boolean loadSave;
    public BaseScene screen;
    Thread loop;

    public GameContext(GameMidlet midlet) {
        this.midlet = midlet;
        setFullScreen(true);
    }

    /** The screen of the current state: 1 the opening, 10 the world, 11 the title, 12 the ending. */
    BaseScene createScreen() {
        switch (this.state) {
            case 1:
                return new IceCaveScreen(this);
            case 10:
                return new EmptyScene(this);
            case 11:
                return new MainMenuScreen(this.midlet, true);
            case 12:
                return new EndingScreen(this);
            default:
                return null;
        }
    }

    /** Where the world keeps the saved game. */
    public File saveFile() {
        return new File(ActivityHolder.getActivity().getFilesDir(), "save.dat");
    }

    /** One frame: a new screen when the state changed, then a paint. */
    public void tick() {
        if (this.stateChanged) {
            this.stateChanged = false;
            if (this.screen != null) {
                this.screen.gc();
            }
            this.screen = createScreen();
        }
        repaint();
        flushRepaint();
    }

    @Override
    public void run() {
        while (this.loop == Thread.currentThread()) {
            long start = System.currentTimeMillis();
            tick();
            long rest = FRAME_TIME - (System.currentTimeMillis() - start);
            if (rest > 0) {
                try {
                    Thread.sleep(rest);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    @Override
    public void resume() {
        if (this.loop == null) {
            this.loop = new Thread(this, "game");
            this.loop.start();
        }
        this.audio.setPaused(false);
    }

    @Override
    public void pause() {
        Thread t = this.loop;
        this.loop = null;
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        this.audio.setPaused(true);
    }

    @Override
    protected void paint(Graphics g) {
        BaseScene s = this.screen;
        if (s != null) {
            s.paint(g);
        } else {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    public void setPendingAction(int keyCode) {
        BaseScene s = this.screen;
        if (s != null) {
            s.onKey(keyCode);
        }
    }

    @Override
    public void clearAction(int keyCode) {
        BaseScene s = this.screen;
        if (s != null) {
            s.keyReleased(keyCode);
        }
    }

    @Override
    public void onKeyRepeated(int keyCode) {
        BaseScene s = this.screen;
        if (s != null) {
            s.keyRepeated(keyCode);
        }
    }

    @Override
    protected void onPointerPressed(int x, int y) {
        BaseScene s = this.screen;
        if (s != null) {
            s.onPointer(x, y);
        }
    }

    @Override
    protected void onPointerReleased(int x, int y) {
        BaseScene s = this.screen;
        if (s != null) {
            s.pointerReleased(x, y);
        }
    }

    @Override
    protected void pointerDragStart(int x, int y) {
        BaseScene s = this.screen;
        if (s != null) {
            s.pointerDragged(x, y);
        }
    }
}
