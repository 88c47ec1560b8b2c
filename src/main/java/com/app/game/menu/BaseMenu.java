/*
 * Runs the title menu as a state machine on status. Each frame, paint calls the subclass's update,
 * clears the screen to colours[1], draws the view for the current status and finally calls
 * paintOverlay. Keys (through onKey) and taps (through tapAction) both become one action: a Canvas
 * direction, FIRE or BACK. act applies that action to the current status, and choose turns a
 * chosen item id into a new status, a platform request or the loading bar. The setup calls must
 * come before the first paint, because paint reads colours, offsets, labels and the dialog texts.
 */
package com.app.game.menu;

import com.app.game.config.GameConfig;
import com.app.game.option.OptionPanel;
import com.app.game.scene.BaseScene;
import com.calrero.api.ui.Canvas;
import com.calrero.api.ui.GameIcon;
import com.calrero.api.ui.Graphics;

import java.io.IOException;

import kuleGame.main.GameMidlet;

/**
 * The title menu. It first asks whether music plays, then shows the logo and one item at a time:
 * the direction keys or a tap on an arrow change the item, OK or a tap on it chooses it. Items
 * open their page or dialog by id (0 new game, 1 load, 2 help, 3 settings, 4 about, 5 exit, 8 more
 * games). The left soft key (or a tap on its label) answers yes, the right one no. A subclass sets
 * the menu up in init and draws through the paint hooks.
 */
public abstract class BaseMenu extends BaseScene {
    /**
     * The action that the right soft key and a tap on its label both map to; act tests it
     * alongside the Canvas actions.
     */
    public static final int BACK = -1;
    /** The state a new game starts in: the opening. */
    public static final int NEW_GAME_STATE = 1;
    /**
     * The status values that paint and act switch on. Because an int field starts at 0, a new menu
     * begins in PROMPT and asks the music question first.
     */
    static final int PROMPT = 0;
    static final int MENU = 1;
    static final int HELP = 2;
    static final int ABOUT = 3;
    static final int SETTINGS = 4;
    static final int EXIT = 5;
    static final int OVERWRITE = 6;
    static final int LOADING = 7;
    /**
     * The number of painted frames the loading bar takes to fill before the game's state changes.
     */
    static final int LOADING_FRAMES = 10;
    /** Width of the tap areas of the soft key labels. */
    static final int SOFT_WIDTH = 120;

    public GameMidlet midlet;
    public boolean showMenuBar;
    public OptionPanel optionPanel;
    public boolean showLogo;
    public boolean showSplash;
    public int moreGamesIndex;
    public int status;
    /**
     * Indexes labels and itemIds together, so those two arrays must have the same length and the
     * same order.
     */
    public int selected;
    int[] itemIds;
    int[] arrowGaps;
    int[] colours;
    String[] labels;
    int itemX;
    int itemY;
    int textColour;
    String moreGamesUrl;
    String[] musicPrompt;
    String[] exitConfirm;
    String[] musicVolume;
    String[] overwriteConfirm;
    int[][] offsets;
    GameIcon logo;
    /**
     * timer and nextState matter only in LOADING; startGame sets both of them.
     */
    int timer;
    int nextState;

    public BaseMenu(GameMidlet midlet, boolean showMenuBar) {
        super(midlet.game);
        this.midlet = midlet;
        this.showMenuBar = showMenuBar;
        // createOptionPanel and init run before the images load, so logo is still null while they
        // run. The menu image is loaded only while GameConfig holds none and is then shared; each
        // menu loads its own logo.
        createOptionPanel();
        init();
        try {
            if (GameConfig.menuImage == null) {
                GameConfig.menuImage = GameIcon.load("/ui/menu.png");
            }
            this.logo = GameIcon.load("/ui/logo.png");
        } catch (IOException e) {
            // A missing or unreadable image makes the constructor fail, with the IOException kept
            // as the cause.
            throw new IllegalStateException(e);
        }
    }

    public void setItemIds(int[] ids) {
        this.itemIds = ids;
    }

