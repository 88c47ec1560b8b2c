/*
 * Shows one leaderboard under two tabs, an overall ranking and a friends ranking, each a paged
 * list whose rows can offer a challenge against another player. The overall data lives in static
 * fields and is shared by all instances, while the friend data belongs to each instance and is
 * first fetched when its tab is chosen. Page changes and missing data start RankPageReloadThread
 * or FriendRankReloadThread, which call back through loadOverallOf, loadFriendsOf,
 * rebuildOverallOf and buildFriendMenuOf to fetch and rebuild on a separate thread. update moves
 * key focus between the tab row and the list that is shown.
 */
package com.app.settings;

import java.util.Vector;

public final class RankPage extends BaseMenu {
	public static int overallPageCount;
	public static String rankType;
	public static Vector overallRows;
	public static UserProfile selectedRecord;
	public static String pageTitle;
	public static int overallCurrentPage;
	public static int overallPage = 1;
	private static int pageSize = 10;
	private int friendPageCount;
	private int friendCurrentPage;
	public Vector friendRows;
	public ItemList overallMenu;
	public ItemList friendMenu;
	private int friendPage = 1;
	private int friendPageSize = 10;
	private int menuY = 0;
	private int tabHeight = 25;
	private ItemList tabMenu;

	public RankPage() {
		this.caption = pageTitle;

		this.paintStyle = 3;

		this.innerTop = top;

		// The overall page is fetched synchronously here, so the first tab has rows before any
		// list is built; friend rows wait for the second tab.
		loadOverall();
		this.font = AppUtil.backColor;

		this.innerTop = top;

		// Tab 0 shows the overall list and tab 1 the friend list; onItemAction and update both
		// switch on tabMenu.selIdx in that order.
		this.tabMenu = this.addButtonRow("总排名", "好友排名", innerLeft, this.innerTop,
				this.innerWidth, this.tabHeight, 0);
		// The page listens to the tab row, so tab choices arrive in onItemAction with source ==
		// tabMenu.
		this.tabMenu.listener = this;
		this.tabMenu.active = true;
		this.tabMenu.selectFirst();
		// The lists start below the tab row: menuY = top + tabHeight, for example top + 25.
		this.innerTop += this.tabHeight;

		this.buildOverallMenu();
		this.addItem(this.overallMenu);
		this.overallMenu.listener = this;
		// Focus starts on the tab row. update moves it into the chosen list on key action 6.
		this.overallMenu.active = false;
	}

	private static void loadOverall() {
		// Fetches page overallPage with pageSize rows, then reads the page count and current page
		// that GameCenterApp holds after the call.
		overallRows = GameCenterApp.getTopHighScores(overallPage, pageSize);
		overallPageCount = GameCenterApp.pageCount;
		// overallPage is overwritten with the reported current page, so the next step from a pager
		// row starts from that value and not from the page that was requested.
		overallPage = overallCurrentPage = GameCenterApp.currentPage;
		AppUtil.log("TOP>SIZE+++++++" + overallRows.size());
	}

	/**
	 * Lets RankPageReloadThread run the private loader; the data it fills is static and shared by
	 * every instance.
	 */
	static void loadOverallOf(RankPage page) {
		loadOverall();
	}

	static void rebuildOverallOf(RankPage page) {
		page.buildOverallMenu();
	}

