/*
 * Shows a paged list of recommended games; each row has a name, a player count and a download
 * label that opens the game's details URL. The first row is drawn with an icon loaded from the
 * first entry's image URL, and the others are text rows. The page numbers are static, so the last
 * page viewed carries over to new instances. Paging calls startLoading and starts
 * RemoveItemThread, while loadEntriesOf and buildMenuOf give package code access to the private
 * loader and builder. Back either sets pendingCommand to 0 or resumes the game, depending on
 * GameCenterApp.standalone.
 */
package com.app.settings;

import java.util.Vector;

import com.calrero.api.ui.GameIcon;

public final class RecommendPage extends BaseMenu {
	private static int listPageCount;
	private static int listCurrentPage;
	private static int pageIndex = 1;
	private static int pageSize = 10;
	public Vector entries;
	public ItemList menu;

	private GameIcon gameIcon = null;

	public RecommendPage() {
		paintStyle = 2;
		caption = "逛逛";
		// Outside standalone mode, the page gets a different caption and a second button label.
		if (!GameCenterApp.standalone) {
			caption = "精品推荐";
			buttonLabels = new String[] { "", "返回游戏" };
		}
		loadEntries();
		buildMenu();
		addItem(this.menu);
		this.menu.active = true;
		this.menu.selectIndex(0);
	}

	private void loadEntries() {
		if (GameCenterApp.userInfo == null) {
			GameCenterApp.loadUserInfoWithRetry();
		}
		
		// Fetches only while entries is null, so a refresh needs entries cleared first; otherwise
		// the current list is kept.
		if(entries == null) {
			this.entries = GameCenterApp.getRecommendedGames(this.pageIndex, this.pageSize);
			this.listPageCount = GameCenterApp.pageCount;
			// pageIndex follows the reported current page, so the next step starts from it; all
			// three fields are static and shared by every instance.
			this.listCurrentPage = this.pageIndex = GameCenterApp.currentPage;
			if (this.entries.size() > 0) {
				String sUrl = ((ItemLabel) this.entries.elementAt(0)).imageUrl;
				AppUtil.log(sUrl);
				GameIcon gameIconPrimary = null;
				// Any exception while loading the image is ignored. A failure or a null result
				// falls back to buttonBackground, so gameIcon is set whenever there is at least
				// one entry.
				try {
					gameIconPrimary = GameCenterApp.getImage(sUrl);
				} catch (Exception ex) {
				}
				if (gameIconPrimary != null) {
					this.gameIcon = gameIconPrimary;
				} else {
					this.gameIcon = GameCenterApp.buttonBackground;
				}
			}
		}
	}

	static void loadEntriesOf(RecommendPage page) {
		page.loadEntries();
	}

	static void buildMenuOf(RecommendPage page) {
		page.buildMenu();
	}