    /**
     * Layout 0 (the one used) shows one item at a time, centred at x 320 + itemX and itemY, with
     * an arrow arrowGaps[0] px left of it and one arrowGaps[1] px right of it. colours[0] draws
     * the arrows, frames and bars, colours[1] the background.
     */
    public void setupMenu(int layout, int[] arrowGaps, int[] colours, String[] labels, int itemY, int itemX, int textColour, int selected, String moreGamesUrl, String[] musicPrompt, String[] exitConfirm) {
        this.arrowGaps = arrowGaps;
        this.colours = colours;
        this.labels = labels;
        this.itemY = itemY;
        this.itemX = itemX;
        this.textColour = textColour;
        this.selected = selected;
        this.moreGamesUrl = moreGamesUrl;
        this.musicPrompt = musicPrompt;
        this.exitConfirm = exitConfirm;
    }

    public void setupDialogs(String[] musicVolume, String[] overwriteConfirm) {
        this.musicVolume = musicVolume;
        this.overwriteConfirm = overwriteConfirm;
    }

    /** offsets[0] moves the logo, offsets[1] the item. */
    public void setOffsets(int[][] offsets) {
        this.offsets = offsets;
    }

    public abstract void createOptionPanel();

    public abstract void init();

    public abstract void paintTitle(Graphics g);

    public abstract void paintHelp(Graphics g);

    public abstract void paintAbout(Graphics g);

    public abstract void paintBackground(Graphics g);

    public abstract void paintSettings(Graphics g);

    public abstract void paintLoading(Graphics g);

    public abstract void paintOverlay(Graphics g);

    public abstract void onTouchDown(int x, int y);

    public abstract void onTouchUp(int x, int y);

    public abstract void onTouchMove(int x, int y);

    public abstract void onKeyDown(int keyCode);

    public abstract void onKeyUp(int keyCode);

    public abstract void onKeyRepeat(int keyCode);

    public abstract void update();

    @Override
    public void paint(Graphics g) {
        // update runs once per painted frame and before any drawing, so it acts as the menu's
        // frame tick.
        update();
        g.setFont(GameConfig.font);
        g.setColor(this.colours[1]);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        switch (this.status) {
            case PROMPT:
                paintDialog(g, new String[]{this.musicPrompt[0]}, this.musicPrompt[1], this.musicPrompt[2]);
                break;
            case MENU:
                paintBackground(g);
                if (this.showLogo) {
                    g.drawImage(this.logo, GameConfig.screenWidth / 2 + this.offsets[0][0], 16 + this.offsets[0][1], 17);
                }
                paintTitle(g);
                paintItem(g);
                break;
            case HELP:
                // Help and about use the chosen item's label as their title; yes is null, so only
                // the right-hand label is drawn.
                paintDialog(g, new String[]{this.labels[this.selected]}, null, this.exitConfirm[2]);
                paintHelp(g);
                break;
            case ABOUT:
                paintDialog(g, new String[]{this.labels[this.selected]}, null, this.exitConfirm[2]);
                paintAbout(g);
                break;
            case SETTINGS:
                paintDialog(g, new String[]{this.musicVolume[1]}, null, this.exitConfirm[2]);
                // The panel reads the audio state directly each frame, so a change made by act
                // shows on the next paint.
                this.optionPanel.paint(g, this.musicVolume, this.game.audio, this.colours[0], this.textColour);
                paintSettings(g);
                break;
            case EXIT:
                paintDialog(g, new String[]{this.exitConfirm[0]}, this.exitConfirm[1], this.exitConfirm[2]);
                break;
            case OVERWRITE:
                paintDialog(g, this.overwriteConfirm, this.exitConfirm[1], this.exitConfirm[2]);
                break;
            case LOADING:
                g.setColor(this.colours[0]);
                g.drawRect(170, 300, 300, 10);
                // The bar is drawn before timer is incremented, so successive frames fill 0, 30,
                // 60 … 270 of its 300 px. On the frame where timer reaches 10, the game's state
                // becomes nextState and stateChanged is raised.
                g.fillRect(170, 300, 300 * this.timer / LOADING_FRAMES, 10);
                paintLoading(g);
                if (++this.timer >= LOADING_FRAMES) {
                    this.game.state = this.nextState;
                    this.game.stateChanged = true;
                }
                break;
            default:
                break;
        }
        paintOverlay(g);
    }

