/*
 * Shows one page of a single leaderboard. RankMenuPage chooses it through the static rankType,
 * rankSubtitle and rankName fields, which must be set before construction. Each row lists rank,
 * name, completion time and score, plus a challenge label for other players. Choosing that label
 * fills ChallengeSetupScreen's static fields and sets a pending command. Pager rows change
 * pageIndex and refetch through SingleRankReloadThread, which uses loadRowsOf and buildMenuOf.
 */
package com.app.settings;

import java.util.Vector;

public final class SingleRankPage extends BaseMenu {
	public static String rankName;
	public static String rankSubtitle;
	public static String rankType;
	public ItemList singleMenu;
	private Vector rows;
	private int pageCount;
	private int currentPage;
	private int pageIndex = 1;
	private int pageSize = 10;

	public SingleRankPage() {
		AppUtil.log("CM_Rank_Single_Page");
		this.paintStyle = 2;
		this.caption = rankName;

		this.loadRows();

		this.buildMenu();
		this.addItem(this.singleMenu);
		this.singleMenu.active = true;
		this.singleMenu.selectIndex(0);
	}

	private void loadRows() {
		// Fetches page pageIndex for the chosen leaderboard and then takes the page count and
		// current page from GameCenterApp; pageIndex follows the reported page, so later steps
		// start from it.
		this.rows = GameCenterApp.getHighScores(rankType, rankSubtitle,
				this.pageIndex, this.pageSize);
		this.pageCount = GameCenterApp.pageCount;
		this.currentPage = GameCenterApp.currentPage;
		this.pageIndex = this.currentPage;
	}

	static void loadRowsOf(SingleRankPage page) {
		page.loadRows();
	}

	static void buildMenuOf(SingleRankPage page) {
		page.buildMenu();
	}

	private void buildMenu() {
		this.singleMenu = new HighlightList();
		this.singleMenu.setWidth(this.innerWidth);
		this.singleMenu.clipped = true;
		this.singleMenu.setBounds(this.innerLeft, this.innerTop, this.innerWidth,
				this.innerHeight);
		int count = this.rows.size();

		for (int i = 0; i < count; ++i) {
			UserProfile profile = (UserProfile) this.rows.elementAt(i);
			TextAreaListItem row = new TextAreaListItem();
			row.width = this.singleMenu.innerWidth;
			SelectList textArea = new SelectList();
			textArea.rightPad = 5;
			textArea.bottomPad = (byte) 2;
			textArea.topPad = (byte) 2;
			textArea.font = AppUtil.backColor;
			textArea.clipped = false;
			row.bindTextArea(textArea);
			// An empty name is replaced with a placeholder in the fetched profile itself.
			if (profile.userName == null || profile.userName.length() == 0) {
				profile.userName = "游客";
			}

			textArea.addTextKind(profile.rank + ". " + profile.userName, 0);

			AppUtil.log(profile.completeDate);
			textArea.addCenteredText(AppUtil.formatTime(profile.completeDate),
					0);

			textArea.addTextKind("分数:" + profile.score, 0);
			// Only other players' rows get a selectable challenge label, which selectIndex(0)
			// below preselects; the user's own row has an empty selectableItems.
			if (!profile.userId.equals(GameCenterApp.userInfo.userId)) {
				textArea.addRightText("发起挑战", 0x59a9de);
				textArea.selectableItems.addElement(textArea.items.lastElement());
			}

			textArea.active = false;
			textArea.selectIndex(0);
			row.bindTextArea(textArea);
			this.singleMenu.appendItem(row);
			row.bindTextArea(textArea);
		}

		// An empty result shows a placeholder; otherwise layoutList gets the page count and the
		// current page.
		if (this.rows.size() == 0) {
			this.singleMenu.appendItem(AppUtil.emptyItem(this.singleMenu.innerWidth,
					(byte) (this.innerWidth / 40)));
		} else {
			AppUtil.layoutList(this.singleMenu, this.innerWidth, this.pageCount,
					this.currentPage);
		}

	}

	private void reloadPage() {
		// startLoading here is matched by stopLoading at the end of the reload thread.
		GameCenterApp.instance.startLoading();
		new SingleRankReloadThread(this).start();
	}

	public final void onItemAction(Object source, int action) {
		super.onItemAction(source, action);
		if (source == this.singleMenu) {
			TextAreaListItem row;
			MenuItem2 selected = this.singleMenu.getSelectedItem();
			switch (selected.kind) {
			case 0:
				// Kind 0 rows are treated as ranking rows; the menu index matches the index into
				// rows, since rows are appended one per entry, in order.
				row = (TextAreaListItem) this.singleMenu.getSelectedItem();
				if (row.textArea.selectableItems.size() != 0) {
					if (row.textArea.selIdx == 0) {
						UserProfile profile = (UserProfile) this.rows
								.elementAt(this.singleMenu.selIdx);

						// The target and the leaderboard go to ChallengeSetupScreen through its
						// static fields before pendingCommand is set.
						ChallengeSetupScreen.returnScreen = 11;
						ChallengeSetupScreen.targetId = profile.userId;
						ChallengeSetupScreen.currentLevelId = rankType;
						GameCenterApp.instance.pendingCommand = 32;

					}
				}
				break;
			case 1:
				if (selected instanceof TextAreaListItem) {
					row = (TextAreaListItem) selected;
					// Pager row: the "上一页" label decrements pageIndex, any other chosen label
					// increments it, and then the page is refetched.
					if (row.textArea.selIdx != -1) {
						if (((MenuItem2) row.textArea.selectableItems
								.elementAt(row.textArea.selIdx)).text
								.equals("上一页")) {
							--this.pageIndex;
							this.reloadPage();
						} else {
							++this.pageIndex;
							this.reloadPage();
						}
					}
				}
			}

		}
	}

	public final void update() {
		super.update();
		// The list is forced active on every frame, as it is the page's only list.
		this.singleMenu.active = true;
		this.singleMenu.update();
	}

	public final void onBack() {
		GameCenterApp.instance.pendingCommand = 1;
	}

	public final void onPause() {
		super.onPause();
	}

	public final void onResume() {
		super.onResume();
	}

}