	private void buildFriendMenu() {
		this.friendMenu = new HighlightList();
		this.friendMenu.setWidth(this.innerWidth);
		this.friendMenu.clipped = true;
		this.friendMenu.active = false;
		this.friendMenu.listener = this;
		// The list height leaves room for the tab row and fixed offsets; for example, a height of
		// 320 gives 320 - 25 - 25 - 3 = 267.
		this.friendMenu.setBounds(this.innerLeft, this.innerTop, this.innerWidth, this.height
				- this.tabHeight - 25 - 3);
		int count = this.friendRows.size();

		for (int i = 0; i < count; ++i) {
			UserProfile profile = (UserProfile) this.friendRows.elementAt(i);
			TextAreaListItem row = new TextAreaListItem();
			AppUtil.log("++++++++++++============" + this.friendRows.size());
			// The row width comes from overallMenu, which the constructor always builds before any
			// friend list.
			row.width = this.overallMenu.innerWidth;
			SelectList textArea = new SelectList();
			textArea.rightPad = 5;
			textArea.bottomPad = 2;
			textArea.topPad = 2;
			textArea.font = AppUtil.backColor;
			textArea.clipped = false;
			row.bindTextArea(textArea);
			// A missing name is replaced in the fetched profile itself, so later rebuilds from the
			// same rows show the placeholder too.
			if (profile.userName == null || profile.userName.length() == 0) {
				profile.userName = "游客";
			}

			textArea.addTextKind(profile.rank + "." + profile.userName, 0);
			textArea.addCenteredText(AppUtil.formatTime(profile.completeDate),
					0);
			textArea.addTextKind("  分数:" + profile.score, 0);

			// Only other players' rows get the challenge label as a selectable item; the user's
			// own row has none, which onItemAction checks through selectableItems.size().
			if (!profile.userId.equals(GameCenterApp.userInfo.userId)) {
				textArea.addRightText("发起挑战", 0x59a9de);
				textArea.selectableItems.addElement(textArea.items.lastElement());
			}

			row.bindTextArea(textArea);
			this.friendMenu.appendItem(row);
			row.bindTextArea(textArea);
		}
		// An empty result shows a placeholder row; otherwise layoutList lays out the list using
		// the page count and the current page.
		if (count == 0) {
			this.friendMenu.appendItem(AppUtil.emptyItem(
					this.friendMenu.innerWidth,
					(byte) (this.innerWidth / 40)));
		} else {
			AppUtil.layoutList(this.friendMenu, this.innerWidth,
					this.friendPageCount, this.friendCurrentPage);
		}
	}

	static void loadFriendsOf(RankPage page) {
		// Follows the same fetch pattern as loadOverall but writes per-instance fields; friendPage
		// follows the reported current page, so paging steps from it.
		page.friendRows = GameCenterApp.getFriendsScores(page.friendPage, page.friendPageSize);
		page.friendPageCount = GameCenterApp.pageCount;
		page.friendCurrentPage = GameCenterApp.currentPage;
		page.friendPage = page.friendCurrentPage;
	}

	private void buildOverallMenu() {
		// Builds a new list on each call; callers remove the old one from children first, so only
		// one list is shown.
		this.overallMenu = new HighlightList();
		this.overallMenu.setWidth(this.innerWidth);
		this.overallMenu.clipped = true;
		this.overallMenu.active = false;
		this.overallMenu.listener = this;
		this.overallMenu.setBounds(this.innerLeft, this.innerTop, this.innerWidth, this.height
				- this.tabHeight - 25 - 3);
		int count = overallRows.size();

		TextAreaListItem row;
		SelectList textArea;
		UserProfile profile;
		for (int i = 0; i < count; ++i) {
			profile = (UserProfile) overallRows.elementAt(i);

			row = new TextAreaListItem();
			row.width = this.overallMenu.innerWidth;
			textArea = new SelectList();

			textArea.rightPad = 5;
			textArea.bottomPad = (byte) 2;
			textArea.topPad = (byte) 2;
			textArea.font = AppUtil.backColor;
			textArea.clipped = false;
			row.bindTextArea(textArea);
			if (profile.userName == null || profile.userName.length() == 0) {
				profile.userName = "游客";
			}

			textArea.addTextKind(profile.rank + "." + profile.userName, 0);
			textArea.addCenteredText(AppUtil.formatTime(profile.completeDate),
					0);
			textArea.addTextKind("  分数:" + profile.score, 0);

			if (!profile.userId.equals(GameCenterApp.userInfo.userId)) {
				textArea.addRightText("发起挑战", 0x59a9de);
				textArea.selectableItems.addElement(textArea.items.lastElement());
			}

			row.bindTextArea(textArea);
			this.overallMenu.appendItem(row);
			row.bindTextArea(textArea);
		}
		if (count == 0) {
			this.overallMenu.appendItem(AppUtil.emptyItem(
					this.overallMenu.innerWidth,
					(byte) (this.innerWidth / 40)));
		} else {
			AppUtil.layoutList(this.overallMenu, this.innerWidth,
					overallPageCount, overallCurrentPage);
		}
	}

