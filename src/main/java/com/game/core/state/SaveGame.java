package com.game.core.state;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import com.game.core.scene.StageBase;
import com.game.rpg.party.Party;
import com.game.rpg.party.PartyStats;

import kuleGame.main.GameContext;

/**
 * The one save of the game (GameContext.saveFile): step, stage, entry, where the party stands,
 * its gold and items, the chests opened, and its battle numbers (PartyStats).
 */
public class SaveGame {
	/** Saves at a save point of the stage. */
	public static void save(StageBase stage) {
		Party party = stage.game.party;
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(stage.game.saveFile()))) {
			out.writeInt(GameState.progress);
			out.writeInt(stage.stageId);
			out.writeInt(stage.entryIndex);
			out.writeInt(party.member1.x);
			out.writeInt(party.member1.y);
			out.writeInt(party.member1.dir);
			out.writeInt(party.gold);
			for (int n : party.items)
				out.writeInt(n);
			for (boolean opened : GameState.chests)
				out.writeBoolean(opened);
			PartyStats.save(out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads the save into the game: the step, the chests, the party, and the place the world
	 * starts at (game.stageId, game.entryIndex, game.startPoint). False when there is none.
	 */
	public static boolean load(GameContext game) {
		if (!game.saveFile().exists())
			return false;
		Party party = game.party;
		try (DataInputStream in = new DataInputStream(new FileInputStream(game.saveFile()))) {
			GameState.progress = in.readInt();
			game.stageId = in.readInt();
			game.entryIndex = in.readInt();
			game.startPoint = new int[] { in.readInt(), in.readInt(), in.readInt() };
			party.gold = in.readInt();
			for (int i = 0; i < party.items.length; i++)
				party.items[i] = in.readInt();
			for (int i = 0; i < GameState.chests.length; i++)
				GameState.chests[i] = in.readBoolean();
			PartyStats.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}
}
