package com.game.core.scene;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

import com.a.a.text.TextTable;
import com.app.game.scene.BaseScene;
import com.app.game.config.GameConfig;
import com.calrero.api.ui.Canvas;
import com.calrero.api.ui.GameIcon;
import com.calrero.api.ui.Graphics;
import com.game.config.table.ItemTable;
import com.game.core.fight.Battle;
import com.game.core.state.GameState;
import com.game.core.state.SaveGame;
import com.game.core.util.RandomUtil;
import com.game.rpg.party.Member;
import com.game.rpg.party.Party;
import com.velroZa.GameMap.lCollLayer;
import com.velroZa.GameMap.lDataLayer;
import com.velroZa.GameMap.lTiledLayer;
import com.velroZa.lGame.lLayer;
import com.velroZa.lGame.lTiledImage;

import kuleGame.main.GameContext;
import kuleGame.main.GameListener;

/**
 * The world: one stage at a time. It loads the stage's map into the tile, collision and data
 * layers, walks the party with the keys and taps, follows it with the camera, keeps the stage's
 * objects (exits, save points, chests, monsters, markers, town people, the cast of the story)
 * and hosts the story scene of the step. The stage itself (StageScene) says what is where through
 * the GameListener callbacks.
 */
public abstract class StageBase extends BaseScene {
	/** pixels the party walks per tick */
	static final int STEP = 4;

	/** map cell size in pixels */
	static final int CELL = 16;

	/** the party's feet box: its width and height around (x, y) = the middle of the feet */
	static final int FEET_W = 16;

	static final int FEET_H = 8;

	/** figures are drawn this big above their feet */
	static final int FIGURE_W = 20;

	static final int FIGURE_H = 32;

	static final int NOTICE_FRAMES = 40;

	/** switchMode's mode for an exit that does not lead on yet */
	static final int MODE_BLOCKED = 4;

	/** the way to 碎尸窟 (step 10) leads through the town's east exit, which opens from that step on */
	static final int TOWN_OPEN_STEP = 10;

	/** key that opens the area map ('0') */
	public static final int KEY_AREA_MAP = Canvas.KEY_NUM0;

	/** object kinds */
	static final int EXIT = 0, SAVE = 1, CHEST = 2, MONSTER = 3, MARKER = 4;

	public int stageId;

	public int entryIndex;

	public int loadingTimer;

	public StageManager stageManager = new StageManager();

	public StageScript guide;

	public DialogScene npcPanel;

	/** the cast the guide spawns for the step */
	public Npcs npcs = new Npcs();

	public boolean sceneDone;

	public int camX;

	public int camY;

	public lTiledLayer tiles;

	public lCollLayer walls;

	private Hashtable<String, lDataLayer> dataLayers = new Hashtable<String, lDataLayer>();

	private int mapWidth;

	private int mapHeight;

	private GameListener listener;

	private String[] loadingTexts;

	/** the stage's music, played again after a scene */
	private String music;

	private String[][] hints;

	private Vector<Thing> things = new Vector<Thing>();

	private Vector<Thing> markers = new Vector<Thing>();

	/** the town people, talked to by walking up to them */
	private Npcs townNpcs = new Npcs();

	private boolean loadPending;

	private boolean sceneDue;

	private boolean sceneStarted;

	private boolean paused;

	private int targetX = -1;

	/** steps a key press walks at the least, one cell; the party stops when they are done and the key is up */
	private int pressSteps;

	private boolean keyUp;

	private int targetY;

	private String notice;

	private int noticeTimer;

	private StageDataBase areaMap;

	/** the party's feet, as a layer the data and collision layers test against */
	private lLayer feet = new lLayer(lLayer.TYPE_CUSTOM_A);

	public StageBase(GameContext game) {
		super(game);
		stageId = 1;
		entryIndex = 1;
		loadPending = true;
		feet.width = FEET_W;
		feet.height = FEET_H;
	}

	public void addListener(GameListener listener) {
		this.listener = listener;
	}