    void paintItem(Graphics g) {
        // Worked example: with a label 80 px wide (w = 40), arrowGaps {12, 12} and x = 320, the
        // left arrow's tip is at 268 and the right arrow's tip at 372. Each triangle is 10 px deep
        // and as tall as a line of text.
        int x = GameConfig.screenWidth / 2 + this.itemX + this.offsets[1][0];
        int y = this.itemY + this.offsets[1][1];
        int w = g.getFont().stringWidth(this.labels[this.selected]) / 2;
        int h = g.getFont().getHeight();
        g.setColor(this.textColour);
        g.drawString(this.labels[this.selected], x, y, 17);
        g.setColor(this.colours[0]);
        int left = x - w - this.arrowGaps[0];
        int right = x + w + this.arrowGaps[1];
        g.fillTriangle(left, y + h / 2, left + 10, y, left + 10, y + h);
        g.fillTriangle(right, y + h / 2, right - 10, y, right - 10, y + h);
    }

    /** A framed box with the lines centred in it, and the soft key labels in the corners. */
    void paintDialog(Graphics g, String[] lines, String yes, String no) {
        int h = g.getFont().getHeight();
        g.setColor(this.colours[0]);
        g.drawRect(120, 110, 400, 140);
        g.setColor(this.textColour);
        for (int i = 0; i < lines.length; i++) {
            // Lines start at y 126 and are one font height plus 8 px apart; with h = 16, the
            // second line sits at 150.
            g.drawString(lines[i], GameConfig.screenWidth / 2, 126 + i * (h + 8), 17);
        }
        // With h = 16 the labels sit at y 338, and the optional bar spans 332 to 360, flush with
        // the bottom of the 360 px screen.
        int y = GameConfig.screenHeight - h - 6;
        if (this.showMenuBar) {
            g.setColor(this.colours[0]);
            g.fillRect(0, y - 6, GameConfig.screenWidth, h + 12);
            g.setColor(this.textColour);
        }
        if (yes != null) {
            g.drawString(yes, 10, y, 20);
        }
        g.drawString(no, GameConfig.screenWidth - 10, y, 24);
    }

    @Override
    public void onKey(int keyCode) {
        onKeyDown(keyCode);
        // Key 5 and the left soft key both act as FIRE, so either one confirms. Every other key
        // goes through the game's own key-to-action mapping.
        if (keyCode == GameConfig.KEY_NUM5 || keyCode == GameConfig.KEY_SOFT_LEFT) {
            act(Canvas.FIRE);
        } else if (keyCode == GameConfig.KEY_SOFT_RIGHT) {
            act(BACK);
        } else {
            act(this.game.getKeyAction(keyCode));
        }
    }

    @Override
    public void onPointer(int x, int y) {
        onTouchDown(x, y);
        // Turning a tap into the action a key would give lets act handle taps and keys in exactly
        // the same way.
        act(tapAction(x, y));
    }

    /** The key action a tap stands for. */
    int tapAction(int x, int y) {
        int h = GameConfig.font.getHeight();
        // This band starts at the top of the soft key bar (332 when h = 16). In MENU no labels are
        // drawn, so taps there skip this test.
        if (this.status != MENU && y >= GameConfig.screenHeight - h - 12) {
            if (x < SOFT_WIDTH) {
                return Canvas.FIRE;
            }
            if (x >= GameConfig.screenWidth - SOFT_WIDTH) {
                return BACK;
            }
        }
        switch (this.status) {
            case MENU:
                int cx = GameConfig.screenWidth / 2 + this.itemX + this.offsets[1][0];
                int cy = this.itemY + this.offsets[1][1];
                int w = GameConfig.font.stringWidth(this.labels[this.selected]) / 2;
                // Only taps from one line above the item's top to two lines below it count. Across
                // that band, a tap left of the label means LEFT, right of it RIGHT, and on it
                // FIRE.
                if (y < cy - h || y > cy + 2 * h) {
                    return 0;
                }
                return x < cx - w ? Canvas.LEFT : x > cx + w ? Canvas.RIGHT : Canvas.FIRE;
            case HELP:
            case ABOUT:
                return BACK;
            case SETTINGS:
                // A tap here also moves the panel's current row to the row that was tapped.
                return this.optionPanel.tapAction(x, y);
            default:
                return 0;
        }
    }