	static void buildFriendMenuOf(RankPage page) {
		page.buildFriendMenu();
	}

	private void startOverallReload() {
		// startLoading is called here, and the reload thread calls stopLoading after it finishes
		// rebuilding.
		GameCenterApp.instance.startLoading();
		new RankPageReloadThread(this).start();
	}

	private void startFriendReload() {
		GameCenterApp.instance.startLoading();
		new FriendRankReloadThread(this).start();
	}

	public final void onItemAction(Object source, int action) {
		super.onItemAction(source, action);
		MenuItem2 selected;
		TextAreaListItem row;
		UserProfile profile;
		if (source == this.tabMenu) {
			if (this.tabMenu.selIdx == 0) {
				// With no cached overall rows, the thread fetches and rebuilds; return skips the
				// rebuild below, which reads overallRows.
				if (overallRows == null) {
					this.startOverallReload();
					return;
				}
				// Both lists are removed before the rebuild, so exactly one list is a child
				// whichever tab was shown before.
				this.children.removeElement(this.friendMenu);
				this.children.removeElement(this.overallMenu);
				this.buildOverallMenu();
				this.children.addElement(this.overallMenu);
				if (this.friendMenu != null) {
					this.friendMenu.active = false;
				}
				this.overallMenu.active = false;
				// The list starts unfocused with no row selected; key action 6 in update moves
				// focus into it.
				this.overallMenu.selectIndex(-1);
			} else if (this.tabMenu.selIdx == 1) {
				// On the first visit to the friend tab, the rows are fetched in the background
				// instead of built here.
				if (this.friendRows == null) {
					this.startFriendReload();
				} else {
					this.children.removeElement(this.overallMenu);
					this.children.removeElement(this.friendMenu);
					this.buildFriendMenu();
					this.children.addElement(this.friendMenu);
					this.friendMenu.active = false;
					if (this.overallMenu != null) {
						this.overallMenu.active = false;
					}
					this.friendMenu.selectIndex(-1);
				}
			}
		} else if (source == this.friendMenu) {
			selected = this.friendMenu.getSelectedItem();
			switch (selected.kind) {
			case 0:
				if (selected instanceof TextAreaListItem) {
					row = (TextAreaListItem) selected;
					// A challenge starts only from a row that has a challenge label, with that
					// label chosen. The menu index doubles as the friendRows index because rows
					// are appended one per entry, in order.
					if ((row.textArea.selectableItems.size() != 0)
							&& (row.textArea.selIdx == 0)) {
						profile = (UserProfile) this.friendRows
								.elementAt(this.friendMenu.selIdx);
						// ChallengeSetupScreen gets the target and the leaderboard through its
						// static fields before pendingCommand is set.
						ChallengeSetupScreen.returnScreen = 12;
						ChallengeSetupScreen.targetId = profile.userId;
						ChallengeSetupScreen.currentLevelId = rankType;
						GameCenterApp.instance.pendingCommand = 32;
					}
				}
				break;
			// Kind 1 rows are handled as pager rows: the "上一页" label steps back one page, any
			// other chosen label steps forward, and the list is refetched.
			case 1:
				if (selected instanceof TextAreaListItem) {
					row = (TextAreaListItem) selected;
					// selIdx -1 means no label in the pager row is chosen, so nothing happens.
					if (row.textArea.selIdx != -1) {
						if (((MenuItem2) row.textArea.selectableItems
								.elementAt(row.textArea.selIdx)).text
								.equals("上一页")) {
							--this.friendPage;
							this.startFriendReload();
						} else {
							++this.friendPage;
							this.startFriendReload();
						}
					}
				}
			}
		} else if (source == this.overallMenu) {
			selected = this.overallMenu.getSelectedItem();
			switch (selected.kind) {
			case 0:
				if (selected instanceof TextAreaListItem) {
					row = (TextAreaListItem) selected;

					AppUtil.log("##################:" + row.textArea.selIdx);
					if ((row.textArea.selectableItems.size() != 0)
							&& (row.textArea.selIdx == 0)) {
						profile = (UserProfile) overallRows
								.elementAt(this.overallMenu.selIdx);
						ChallengeSetupScreen.returnScreen = 12;
						ChallengeSetupScreen.targetId = profile.userId;
						ChallengeSetupScreen.currentLevelId = rankType;
						GameCenterApp.instance.pendingCommand = 32;
					}
				}
				return;
			case 1:
				if (selected instanceof TextAreaListItem) {
					row = (TextAreaListItem) selected;
					if (row.textArea.selIdx != -1) {
						if (((MenuItem2) row.textArea.selectableItems
								.elementAt(row.textArea.selIdx)).text
								.equals("上一页")) {
							--overallPage;
							this.startOverallReload();
						} else {
							++overallPage;
							this.startOverallReload();
						}
					}
				}
			}

		}
	}

