package com.game.core.scene;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import com.app.game.config.GameConfig;
import com.calrero.api.ui.GameIcon;
import com.calrero.api.ui.Graphics;
import com.game.core.util.RandomUtil;
import com.game.rpg.party.Member;

/**
 * A story scene played on its stage. Its cast: party members 1 to 3 (placeActor, moveTo,
 * setSpeed = the way one faces, setPosition), the stage's spawned people by row (moveBy,
 * setFrame, setOffset, placeActorAt, moveAlong) and the effect sprites of addSprites (actors:
 * setActive, setAnimation, positionActor). The waits paint and say whether they are met: the
 * dialogue ones show the track's line and go on with a key or a tap.
 */
public abstract class SceneBase {
	/** pixels a figure walks per tick in a scene */
	static final int WALK = 4;

	static final int BOX_H = 70;

	public int state;

	public StageBase stage;

	/** set by the scene; a sprite frame lasts a tick of the loop, which is longer */
	public int frameDelay;

	public Actor[] actors = new Actor[0];

	/** the dialogue: rows of {speaker, text} */
	private String[][] track = new String[0][];

	/** the line shown */
	private int line;

	private boolean tap;

	private int timer;

	private int shake;

	private String[] captions;

	private int captionFrames;

	private int caption;

	public SceneBase(StageBase stage) {
		this.stage = stage;
	}

	public abstract void init();

	public abstract void render(Graphics g);

	public abstract void renderOverlay(Graphics g);

	public abstract void dispose();

	/** A key or a tap: what waits for one goes on. */
	public void onKey(int keyCode) {
		tap = true;
	}

	private boolean takeTap() {
		boolean t = tap;
		tap = false;
		return t;
	}

	/** Layer 0 is the map: y is the camera's. */
	public void setLayerBase(int layer, int y) {
		stage.camY = y;
	}

	/** The layers the scene shows: the stage shows all of its own. */
	public void setLayers(int[] ids) {
	}

	/** The layers are ready as the stage built them. */
	public void initLayer(int layer) {
	}

	public void setTrack(String[][] track) {
		this.track = track;
		line = 0;
	}

