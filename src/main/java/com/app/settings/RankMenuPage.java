/*
 * Shows the leaderboard categories as a tree that the user walks down one level at a time. The
 * static allRanks holds every category tag, and filterByType picks the tags whose parentId equals
 * a given id, starting from the top level. Choosing a tag that has children replaces the list with
 * those children. Choosing a leaf stores its id, title and type in the static fields of RankPage
 * or SingleRankPage, where those pages read them when built, and then sets GameCenterApp's
 * pendingCommand.
 */
package com.app.settings;

import java.util.Vector;

public final class RankMenuPage extends BaseMenu {
	public static Vector allRanks;
	private Vector filteredRows;
	private ItemList menu;

	public RankMenuPage() {

		this.caption = "排行";
		this.paintStyle = 2;

		// A failure gets one retry. If the second load also throws, the trace is printed and
		// allRanks keeps its current value; when that value is null, no menu is built.
		try {
			GameCenterApp.loadLeaderboardTypes();
		} catch (Exception e0) {
			try {
				GameCenterApp.loadLeaderboardTypes();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		if (allRanks != null) {
			this.filteredRows = filterByType("-1");
		}

		if (allRanks != null) {
			this.buildMenu();
			this.addItem(this.menu);
			this.menu.active = true;
			this.menu.selectIndex(0);
		}
	}

	private void buildMenu() {
		this.menu = new HighlightList();
		this.menu.setWidth(this.innerWidth);
		this.menu.clipped = false;
		this.menu.setBounds(this.innerLeft, this.innerTop, this.innerWidth,
				this.innerHeight);
		int count = this.filteredRows.size();

		for (int i = 0; i < count; ++i) {
			ItemTag tag = (ItemTag) this.filteredRows.elementAt(i);

			TextAreaListItem row = new TextAreaListItem();
			row.width = this.menu.innerWidth;
			SelectList textArea = new SelectList();
			textArea.leftPad = 10;
			// Right padding scales with the width; for example, an inner width of 240 gives 240 /
			// 40 = 6.
			textArea.rightPad = (byte) (this.innerWidth / 40);
			textArea.topPad = 3;
			textArea.bottomPad = 3;
			textArea.font = AppUtil.focusColor;
			textArea.clipped = false;
			row.bindTextArea(textArea);

			textArea.addTextKind(tag.title, 0x59a9de).font = AppUtil.focusColor;
			// The title is the row's only selectable item, so textArea.selIdx 0 in onItemAction
			// means the title was chosen.
			textArea.selectableItems.addElement(textArea.items.lastElement());
			row.bindTextArea(textArea);

			this.menu.appendItem(row);
			row.bindTextArea(textArea);
		}
	}

	// Entries whose parent type matches the given one; "-1" marks the top level.
	private static Vector filterByType(String type) {
		Vector result = new Vector<ItemTag>();
		int i = 0;
		for (int count = allRanks.size(); i < count; ++i) {
			ItemTag tag = (ItemTag) allRanks.elementAt(i);
			if (tag.parentId.equals(type)) {
				result.addElement(tag);
			}
		}

		return result;
	}

	public final void onItemAction(Object source, int action) {
		super.onItemAction(source, action);
		if (source == this.menu) {
			MenuItem2 selected = this.menu.getSelectedItem();
			if (selected instanceof TextAreaListItem) {
				TextAreaListItem row = (TextAreaListItem) selected;
				if (row.textArea.selIdx == 0) {
					ItemTag tag = (ItemTag) this.filteredRows
							.elementAt(this.menu.selIdx);
					// Children are the tags whose parentId matches this tag's leaderboardId; an
					// empty result marks a leaf.
					Vector subRanks = filterByType(tag.leaderboardId);
					if (subRanks.size() == 0) {
						// Leaf id "0" goes to the two-tab RankPage with its cached overall rows
						// cleared, and every other leaf goes to SingleRankPage.
						if (tag.leaderboardId.equals("0")) {
							RankPage.pageTitle = tag.title;
							RankPage.overallRows = null;
							RankPage.rankType = tag.leaderboardId;
							GameCenterApp.instance.pendingCommand = 12;
						} else {
							SingleRankPage.rankType = tag.leaderboardId;
							SingleRankPage.rankSubtitle = tag.type;
							SingleRankPage.rankName = tag.title;
							GameCenterApp.instance.pendingCommand = 11;
						}
					} else {
						// The previous level is not kept, so onBack leaves the page from any
						// depth.
						this.filteredRows = subRanks;
						this.children.removeElement(this.menu);
						this.buildMenu();
						this.menu.active = true;
						this.menu.selectFirst();
						this.addItem(this.menu);
					}
				}

			}
		}
	}

	public final void update() {
		super.update();
		// menu is built only when allRanks is non-null.
		if (allRanks != null) {
			this.menu.update();
		}
	}

	public final void onBack() {
		GameCenterApp.instance.pendingCommand = 0;
	}

}
