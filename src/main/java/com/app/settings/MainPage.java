/*
 * Builds the home page from top to bottom: the profile header, a tab row 46 pixels under the
 * content top, and a movement list filling the rest. Each list is made in two steps, a fetch into
 * gameMovements or friendMovements and then a build from it, and the fetch must come first. A
 * press on the tab whose list is hidden starts the loading indicator and a thread, and update
 * scrolls whichever list is a child.
 */
package com.app.settings;

import java.util.Vector;

/**
 * The game centre's home page: the player's profile (a tap or FIRE edits the nickname) and two
 * tabs, the game's movements and the friends' movements.
 */
public final class MainPage extends BaseMenu {
	/** The profile header; refresh() builds it anew from userInfo. */
	ListBase item;
	ItemList tabRow;
	ItemList firstMenu;
	ItemList secondMenu;
	Thread reloadThread;
	Thread pendingSwap;
	private Vector gameMovements;
	private Vector friendMovements;
	/**
	 * Top of both movement lists: innerTop + 46, then 27 more. The constructor sets it before any
	 * list is built.
	 */
	private int listTop;

	public MainPage() {
		buttonLabels = new String[] { "菜单", "返回游戏" };
		refresh();
		addItem(item);
		listTop = innerTop + 46;
		tabRow = addButtonRow("游戏动态", "好友动态", innerLeft, listTop, innerWidth, 25, 6);
		listTop += 27;
		reset(this);
		populate(this);
		addItem(firstMenu);
	}

	/** Builds the header from the current profile. */
	public final void refresh() {
		ImageTextItem row = new ImageTextItem(0, innerWidth);
		row.setIcon(GameCenterApp.defaultAvatar);
		SelectList text = new SelectList();
		text.addTextKind(GameCenterApp.userInfo.userName, 0);
		text.addTextKind(GameCenterApp.userInfo.signature, 0x607B8B);
		row.attachTextRow(text);
		ItemList header = new ItemList();
		header.setBounds(innerLeft, innerTop, innerWidth, row.height);
		header.appendItem(row);
		header.listener = this;
		header.selectIndex(0);
		item = header;
	}

	static void reset(MainPage p) {
		p.gameMovements = GameCenterApp.getMovementList(1, 10);
	}

	static void populate(MainPage p) {
		p.firstMenu = p.buildList(p.gameMovements);
	}

	static void prepareSwap(MainPage p) {
		p.friendMovements = GameCenterApp.getFriendMovementList(1, 10);
	}

	static void finishSwap(MainPage p) {
		p.secondMenu = p.buildList(p.friendMovements);
	}

	private ItemList buildList(Vector movements) {
		ItemList list = new HighlightList();
		// The list fills the content area below listTop. With innerTop 30 and innerHeight 200,
		// listTop is 103 and the height is 127.
		list.setBounds(innerLeft, listTop, innerWidth, innerHeight + innerTop - listTop);
		for (int i = 0; i < movements.size(); i++) {
			TextAreaListItem row = new TextAreaListItem();
			row.padding = 4;
			row.width = list.innerWidth;
			SelectList text = new SelectList();
			text.leftPad = 4;
			// The text is bound three times: before wrapping so it has its bounds, after wrapping
			// so the row takes its size, and after appendItem, which sets the row's y.
			row.bindTextArea(text);
			AppUtil.addWrappedText(text, ((TextHolder) movements.elementAt(i)).text, text.innerWidth, 0);
			row.bindTextArea(text);
			list.appendItem(row);
			row.bindTextArea(text);
		}
		if (movements.size() == 0) {
			list.appendItem(AppUtil.emptyItem(list.innerWidth, (byte) (innerWidth / 40)));
		}
		list.active = false;
		return list;
	}

	@Override
	public final void onItemAction(Object source, int index) {
		if (source == item) {
			GameCenterApp.getInputView().setMode((byte) 1);
		} else if (source == tabRow && (index == 0) != children.contains(firstMenu)) {
			GameCenterApp.startLoading();
			if (index == 0) {
				reloadThread = new ReloadThread(this);
				reloadThread.start();
			} else {
				pendingSwap = new SwapThread(this);
				pendingSwap.start();
			}
		}
	}

	@Override
	public final void update() {
		super.update();
		item.update();
		tabRow.update();
		ItemList shown = children.contains(secondMenu) ? secondMenu : firstMenu;
		if (AppCanvas.keyAction == 1 || AppCanvas.keyAction == 6) {
			// ScrollMath clamps the offset: with height 127, content 300 and offset 170, key 6
			// gives min(190, 173) = 173.
			shown.scrollOffset = ScrollMath.scroll(false, shown.scrollOffset, AppCanvas.keyAction == 6 ? 20 : -20,
					shown.height, shown.contentHeight);
		}
	}
}