	private void buildMenu() {
		this.menu = new HighlightList();
		this.menu.setWidth(this.innerWidth);
		this.menu.clipped = true;
		this.menu.setBounds(this.innerLeft, this.innerTop, this.innerWidth,
				this.innerHeight);
		int listSize = this.entries.size();
		for (int i = 0; i < listSize; ++i) {
			ItemLabel item = (ItemLabel) this.entries.elementAt(i);
			// Index 0 is built as an ImageTextItem and the rest as TextAreaListItem; onItemAction
			// casts by the same index rule.
			if (i == 0) { // first
				ImageTextItem iti = new ImageTextItem();
				iti.verticalPad = 6;
				iti.leftPad = 0;
				iti.rightPad = 0;
				iti.iconTextGap = 0;
				iti.highlighted = false;
				iti.setIcon(AppUtil.scaleImage(this.gameIcon, 40, 40));
				iti.width = this.menu.innerWidth;
				SelectList selectList = new SelectList();
				selectList.leftPad = 0;
				selectList.rightPad = 2;
				selectList.bottomPad = 2;
				selectList.topPad = 2;
				selectList.itemGap = 0;
				selectList.font = AppUtil.backColor;
				selectList.clipped = false;

				iti.attachTextRow(selectList);

				AppUtil.addWrappedText(selectList, item.name,
						selectList.innerWidth, 0x59a9de);
				selectList.addTextFont("有" + item.playerCount + "人在玩",
						0, AppUtil.backColor);
				// The download label is each row's only selectable item, and selectIndex(0)
				// preselects it, so selIdx 0 means download.
				selectList.addRightText("下载", 0xff4500);
				selectList.selectableItems.addElement(selectList.items
						.lastElement());
				selectList.active = false;
				selectList.selectIndex(0);
				iti.attachTextRow(selectList);

				this.menu.appendItem(iti);
				iti.attachTextRow(selectList);
			} else {
				TextAreaListItem taItem = new TextAreaListItem();
				taItem.padding = 6;
				taItem.margin = 0;
				taItem.width = this.menu.innerWidth;
				SelectList selectList = new SelectList();

				selectList.rightPad = 2;
				selectList.bottomPad = 6;
				selectList.topPad = 6;
				selectList.itemGap = 0;
				selectList.font = AppUtil.backColor;
				selectList.clipped = false;

				taItem.bindTextArea(selectList);

				AppUtil.addWrappedText(selectList, item.name,
						selectList.innerWidth, 0x59a9de);
				selectList.addTextFont("有" + item.playerCount + "人在玩",
						0, AppUtil.backColor);
				selectList.addRightText("下载", 0xff4500);
				selectList.selectableItems.addElement(selectList.items
						.lastElement());
				selectList.active = false;
				selectList.selectIndex(0);
				taItem.bindTextArea(selectList);

				this.menu.appendItem(taItem);
				taItem.originX = this.innerLeft;
				taItem.bindTextArea(selectList);
			}
		}

		// An empty fetch shows a placeholder row; otherwise layoutList receives the page count and
		// the current page.
		if (this.entries.size() == 0) {
			this.menu.appendItem(AppUtil.emptyItem(this.menu.innerWidth,
					(byte) (this.innerWidth / 40)));
		} else {
			AppUtil.layoutList(this.menu, this.innerWidth, this.listPageCount,
					this.listCurrentPage);
		}
	}

	private void reloadRecommend() {
		GameCenterApp.instance.startLoading();
		new RemoveItemThread(this).start();
	}

	public final void onItemAction(Object source, int action) {
		super.onItemAction(source, action);

		if (source == this.menu) {
			MenuItem2 mi = this.menu.getSelectedItem();
			switch (((MenuItem2) mi).kind) {
			case 0:
				
				// Menu index 0 is the icon row, so it is read through ImageTextItem.textRow. The
				// row index also indexes entries, since one row is appended per entry, in order.
				if(this.menu.selIdx == 0) {
					ImageTextItem iti = (ImageTextItem) this.menu.getSelectedItem();
					if(iti.textRow.selIdx == 0) {
						String userId = ((ItemLabel) this.entries
								.elementAt(this.menu.selIdx)).detailsUrl;
						// The variable holds the entry's detailsUrl, which is passed to openUrl
						// along with the midlet.
						AppUtil.openUrl(GameCenterApp.midlet, userId);
					}
				} else {
					TextAreaListItem ta = (TextAreaListItem) this.menu.getSelectedItem();
					if(ta.textArea.selIdx == 0) {
						String userId = ((ItemLabel) this.entries
								.elementAt(this.menu.selIdx)).detailsUrl;
						AppUtil.openUrl(GameCenterApp.midlet, userId);
					}
				}
				
				
				break;
			case 1:
				TextAreaListItem ta = (TextAreaListItem) mi;
				// Pager row: "上一页" steps the static page back, any other chosen label steps it
				// forward, and then the list is reloaded.
				if (ta.textArea.selIdx != -1) {
					if (((MenuItem2) ta.textArea.selectableItems
							.elementAt(ta.textArea.selIdx)).text.equals("上一页")) {
						--this.pageIndex;
						this.reloadRecommend();
					} else {
						++this.pageIndex;
						this.reloadRecommend();
					}
				}
			}
		}

	}

	public final void update() {
		super.update();
		// The list is forced active on every frame, as it is the page's only list.
		this.menu.active = true;
		this.menu.update();
	}

	public final void onBack() {
		if (GameCenterApp.standalone) {
			GameCenterApp.instance.pendingCommand = 0;
		} else {
			GameCenterApp.resumeGame();
		}
	}
}