	public void setLoadingTexts(String[] texts) {
		loadingTexts = texts;
	}

	public void setHints(String[][] hints) {
		this.hints = hints;
	}

	/** Leaves this stage for entry `entry` of stage `stage`; it is built on the next frame. */
	public void gotoStage(int stage, int entry) {
		listener.onLeave();
		stageId = stage;
		entryIndex = entry;
		loadPending = true;
		dropScene();
	}

	/** A story scene that ends by taking the party elsewhere: the step moves on, then gotoStage. */
	public void openPanel(int stage, int entry) {
		GameState.progress++;
		gotoStage(stage, entry);
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/** Any lock the guide sets is where the step's story scene starts: it starts on the next tick. */
	public void setLocked(boolean locked) {
		sceneDue = true;
	}

	/**
	 * Builds the map `map` (file /map/map.txt, tiles from /map/objectSet.png), puts the camera
	 * at (camX, camY) and the party at screen point (x, y) facing dir, and plays the music.
	 */
	public void loadMap(int stageId, String map, String objectSet, int camX, int camY, int x, int y, int dir,
			int mapIndex, String music) {
		try {
			readMap("/map/" + map + ".txt", RandomUtil.loadImage("/map/" + objectSet));
		} catch (IOException e) {
			throw new IllegalStateException(map, e);
		}
		this.camX = camX;
		this.camY = camY;
		game.party.place(x - camX, y - camY, dir);
		this.music = music;
		game.audio.play(music, true);
	}

	/**
	 * A map file: "columns rows", then one line a row with one character a cell ('#' wall, 'T'
	 * tree, '~' water block; '.', ',', ':', '=' are grounds), then "layer col row colSpan rowSpan"
	 * lines for the data layers' rectangles.
	 */
	private void readMap(String path, GameIcon tileImage) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(StageBase.class.getResourceAsStream(path), "UTF-8"));
		String[] size = in.readLine().trim().split(" ");
		int cols = Integer.parseInt(size[0]);
		int rows = Integer.parseInt(size[1]);
		lTiledImage image = new lTiledImage(CELL, CELL);
		image.add(tileImage);
		tiles = new lTiledLayer(cols, rows, image);
		walls = new lCollLayer(cols, rows, CELL, CELL);
		for (int r = 0; r < rows; r++) {
			String line = in.readLine();
			for (int c = 0; c < cols; c++) {
				int code = ".,:=#T~".indexOf(line.charAt(c));
				tiles.setTile(c, r, (short) (code + 1));
				walls.setCell(c, r, code >= 4 ? 1 : 0);
			}
		}
		dataLayers.clear();
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			String[] f = line.trim().split(" ");
			if (f.length < 5)
				continue;
			lDataLayer layer = dataLayers.get(f[0]);
			if (layer == null) {
				layer = new lDataLayer(255, 255, 0, CELL, CELL);
				dataLayers.put(f[0], layer);
			}
			layer.addRect(Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]));
		}
		in.close();
		mapWidth = cols * CELL;
		mapHeight = rows * CELL;
	}

	/** The index of the rectangle of data layer `layer` the party stands on, or -1. */
	public int getTrigger(String layer) {
		lDataLayer data = dataLayers.get(layer);
		if (data == null)
			return -1;
		Member m = game.party.member1;
		feet.setPosition(m.x - FEET_W / 2, m.y - FEET_H);
		return data.findHit(feet);
	}

	public void addExits(int[][] xy, String img) {
		addThings(EXIT, xy, img);
	}

	public void addSavePoints(int[][] xy, String img) {
		addThings(SAVE, xy, img);
	}

	public void addMonsters(int[][] xy, String img) {
		addThings(MONSTER, xy, img);
	}

	/** Chests of consumables: content {count, item table row}, ids kept opened in GameState. */
	public void addChests(int[][] xy, int[][] content, int[] ids, String img) {
		addThings(CHEST, xy, img);
		for (int i = 0; i < xy.length; i++) {
			Thing t = things.elementAt(things.size() - xy.length + i);
			t.content = content[i];
			t.id = ids[i];
		}
	}

	/** Chests of equipment, the same as addChests. */
	public void addTreasureBoxes(int[][] xy, int[][] content, int[] ids, String img) {
		addChests(xy, content, ids, img);
	}

	/** "!" marks shown while the step is steps[i]. */
	public void addMarkers(int[][] xy, int[] steps, String img) {
		GameIcon icon = RandomUtil.loadImage(img);
		for (int i = 0; i < xy.length; i++)
			markers.addElement(new Thing(MARKER, xy[i][0], xy[i][1], icon, steps[i]));
	}

	private void addThings(int kind, int[][] xy, String img) {
		GameIcon icon = RandomUtil.loadImage(img);
		for (int i = 0; i < xy.length; i++)
			things.addElement(new Thing(kind, xy[i][0], xy[i][1], icon, 0));
	}

	/**
	 * Town people, rows of {type, x, y, frame, boxX, boxY, boxWidth, boxHeight, standing, 0, 0}:
	 * the ones not standing walk to and fro across their box. Row i talks as NPC i.
	 */
	public void addNpcs(int[][] rows) {
		townNpcs.set(rows);
	}

	/** The story's cast for the step, rows of {type, x, y, frame[, offsetY, ...]}. */
	public void spawnNpcs(int[][] rows) {
		int[][] padded = new int[rows.length][];
		for (int i = 0; i < rows.length; i++)
			padded[i] = java.util.Arrays.copyOf(rows[i], Math.max(rows[i].length, 6));
		npcs.set(padded);
	}

	/**
	 * The hook where a battle starts: a map monster was touched (storyMode false) or a story
	 * scene ended in the step's scripted battle (storyMode true). The battle takes the screen's
	 * place; when it is over, it calls resume().
	 */
	public void startBattle(boolean storyMode) {
		new Battle(this, storyMode);
	}

	/** Back from a scene or a battle: the party gathers on its leader, the guide stages the step again. */
	public void resume() {
		Member m = game.party.member1;
		game.party.place(m.x, m.y, m.dir);
		game.audio.play(music, true);
		npcs.set(new int[0][]);
		markers.removeAllElements();
		listener.refreshOverlay();
	}

	/** A story scene ended in its step's battle: the step moves on and the battle starts. */
	public void endScene() {
		dropScene();
		GameState.progress++;
		startBattle(true);
	}

	private void dropScene() {
		if (stageManager.storyScene != null)
			stageManager.storyScene.dispose();
		stageManager.storyScene = null;
		sceneStarted = false;
		sceneDone = false;
	}

	/** Builds the stage for stageId and entryIndex. */
	private void enter() {
		loadPending = false;
		sceneDue = false;
		targetX = -1;
		things.removeAllElements();
		markers.removeAllElements();
		townNpcs.set(new int[0][]);
		npcs.set(new int[0][]);
		npcPanel = null;
		guide = null;
		areaMap = null;
		game.party.stop();
		if (GameState.progress >= TOWN_OPEN_STEP)
			game.eventFlag = true;
		listener.loadStage();
		if (game.startPoint != null) {
			game.party.place(game.startPoint[0], game.startPoint[1], game.startPoint[2]);
			game.startPoint = null;
			followCamera();
		}
		listener.setQuestHints();
		listener.createOverlay();
		listener.refreshOverlay();
	}

	/** One frame of the world: moves, then draws. */
	@Override
	public void paint(Graphics g) {
		if (loadPending)
			enter();
		if (loadingTimer > 0) {
			loadingTimer--;
			g.setColor(0);
			g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
			g.setColor(0xFFFFFF);
			g.drawString(loadingTexts[0], GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, 17);
			return;
		}
		if (!paused)
			update();
		paintMap(g);
		if (stageManager.storyScene != null)
			playScene(g);
		else
			paintHud(g);
		listener.onDrawFrame(g);
	}

	private void update() {
		if (stageManager.storyScene != null || areaMap != null || (npcPanel != null && npcPanel.isOpen()))
			return;
		if (sceneDue) {
			sceneDue = false;
			listener.handleStart();
			return;
		}
		walk();
		townNpcs.patrol();
		touch();
		listener.updateStage();
		if (guide != null)
			guide.onTimer();
		if (game.mode == MODE_BLOCKED) {
			game.mode = 0;
			showNotice(hint());
		}
		followCamera();
	}

	private void playScene(Graphics g) {
		SceneBase scene = stageManager.storyScene;
		if (!sceneStarted) {
			sceneStarted = true;
			scene.init();
		}
		scene.paintSprites(g);
		scene.render(g);
		scene.renderOverlay(g);
		if (sceneDone && stageManager.storyScene == scene) {
			dropScene();
			GameState.progress++;
			resume();
		}
	}

	private void walk() {
		Party party = game.party;
		Member m = party.member1;
		if (targetX >= 0) {
			int dx = targetX - m.x;
			int dy = targetY - m.y;
			if (Math.abs(dx) < STEP && Math.abs(dy) < STEP) {
				targetX = -1;
				party.setMoving(false);
			} else {
				party.setMoving(true);
				m.dir = Math.abs(dx) >= STEP ? (dx < 0 ? 6 : 7) : (dy < 0 ? 5 : 4);
			}
		}
		if (!party.moving)
			return;
		int dx = m.dir == 6 ? -STEP : m.dir == 7 ? STEP : 0;
		int dy = m.dir == 5 ? -STEP : m.dir == 4 ? STEP : 0;
		if (blocked(m.x + dx, m.y + dy)) {
			targetX = -1;
			party.stop();
			return;
		}
		m.moveBy(dx, dy);
		party.follow();
		if (--pressSteps <= 0 && keyUp)
			party.stop();
	}

	/** Whether the party's feet at (x, y) would stand on a wall or off the map. */
	public boolean blocked(int x, int y) {
		int left = x - FEET_W / 2;
		int top = y - FEET_H;
		return left < 0 || top < 0 || left + FEET_W > mapWidth || y > mapHeight
				|| walls.collidesRect(left, top, FEET_W - 1, FEET_H - 1);
	}

	private void followCamera() {
		int y = GameConfig.screenHeight / 2 - game.party.member1.y;
		camY = Math.max(Math.min(y, 0), GameConfig.screenHeight - mapHeight);
	}

	/** What the party walks into: save points save, chests open once, monsters fight, people talk. */
	private void touch() {
		Member m = game.party.member1;
		int left = m.x - FEET_W / 2;
		int top = m.y - FEET_H;
		for (int i = 0; i < things.size(); i++) {
			Thing t = things.elementAt(i);
			boolean on = lLayer.overlaps(left, top, FEET_W, FEET_H, t.x, t.y, t.icon.getWidth(), t.icon.getHeight());
			if (on && !t.touched)
				meet(t);
			t.touched = on;
		}
		int talk = townNpcs.touched(left, top);
		if (talk >= 0 && npcPanel != null)
			npcPanel.onInteract(1, talk);
	}

	private void meet(Thing t) {
		switch (t.kind) {
			case SAVE:
				SaveGame.save(this);
				showNotice(new TextTable().systemMessages[2]);
				break;
			case CHEST:
				if (!GameState.chests[t.id]) {
					GameState.chests[t.id] = true;
					game.party.items[t.content[1]] += t.content[0];
					showNotice(ItemTable.name(t.content[1]) + " x" + t.content[0]);
				}
				break;
			case MONSTER:
				if (!t.done) {
					t.done = true;
					startBattle(false);
				}
				break;
		}
	}

	public void showNotice(String text) {
		notice = text;
		noticeTimer = NOTICE_FRAMES;
	}

	/** The quest hint of the current step, or null. */
	public String hint() {
		for (int i = 0; hints != null && i < hints.length; i++)
			if (Integer.parseInt(hints[i][0]) == GameState.progress)
				return hints[i][1];
		return null;
	}

	private void paintMap(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		if (tiles == null)
			return;
		tiles.paintAt(g, camX, camY);
		for (int i = 0; i < things.size(); i++) {
			Thing t = things.elementAt(i);
			if (t.kind == CHEST && GameState.chests[t.id] || t.kind == MONSTER && t.done)
				continue;
			g.drawImage(t.icon, t.x + camX, t.y + camY, 20);
		}
		for (int i = 0; i < markers.size(); i++) {
			Thing t = markers.elementAt(i);
			if (GameState.isStoryStep(t.id))
				g.drawImage(t.icon, t.x + camX, t.y + camY, 20);
		}
		townNpcs.paint(g, camX, camY);
		npcs.paint(g, camX, camY);
		Party party = game.party;
		paintFigure(g, party.member3, 0x3366CC);
		paintFigure(g, party.member2, 0xCC3366);
		paintFigure(g, party.member1, 0xFFFFFF);
	}

	private void paintFigure(Graphics g, Member m, int colour) {
		paintFigure(g, m.x + camX, m.y + camY, m.dir, colour);
	}

	/** A figure: a box over its feet with a darker mark on the side it faces. */
	static void paintFigure(Graphics g, int x, int y, int dir, int colour) {
		g.setColor(colour);
		g.fillRect(x - FIGURE_W / 2, y - FIGURE_H, FIGURE_W, FIGURE_H);
		g.setColor(0);
		g.drawRect(x - FIGURE_W / 2, y - FIGURE_H, FIGURE_W, FIGURE_H);
		int fx = dir == 6 ? x - FIGURE_W / 2 : dir == 7 ? x + FIGURE_W / 2 - 6 : x - 3;
		int fy = dir == 5 ? y - FIGURE_H : dir == 4 ? y - 6 : y - FIGURE_H / 2;
		g.fillRect(fx, fy, 6, 6);
	}

	private void paintHud(Graphics g) {
		String hint = hint();
		if (hint != null)
			paintBox(g, hint, 4);
		if (noticeTimer > 0) {
			noticeTimer--;
			paintBox(g, notice, GameConfig.screenHeight / 2 - 14);
		}
		if (npcPanel != null)
			npcPanel.paint(g);
		if (areaMap != null)
			areaMap.paint(g);
	}

	/** A line of text in a dark box, centred across the screen at y. */
	static void paintBox(Graphics g, String text, int y) {
		int w = g.getFont().stringWidth(text) + 16;
		int h = g.getFont().getHeight() + 8;
		int x = (GameConfig.screenWidth - w) / 2;
		g.setColor(0x202040);
		g.fillRect(x, y, w, h);
		g.setColor(0xFFFFFF);
		g.drawRect(x, y, w, h);
		g.drawString(text, GameConfig.screenWidth / 2, y + 4, 17);
	}

	/** A key went down: directions walk, '0' opens and closes the area map; dialogs take the rest. */
	@Override
	public void onKey(int keyCode) {
		if (areaMap != null) {
			areaMap = null;
			return;
		}
		if (stageManager.storyScene != null) {
			stageManager.storyScene.onKey(keyCode);
			return;
		}
		if (npcPanel != null && npcPanel.isOpen()) {
			npcPanel.onKey(keyCode);
			return;
		}
		int dir = direction(keyCode);
		if (dir != 0) {
			targetX = -1;
			pressSteps = CELL / STEP;
			keyUp = false;
			game.party.member1.dir = dir;
			game.party.setMoving(true);
		} else if (keyCode == KEY_AREA_MAP) {
			areaMap = new com.game.core.stage.StageLayout(game, stageId);
		}
	}

	/** A key went up: the party stops, once it has walked a cell, if it was walking that way. */
	@Override
	public void keyReleased(int keyCode) {
		if (direction(keyCode) == 0 || direction(keyCode) != game.party.member1.dir || targetX >= 0)
			return;
		keyUp = true;
		if (pressSteps <= 0)
			game.party.stop();
	}

	/** A tap: the party walks to the tapped place; in a dialog or on the area map it goes on. */
	@Override
	public void onPointer(int x, int y) {
		if (npcPanel != null && npcPanel.isOpen() && areaMap == null && stageManager.storyScene == null) {
			npcPanel.onPointer(x, y);
			return;
		}
		if (areaMap != null || stageManager.storyScene != null) {
			onKey(GameConfig.KEY_OK);
			return;
		}
		targetX = x - camX;
		targetY = y - camY;
	}

	/** 4 down, 5 up, 6 left, 7 right for the direction keys and 2, 8, 4, 6; else 0. */
	static int direction(int keyCode) {
		switch (keyCode) {
			case -1:
			case Canvas.KEY_NUM2:
				return 5;
			case -2:
			case Canvas.KEY_NUM8:
				return 4;
			case -3:
			case Canvas.KEY_NUM4:
				return 6;
			case -4:
			case Canvas.KEY_NUM6:
				return 7;
		}
		return 0;
	}

	@Override
	public void gc() {
		dropScene();
		things.removeAllElements();
		markers.removeAllElements();
		tiles = null;
		walls = null;
	}

	/** The stage's story scene, while one plays. */
	public static class StageManager {
		public SceneBase storyScene;
	}

	/** An object of the map at (x, y), top left. */
	static class Thing {
		int kind;

		int x;

		int y;

		GameIcon icon;

		/** chest id or marker step */
		int id;

		int[] content;

		boolean touched;

		boolean done;

		Thing(int kind, int x, int y, GameIcon icon, int id) {
			this.kind = kind;
			this.x = x;
			this.y = y;
			this.icon = icon;
			this.id = id;
			// nothing met on the frame a stage is entered
			touched = true;
		}
	}

	/** People on the map, one row each: {type, x, y, frame, ...}; shown while active. */
	public static class Npcs {
		int[][] rows = new int[0][];

		boolean[] active = new boolean[0];

		boolean[] touched = new boolean[0];

		/** walking direction of the ones that walk their box */
		int[] step = new int[0];

		void set(int[][] rows) {
			this.rows = new int[rows.length][];
			for (int i = 0; i < rows.length; i++)
				this.rows[i] = rows[i].clone();
			active = new boolean[rows.length];
			touched = new boolean[rows.length];
			step = new int[rows.length];
			java.util.Arrays.fill(active, true);
			java.util.Arrays.fill(touched, true);
			java.util.Arrays.fill(step, 2);
		}

		public void setActive(int i, boolean on) {
			active[i] = on;
		}

		public int size() {
			return rows.length;
		}

		public int[] row(int i) {
			return rows[i];
		}

		/** Town people with a box (column 8 is 0) walk across it and back. */
		void patrol() {
			for (int i = 0; i < rows.length; i++) {
				int[] r = rows[i];
				if (r.length < 9 || r[8] != 0)
					continue;
				r[1] += step[i];
				if (r[1] <= r[4] || r[1] >= r[4] + r[6])
					step[i] = -step[i];
			}
		}

		/** The row the feet box has just walked into, or -1. */
		int touched(int left, int top) {
			int hit = -1;
			for (int i = 0; i < rows.length; i++) {
				int[] r = rows[i];
				boolean on = active[i] && lLayer.overlaps(left, top, FEET_W, FEET_H, r[1] - FIGURE_W / 2, r[2] - FEET_H, FIGURE_W, FEET_H);
				if (on && !touched[i])
					hit = i;
				touched[i] = on;
			}
			return hit;
		}

		void paint(Graphics g, int camX, int camY) {
			for (int i = 0; i < rows.length; i++) {
				if (!active[i])
					continue;
				int[] r = rows[i];
				int offset = r.length > 4 && r.length < 9 ? r[4] : 0;
				int dir = r[3] >= 4 && r[3] <= 7 ? r[3] : 4;
				paintFigure(g, r[1] + camX, r[2] + camY + offset, dir, 0x40FF40 ^ (r[0] * 0x2F1B07 & 0xFFFFFF));
			}
		}
	}
}