	/** The dialogue of scene `scene`: /story/scene_variant.txt, a line "speaker|text" a row. */
	public String[][] trackOf(int scene, int variant) {
		Vector<String[]> rows = new Vector<String[]>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				SceneBase.class.getResourceAsStream("/story/" + scene + "_" + variant + ".txt"), "UTF-8"))) {
			for (String s = in.readLine(); s != null; s = in.readLine())
				if (s.indexOf('|') > 0)
					rows.addElement(s.split("\\|", 2));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return rows.toArray(new String[0][]);
	}

	Member member(int i) {
		return i == 1 ? stage.game.party.member1 : i == 2 ? stage.game.party.member2 : stage.game.party.member3;
	}

	/** Party member i (1 to 3) stands at (x, y) facing dir. */
	public void placeActor(int i, int x, int y, int dir) {
		member(i).setPosition(x, y, dir);
	}

	public void moveActor(int i, int x, int y) {
		Member m = member(i);
		m.setPosition(x, y, m.dir);
	}

	/** Member i walks a step towards row y; true once there. */
	public boolean moveTo(int i, int y) {
		Member m = member(i);
		m.y = approach(m.y, y);
		return m.y == y;
	}

	/** Member i walks a step towards column x. */
	public void setPosition(int i, int x) {
		setPositionChecked(i, x);
	}

	public boolean setPositionChecked(int i, int x) {
		Member m = member(i);
		m.x = approach(m.x, x);
		return m.x == x;
	}

	/** Member i turns to dir. */
	public void setSpeed(int i, int dir) {
		member(i).dir = dir;
	}

	/** The members may walk through walls or not; in a scene they go where the script says. */
	public void setSolid(int i, boolean solid) {
	}

	static int approach(int from, int to) {
		return from < to ? Math.min(from + WALK, to) : Math.max(from - WALK, to);
	}

	/** Row i of the stage's people walks a step towards row y; true once there. */
	public boolean moveBy(int i, int y) {
		int[] r = stage.npcs.row(i);
		r[2] = approach(r[2], y);
		return r[2] == y;
	}

	public void setFrame(int i, int frame) {
		stage.npcs.row(i)[3] = frame;
	}

	public void setOffset(int i, int dy) {
		stage.npcs.row(i)[4] = dy;
	}

	public void setDelay(int i, int delay) {
		stage.npcs.row(i)[5] = delay;
	}

	public void placeActorAt(int i, int x, int y, int frame) {
		int[] r = stage.npcs.row(i);
		r[1] = x;
		r[2] = y;
		r[3] = frame;
	}

	/** Rows ids[k] walk towards (xy[2k], xy[2k+1]); true once all are there. */
	public boolean moveAlong(Graphics g, int[] ids, int[] xy, boolean solid, int speed) {
		boolean all = true;
		for (int k = 0; k < ids.length; k++) {
			int[] r = stage.npcs.row(ids[k]);
			r[1] = approach(r[1], xy[2 * k]);
			r[2] = approach(r[2], xy[2 * k + 1]);
			all &= r[1] == xy[2 * k] && r[2] == xy[2 * k + 1];
		}
		return all;
	}

	/** Effect sprites: image i (frames side by side, square) at xy[i], shown while active. */
	public void addSprites(String[] paths, int[][] xy, boolean[] active) {
		Actor[] all = new Actor[actors.length + paths.length];
		System.arraycopy(actors, 0, all, 0, actors.length);
		for (int i = 0; i < paths.length; i++)
			all[actors.length + i] = new Actor(RandomUtil.loadImage(paths[i]), xy[i][0], xy[i][1], active[i]);
		actors = all;
	}

	/** Decor over the map: the plain stage has none to add. */
	public void addDecor(String[] paths) {
	}

	/** The sprites are ready as they are added. */
	public void finishLayout() {
	}

	public void playMusic(String name) {
		stage.game.audio.play(name, true);
	}

	public void setActive(int i, boolean on) {
		actors[i].active = on;
	}

	public void setAnimation(int i, int animation) {
		actors[i].start(animation);
	}

	public boolean isAnimDone(int i) {
		return actors[i].done;
	}

	public boolean isDone(int i) {
		return !actors[i].active || actors[i].done;
	}

	public void positionActor(int i, int x, int y) {
		actors[i].x = x;
		actors[i].y = y;
	}

	/** The active sprites play on a frame. */
	public void updateActors(Graphics g) {
		for (Actor a : actors)
			if (a.active)
				a.play(1, 0);
	}

	/** Screen effects 0 to 2: the plain scene shows none. */
	public void setFlag(int i, boolean on) {
	}

	/** Shakes the map around camera row base. */
	public void scroll(int base, int step) {
		shake = -shake;
		if (shake == 0)
			shake = step;
		stage.camY = base + shake;
	}

	/** Draws the sprites over the map; the stage calls it before render. */
	public void paintSprites(Graphics g) {
		for (Actor a : actors)
			if (a.active)
				a.paint(g, stage.camX, stage.camY);
	}

	/** Shows lines until line n has been read. */
	public boolean reached(Graphics g, int n) {
		if (line >= n)
			return true;
		nextLine(g);
		return line >= n;
	}

	/** The next line, said by the ones in ids; true once it is read. */
	public boolean checkAll(Graphics g, int[] ids) {
		return nextLine(g);
	}

	public boolean checkAny(Graphics g, int[] ids) {
		return nextLine(g);
	}

	public boolean checkOne(Graphics g, int id) {
		return nextLine(g);
	}

	public boolean checkNear(Graphics g, int id) {
		return nextLine(g);
	}

	public boolean readyToStart(Graphics g) {
		return nextLine(g);
	}

	/** Paints the current line; true when a key or a tap has read it. */
	private boolean nextLine(Graphics g) {
		if (line < track.length) {
			int y = GameConfig.screenHeight - BOX_H;
			g.setColor(0x202040);
			g.fillRect(0, y, GameConfig.screenWidth, BOX_H);
			g.setColor(0xFFCC00);
			g.drawString(track[line][0], 12, y + 6, 0);
			g.setColor(0xFFFFFF);
			g.drawString(track[line][1], 24, y + 32, 0);
		}
		if (!takeTap())
			return false;
		line++;
		return true;
	}

	/** Waits for a key or a tap, with a mark at the bottom right. */
	public boolean tapped(Graphics g) {
		g.setColor(0xFFFFFF);
		int x = GameConfig.screenWidth - 20;
		int y = GameConfig.screenHeight - 16;
		g.fillTriangle(x - 6, y - 6, x + 6, y - 6, x, y + 2);
		return takeTap();
	}

	public boolean timerDone(int ticks) {
		if (++timer < ticks)
			return false;
		timer = 0;
		return true;
	}

	/** Captions over a black screen, one after another, each for `frames` ticks or until a tap. */
	public void showText(String[] lines, int frames) {
		captions = lines;
		captionFrames = frames;
		caption = 0;
		timer = 0;
	}

	public boolean finished(Graphics g) {
		if (caption >= captions.length)
			return true;
		g.setColor(0);
		g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		g.setColor(0xFFFFFF);
		String[] rows = captions[caption].split("/");
		for (int i = 0; i < rows.length; i++)
			g.drawString(rows[i], GameConfig.screenWidth / 2, 120 + i * 24, 17);
		if (takeTap() || timerDone(captionFrames)) {
			caption++;
			timer = 0;
		}
		return caption >= captions.length;
	}

	/** The scene ends in its step's battle. */
	public void endScene(Graphics g) {
		stage.endScene();
	}

	/** An effect sprite: a strip of square frames, one row per animation. */
	public static class Actor {
		GameIcon icon;

		int x;

		int y;

		boolean active;

		boolean done;

		int animation;

		int frame;

		Actor(GameIcon icon, int x, int y, boolean active) {
			this.icon = icon;
			this.x = x;
			this.y = y;
			this.active = active;
		}

		int size() {
			return Math.min(icon.getWidth(), icon.getHeight());
		}

		void start(int animation) {
			this.animation = animation % Math.max(1, icon.getHeight() / size());
			frame = 0;
			done = false;
		}

		public int getAnimation() {
			return frame;
		}

		/** Steps `step` frames on; done after the last. */
		public void play(int step, int unused) {
			frame += step;
			if (frame >= icon.getWidth() / size()) {
				frame = 0;
				done = true;
			}
		}

		void paint(Graphics g, int camX, int camY) {
			int s = size();
			g.drawRegion(icon, frame * s, animation * s, s, s, 0, x + camX - s / 2, y + camY - s / 2, 0);
		}
	}
}