	public final void update() {
		super.update();
		if (this.tabMenu.active) {
			this.tabMenu.update();
			// Key action 6 on the tab row hands focus to the list for the chosen tab and selects
			// that list's first row.
			switch (AppCanvas.keyAction) {
			case 6:
				if (this.tabMenu.selIdx == 0) {
					this.tabMenu.active = false;
					this.overallMenu.active = true;
					this.overallMenu.selectFirst();
				} else if (this.tabMenu.selIdx == 1) {
					this.tabMenu.active = false;
					this.friendMenu.active = true;
					this.friendMenu.selectFirst();
				}
				break;
			default:
				break;
			}
		} else if ((this.overallMenu != null) && (this.overallMenu.active)) {
			// Key action 1 on the first row returns focus to the tab row and clears that row's
			// inner selection, so no label stays highlighted.
			if ((AppCanvas.keyAction == 1)
					&& (this.overallMenu.selIdx == 0)) {

				if (this.overallMenu.getSelectedItem() instanceof TextAreaListItem) {
					TextAreaListItem row = (TextAreaListItem) this.overallMenu
							.getSelectedItem();
					row.textArea.active = false;
					row.textArea.selectIndex(-1);
				}

				this.tabMenu.active = true;
				this.overallMenu.active = false;
				this.overallMenu.selectIndex(-1);
			} else {
				// In every other case, the focused list handles its own keys.
				this.overallMenu.update();
			}
		} else if ((this.friendMenu != null) && (this.friendMenu.active)) {
			if ((AppCanvas.keyAction == 1)
					&& (this.friendMenu.selIdx == 0)) {

				if (this.friendMenu.getSelectedItem() instanceof TextAreaListItem) {
					TextAreaListItem row = (TextAreaListItem) this.friendMenu
							.getSelectedItem();
					row.textArea.active = false;
					row.textArea.selectIndex(-1);
				}

				this.tabMenu.active = true;
				this.friendMenu.active = false;
				this.friendMenu.selectIndex(-1);
			} else {
				this.friendMenu.update();
			}
		}
	}

	public final void onBack() {
		// rankTypeMode=true pendingCommand=1 else pendingCommand=0
		if (GameCenterApp.rankTypeMode) {
			GameCenterApp.instance.pendingCommand = 1;
		} else {
			GameCenterApp.instance.pendingCommand = 0;
		}
	}

	public final void onPause() {
		super.onPause();
	}

	public final void onResume() {
		super.onResume();
	}

}
