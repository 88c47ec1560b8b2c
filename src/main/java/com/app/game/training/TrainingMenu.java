package com.app.game.training;

import com.a.a.text.TextTable;
import com.app.game.cultivation.CultivationPanel;
import com.calrero.api.ui.Graphics;
import com.game.config.table.ItemTable;
import com.game.rpg.config.GameConfig;
import com.game.rpg.party.Party;
import com.game.rpg.party.PartyStats;

/**
 * The 灵脉 page of the in-game panel: CultivationPanel draws the ten levels; FIRE asks to raise the
 * level (drawSkillDetail), FIRE again spends the potential it needs, and the result shows in the
 * dialog until the next key. Level 10 is the top.
 */
public class TrainingMenu {
	/** What the page trains: the stat names and the ten levels' values (bonuses). */
	public static class Skill {
		public String[] statNames;
		public GameConfig table;
	}

	/** A box in the middle of the screen: the title, then the body; '/' breaks a line, *text# is highlighted. */
	public static class Dialog {
		public void paint(Graphics g, String title, String body) {
			g.setColor(0x303050);
			g.fillRect(170, 60, 300, 240);
			g.setColor(0xFFFFFF);
			g.drawRect(170, 60, 300, 240);
			g.drawString(title, 320, 70, 17);
			String[] rows = body.split("/");
			for (int r = 0; r < rows.length; r++) {
				int x = 186;
				String[] runs = rows[r].replace(";", "").split("[*#]", -1);
				for (int i = 0; i < runs.length; i++) {
					g.setColor(i % 2 == 1 ? 0xFFCC00 : 0xFFFFFF);
					g.drawString(runs[i], x, 100 + r * 24, 0);
					x += g.getFont().stringWidth(runs[i]);
				}
			}
		}
	}

	public Skill skill = new Skill();
	public Dialog dialog = new Dialog();
	public String message;
	public boolean confirm;
	TextTable texts;
	Party party;
	CultivationPanel panel;

	public TrainingMenu(TextTable texts, Party party) {
		this.texts = texts;
		this.party = party;
		skill.statNames = texts.combatStatNames;
		skill.table = PartyStats.rules;
		panel = new CultivationPanel(this);
		panel.init();
	}

	public int getLevel() {
		return PartyStats.soulLevel;
	}

	/** The potential the next level costs (the code gives no figure: 1000 per level). */
	public int needPotential() {
		return (getLevel() + 1) * 1000;
	}

	public void paint(Graphics g, int x, int y) {
		panel.drawPanel(g, x, y);
		g.setColor(0xFFFFFF);
		g.drawString(texts.trainingMessages[8] + ": " + PartyStats.potential, x + 23, y + 140, 0);
		if (confirm) {
			panel.drawSkillDetail(g, x, y, getLevel() + 1, needPotential());
		} else if (message != null) {
			dialog.paint(g, texts.categoryNames[3], message);
		}
	}

	/** FIRE (true) or back (false); returns false when the page has nothing open that back closes. */
	public boolean onKey(boolean fire) {
		if (confirm || message != null) {
			if (confirm && fire) {
				levelUp();
			} else {
				message = null;
			}
			confirm = false;
			return true;
		}
		confirm = fire && getLevel() < 10;
		return fire;
	}

	/** Spends the potential of the next level and raises it; with too little, only the message. */
	public boolean levelUp() {
		int need = needPotential();
		if (PartyStats.potential < need) {
			message = texts.soulMessages[0];
			for (int i = 0; i < ItemTable.count(); i++) {
				if (ItemTable.kind(i) == 1 && ItemTable.effect(i) == 0 && party.items[i] > 0) {
					message = texts.soulMessages[2];
				}
			}
			return false;
		}
		PartyStats.potential -= need;
		PartyStats.soulLevel++;
		message = texts.soulMessages[1];
		return true;
	}

	public void gc() {
		panel.gc();
		panel = null;
	}
}
