package com.game.core.scene;

import java.util.Vector;

import com.a.a.text.TextTable;
import com.app.game.config.GameConfig;
import com.calrero.api.ui.Graphics;
import com.game.config.table.ItemTable;
import com.game.rpg.party.Party;

/**
 * Talk on the map: dialog rows {text, speaker, ...} shown a page each in a box at the bottom of
 * the screen, and the shops that may open after them, where the party buys item table items for
 * gold. A key or a tap turns the page; in a shop up and down choose, the OK key buys, the right
 * soft key leaves.
 */
public abstract class DialogScene {
	static final int BOX_H = 90;

	static final int ROW_H = 22;

	static final int SHOP_ROWS = 12;

	/** shop ids: 1 consumables, 8 weapons; any other (9) the other equipment */
	static final int SHOP_DRUGS = 1, SHOP_WEAPONS = 8;

	public StageBase stage;

	private String[][] dialog;

	private int page;

	private int pendingShop;

	/** item table rows the open shop sells, or null */
	private Vector<Integer> shop;

	private int selected;

	public DialogScene(StageBase stage) {
		this.stage = stage;
	}

	/** kind 1 = talk to the one of index `index` */
	public abstract void onInteract(int kind, int index);

	public void showDialog(String[][] rows) {
		dialog = rows;
		page = 0;
	}

	/** Opens shop `id` once the dialog is read. */
	public void openShop(int id) {
		pendingShop = id;
		if (dialog == null)
			startShop();
	}

	private void startShop() {
		shop = new Vector<Integer>();
		for (int i = 0; i < ItemTable.count(); i++) {
			int kind = ItemTable.params[i][3];
			boolean weapon = kind == 2 && "0".equals(ItemTable.rows[i][4]);
			if (pendingShop == SHOP_DRUGS ? kind == 1 : kind == 2 && weapon == (pendingShop == SHOP_WEAPONS))
				shop.addElement(i);
		}
		pendingShop = 0;
		selected = 0;
	}

	public boolean isOpen() {
		return dialog != null || shop != null;
	}

	/** Buys the chosen item when the party has the gold; true if it did. */
	public boolean buy() {
		int item = shop.elementAt(selected);
		Party party = stage.game.party;
		if (party.gold < ItemTable.price(item))
			return false;
		party.gold -= ItemTable.price(item);
		party.items[item]++;
		return true;
	}

	public void onKey(int keyCode) {
		if (dialog != null) {
			if (++page >= dialog.length) {
				dialog = null;
				if (pendingShop != 0)
					startShop();
			}
			return;
		}
		int dir = StageBase.direction(keyCode);
		if (dir == 5)
			selected = (selected + shop.size() - 1) % shop.size();
		else if (dir == 4)
			selected = (selected + 1) % shop.size();
		else if (keyCode == GameConfig.KEY_OK || keyCode == GameConfig.KEY_NUM5)
			buy();
		else if (keyCode == GameConfig.KEY_SOFT_RIGHT)
			shop = null;
	}

	/** A tap in the shop: on a row chooses it, on the chosen row buys, elsewhere leaves. */
	public void onPointer(int x, int y) {
		if (dialog != null || x < 40 || x > GameConfig.screenWidth - 40) {
			onKey(dialog != null ? GameConfig.KEY_OK : GameConfig.KEY_SOFT_RIGHT);
			return;
		}
		int row = (y - 40) / ROW_H + top();
		if (y < 40 || row >= shop.size() || row >= top() + SHOP_ROWS) {
			shop = null;
		} else if (row == selected) {
			buy();
		} else {
			selected = row;
		}
	}

	/** the first row shown */
	private int top() {
		return Math.max(0, selected - SHOP_ROWS + 1);
	}

	public void paint(Graphics g) {
		if (dialog != null)
			paintDialog(g, dialog[page]);
		else if (shop != null)
			paintShop(g);
	}

	private void paintDialog(Graphics g, String[] row) {
		int y = GameConfig.screenHeight - BOX_H;
		g.setColor(0x202040);
		g.fillRect(0, y, GameConfig.screenWidth, BOX_H);
		g.setColor(0xFFFFFF);
		g.drawRect(0, y, GameConfig.screenWidth - 1, BOX_H - 1);
		g.setColor(0xFFCC00);
		g.drawString(row[1], 12, y + 6, 0);
		g.setColor(0xFFFFFF);
		String[] lines = row[0].replace("*", "").replace("#", "").split("/");
		for (int i = 0; i < lines.length; i++)
			g.drawString(lines[i], 24, y + 30 + i * ROW_H, 0);
	}

	private void paintShop(Graphics g) {
		TextTable text = new TextTable();
		g.setColor(0x202040);
		g.fillRect(40, 10, GameConfig.screenWidth - 80, 40 + SHOP_ROWS * ROW_H);
		g.setColor(0xFFFFFF);
		g.drawString(text.systemMessages[0], 52, 14, 0);
		g.drawString(String.valueOf(stage.game.party.gold), GameConfig.screenWidth - 52, 14, 24);
		for (int i = top(); i < shop.size() && i < top() + SHOP_ROWS; i++) {
			int item = shop.elementAt(i);
			int y = 40 + (i - top()) * ROW_H;
			if (i == selected) {
				g.setColor(0x4060A0);
				g.fillRect(44, y, GameConfig.screenWidth - 88, ROW_H);
			}
			g.setColor(ItemTable.params[item][0]);
			g.drawString(ItemTable.name(item), 52, y + 2, 0);
			g.drawString(String.valueOf(ItemTable.price(item)), GameConfig.screenWidth - 52, y + 2, 24);
		}
	}
}
