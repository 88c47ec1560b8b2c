package kuleGame.main;

import com.app.game.cave.IceCaveScreen;
import com.app.game.ending.EndingScreen;
import com.app.game.mainmenu.MainMenuScreen;
import com.app.game.scene.BaseScene;
import com.calrero.api.ui.Canvas;
import com.calrero.api.ui.Graphics;
import com.game.config.item.ItemConfig;
import com.game.config.item.SkillConfig;
import com.game.core.stage.StageScene;
import com.game.core.state.GameState;
import com.game.core.state.SaveGame;
import com.game.core.util.RandomUtil;
import com.game.rpg.party.Party;
import com.game.rpg.party.PartyStats;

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
                return world();
            case 11:
                return new MainMenuScreen(this.midlet, true);
            case 12:
                return new EndingScreen(this);
            default:
                return null;
        }
    }

    // The world (state 10): the party, whether the town's east exit leads on, switchMode's mode,
    // and where the world starts (stage, entry, and after a load the saved spot {x, y, dir}).
    public Party party = new Party();
    public boolean eventFlag;
    public int mode;
    public int stageId = 1;
    public int entryIndex = 1;
    public int[] startPoint;
    /** the in-game panel; the 灵脉 tab opens from a story scene */
    public Hud hud = new Hud(this);

    // The item and skill tables (chests, shops, battles) are filled once at start.
    {
        new ItemConfig().init();
        new SkillConfig().init();
    }

    public void switchMode(int mode, int a, int b, boolean flag) {
        this.mode = mode;
    }

    /** The world: from the save when the title loads one, else a new game at stage 1, entry 1. */
    BaseScene world() {
        this.eventFlag = false;
        if (this.loadSave) {
            this.loadSave = false;
            SaveGame.load(this);
        } else {
            GameState.reset();
            PartyStats.reset();
            this.party = new Party();
            this.party.gold = PartyStats.rules.initialGold;
            this.stageId = 1;
            this.entryIndex = 1;
        }
        StageScene stage = new StageScene(this);
        stage.stageId = this.stageId;
        stage.entryIndex = this.entryIndex;
        return stage;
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
        RandomUtil.answered = true;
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
        RandomUtil.answered = true;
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