    void act(int action) {
        switch (this.status) {
            case PROMPT:
                if (action == Canvas.FIRE || action == BACK) {
                    this.game.audio.setMusicOn(action == Canvas.FIRE);
                    this.status = MENU;
                }
                return;
            case MENU:
                if (action == Canvas.LEFT || action == Canvas.UP) {
                    // Adding the length keeps the remainder non-negative: with 6 labels, LEFT from
                    // item 0 gives (0 + 5) % 6 = 5.
                    this.selected = (this.selected + this.labels.length - 1) % this.labels.length;
                } else if (action == Canvas.RIGHT || action == Canvas.DOWN) {
                    this.selected = (this.selected + 1) % this.labels.length;
                } else if (action == Canvas.FIRE) {
                    choose(this.itemIds[this.selected]);
                }
                return;
            case HELP:
            case ABOUT:
                if (action == Canvas.FIRE || action == BACK) {
                    this.status = MENU;
                }
                return;
            case SETTINGS:
                // The panel reports true on FIRE or BACK, and only then does the menu take back
                // control.
                if (this.optionPanel.act(action, this.game.audio)) {
                    this.status = MENU;
                }
                return;
            case EXIT:
                if (action == Canvas.FIRE) {
                    // destroyApp comes first so the app can release its resources, then
                    // notifyDestroyed ends it.
                    this.midlet.destroyApp(true);
                    this.midlet.notifyDestroyed();
                } else if (action == BACK) {
                    this.status = MENU;
                }
                return;
            case OVERWRITE:
                if (action == Canvas.FIRE) {
                    startGame(NEW_GAME_STATE, false);
                } else if (action == BACK) {
                    this.status = MENU;
                }
                return;
            default:
                return;
        }
    }

    void choose(int id) {
        switch (id) {
            case 0:
                // An existing save must be confirmed through the OVERWRITE dialog before a new
                // game starts.
                if (this.game.saveFile().exists()) {
                    this.status = OVERWRITE;
                } else {
                    startGame(NEW_GAME_STATE, false);
                }
                return;
            case 1:
                if (this.game.saveFile().exists()) {
                    // With no save file, this item does nothing.
                    startGame(10, true);
                }
                return;
            case 2:
                this.status = HELP;
                return;
            case 3:
                // The settings panel always opens on its first row, whatever row was left selected
                // last time.
                this.optionPanel.row = 0;
                this.status = SETTINGS;
                return;
            case 4:
                this.status = ABOUT;
                return;
            case 5:
                this.status = EXIT;
                return;
            case 8:
                this.midlet.platformRequest(this.moreGamesUrl);
                return;
            default:
                return;
        }
    }

    /** Shows the loading bar, then moves the game to the state. */
    void startGame(int state, boolean load) {
        // Only arms the bar here; the state actually changes inside paint, once LOADING_FRAMES
        // frames have passed.
        this.game.loadSave = load;
        this.nextState = state;
        this.timer = 0;
        this.status = LOADING;
    }

    @Override
    public void keyReleased(int keyCode) {
        // Releases, repeats and drags only reach the subclass hooks; they never produce a menu
        // action.
        onKeyUp(keyCode);
    }

    @Override
    public void keyRepeated(int keyCode) {
        onKeyRepeat(keyCode);
    }

    @Override
    public void pointerReleased(int x, int y) {
        onTouchUp(x, y);
    }

    @Override
    public void pointerDragged(int x, int y) {
        onTouchMove(x, y);
    }

    @Override
    public void gc() {
        // Only the logo is dropped; the shared menu image stays in GameConfig for the next menu.
        this.logo = null;
    }
}
